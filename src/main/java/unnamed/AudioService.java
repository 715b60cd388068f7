package unnamed;

/**
 * Recording and playback offered to pages: a recording per request (stopped or cancelled by the request's sequence),
 * audio items played, paused and resumed.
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
