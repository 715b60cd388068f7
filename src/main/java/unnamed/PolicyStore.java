package unnamed;

import android.app.Application;

/**
 * The user's agreement to the privacy policy, kept in the app's preferences; when the policy is not enforced
 * (setEnabled(false)), it counts as agreed.
 */
public class PolicyStore {
    private static PolicyStore instance;
    public final AppPreferences prefs;

    public PolicyStore(Application application) {
        prefs = new AppPreferences(application, AppPreferences.PrefFile.SharedPreferences);
    }

    public static synchronized PolicyStore getInstance(Application application) {
        if (instance == null) {
            instance = new PolicyStore(application);
        }
        return instance;
    }

    public boolean isAgreed() {
        return !prefs.getBoolean2("privacy_policy_enforced", true) || prefs.getBoolean2("privacy_policy_agreed", false);
    }

    public void setAgreed(boolean agreed) {
        prefs.setBoolean("privacy_policy_agreed", agreed);
    }

    public void setEnabled(boolean enabled) {
        prefs.setBoolean("privacy_policy_enforced", enabled);
    }
}
