package unnamed;

/**
 * Only the first dataLength bytes of audioData hold data; callers may reuse the array after the
 * call returns.
 */
public interface AudioConsumer {

    void createFile();

    void onAudioData(byte[] audioData, int dataLength);
}
