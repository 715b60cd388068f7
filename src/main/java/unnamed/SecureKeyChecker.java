package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SecureKeyChecker {

    public static final Set<String> SECURE_FILES = new HashSet<>(Arrays.asList(
            AppPreferences.PrefFile.SharedPreferences.toString(),
            AppPreferences.PrefFile.save_yy_pid.toString(),
            AppPreferences.PrefFile.sdk_chenge_address.toString(),
            AppPreferences.PrefFile.LOCAL_HOST.toString()));

    /**
     * Exact, case-sensitive match against the toString of each listed preference file.
     */
    public static boolean needsEncryption(String fileName) {
        return SECURE_FILES.contains(fileName);
    }
}
