/*
 * Wraps the static AmrEncoder as an AudioEncoder, so its state is process-wide: call init before
 * encode and release when done. encode accepts only frames of exactly 160 samples. It copies them
 * into a new short array, encodes at mode MR122 and returns the encoder's result, or 0 for any
 * other frame size or an empty output array.
 */
package unnamed;

import io.kvh.media.amr.AmrEncoder;

/**
 * AMR音频编码器
 *
 *
 */
public class AmrAudioEncoder implements AudioEncoder {

    public PcmBuffer buffer;

    public AmrAudioEncoder() {
        buffer = PcmBuffer.allocate(160);
    }

    @Override
    public PcmBuffer getBuffer() {
        return buffer;
    }

    @Override
    public void init() {
        AmrEncoder.init(0);
    }

    @Override
    public int encode(PcmBuffer buffer, byte[] amr) {
        int size = buffer.size;
        if (size != 160)
            return 0;
        short[] data = new short[size];
        System.arraycopy(buffer.data, 0, data, 0, size);
        return (amr.length > 0 && size > 0) ? AmrEncoder.encode(AmrEncoder.Mode.MR122.ordinal(), data, amr) : 0;
    }

    @Override
    public void release() {
        AmrEncoder.exit();
    }
}
