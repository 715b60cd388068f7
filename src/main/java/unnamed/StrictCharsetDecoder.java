/*
 * Decodes bytes to a string with a given charset and fails on bad input.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

public class StrictCharsetDecoder implements ByteArrayConverter {
    public final Charset charset;

    public StrictCharsetDecoder(Charset charset) {
        this.charset = charset;
    }

    @Override
    public String convert(byte[] toConvert) throws IOException {
        // With REPORT for malformed and unmappable input, bad bytes raise
        // CharacterCodingException, an IOException, instead of being replaced with substitute
        // characters.
        return this.charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(toConvert)).toString();
    }
}
