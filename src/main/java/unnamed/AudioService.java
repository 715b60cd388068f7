package unnamed;

/**
 * Start and submit calls return long ids that the later calls take.
 */
public interface AudioService {

    long startRecord(AudioRequest audioRequest);

    void stopRecord(long id);

    void cancelRecord(long id);

    void setGain(short gain);

    long submitPlayTask(BaseItem baseItem);

    void pausePlayback(long id);

    void resumePlayback();
}
