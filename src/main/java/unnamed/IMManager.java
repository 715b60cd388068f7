/*
 * Process-wide entry point to the IM SDK: a lazily built singleton that keeps the first config
 * given to initialize. It routes login, logout and biz tags to a login manager, and conversation
 * and group requests to the SDK services. An auth listener, installed on AuthManager before each
 * login-related call, watches status changes. On the move into logged-in it loads services and
 * registers conversation and group listeners; on logout or kick-off it unregisters them, releases
 * services and clears caches. Conversation lookups try the shared cache before the SDK. Calls
 * report -2 for bad arguments, -3 for missing initialization or a changed uid, and -4 when the
 * conversation service is absent.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.ark.AIMConvCreateSingleConvParam;
import com.alibaba.android.ark.AIMConvService;
import com.alibaba.android.ark.AIMGroupService;

import java.util.HashMap;
import java.util.List;

public class IMManager {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    public static volatile IMManager instance;
    /**
     * Shared by all callers; it stays null until initialize receives a non-null value, and every
     * login-related method checks it first.
     */
    public static volatile ImConfig imConfig;

    /**
     * Built lazily under this instance's lock, and the argument passed on that first build fixes
     * its config.
     */
    public volatile IMBizManager loginManager;
    /**
     * Created lazily and set back to null on logout, so the next getConversationManager call makes
     * a new dispatcher.
     */
    public volatile ConvEventDispatcher conversationManager;

    /**
     * Holds the SDK services; the methods below read convService and groupService directly and
     * treat a null convService as not logged in.
     */
    public ImClient sdkServices = new ImClient();

    /**
     * Passed to every dispatcher and callback wrapper, so it outlives a dispatcher reset; it is
     * emptied on logout.
     */
    public ConvDataHandler conversationCache = new ConvDataHandler();

    public AuthManager.AuthListener authListener = new AuthManager.AuthListener() {

        // Last status seen, starting at not-logged-in; only a move into logged-in or into
        // not-logged-in triggers work.
        public ImStatus status = ImStatus.IM_STATUS_NON_LOGIN;

        @Override
        public synchronized void onStatusChanged(ImStatus imStatus) {
            // Example: NON_LOGIN then LOGIN_ED runs onLoggedIn; LOGIN_ED then NON_LOGIN runs
            // onLoggedOut; any other change, including a repeat of the same status, only records
            // it.
            if (status != ImStatus.IM_STATUS_LOGIN_ED
                    && imStatus == ImStatus.IM_STATUS_LOGIN_ED) {
                status = imStatus;
                onLoggedIn();
            } else if (status != ImStatus.IM_STATUS_NON_LOGIN
                    && imStatus == ImStatus.IM_STATUS_NON_LOGIN) {
                status = imStatus;
                onLoggedOut();
            } else {
                status = imStatus;
            }
        }

        @Override
        public void onError(ImError error) {
            ImLogUtil.logError("IMService", "auth error:" + error.toString());
        }

        @Override
        public synchronized void onKickOff(String reason) {
            onLoggedOut();
            getLoginManager(imConfig).updateLoginState(IMBizManager.LoginState.NOT_LOGIN);
        }

        @Override
        public synchronized void onLogin() {
            MessageCache.getInstance().onLogin();
            getConversationManager().registerConvListeners(getSdkServices().convService);
        }

        public final void onLoggedIn() {
            // Services load first so convService and groupService are set before listeners are
            // registered on them.
            getSdkServices().loadServices();
            MessageCache.getInstance().onLogin();
            getConversationManager().registerConvListeners(getSdkServices().convService);
            getConversationManager().registerGroupChangeListener(getSdkServices().groupService);
            getConversationManager().registerGroupMemberListener(getSdkServices().groupService);
        }

        public final void onLoggedOut() {
            IdUtil.clearUser();
            MessageCache.getInstance().onLogout();
            // Unregistering and dropping the dispatcher happen under the same monitor that
            // getConversationManager takes when it creates one.
            synchronized (IMManager.this) {
                getConversationManager().unregisterConvListeners(getSdkServices().convService);
                getConversationManager().unregisterGroupChangeListener(getSdkServices().groupService);
                getConversationManager().unregisterGroupMemberListener(getSdkServices().groupService);
                // Listeners added through addConversationListener and the group methods were given
                // to the dispatcher object dropped here.
                conversationManager = null;
            }
            // Services are released only after the listeners are unregistered from them.
            getSdkServices().releaseServices();
            conversationCache.clearConversations();
        }
    };

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * stops two racing threads from each building one.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 IM SDK。
     * <p>只有第一次调用初始化有效</p>
     */
    public static synchronized void initialize(ImConfig imConfig) {
        if (IMManager.imConfig == null) {
            IMManager.imConfig = imConfig;
        }
    }

    /**
     * Same double-checked pattern as getInstance, locking this instance; the dispatcher shares
     * conversationCache.
     */
    public final ConvEventDispatcher getConversationManager() {
        if (conversationManager == null) {
            synchronized (this) {
                if (conversationManager == null) {
                    conversationManager = new ConvEventDispatcher(conversationCache);
                }
            }
        }
        return conversationManager;
    }

    @NonNull
    public ImClient getSdkServices() {
        return sdkServices;
    }

    /**
     * The argument is used only when the manager is first built; later calls return the existing
     * manager whatever config they pass.
     */
    public final IMBizManager getLoginManager(ImConfig imConfig) {
        if (loginManager == null) {
            synchronized (this) {
                if (loginManager == null) {
                    loginManager = new IMBizManager(sdkServices, imConfig);
                }
            }
        }
        return loginManager;
    }

    /**
     * 获取缓存的会话对象
     */
    public Conversation getCachedConversation(String cid) {
        // A null or empty cid returns null with a warning instead of reaching the cache.
        if (TextUtils.isEmpty(cid)) {
            ImLogUtil.logWarn("IMService", "getCacheConversation fail, cid is null.");
            return null;
        }
        return conversationCache.getConversation(cid);
    }

    /**
     * 获取所有缓存的会话对象
     */
    public List<Conversation> getCachedConversations() {
        return conversationCache.getConversations();
    }

    /**
     * 获取会话对象
     */
    public void getConversation(String cid, ConversationCallback callback) {
        // Order of checks: a null callback does nothing, an empty cid gives -2, a cache hit
        // succeeds synchronously on the calling thread, and only then is the SDK asked.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(cid)) {
            callback.onError(new ImError(-2, "cid is null."));
            return;
        }
        Conversation cachedConversation = getCachedConversation(cid);
        if (cachedConversation != null) {
            callback.onSuccess(cachedConversation);
            return;
        }
        AIMConvService convService = sdkServices.convService;
        if (convService != null) {
            // The wrapper receives the cache as well as the caller's callback.
            convService.GetConversation(cid, new GetConversationCallbackWrapper(conversationCache, callback));
        } else {
            callback.onError(new ImError(-4, "you are not login."));
            ImLogUtil.logWarn("IMService", String.format("%s, you are not login.", "getConversation fail"));
        }
    }

    /**
     * 隐藏会话
     */
    public void hideConversation(String cid, CompletionCallback callback) {
        // A null callback returns before anything is sent, so a hide happens only when a callback
        // is given; cid is not checked here.
        if (callback == null) {
            return;
        }
        AIMConvService convService = sdkServices.convService;
        if (convService == null) {
            callback.onError(new ImError(-4, "you are not login."));
            ImLogUtil.logWarn("IMService", String.format("%s, you are not login.", "hideConversation fail"));
            return;
        }
        CompletionCallbackWrapper wrapper = new CompletionCallbackWrapper(callback);
        wrapper.setLogTag("hideConversation: " + cid);
        convService.Hide(cid, wrapper);
    }

    /**
     * 是否已经处于登录状态
     */
    public boolean isLoggedIn() {
        // Goes through getStatus, so before initialize this is false and no login manager is
        // built.
        return getStatus() == ImStatus.IM_STATUS_LOGIN_ED;
    }

    /**
     * 异步加载会话列表
     *
     * @param cid      会话 id
     * @param limit    列表加载条数
     * @param callback 异步结果接口
     */
    public void loadConversationsByCid(final String cid, final int limit, final ImResultCallback callback) {
        // Inclusive range: a limit of 1 or 100 passes, while 0 or 101 gets -2. Unlike
        // getConversation, the callback may be null here.
        if (limit < 1 || limit > 100) {
            if (callback != null) {
                callback.onError(new ImError(-2, "count must between 1 and 100."));
            }
            return;
        }

        AIMConvService convService = sdkServices.convService;
        if (convService != null) {
            convService.ListLocalConversationsWithCid(cid, limit, new
                    ListConversationsCallbackWrapper(conversationCache, limit, callback));
        } else {
            if (callback != null) {
                callback.onError(new ImError(-4, "you are not login."));
            }
            ImLogUtil.logWarn("IMService", String.format("%s, you are not login.", "loadConversationsWithCid fail"));
        }
    }

    /**
     * 会话变更监听
     *
     * @param listener 监听器
     */
    public void addConversationListener(ConversationListener listener) {
        // A null listener is ignored but still logged; a non-null one builds a dispatcher if none
        // exists, even before login.
        if (listener != null) {
            getConversationManager().addConvListener(listener);
        }
        ImLogUtil.logVerbose("IMService", "addConversationListener: " + listener);
    }

    /**
     * 取消监听会话变更
     *
     * @param listener 监听器
     */
    public void removeConversationListener(ConversationListener listener) {
        if (listener != null) {
            getConversationManager().removeConvListener(listener);
        }
        ImLogUtil.logVerbose("IMService", "removeConversationListener: " + listener);
    }

    /**
     * 监听群事件
     *
     * @param listener 群事件监听
     */
    public void addGroupChangeListener(GroupChangeListener listener) {
        if (listener != null) {
            getConversationManager().addGroupListener(listener);
        }
        ImLogUtil.logVerbose("IMService", "addGroupChangeListener()");
    }

    /**
     * 移除监听群事件
     *
     * @param listener 群事件监听
     */
    public void removeGroupChangeListener(GroupChangeListener listener) {
        if (listener != null) {
            getConversationManager().removeGroupListener(listener);
        }
        ImLogUtil.logVerbose("IMService", "removeGroupChangeListener()");
    }


    /**
     * 添加群成员变更监听器
     *
     * @param listener 群成员监听
     */
    public void addGroupMemberListener(GroupMemberListener listener) {
        if (listener != null) {
            getConversationManager().addMemberListener(listener);
        }
        ImLogUtil.logVerbose("IMService", "addGroupMemberChangeListener()");
    }

    /**
     * 移除群成员变更监听器
     *
     * @param listener 监听器
     */
    public void removeGroupMemberListener(GroupMemberListener listener) {
        if (listener != null) {
            getConversationManager().removeMemberListener(listener);
        }
        ImLogUtil.logVerbose("IMService", "removeGroupMemberChangeListener()");
    }

    /**
     * 获取用户登录状态
     *
     * @return 状态
     */
    public ImStatus getStatus() {
        // Before initialize, reports not-logged-in without creating a login manager.
        if (imConfig == null) {
            return ImStatus.IM_STATUS_NON_LOGIN;
        }
        return getLoginManager(imConfig).getImStatus();
    }

    /**
     * 登录
     *
     * @param uid      用户 id
     * @param callback 回调
     */
    public synchronized void login(final String uid, final LoginCallback callback) {
        // Checks run in order: initialization, then non-empty uid, then that the stored uid
        // matches.
        if (imConfig == null) {
            if (callback != null) {
                callback.onError(new ImError(-3, "invoke initialize method first."));
            }
            ImLogUtil.logWarn("IMService", "login error, invoke initialize method first.");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            if (callback != null) {
                callback.onError(new ImError(-2, "uid can not be null."));
            }
            ImLogUtil.logWarn("IMService", "login error, uid can not be null.");
            return;
        }

        String lastUid = IdUtil.getUid();
        // Example: stored uid "a" and login("b") gives -3; login("a"), or any uid when none is
        // stored, proceeds. The logout path clears the stored uid through IdUtil.clearUser.
        if (!TextUtils.isEmpty(lastUid) && !lastUid.equals(uid)) {
            // 上一次的用户信息还没有清理，不能直接进行登录
            String detail = "login error, uid is changed, you should logout first；last uid：" + lastUid + ", current uid: " + uid;
            ImError error = new ImError(-3, detail);
            if (callback != null) {
                callback.onError(error);
            }
            ImLogUtil.logWarn("IMService", error.toString());
            return;
        }

        // The auth listener is installed each time, so status changes reach it before the login
        // manager acts.
        AuthManager.getInstance().setAuthListener(authListener);
        getLoginManager(imConfig).login(uid, callback);
    }

    /**
     * 登出
     *
     * @param callback 登出结果回调
     */
    public synchronized void logout(LoginCallback callback) {
        if (imConfig == null) {
            if (callback != null) {
                callback.onError(new ImError(-3, "invoke initialize method first."));
            }
            ImLogUtil.logWarn("IMService", "logout error, invoke initialize method first.");
            return;
        }
        // Installed here as well, so the logout teardown runs even if login never went through
        // this class.
        AuthManager.getInstance().setAuthListener(authListener);
        getLoginManager(imConfig).logout(callback);
    }

    /**
     * 启用一个用户态
     *
     * @param bizName 用户态名称
     * @return 未初始化时返回 false
     */
    public boolean registerBiz(String bizName) {
        if (imConfig == null) {
            ImLogUtil.logWarn("IMService", "registerBiz error, invoke initialize method first.");
            return false;
        }
        AuthManager.getInstance().setAuthListener(authListener);
        // Returns the login manager's result, and false before initialization.
        return getLoginManager(imConfig).addPendingTag(bizName);
    }

    /**
     * 移除一个用户态
     *
     * @param bizName 用户态名称
     * @return 未初始化时返回 false
     */
    public boolean unregisterBiz(String bizName) {
        if (imConfig == null) {
            ImLogUtil.logWarn("IMService", "unregisterBiz error, invoke initialize method first.");
            return false;
        }
        AuthManager.getInstance().setAuthListener(authListener);
        return getLoginManager(imConfig).removePendingTag(bizName);
    }

    /**
     * 创建群会话
     *
     * @param members         用户 id 列表
     * @param groupName       群名
     * @param groupAvatarUrl  群头像URL
     * @param groupAnnouncement 群公告
     * @param sessionId       会话 id
     * @param ext             群属性集合
     * @param callback        回调结果
     */
    public void createGroupConversation(List<String> members, String groupName, String groupAvatarUrl, String
            groupAnnouncement, String sessionId, final HashMap<String, String> ext, final ConversationCallback
                                                callback) {
        AIMGroupService groupService = sdkServices.groupService;
        // A missing group service is reported as -2, not -4 as in the conversation calls; a null
        // or empty member list is rejected the same way.
        if (groupService == null || members == null || members.size() == 0) {
            if (callback != null) {
                callback.onError(new ImError(-2, "create group param is invalid."));
            }
            ImLogUtil.logError("IMService", "create group param is invalid." + ",aimGroupService:" + groupService + ",uidList:" + members);
            return;
        }
        groupService.CreateGroupConversation(ConversationUtil.buildCreateGroupParam(members, groupName, groupAvatarUrl, groupAnnouncement, sessionId, ext), new ConversationCallbackWrapper(callback));
    }

    /**
     * 创建单聊会话
     *
     * @param uid     用户 id
     * @param cid     会话 id
     * @param ext     参数集合
     * @param callback    回调结果
     */
    public void createSingleConversation(String uid, String cid, HashMap<String, String> ext, ConversationCallback callback) {
        AIMConvService convService = sdkServices.convService;
        if (convService == null) {
            if (callback != null) {
                callback.onError(new ImError(-4, "you are not login."));
                ImLogUtil.logWarn("IMService", String.format("%s, you are not login.", "createSingleConversation fail"));
            }
            return;
        }
        AIMConvCreateSingleConvParam params = ConversationUtil.buildSingleConvParam(uid, cid);
        // Overwrites whatever ext the builder set with the caller's map.
        params.ext = ext;
        convService.CreateSingleConversation(params, new ConversationCallbackWrapper(callback), null);
    }

}
