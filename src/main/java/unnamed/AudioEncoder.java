package unnamed;

public interface AudioEncoder {

    /**
     * The recorder fills this buffer's data to its full length before each encode call.
     */
    PcmBuffer getBuffer();

    void init();

    int encode(PcmBuffer buffer, byte[] out); // the frame's length, 0 or less when nothing was encoded

    void release();
}
