package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keys encrypt to the same text every time so they can be looked up. Values get a random IV each
 * time. Both use the AES key built below.
 */
public class KeyCipher {

    public static final String KEY_PREFIX = "ek_";
    /**
     * Only the first 16 bytes of the SHA-256 digest are used, giving a 128-bit AES key.
     */
    private static final SecretKeySpec secret = new SecretKeySpec(sha256("bridarel.passenger.preferences"), 0, 16, "AES");
    private static final SecureRandom random = new SecureRandom();

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Java platforms must provide SHA-256; if this still throws, class initialisation
            // fails.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] run(int mode, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, secret, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public static String encodeKey(String key) {
        try {
            // fixed IV: a key always encrypts to the same text, so it can be looked up
            byte[] data = run(Cipher.ENCRYPT_MODE, new byte[16], key.getBytes(StandardCharsets.UTF_8));
            // The prefix is what lets isEncodedKey tell encrypted keys from plain ones.
            return KEY_PREFIX + Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            // If encryption fails, the plain key is returned without the prefix.
            return key;
        }
    }

    public static boolean isEncodedKey(String key) {
        return key != null && key.startsWith(KEY_PREFIX);
    }

    public static String decodeKey(String key) {
        // Keys without the prefix count as plain and are returned unchanged.
        if (!isEncodedKey(key)) {
            return key;
        }
        try {
            byte[] data = Base64.decode(key.substring(KEY_PREFIX.length()), Base64.NO_WRAP | Base64.URL_SAFE);
            return new String(run(Cipher.DECRYPT_MODE, new byte[16], data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A key that cannot be decoded comes back as given, prefix included.
            return key;
        }
    }

    public static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            byte[] data = run(Cipher.ENCRYPT_MODE, iv, value.getBytes(StandardCharsets.UTF_8));
            // Output is the 16-byte IV followed by the ciphertext. A 5-byte value pads to 16, so
            // 32 bytes in total and 44 Base64 characters.
            byte[] out = new byte[16 + data.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(data, 0, out, 16, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Uses standard Base64, not URL-safe, matching encodeValue.
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            byte[] iv = new byte[16];
            // Input under 16 bytes throws here and ends as null.
            System.arraycopy(in, 0, iv, 0, 16);
            byte[] data = new byte[in.length - 16];
            System.arraycopy(in, 16, data, 0, data.length);
            return new String(run(Cipher.DECRYPT_MODE, iv, data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including a bad IV or bad padding, returns null, the same as a null
            // input.
            return null;
        }
    }
}
