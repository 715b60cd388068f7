package unnamed;

public class PcmBuffer {
    public short[] data;
    public int size;

    /**
     * size starts at 0 and is separate from data.length.
     */
    public static PcmBuffer allocate(int capacity) {
        PcmBuffer buffer = new PcmBuffer();
        buffer.data = new short[capacity];
        return buffer;
    }
}
