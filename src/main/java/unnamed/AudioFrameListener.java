package unnamed;

import android.text.TextUtils;

/**
 * Bridges one request to its own file sink and reports start, result, error or cancel back to the
 * request.
 */
public class AudioFrameListener {
    public AudioRequest request;
    public AudioFileSink sink;
    public int frames;

    public AudioFrameListener(AudioRequest request) {
        this.request = request;
    }

    public long getSeqId() {
        return request.getSequence();
    }

    public void onStart() {
        String fileName = request.getFileName();
        // An empty name falls back to the sequence, e.g. sequence 42 gives audioDir + "/42.amr".
        sink = new AudioFileSink(TextUtils.isEmpty(fileName) ? AudioUtil.buildFileName(String.valueOf(getSeqId())) + ".amr" : fileName);
        sink.start();
        // A null file means the create failed. Report -12 and skip onStart.
        if (sink.file == null) {
            sink.stop();
            request.onError(new AudioException(-12, "can't create the audio file"));
            return;
        }
        request.onStart();
    }

    public void onAudioData(byte[] audioData, int dataLength) {
        sink.onAudioData(audioData, dataLength);
        // frames drives the duration, e.g. 150 frames give 3000 ms.
        frames++;
    }

    public void onStop() {
        sink.stop();
        request.onResult(new AudioResult(0, sink.fileName, frames * 20L)); // 20 ms a frame
    }

    public void onRemove() {
        sink.stop();
        // The file is deleted before onCancel, so the listener never gets a path.
        sink.file.delete();
        request.onCancel();
    }
}
