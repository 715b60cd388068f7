package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.alibaba.android.ark.AIMAuthListener;
import com.alibaba.android.ark.AIMConnectionStatus;
import com.alibaba.android.ark.AIMConvCreateSingleConvParam;
import com.alibaba.android.ark.AIMConvGetConvListener;
import com.alibaba.android.ark.AIMConvListListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMEngineStartListener;
import com.alibaba.android.ark.AIMGroupCreateGroupConvParam;
import com.alibaba.android.ark.AIMGroupJoin;
import com.alibaba.android.ark.AIMGroupKick;
import com.alibaba.android.ark.AIMGroupLeave;
import com.alibaba.android.ark.AIMGroupUserInfo;
import com.alibaba.android.ark.AIMManager;
import com.alibaba.android.ark.AIMManagerCreateListener;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgChangeListener;
import com.alibaba.android.ark.AIMMsgListener;
import com.alibaba.android.ark.AIMUserId;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.bridarel.server.ApiServer;
import com.renvibex.activity.NewMapActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImTest {

    private static int run; // the IM server stand-in outlives a test: each test has users of its own
    private ApiServer server;
    private String a, b, c;
    private final IMManager im = IMManager.getInstance();
    /**
     * Copy-on-write, so streams and reverse scans over it cannot throw
     * ConcurrentModificationException while callbacks append.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    /**
     * The page callback's first argument is the event name and its second the payload. So
     * last("page", name)[0] is the payload, a JSON string.
     */
    private final JsFunctionCallback page = args -> events.add(new Object[]{"page", args[0], new Object[]{args[1]}});
    private final ConversationListener convs = recorder(ConversationListener.class, "convs");
    private final GroupChangeListener groups = recorder(GroupChangeListener.class, "groups");
    private final GroupMemberListener members = recorder(GroupMemberListener.class, "members");

    @Before
    public void start() throws Exception {
        System.clearProperty("passenger.api.port");
        server = ApiServer.start();
        Robolectric.buildActivity(NewMapActivity.class).setup();
        // Fields are rebuilt for each test, so the static counter is what keeps user ids apart
        // between tests.
        run++;
        a = "driver" + run;
        b = "passenger" + run;
        c = "dispatcher" + run;
        // Only user a's page is registered, so page events for other users must not be recorded.
        ImCallbackRegistry.getInstance().register(a, page);
        im.addConversationListener(convs);
        im.addGroupChangeListener(groups);
        im.addGroupMemberListener(members);
    }

    @After
    public void stop() {
        ImCallbackRegistry.getInstance().unregister(a, page);
        im.removeConversationListener(convs);
        im.removeGroupChangeListener(groups);
        im.removeGroupMemberListener(members);
        // Without a logout, the next test's login would be refused as a second login (code -3).
        im.logout(recorder(LoginCallback.class, "logout"));
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, String who) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                // Identity-based hashCode, equals and toString let these proxies be added to
                // listener lists and removed again.
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return who;
                default:
                    // A call with no arguments is recorded as an empty array, so callers can test
                    // its length.
                    events.add(new Object[]{who, method.getName(), args == null ? new Object[0] : args});
                    return null;
            }
        });
    }

    /** The arguments of the last event of who (named so, or any), or null. */
    private Object[] last(String who, String name) {
        // Scans newest first, so a repeated event gives its latest arguments.
        for (int i = events.size() - 1; i >= 0; i--) {
            Object[] event = events.get(i);
            if (event[0].equals(who) && (name == null || name.equals(event[1]))) {
                return (Object[]) event[2];
            }
        }
        return null;
    }

    private JSONArray pageGot(String name) throws Exception {
        Object[] got = last("page", name);
        return got == null ? null : new JSONArray((String) got[0]);
    }

    /**
     * Waits for any answer of this login's recorder. A successful login gives an empty array; a
     * failure gives {ImError}.
     */
    private Object[] login(String uid) throws Exception {
        im.login(uid, recorder(LoginCallback.class, "login " + uid));
        ImageLoadingTest.await(() -> last("login " + uid, null) != null);
        return last("login " + uid, null);
    }

    /** Another user's phone: the IM stand-in on a device of its own, signed in with a token from the API server. */
    private AIMManager phone(String uid) throws Exception {
        AIMEngine engine = AIMEngine.CreateAIMEngine();
        engine.GetSettingService().SetAppKey(AppConfig.appKey);
        engine.GetSettingService().SetDataPath(PathUtil.getDataPath());
        engine.GetSettingService().SetAuthTokenCallback(new ImTokenCallback(IMManager.imConfig));
        engine.Start(recorder(AIMEngineStartListener.class, uid + " engine"));
        engine.CreateIMManager(new AIMUserId(uid, null), null, recorder(AIMManagerCreateListener.class, uid + " manager"));
        // Read at once: the create listener must already have been called by the time
        // CreateIMManager returns.
        AIMManager phone = (AIMManager) last(uid + " manager", "onSuccess")[0];
        phone.GetAuthService().AddListener(recorder(AIMAuthListener.class, uid));
        phone.GetConvService().AddConvListListener(recorder(AIMConvListListener.class, uid));
        phone.GetMsgService().AddMsgListener(recorder(AIMMsgListener.class, uid));
        phone.GetMsgService().AddMsgChangeListener(recorder(AIMMsgChangeListener.class, uid));
        phone.GetAuthService().Login();
        // The phone is returned only once authenticated, so anything it sends reaches the server.
        ImageLoadingTest.await(() -> {
            Object[] status = last(uid, "OnConnectionStatusChanged");
            return status != null && status[0] == AIMConnectionStatus.CS_AUTHED;
        });
        return phone;
    }

    private String phoneChatsWith(AIMManager phone, String uid, String peer) {
        AIMConvCreateSingleConvParam param = new AIMConvCreateSingleConvParam();
        param.uids = new ArrayList<>(Arrays.asList(new AIMUserId(uid, null), new AIMUserId(peer, null)));
        phone.GetConvService().CreateSingleConversation(param, recorder(AIMConvGetConvListener.class, uid + " chat"), null);
        // The conversation listener must also answer synchronously for this read to find it.
        return ((AIMConversation) last(uid + " chat", "OnSuccess")[0]).cid;
    }

    private ImMessage phoneSends(AIMManager phone, String cid, String text) {
        phone.GetMsgService().SendMessage(MessageBuilder.buildMessage(new TextContent(text), null, cid),
                new SendListenerProxy(recorder(SendCallback.class, "phone sent")), null);
        return (ImMessage) last("phone sent", "onSuccess")[0];
    }

    private Conversation chat(String peer) {
        im.createSingleConversation(peer, null, null, recorder(ConversationCallback.class, "chat"));
        return (Conversation) last("chat", "onSuccess")[0];
    }

    @Test
    public void loginTakesATokenFromTheServerAndTheLastBizStateGoneLogsOut() throws Exception {
        assertEquals(0, login(a).length);
        assertTrue(im.isLoggedIn());
        // A signed-in page gets [2, uid]; a signed-out one gets [0, ""].
        assertEquals("[2,\"" + a + "\"]", pageGot("onLoginStatusChanged").toString());
        assertEquals(4, last("page", "onConnectionStatusChanged")[0]);
        Object[] report = AppMonitor.records.get(AppMonitor.records.size() - 1);
        assertEquals("success login {\"uid\":\"" + a + "\"}", report[0] + " " + report[2] + " " + report[3]);

        // Unregistering the only registered business state logs the user out and clears the uid.
        assertTrue(im.registerBiz("order"));
        assertTrue(im.unregisterBiz("order"));
        assertEquals(ImStatus.IM_STATUS_NON_LOGIN, im.getStatus());
        assertEquals("[0,\"\"]", pageGot("onLoginStatusChanged").toString());
        assertEquals("", IdUtil.getUid());
    }

    @Test
    public void conversationsAreCreatedListedGotAndHiddenWithTheirEvents() throws Exception {
        phone(b);
        login(a);
        Conversation single = chat(b);
        assertEquals(b, single.peerUid);
        JSONObject added = pageGot("onConversationListAdded").getJSONObject(0);
        assertEquals(single.getCid(), added.getString("conversationId"));
        assertEquals(b, added.getString("peerUid"));
        assertEquals(single.getCid(), ((AIMConversation) ((List<?>) last(b, "OnAddedConversations")[0]).get(0)).cid);

        im.createGroupConversation(Arrays.asList(b, c), "Night shift", "https://img.example/moon.png", "Be on time",
                "dispatch", null, recorder(ConversationCallback.class, "group"));
        Conversation group = (Conversation) last("group", "onSuccess")[0];
        // The member count of 3 includes the creator a alongside b and c.
        assertEquals("Night shift https://img.example/moon.png dispatch 3 " + a, group.title + " " + group.icon + " "
                + group.getBizType() + " " + group.memberCount + " " + group.ownerUid);

        im.loadConversationsByCid("", 10, recorder(ImResultCallback.class, "list"));
        List<?> listed = (List<?>) last("list", "onListLoaded")[0];
        // Listed newest first: the group, made after the single chat, comes first.
        assertEquals(Arrays.asList(group.getCid(), single.getCid()),
                Arrays.asList(((Conversation) listed.get(0)).getCid(), ((Conversation) listed.get(1)).getCid()));
        im.getConversation(single.getCid(), recorder(ConversationCallback.class, "got"));
        // getConversation answers with the cached instance itself, not a copy.
        assertSame(im.getCachedConversation(single.getCid()), last("got", "onSuccess")[0]);

        im.hideConversation(single.getCid(), recorder(CompletionCallback.class, "hide"));
        assertNotNull(last("hide", "onSuccess"));
        // Hiding drops the chat from the cache and tells the page, but the chat can still be
        // fetched by its cid.
        assertNull(im.getCachedConversation(single.getCid()));
        assertEquals(single.getCid(), pageGot("onConversationListRemoved").getJSONObject(0).getString("conversationId"));
        im.getConversation(single.getCid(), recorder(ConversationCallback.class, "hidden"));
        assertEquals(single.getCid(), ((Conversation) last("hidden", "onSuccess")[0]).getCid());
    }

    @Test
    public void aTextFromAnotherUserReachesTheListenerAndThePageAndARecallReachesBoth() throws Exception {
        login(a);
        MessageListener listener = recorder(MessageListener.class, "messages");
        MessageCache.getInstance().addMessageListener(listener);
        AIMManager phone = phone(b);
        String cid = phoneChatsWith(phone, b, a);
        ImMessage text = phoneSends(phone, cid, "I'm at the north gate");

        ImMessage arrived = (ImMessage) ((List<?>) last("messages", "onNewMessageListArrived")[0]).get(0);
        assertEquals("I'm at the north gate", ((TextContent) arrived.content).getText());
        JSONObject json = pageGot("onNewMessageListArrived").getJSONObject(0);
        assertEquals(b + " " + text.getMid() + " I'm at the north gate", json.getString("senderUid") + " "
                + json.getString("messageId") + " " + json.getJSONObject("content").getString("text"));
        assertEquals(1, im.getCachedConversation(cid).getUnreadCount());

        phone.GetMsgService().RecallMessage(cid, text.getMid(), new CompletionCallbackWrapper(null));
        assertTrue(pageGot("onMessageListRecalled").getJSONObject(0).getBoolean("isRecall"));
        assertTrue(((ImMessage) ((List<?>) last("messages", "onMessageListRecalled")[0]).get(0)).isRecall);
        assertEquals(text.getMid(), ((ImMessage) ((List<?>) last("messages", "onMessageListRecalled")[0]).get(0)).getMid());
        // A recalled message stops counting as unread: 1 before the recall, 0 after.
        assertEquals(0, im.getCachedConversation(cid).getUnreadCount());

        Conversation conv = im.getCachedConversation(cid);
        conv.sendText(new TextContent("Coming"), null, recorder(SendCallback.class, "reply"));
        ImMessage reply = (ImMessage) last("reply", "onSuccess")[0];
        assertEquals(reply.getMid(), ((AIMMessage) ((List<?>) last(b, "OnAddedMessages")[0]).get(0)).mid);
        // Own messages are recalled by their local id; the peer's phone still sees the server mid.
        conv.recallMessage(reply.localId, recorder(CompletionCallback.class, "recall"));
        assertNotNull(last("recall", "onSuccess"));
        assertEquals(reply.getMid(), ((AIMMessage) ((List<?>) last(b, "OnMsgRecalled")[0]).get(0)).mid);
        assertEquals(reply.localId, pageGot("onMessageListRecalled").getJSONObject(0).getString("localId"));
        MessageCache.getInstance().removeMessageListener(listener);
    }

    @Test
    public void messagesOfEachKindAreSentAndTheirHistoryDraftReadStateDeletionAndLocalExtensionKept() throws Exception {
        AIMManager phone = phone(b);
        login(a);
        Conversation conv = chat(b);
        SendCallback sent = recorder(SendCallback.class, "sent");
        conv.sendText(new TextContent("On my way"), null, sent);
        ImMessage first = (ImMessage) last("sent", "onSuccess")[0];
        conv.sendImage(new ImageContent("/sdcard/car.jpg"), null, sent);
        ImMessage image = (ImMessage) last("sent", "onSuccess")[0];
        conv.sendGeo(new GeoContent("/sdcard/map.png", 39.9, 116.4), null, sent);
        AudioMessageContent voice = new AudioMessageContent();
        voice.setLocalPath("/sdcard/voice.amr");
        voice.setDuration(3000);
        conv.sendAudio(voice, null, sent);
        CustomContent fare = new CustomContent();
        fare.setSubType(7);
        fare.setBinaryData("{\"fare\":12}".getBytes());
        conv.sendCustom(fare, null, sent);
        // Empty text is rejected before sending, so only the five earlier messages reach b.
        conv.sendText(new TextContent(""), null, sent);
        assertEquals("text is null.", ((ImError) last("sent", "onError")[0]).getMessage());
        assertEquals(5, events.stream().filter(e -> e[0].equals(b) && e[1].equals("OnAddedMessages")).count());

        // Starting from -1 with a limit of 3 gives the last three of the five, in send order: geo,
        // audio and custom.
        conv.loadMessages(-1, 3, recorder(MessageListCallback.class, "history"));
        Object[] history = last("history", "onMessagesLoaded");
        assertEquals(true, history[1]);
        JSONArray page = MessageJsonUtil.toJsonMessages((List<ImMessage>) history[0]);
        // Custom binary data is exposed as stringData. org.json escapes the slashes.
        assertEquals("{\"localPath\":\"\\/sdcard\\/map.png\",\"latitude\":39.9,\"longitude\":116.4} "
                        + "{\"localPath\":\"\\/sdcard\\/voice.amr\",\"duration\":3000} {\"subType\":7,\"stringData\":\"{\\\"fare\\\":12}\"}",
                page.getJSONObject(0).get("content") + " " + page.getJSONObject(1).get("content") + " " + page.getJSONObject(2).get("content"));

        conv.updateDraft("see you at 8", recorder(CompletionCallback.class, "draft"));
        assertEquals("see you at 8", pageGot("onConversationListDraftChanged").getJSONObject(0).getString("draft"));
        HashMap<String, String> played = new HashMap<>(Collections.singletonMap("played", "1"));
        conv.updateMessageLocalExtension(first.localId, played, recorder(CompletionCallback.class, "local"));
        conv.deleteMessage(Collections.singletonList(image.localId), recorder(CompletionCallback.class, "delete"));
        assertNotNull(last("delete", "onSuccess"));
        conv.loadMessages(-1, 99, recorder(MessageListCallback.class, "all"));
        List<?> all = (List<?>) last("all", "onMessagesLoaded")[0];
        // Five sent minus the deleted image leaves 4. The first text still carries its local
        // extension.
        assertEquals(4, all.size());
        assertEquals("{\"played\":\"1\"}", ((ImMessage) all.get(0)).toJson().getString("localExtension"));

        ImMessage one = phoneSends(phone, conv.getCid(), "Where are you?");
        phoneSends(phone, conv.getCid(), "I see the car");
        // Two incoming messages are unread; reading one leaves 1, and clearing leaves 0.
        assertEquals(2, im.getCachedConversation(conv.getCid()).getUnreadCount());
        conv.readMessages(Collections.singletonList(one.localId));
        assertEquals(1, im.getCachedConversation(conv.getCid()).getUnreadCount());
        im.getCachedConversation(conv.getCid()).clearUnreadMessageCount(recorder(CompletionCallback.class, "clear"));
        assertEquals(0, im.getCachedConversation(conv.getCid()).getUnreadCount());
        assertEquals(0, pageGot("onConversationListUnreadCountChanged").getJSONObject(0).getInt("unreadCount"));
    }

    @Test
    public void groupAdminChangesReachTheGroupAndMemberListeners() throws Exception {
        AIMManager phone = phone(b);
        login(a);
        im.createGroupConversation(Arrays.asList(b, c), "Night shift", null, null, "dispatch", null,
                recorder(ConversationCallback.class, "group"));
        Conversation group = (Conversation) last("group", "onSuccess")[0];
        String cid = group.getCid();
        CompletionCallback done = recorder(CompletionCallback.class, "done");

        group.updateGroupTitle(a, cid, "Airport run", done);
        assertEquals("Airport run", ((Conversation) ((List<?>) last("groups", "OnTitleChanged")[0]).get(0)).title);
        group.updateGroupIcon(a, cid, "https://img.example/plane.png", done);
        assertEquals("https://img.example/plane.png", ((Conversation) ((List<?>) last("groups", "OnIconChanged")[0]).get(0)).icon);
        group.listGroupMembers(cid, recorder(MemberListCallback.class, "members list"));
        JSONObject owner = ConversationUtil.toJsonMembers((List<GroupMemberInfo>) last("members list", "onMembersLoaded")[0]).getJSONObject(0);
        // The creator is listed first, with role 1.
        assertEquals(a + " 1", owner.getString("uid") + " " + owner.getInt("role"));

        group.addMembers(a, cid, Collections.singletonList(new GroupMemberInfo("rider" + run, "Rita")), recorder(MemberListCallback.class, "add"));
        GroupMemberInfo rita = (GroupMemberInfo) ((List<?>) last("members", "OnAdded")[0]).get(0);
        assertEquals("rider" + run + " Rita", rita.uid + " " + rita.nickName);
        // Adding Rita raises the count from 3 to 4.
        assertEquals(4, ((Conversation) ((List<?>) last("groups", "OnMemberCountChanged")[0]).get(0)).memberCount);
        group.removeMembers(a, cid, Collections.singletonList(new GroupMemberInfo(c, null)), done);
        assertEquals(c, ((GroupMemberInfo) ((List<?>) last("members", "OnRemoved")[0]).get(0)).uid);
        phone.GetGroupService().Leave(new AIMGroupLeave(b, cid), new CompletionCallbackWrapper(null));
        assertEquals(b, ((GroupMemberInfo) ((List<?>) last("members", "OnRemoved")[0]).get(0)).uid);
        assertEquals(cid, ((List<?>) last(b, "OnRemovedConversations")[0]).get(0));
        group.listLocalGroupMembers(cid, 0, 10, recorder(MemberListCallback.class, "local"));
        // After c is removed and b leaves, only a and Rita remain.
        assertEquals(2, ((List<?>) last("local", "onMembersLoaded")[0]).size());

        group.quitGroup(a, cid, recorder(CompletionCallback.class, "quit"));
        // The creator cannot quit; disbanding is how the group ends.
        assertNotNull(last("quit", "onError"));
        group.disbandGroup(cid, done);
        assertEquals(Collections.singletonList(cid), last("groups", "OnDismissed")[0]);
        assertEquals(0, events.stream().filter(e -> e[0].equals("done") && e[1].equals("onError")).count());
    }

    @Test
    public void loginStatesAndKickOut() throws Exception {
        im.login(a, recorder(LoginCallback.class, "first"));
        // The status is set before the login callback is called.
        assertEquals(ImStatus.IM_STATUS_LOGIN_ING, im.getStatus());
        ImageLoadingTest.await(() -> last("first", "onSuccess") != null);
        // A second login while one is active fails with code -3.
        assertEquals(-3, ((ImError) login(b)[0]).code);
        chat(c);
        assertEquals(1, im.getCachedConversations().size());

        phone(a); // the same user on another phone: this one is kicked out
        assertEquals("signed in on another device", last("page", "onUserKickOut")[0]);
        assertFalse(im.isLoggedIn());
        assertEquals("[0,\"\"]", pageGot("onLoginStatusChanged").toString());
        // A kick-out empties the conversation cache.
        assertTrue(im.getCachedConversations().isEmpty());

        assertEquals(0, login(a).length);
        assertTrue(im.isLoggedIn());
        // Logging in again restores the cached chat and refreshes the page with one conversation.
        assertEquals(1, im.getCachedConversations().size());
        assertEquals(1, pageGot("onConversationListRefreshed").length());
        // Logging in here again kicks the other phone out in turn.
        assertEquals("signed in on another device", last(a, "OnKickout")[0]);
    }

    @Test
    public void aFailedTokenFetchFailsTheLogin() throws Exception {
        // With the server down, the token fetch fails, so the login fails and the uid stays empty.
        server.stop();
        ImError error = (ImError) login(a)[0];
        assertTrue(error.getMessage(), error.getMessage().contains("fetch token http error"));
        assertEquals(ImStatus.IM_STATUS_NON_LOGIN, im.getStatus());
        assertTrue(((String) last("page", "onError")[0]).contains("OnGetAuthCodeFailed"));
        assertEquals("", IdUtil.getUid());
    }

    @Test
    public void aLogoutWhileTheEngineStartsIsAnswered() {
        ImClient client = new ImClient();
        // Start never answers, so the login stays in the starting state. The logout must still
        // answer both callbacks.
        client.engine = new AIMEngine() {
            @Override
            public void Start(AIMEngineStartListener listener) {
                // still starting: the answer comes later
            }
        };
        ImAuthHandler handler = new ImAuthHandler(client, IMManager.imConfig);
        handler.login(a, recorder(LoginCallback.class, "starting"));
        handler.logout(recorder(LoginCallback.class, "signed out"));
        assertNotNull(last("signed out", "onSuccess"));
        assertEquals("you are signing out.", ((ImError) last("starting", "onError")[0]).getMessage());
        assertEquals("", IdUtil.getUid());
    }

    @Test
    public void conversationsAreListedByTopRankThenByLastChange() throws Exception {
        AIMManager phone = phone(b);
        login(a);
        String withB = chat(b).getCid();
        String withC = chat(c).getCid();
        // Listing puts the most recent change first: a new message lifts withB above withC.
        assertEquals(Arrays.asList(withC, withB), cids(im.getCachedConversations()));
        phoneSends(phone, withB, "Hello");
        assertEquals(Arrays.asList(withB, withC), cids(im.getCachedConversations()));
        im.getCachedConversation(withC).setTopRank(1);
        // A higher top rank outranks a more recent change.
        assertEquals(Arrays.asList(withC, withB), cids(im.getCachedConversations()));
    }

    private static List<String> cids(List<Conversation> conversations) {
        List<String> cids = new ArrayList<>();
        for (Conversation conversation : conversations) {
            cids.add(conversation.getCid());
        }
        return cids;
    }

    @Test
    public void eventsGoOnlyToTheUsersAndListenersConcerned() throws Exception {
        AIMManager phoneB = phone(b);
        phone(c);
        login(a);
        // Cleared after setup so only events from the steps below count.
        events.clear();
        String cid = phoneChatsWith(phoneB, b, c);
        phoneSends(phoneB, cid, "Just us");
        assertNotNull(last(c, "OnAddedMessages"));
        // A chat between b and c must reach neither a's page nor a's listeners.
        assertNull(last("page", null));
        assertNull(last("convs", null));

        im.createGroupConversation(Collections.singletonList(b), "Pool", null, null, null, null, recorder(ConversationCallback.class, "group"));
        Conversation group = (Conversation) last("group", "onSuccess")[0];
        events.clear();
        // A null completion callback is accepted.
        group.updateGroupTitle(a, group.getCid(), "Carpool", null);
        assertNotNull(last("groups", "OnTitleChanged"));
        assertNull(last("convs", null));
        assertNull(last("members", null));

        // With the page unregistered, listeners still get the message but the page does not; c is
        // not in this group.
        ImCallbackRegistry.getInstance().unregister(a, page);
        phoneSends(phoneB, group.getCid(), "Hi all");
        assertNotNull(last("convs", "onConversationListLastMessageChanged"));
        assertNull(last("page", null));
        assertNull(last(c, "OnAddedMessages"));
    }

    @Test
    public void aMessageThatCouldNotBeSentIsSentAgainOnceAllowed() throws Exception {
        AIMManager owner = phone(b);
        login(a);
        owner.GetGroupService().CreateGroupConversation(new AIMGroupCreateGroupConvParam(new ArrayList<>(Collections.singletonList(
                new AIMUserId(a, null))), "Shift", null, null, null, null, null), recorder(AIMConvGetConvListener.class, "created"));
        // The group made on b's phone must already be in a's cache when it is read.
        Conversation group = im.getCachedConversation(((AIMConversation) last("created", "OnSuccess")[0]).cid);
        ArrayList<AIMGroupUserInfo> me = new ArrayList<>(Collections.singletonList(new AIMGroupUserInfo(new AIMUserId(a, null), "Al")));
        owner.GetGroupService().RemoveMembers(new AIMGroupKick(b, group.getCid(), me), new CompletionCallbackWrapper(null));
        assertEquals(Collections.singletonList(group.getCid()), last("groups", "OnKicked")[0]);
        group.sendText(new TextContent("Still on for tonight?"), null, recorder(SendCallback.class, "unsent"));
        // Sending after being kicked fails, and the message is kept unsent.
        assertNotNull(last("unsent", "onError"));

        owner.GetGroupService().AddMembers(new AIMGroupJoin(b, group.getCid(), me), new MemberListCallbackWrapper(null));
        group.loadMessages(-1, 10, recorder(MessageListCallback.class, "history"));
        ImMessage unsent = (ImMessage) ((List<?>) last("history", "onMessagesLoaded")[0]).get(0);
        // An unsent message has no mid. A resend keeps its local id and gains the server's mid.
        assertNull(unsent.getMid());
        group.resendMessage(group.getCid(), unsent.localId, recorder(SendCallback.class, "resent"));
        ImMessage resent = (ImMessage) last("resent", "onSuccess")[0];
        assertEquals(unsent.localId, resent.localId);
        assertEquals(resent.getMid(), ((AIMMessage) ((List<?>) last(b, "OnAddedMessages")[0]).get(0)).mid);
    }
}
