package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Singleton fan-out of status, kick-off, error, login and connection events.
 */
public class AuthManager {

    public interface AuthListener {
        void onStatusChanged(ImStatus status);

        void onError(ImError error);

        void onKickOff(String reason);

        void onLogin();
    }

    public interface ConnectionListener {
        void onConnectionStatusChanged(ConnectionStatus status);
    }

    private static final AuthManager instance = new AuthManager();

    /**
     * Primary listener, notified before the set members.
     */
    public volatile AuthListener authListener;
    /**
     * Sets ignore duplicate adds, and copy-on-write lets listeners unregister during a callback.
     */
    public final CopyOnWriteArraySet<AuthListener> authListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();

    public static AuthManager getInstance() {
        return instance;
    }

    public void setAuthListener(AuthListener listener) {
        authListener = listener;
    }

    public void addAuthListener(AuthListener listener) {
        authListeners.add(listener);
    }

    public void removeAuthListener(AuthListener listener) {
        authListeners.remove(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * A fresh snapshot per event. A listener that is both primary and in the set gets each event
     * twice.
     */
    private List<AuthListener> listeners() {
        List<AuthListener> all = new ArrayList<>();
        if (authListener != null) {
            all.add(authListener);
        }
        all.addAll(authListeners);
        return all;
    }

    public void updateImStatus(ImStatus status) {
        for (AuthListener listener : listeners()) {
            listener.onStatusChanged(status);
        }
    }

    public void onConnectionStatus(ConnectionStatus status) {
        // Connection events have no primary slot and go only to the set.
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnectionStatusChanged(status);
        }
    }

    public void onKickout(String reason) {
        for (AuthListener listener : listeners()) {
            listener.onKickOff(reason);
        }
    }

    public void onError(ImError error) {
        for (AuthListener listener : listeners()) {
            listener.onError(error);
        }
    }

    public void onManagerReady() {
        for (AuthListener listener : listeners()) {
            listener.onLogin();
        }
    }
}
