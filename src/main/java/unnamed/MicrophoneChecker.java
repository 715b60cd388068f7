/*
 * Probes the microphone by briefly recording 16-bit mono audio at 44100 Hz. It returns 1 when a
 * read yields data, -1 when the recorder does not enter the recording state, and -2 when starting
 * throws or the read returns nothing.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

/**
 * Description: 通过简单的录音验证麦克风是否被占用或者被拔出.<br>
 */
public class MicrophoneChecker {

    public static int checkMicrophone() {
        int sampleRate = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;

        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encodingConfig);
        // The recorder's buffer is 100 times the minimum size, but only one minimum-size chunk is
        // read.
        AudioRecord record = new AudioRecord(AudioSource.DEFAULT, sampleRate, channelConfig, encodingConfig, 100 * minBufferSize);
        short buffer[] = new short[minBufferSize];

        try {
            record.startRecording();
        } catch (Exception ex) {
            // Each exit path releases the recorder, and after a successful start it is stopped
            // first.
            record.release();
            return -2;
        }
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.stop();
            record.release();
            return -1;
        }
        if (record.read(buffer, 0, minBufferSize) <= 0) {
            record.stop();
            record.release();
            return -2;
        }
        record.stop();
        record.release();
        return 1;
    }

}
