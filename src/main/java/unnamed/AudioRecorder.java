package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads microphone PCM on its own thread, encodes each full buffer and hands frames to the sink.
 * Call the setters, then prepare, start, stop and release, in that order.
 */
public class AudioRecorder implements Runnable {
    public AudioEncoder encoder;
    public AmrFileConsumer sink;
    public RecordListener recordListener;
    public int sampleRate;
    /**
     * Becomes the AudioResult code. Code 2 also deletes the file.
     */
    public int stopCode;
    public AudioRecord audioRecord;
    public Thread readThread;
    public volatile boolean recording;
    /**
     * Set by release or fail. It blocks setStopCode and any second release.
     */
    public boolean released;
    public int frames;

    public void setEncoder(AudioEncoder encoder) {
        this.encoder = encoder;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSink(AmrFileConsumer sink) {
        this.sink = sink;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public synchronized void prepare() throws AudioException {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // A non-positive size means the rate or format is unsupported. fail releases everything
        // before throwing.
        if (minBufferSize <= 0) {
            throw fail("not support sample rate: " + sampleRate);
        }
        // Buffer is at least twice the encoder buffer length and never below the platform minimum.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, encoder.getBuffer().data.length * 2));
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw fail("microphone not available");
        }
        // Encoder and file are set up only once the microphone is confirmed.
        encoder.init();
        sink.start();
        if (sink.file == null) {
            throw fail("can't create the audio file");
        }
    }

    public synchronized void start() throws AudioException {
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            throw fail(e.toString());
        }
        // startRecording can return without recording when the microphone is held elsewhere, so
        // the state is checked.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            throw fail("microphone is busy");
        }
        // Must be true before the thread starts, or run would exit at once.
        recording = true;
        readThread = new Thread(this, "AudioRecorder");
        readThread.start();
        if (recordListener != null) {
            // onStart fires on the calling thread once the read thread is running.
            recordListener.onStart();
        }
    }

    @Override
    public void run() {
        PcmBuffer pcm = encoder.getBuffer();
        // Reused for every frame, so the sink must consume the bytes before the next encode.
        byte[] frame = new byte[32];
        while (recording) {
            // Reads only into the unfilled tail, so filling one buffer can take several reads.
            int read = audioRecord.read(pcm.data, pcm.size, pcm.data.length - pcm.size);
            // A read error ends the thread but leaves recording true, so stop still joins it.
            if (read < 0) {
                AudioLog.error("AudioRecorder", "read failed: " + read);
                return;
            }
            pcm.size += read;
            // Only full buffers are encoded. A partial buffer left at stop is discarded.
            if (pcm.size == pcm.data.length) {
                int length = encoder.encode(pcm, frame);
                // Zero-length frames are neither written nor counted.
                if (length > 0) {
                    sink.onAudioData(frame, length);
                    frames++;
                }
                // Reset even when nothing was encoded, so each buffer starts empty.
                pcm.size = 0;
            }
        }
    }

    public synchronized void stop() throws AudioException {
        // Stopping twice, or before start, throws -13.
        if (!recording) {
            throw new AudioException(-13, "not recording");
        }
        // Only ends reading. release closes the device and reports the result.
        endReading();
    }

    public synchronized void setStopCode(int code) throws AudioException {
        // Once released, the code can no longer change what was reported.
        if (released) {
            throw new AudioException(-13, "recorder released");
        }
        this.stopCode = code;
    }

    public synchronized void release() {
        // Runs once. Later calls return without reporting.
        if (released) {
            return;
        }
        released = true;
        close();
        if (stopCode == 2) { // cancelled
            sink.file.delete();
        }
        if (recordListener != null) {
            // Duration is frames × data.length × 1000 / sampleRate in long math, e.g. 50 × 160 ×
            // 1000 / 8000 = 1000 ms.
            recordListener.onResult(new AudioResult(stopCode, sink.file.getPath(),
                    frames * 1000L * encoder.getBuffer().data.length / sampleRate));
        }
    }

    private void endReading() {
        // Clearing the flag and then joining ensures no read or sink write runs after this
        // returns.
        recording = false;
        if (readThread != null) {
            try {
                readThread.join();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag. The thread may then still be running.
                Thread.currentThread().interrupt();
            }
            readThread = null;
        }
    }

    private void close() {
        // Reading stops before the device is released, so read never runs on a released
        // AudioRecord.
        endReading();
        if (audioRecord != null) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
        encoder.release();
        sink.stop();
    }

    /**
     * Marks released, so a later release reports nothing, and deletes any partial file. Every
     * failure here has code -12.
     */
    private AudioException fail(String message) {
        released = true;
        close();
        // file is null when the sink never opened one.
        if (sink.file != null) {
            sink.file.delete();
        }
        return new AudioException(-12, message);
    }
}
