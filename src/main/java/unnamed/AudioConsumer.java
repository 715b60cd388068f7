package unnamed;

/**
 * Takes a recording's encoded frames: createFile() opens its file, onAudioData() takes each frame.
 */
public interface AudioConsumer {

    void createFile();

    void onAudioData(byte[] audioData, int dataLength);
}
