package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.autonavi.amap.app.AMapAppGlobal;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans out focus and call-state changes to every listener. Focus is held while at least one tag is
 * active.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    public static AudioFocusManager instance;
    /**
     * Copy-on-write, so a listener may add listeners while being notified.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Tags now holding focus, guarded by this object's lock.
     */
    public final Set<String> tags = new HashSet<>();
    public final AudioManager audioManager;
    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            for (Listener listener : listeners) {
                listener.onCallStateChanged(state, phoneNumber);
            }
        }
    };

    private AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Call state is watched for the singleton's whole lifetime. There is no unregister.
        telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public static synchronized AudioFocusManager getInstance() {
        if (instance == null) {
            // Built on the application context, so the singleton holds no page.
            instance = new AudioFocusManager(AMapAppGlobal.getApplication());
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * paused=false adds the tag and requests transient focus only for the first tag. paused=true
     * drops it. Repeating a call for the same tag changes nothing.
     */
    public synchronized void setPaused(String tag, boolean paused) {
        if (paused) {
            cancelByTag(tag);
        } else if (tags.add(tag) && tags.size() == 1) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public synchronized void cancelByTag(String tag) {
        // Focus is abandoned only when the last tag leaves. An unknown tag changes nothing.
        if (tags.remove(tag) && tags.isEmpty()) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        for (Listener listener : listeners) {
            listener.onAudioFocusChange(focusChange);
        }
    }

    public interface Listener {
        void onCallStateChanged(int state, String phoneNumber); // 0 idle, 1 ringing, 2 off hook

        void onAudioFocusChange(int focusChange);
    }
}
