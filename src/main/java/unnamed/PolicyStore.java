package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores whether the privacy policy was agreed to, with one instance per application.
 */
public class PolicyStore {
    public static final String KEY_AGREED = "privacy_policy_agreed";
    private static PolicyStore instance;
    private final Application application;
    private final SharedPreferences preferences;
    private boolean enabled = true;

    private PolicyStore(Application application) {
        this.application = application;
        preferences = application.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE);
    }

    public static synchronized PolicyStore getInstance(Application application) {
        // A different Application replaces the instance, which also resets enabled to true.
        if (instance == null || instance.application != application) {
            instance = new PolicyStore(application);
        }
        return instance;
    }

    public boolean isAgreed() {
        // While disabled, this always reports agreement.
        return !enabled || preferences.getBoolean(KEY_AGREED, false);
    }

    public void setAgreed(boolean agreed) {
        preferences.edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
