package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class MigrationFlags {

    private static MigrationFlags instance;
    private final Context context;
    private final SharedPreferences flags;

    private MigrationFlags(Context context) {
        this.context = context;
        this.flags = context.getSharedPreferences("pref_migration_flags", Context.MODE_PRIVATE);
    }

    public static synchronized MigrationFlags getInstance(Context context) {
        // Contexts are compared by identity, so a different Context object replaces the instance.
        if (instance == null || instance.context != context) {
            instance = new MigrationFlags(context);
        }
        return instance;
    }

    public boolean isMigrated(String name) {
        return flags.getBoolean(name, false);
    }

    public void setMigrated(String name, boolean migrated) {
        // commit() writes synchronously and blocks until the flag is stored.
        flags.edit().putBoolean(name, migrated).commit();
    }
}
