package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TarUtil {

    /**
     * Unpacks next to the archive, into a folder named without ".tar": a/b.tar goes to a/b. Gives
     * true at the first header with an empty name. Gives false on an entry outside that folder, on
     * a short entry or on any exception. Files written before a failure stay on disk.
     */
    public static boolean extract(File tar) {
        File dest = new File(tar.getParentFile(), tar.getName().replaceAll("\\.tar$", ""));
        try (DataInputStream in = new DataInputStream(new FileInputStream(tar))) {
            byte[] header = new byte[512];
            while (true) {
                in.readFully(header);
                String name = field(header, 0, 100);
                if (name.isEmpty()) {
                    return true;
                }
                String prefix = field(header, 345, 155);
                if (!prefix.isEmpty()) {
                    name = prefix + "/" + name;
                }
                // The size is ASCII octal: "00000001750" is 1000 bytes.
                long size = Long.parseLong(field(header, 124, 12).trim(), 8);
                File file = new File(dest, name);
                // The trailing separator keeps a sibling such as a/b2 from counting as inside a/b.
                if (!(file.getCanonicalPath() + File.separator).startsWith(dest.getCanonicalPath() + File.separator)) {
                    return false;
                }
                // Type flag '5' marks a directory entry. It has no data blocks, so nothing is
                // skipped.
                if (header[156] == '5') {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                byte[] buffer = new byte[8192];
                try (OutputStream out = new FileOutputStream(file)) {
                    for (long left = size; left > 0; ) {
                        // Reads at most what is left of this entry, so the next header is not
                        // consumed.
                        int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        if (n < 0) {
                            return false;
                        }
                        out.write(buffer, 0, n);
                        left -= n;
                    }
                }
                // Data is padded to 512-byte blocks. A 1000-byte entry skips 24 bytes and a
                // 1024-byte entry skips 0.
                in.skipBytes((int) ((512 - size % 512) % 512));
            }
        } catch (Exception e) {
            SdkLogger.getInstance().debug("TarUtil " + tar + " not unpacked", e);
            return false;
        }
    }

    /**
     * The text runs up to the first NUL or the field's length, whichever comes first, and is
     * trimmed.
     */
    public static String field(byte[] header, int from, int length) {
        int end = from;
        while (end < from + length && header[end] != 0) {
            end++;
        }
        return new String(header, from, end - from, StandardCharsets.US_ASCII).trim();
    }
}
