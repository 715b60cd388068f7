package unnamed;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgChangeListener;
import com.alibaba.android.ark.AIMMsgListener;
import com.alibaba.android.ark.AIMMsgService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Singleton that passes SDK message events to app listeners and records local-to-server id pairs
 * as messages pass through.
 */
public class MessageCache {
    private static final MessageCache instance = new MessageCache();

    public final ConcurrentHashMap<String, String> midMap = new ConcurrentHashMap<>(); // local id -> server id
    /**
     * Copy-on-write set, so listeners can be added or removed while events are being delivered.
     */
    public final CopyOnWriteArraySet<MessageListener> listeners = new CopyOnWriteArraySet<>();
    public AIMMsgService msgService;

    public final AIMMsgListener msgListener = new AIMMsgListener() {
        @Override
        public void OnAddedMessages(ArrayList<AIMMessage> messages) {
            List<ImMessage> arrived = keep(messages, midMap);
            for (MessageListener listener : listeners) {
                listener.onNewMessageListArrived(arrived);
            }
        }
    };

    public final AIMMsgChangeListener changeListener = new AIMMsgChangeListener() {
        @Override
        public void OnMsgStatusChanged(ArrayList<AIMMessage> messages) {
            // Status changes only refresh the id map; listeners are not notified.
            keep(messages, midMap);
        }

        @Override
        public void OnMsgRecalled(ArrayList<AIMMessage> messages) {
            List<ImMessage> recalled = keep(messages, midMap);
            for (MessageListener listener : listeners) {
                listener.onMessageListRecalled(recalled);
            }
        }
    };

    public static MessageCache getInstance() {
        return instance;
    }

    public Map<String, String> getMidMap() {
        return midMap;
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Rebinds only when the service object changed. onLogout first detaches the old service and
     * clears the id map.
     */
    public synchronized void onLogin() {
        AIMMsgService service = IMManager.getInstance().getSdkServices().msgService;
        // For the same service nothing is re-registered, so its listeners are never added twice.
        if (service != null && service != msgService) {
            onLogout();
            service.AddMsgListener(msgListener);
            service.AddMsgChangeListener(changeListener);
            msgService = service;
        }
    }

    public synchronized void onLogout() {
        if (msgService != null) {
            msgService.RemoveMsgListener(msgListener);
            msgService.RemoveMsgChangeListener(changeListener);
            msgService = null;
        }
        // Cleared even when no service was bound.
        midMap.clear();
    }

    /**
     * Maps localid to mid for messages with a server id, then wraps every message in order. A null
     * localid with a set mid throws NullPointerException when mids is a ConcurrentHashMap.
     */
    public static ArrayList<ImMessage> keep(ArrayList<AIMMessage> messages, Map<String, String> mids) {
        ArrayList<ImMessage> list = new ArrayList<>();
        for (AIMMessage message : messages) {
            if (message.mid != null) {
                mids.put(message.localid, message.mid);
            }
            list.add(new ImMessage(message));
        }
        return list;
    }
}
