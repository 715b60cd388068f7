// Stands in for the AMR-NB encoder (a JNI library): each 160 samples become one 32-byte MR122 frame whose 31
// bytes after the TOC byte are the high bytes of sample means.
package io.kvh.media.amr;

public class AmrEncoder {

    public enum Mode { MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122 }

    static boolean ready;

    public static void init(int dtx) {
        ready = true;
    }

    /**
     * Modes other than MR122 fail here; the real encoder supports all eight.
     */
    public static int encode(int mode, short[] in, byte[] out) {
        if (!ready || mode != Mode.MR122.ordinal() || in.length < 160 || out.length < 32) {
            return -1;
        }
        out[0] = (byte) (mode << 3 | 0x04);
        for (int i = 0; i < 31; i++) {
            int from = i * 160 / 31;
            int to = (i + 1) * 160 / 31;
            long sum = 0;
            for (int j = from; j < to; j++) {
                sum += in[j];
            }
            out[i + 1] = (byte) ((sum / (to - from)) >> 8);
        }
        return 32;
    }

    public static void exit() {
        ready = false;
    }
}
