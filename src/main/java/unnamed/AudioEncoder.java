package unnamed;

/**
 * Encodes the recorder's PCM: fill getBuffer(), then encode it into a frame.
 */
public interface AudioEncoder {

    PcmBuffer getBuffer();

    void init();

    /** Encodes a full buffer into out; returns the frame's length, 0 or less when nothing was encoded. */
    int encode(PcmBuffer buffer, byte[] out);

    void release();
}
