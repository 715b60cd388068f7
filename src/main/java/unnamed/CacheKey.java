package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A key that uniquely identifies the media or transformation.
 */
public interface CacheKey {
  /**
   * Shared charset for implementations that turn string data into bytes for the digest.
   */
  Charset UTF8 = Charset.forName("UTF-8");

  /**
   * Adds the data of this key to the given message digest.
   */
  void updateDigest(@NonNull MessageDigest messageDigest);

  /**
   * Keys backed by the same data must be equal.
   */
  @Override
  boolean equals(Object object);

  /**
   * Must be consistent with {@link #equals(Object)}.
   */
  @Override
  int hashCode();
}
