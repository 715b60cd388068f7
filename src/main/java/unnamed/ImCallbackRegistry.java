/*
 * Forwards IM conversation, connection, login and message events to JavaScript callbacks, keeping
 * one callback per uid. The first register call attaches four listeners to the IM managers, and
 * the unregister that empties the map detaches them. Each listener copies the current callbacks
 * into a list, returns early when it is empty, serialises the payload once and calls every
 * callback with an event name and that payload.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class ImCallbackRegistry {

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    public static volatile ImCallbackRegistry sInstance;

    public static ImCallbackRegistry getInstance() {
        if (sInstance == null) {
            synchronized (ImCallbackRegistry.class) {
                if (sInstance == null) {
                    sInstance = new ImCallbackRegistry();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keyed by uid; registering the same uid again replaces its callback.
     */
    public ConcurrentHashMap<String, JsFunctionCallback> mHashMap = new ConcurrentHashMap<>();
    /**
     * True while the four listeners are attached; changed only inside the synchronized register
     * and unregister.
     */
    public boolean isRegistered = false;

    public ConversationListener mConversationListener = new ConversationListener() {
        @Override
        public void onConversationListUnreadCountChanged(final List<Conversation> conversationList) {
            dispatchCallback("onConversationListUnreadCountChanged", conversationList);
        }

        @Override
        public void onConversationListLastMessageChanged(final List<Conversation> conversationList) {
            dispatchCallback("onConversationListLastMessageChanged", conversationList);
        }

        @Override
        public void onConversationListUpdated(final List<Conversation> updatedList) {
        }

        @Override
        public void onConversationListDraftChanged(final List<Conversation> draftList) {
            dispatchCallback("onConversationListDraftChanged", draftList);
        }

        @Override
        public void onConversationListTopChanged(final List<Conversation> newTopList) {

        }

        @Override
        public void onConversationListAdded(final List<Conversation> addList) {
            dispatchCallback("onConversationListAdded", addList);
        }

        @Override
        public void onConversationListRemoved(final List<Conversation> removedList) {
            dispatchCallback("onConversationListRemoved", removedList);
        }

        @Override
        public void onBizTypeChanged(final List<Conversation> conversationList) {
            dispatchCallback("onBizTypeChanged", conversationList);
        }

        @Override
        public void onConversationListRefreshed(final List<Conversation> refreshedList) {
            dispatchCallback("onConversationListRefreshed", refreshedList);
        }

        @Override
        public void onConversationListExtensionChanged(final List<Conversation> conversationList) {
            dispatchCallback("onConversationListExtensionChanged", conversationList);
        }

        // Iterates over a copy, so callbacks added or removed during dispatch do not affect this
        // round. The conversations become one JSON string that every callback shares.
        public final void dispatchCallback(final String callbackName, final List<Conversation> conversationList) {

            List<JsFunctionCallback> callbacks;
            synchronized (this) {
                callbacks = new ArrayList<>(mHashMap.values());
            }

            if (callbacks.isEmpty()) {
                return;
            }
            String args = ConversationUtil.toJsonConversations(conversationList).toString();
            for (JsFunctionCallback callback : callbacks) {
                callback.callback(callbackName, args);
            }
        }

    };


    public AuthManager.ConnectionListener mConnectionListener = new AuthManager.ConnectionListener() {

        @Override
        public void onConnectionStatusChanged(final ConnectionStatus status) {
            List<JsFunctionCallback> tempCallbacks;
            synchronized (this) {
                tempCallbacks = new ArrayList<>(mHashMap.values());
            }

            if (tempCallbacks.isEmpty()) {
                return;
            }
            for (JsFunctionCallback callback : tempCallbacks) {
                callback.callback("onConnectionStatusChanged", status.getValue());
            }
        }
    };

    public AuthManager.AuthListener mAuthListener = new AuthManager.AuthListener() {

        @Override
        public void onStatusChanged(final ImStatus imStatus) {
            JSONArray imStatusArray = new JSONArray();
            imStatusArray.put(imStatus.getValue());
            String uid = IdUtil.getUid();
            if (TextUtils.isEmpty(uid)) {
                uid = "";
            }
            imStatusArray.put(uid);
            dispatchAuthStatus("onLoginStatusChanged", imStatusArray.toString());
        }

        @Override
        public void onKickOff(final String reason) {
            dispatchAuthStatus("onUserKickOut", reason);
        }

        @Override
        public void onError(final ImError imError) {
            dispatchAuthStatus("onError", imError.getMessage());
        }

        @Override
        public void onLogin() {

        }

        // Sends the same string to every callback and writes one verbose log line per delivery.
        public final void dispatchAuthStatus(final String callbackName, final String status) {

            List<JsFunctionCallback> callbacks;
            synchronized (this) {
                callbacks = new ArrayList<>(mHashMap.values());
            }

            if (callbacks.isEmpty()) {
                return;
            }

            for (JsFunctionCallback callback : callbacks) {

                callback.callback(callbackName, status);

                ImLogUtil.logVerbose("AjxModuleIm", "dispatchAuthStatus: " + callbackName + "/" +
                        status + "/ callback: " + callback);
            }
        }


    };


    public MessageListener mMessageListener = new MessageListener() {

        @Override
        public void onNewMessageListArrived(final List<ImMessage> messageList) {
            dispatchMessage("onNewMessageListArrived", messageList);
        }

        @Override
        public void onMessageListRecalled(final List<ImMessage> messageList) {
            dispatchMessage("onMessageListRecalled", messageList);
        }


        // Serialises the message list once through MessageJsonUtil and reuses that string for all
        // callbacks.
        public void dispatchMessage(final String callbackName, final List<ImMessage> messageList) {
            List<JsFunctionCallback> callbacks;

            synchronized (this) {
                callbacks = new ArrayList<>(mHashMap.values());
            }

            if (callbacks.isEmpty()) {
                return;
            }
            String args = MessageJsonUtil.toJsonMessages(messageList).toString();
            for (JsFunctionCallback callback : callbacks) {
                callback.callback(callbackName, args);
            }
        }

    };

    /**
     * 注册监听，首次注册时添加所有IM监听器
     *
     * @param uid
     * @param callback
     */
    public synchronized void register(@NonNull String uid, @NonNull JsFunctionCallback callback) {

        // put replaces any earlier callback for this uid without touching the listeners.
        // Attachment happens only on the first registration, and because the method is
        // synchronized, two concurrent first calls cannot both attach.
        mHashMap.put(uid, callback);
        if (!isRegistered) {
            isRegistered = true;
            IMManager.getInstance().addConversationListener(mConversationListener);
            AuthManager.getInstance().addConnectionListener(mConnectionListener);
            AuthManager.getInstance().addAuthListener(mAuthListener);
            MessageCache.getInstance().addMessageListener(mMessageListener);
        }
    }

    public synchronized void unregister(@NonNull String uid, @NonNull JsFunctionCallback callback) {
        // Compares by identity, so an unregister carrying a callback that has since been replaced
        // for this uid is ignored and cannot remove the newer one. Listeners are detached only
        // when the last entry goes.
        if (mHashMap.get(uid) == callback) {
            mHashMap.remove(uid);
            if (mHashMap.isEmpty()) {
                if (isRegistered) {
                    isRegistered = false;
                    IMManager.getInstance().removeConversationListener(mConversationListener);
                    AuthManager.getInstance().removeConnectionListener(mConnectionListener);
                    AuthManager.getInstance().removeAuthListener(mAuthListener);
                    MessageCache.getInstance().removeMessageListener(mMessageListener);
                }
            }
        }
    }

}
