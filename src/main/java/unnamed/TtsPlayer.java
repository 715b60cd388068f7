package unnamed;

import android.speech.tts.TextToSpeech;

import com.autonavi.amap.app.AMapAppGlobal;

import java.util.ArrayList;
import java.util.Locale;

public class TtsPlayer {
    private static TtsPlayer instance;
    public ArrayList<PendingTtsEdit> pendingItems = new ArrayList<>();
    public final ArrayList<String> waiting = new ArrayList<>();
    public TextToSpeech tts;
    private boolean ready;

    /**
     * Only creation is synchronized. The instance methods are not.
     */
    public static synchronized TtsPlayer getInstance() {
        if (instance == null) {
            instance = new TtsPlayer();
        }
        return instance;
    }

    public void prepare() {
        if (tts != null) {
            return;
        }
        // Until the engine reports success, texts collect in waiting. On success the language is
        // set, then the waiting texts are spoken in order with QUEUE_ADD.
        tts = new TextToSpeech(AMapAppGlobal.getApplication(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.CHINA);
                ready = true;
                // Iterates a copy, so adding to waiting during the loop cannot break it.
                for (String text : new ArrayList<>(waiting)) {
                    // The utterance id is the text's hash, so equal texts share an id.
                    tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
                }
                waiting.clear();
            }
        });
    }

    public void speak(String text) {
        say(text, TextToSpeech.QUEUE_FLUSH);
    }

    public void speakQueued(String text) {
        say(text, TextToSpeech.QUEUE_ADD);
    }

    /**
     * Does not interrupt speech already playing. The text is dropped instead.
     */
    public void speakCompat(String text) {
        if (tts != null && ready && tts.isSpeaking()) {
            return;
        }
        say(text, TextToSpeech.QUEUE_FLUSH);
    }

    public void stop() {
        waiting.clear();
        if (tts != null && ready) {
            tts.stop();
        }
    }

    private void say(String text, int queueMode) {
        // Null or empty text is ignored and does not start the engine.
        if (text == null || text.isEmpty()) {
            return;
        }
        prepare();
        if (!ready) {
            // A flushing call drops texts queued earlier, the same as QUEUE_FLUSH does once the
            // engine is ready.
            if (queueMode == TextToSpeech.QUEUE_FLUSH) {
                waiting.clear();
            }
            waiting.add(text);
            return;
        }
        tts.speak(text, queueMode, null, String.valueOf(text.hashCode()));
    }
}
