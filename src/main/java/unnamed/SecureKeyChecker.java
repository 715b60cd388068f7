package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Names the preference files whose string entries are kept encrypted: those that hold the user's data.
 */
public class SecureKeyChecker {

    public static final Set<String> SECURE_FILES = new HashSet<>(Arrays.asList(
            AppPreferences.PrefFile.SharedPreferences.toString(),
            AppPreferences.PrefFile.save_yy_pid.toString(),
            AppPreferences.PrefFile.sdk_chenge_address.toString(),
            AppPreferences.PrefFile.LOCAL_HOST.toString()));

    public static boolean needsEncryption(String fileName) {
        return SECURE_FILES.contains(fileName);
    }
}
