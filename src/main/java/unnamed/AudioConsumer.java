package unnamed;

/**
 * Takes a recording's encoded frames: start() opens its file (createFile), onAudioData() takes each frame, stop() ends it.
 */
public interface AudioConsumer {

    void start();

    void stop();

    void createFile();

    void onAudioData(byte[] audioData, int dataLength);
}
