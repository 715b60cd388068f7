package unnamed;

/**
 * Process-wide recorder holder. Every instance method synchronizes on the one instance.
 */
public class RecordingStream {
    public static RecordingStream instance;
    public AudioRecorder recorder;
    public AmrFileConsumer consumer;

    public static synchronized RecordingStream getInstance() {
        if (instance == null) {
            instance = new RecordingStream();
        }
        return instance;
    }

    /**
     * Does nothing while already recording. recorder is set last, so if prepare or start throws,
     * isBusy stays false and start can be retried.
     */
    public synchronized void start() throws AudioException {
        if (recorder != null) {
            return;
        }
        AudioRecorder stream = new AudioRecorder();
        stream.setEncoder(new AmrAudioEncoder());
        stream.setSampleRate(8000);
        consumer = new AmrFileConsumer();
        stream.setSink(consumer);
        stream.prepare();
        stream.start();
        recorder = stream;
    }

    public synchronized String finish() {
        if (recorder == null) {
            return null;
        }
        // Iterates over a copy because stopListener may change the listener list.
        for (AudioFrameListener listener : consumer.listeners.toArray(new AudioFrameListener[0])) {
            consumer.stopListener(listener.getSeqId());
        }
        recorder.release();
        recorder = null;
        return consumer.file.getPath();
    }

    public synchronized boolean isBusy() {
        return recorder != null;
    }

    public synchronized void enqueue(AudioFrameListener listener) {
        consumer.addListener(listener);
    }

    public synchronized void stop(long id) {
        consumer.stopListener(id);
    }

    public synchronized void cancel(long id) {
        consumer.removeListener(id);
    }
}
