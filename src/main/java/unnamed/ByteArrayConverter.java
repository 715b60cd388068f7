/*
 * Contract for turning bytes into a string, allowed to fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteArrayConverter {

    String convert(byte[] bytes) throws IOException;

}
