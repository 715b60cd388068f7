package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.autonavi.amap.app.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Reads the backing file store directly, around the encryption layer, so a test sees exactly
     * what is stored on disk.
     */
    private static String rawDump(AppPreferences.PrefFile file) {
        return String.valueOf(new AppPreferences(file).delegate.fileStore.getAll());
    }

    @Test
    public void theAdCodeIsStoredEncryptedAndReadsBack() {
        AdCodeStore.setAdCode("310115");
        String raw = rawDump(AppPreferences.PrefFile.SharedPreferences);
        // Neither the plain key nor the plain value may appear anywhere in the stored entries.
        assertFalse(raw, raw.contains("user_ad_code") || raw.contains("310115"));
        // Dropping the in-memory copy makes getAdCode read the file and decrypt it.
        AdCodeStore.adCode = null;
        assertEquals("310115", AdCodeStore.getAdCode());
        AdCodeStore.clearAdCode();
        // After clearing, the code reads back as an empty string, not null.
        assertEquals("", AdCodeStore.getAdCode());
    }

    @Test
    public void keysEncryptToOneTextValuesToFreshOnesAndBothDecode() {
        // Key encoding is deterministic: the same key must always map to the same stored entry, or
        // lookups would miss.
        assertEquals(KeyCipher.encodeKey("token"), KeyCipher.encodeKey("token"));
        assertTrue(KeyCipher.isEncodedKey(KeyCipher.encodeKey("token")));
        assertEquals("token", KeyCipher.decodeKey(KeyCipher.encodeKey("token")));
        String a = KeyCipher.encodeValue("secret 秘密");
        // Value encoding differs on every call, so equal values don't show as equal entries in the
        // file.
        assertNotEquals(a, KeyCipher.encodeValue("secret 秘密"));
        assertEquals("secret 秘密", KeyCipher.decodeValue(a));
        // decodeValue gives null for this input rather than a string, so readers have to expect
        // null.
        assertNull(KeyCipher.decodeValue("bm90IGEgY2lwaGVyIHRleHQgYXQgYWxs"));
    }

    @Test
    public void filesWithoutUserDataStayPlain() {
        new AppPreferences(AppPreferences.PrefFile.MapTextSizeSet).saveString("size", "large");
        // Files without user data keep readable key=value entries.
        assertTrue(rawDump(AppPreferences.PrefFile.MapTextSizeSet).contains("size=large"));
    }

    @Test
    public void migrationEncryptsPlainStringsOfASecureFile() {
        Context context = AMapAppGlobal.getApplication();
        String name = AppPreferences.PrefFile.save_yy_pid.toString();
        // The file is written directly, bypassing AppPreferences, so it holds plain entries like a
        // file from before encryption; commit writes synchronously.
        SharedPreferences file = unmigratedSecureFile(name);
        file.edit().clear().putString("pid", "p-42").putInt("count", 3).commit();

        AppPreferences prefs = new AppPreferences(name);
        // Lets pending work finish so the raw file below is already rewritten.
        prefs.syncPending();
        assertEquals("p-42", prefs.getString("pid", null));
        // A non-string entry still reads back after migration.
        assertEquals(3, prefs.getInt("count", 0));
        assertTrue(MigrationFlags.getInstance(context).isMigrated(name));
        Map<String, ?> raw = file.getAll();
        // Migration replaces the plain key rather than adding a second entry beside it.
        assertFalse(raw.containsKey("pid"));
        assertEquals("p-42", KeyCipher.decodeValue((String) raw.get(KeyCipher.encodeKey("pid"))));
        // getAll hands back decoded keys and values, not the stored form.
        assertEquals("p-42", prefs.getAll().get("pid"));
    }

    @Test
    public void aSecureFileReadsPlainValuesBeforeMigrationAndListsNothingWhenEmpty() {
        Context context = AMapAppGlobal.getApplication();
        String name = AppPreferences.PrefFile.save_yy_pid.toString();
        SharedPreferences file = unmigratedSecureFile(name);
        file.edit().clear().putString("pid", "p-7").commit();
        assertEquals("p-7", new AppPreferences(name).getString("pid", null));

        // Drops the cached instance so the next constructor starts again and sees the flag set
        // below.
        AppPreferences.caches.remove(name);
        MigrationFlags.getInstance(context).setMigrated(name, true);
        file.edit().clear().commit();
        // A migrated, empty file lists nothing, and getAll is not null.
        assertTrue(new AppPreferences(name).getAll().isEmpty());
    }

    @Test
    public void clearingAFileWipesItsEntries() {
        AppPreferences prefs = new AppPreferences(AppPreferences.PrefFile.MapTextSizeSet);
        prefs.saveString("size", "large");
        prefs.clear();
        assertEquals("{}", rawDump(AppPreferences.PrefFile.MapTextSizeSet));
    }

    private static SharedPreferences unmigratedSecureFile(String name) {
        Context context = AMapAppGlobal.getApplication();
        new AppPreferences(name).getString("pid", null); // lets the start's migration finish
        AppPreferences.caches.remove(name);
        // With the flag false, the next AppPreferences for this name treats plain entries as not
        // yet migrated.
        MigrationFlags.getInstance(context).setMigrated(name, false);
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
