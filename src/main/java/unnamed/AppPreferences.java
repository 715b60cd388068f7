/*
 * Gives typed get and set access to named Android preference files, and every AppPreferences for
 * the same name shares one CachedPreferences from the static caches map. Getters forward to it,
 * and each setter puts a value and applies it at once. CachedPreferences acts as both
 * SharedPreferences and Editor over a FileStore, and once a file is migrated it keeps String
 * entries under KeyCipher-encoded keys and values. syncPending starts a one-time background
 * migration of plain String entries; locked calls made during it wait in waitIfLoading until it
 * notifies them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.utils.os.ThreadPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppPreferences {

    /**
     * Shared with every other AppPreferences bound to the same name, so a value written through
     * one instance is seen by all of them.
     */
    public CachedPreferences delegate;
    public static Map<String, CachedPreferences> caches = new ConcurrentHashMap<>();

    /**
     * toString gives the constant's name, which becomes the file name; for example,
     * PrefFile.LOCAL_HOST opens the file named LOCAL_HOST.
     */
    public enum PrefFile{
        SharedPreferences,
        user_route_method_info,
        MapTextSizeSet,
        ALC_Cloud_Config,
        APP_Cloud_Config,
        NativeTinkerUpdate,
        save_yy_pid,
        save_mult_cp,
        save_property_data,
        save_map_data,
        AUTO_DRIVER_NATIVE,
        APP_NAVI_CONFIG,
        naviRoutePaths,
        LOCAL_HOST,
        sdk_chenge_address;
    }

    public AppPreferences(PrefFile file){
        this(AMapAppGlobal.getApplication(), file);
    }

    /**
     * Starts migration only when the shared delegate has status 3, and for any other status does
     * nothing. Until it is called, a pending file keeps reading and writing String entries under
     * plain keys.
     */
    public void syncPending(){
        delegate.migrateData();
    }

    public AppPreferences(Context context, PrefFile file){
        bindDelegate(this, context, file.toString());
    }

    public AppPreferences(String name){
        bindDelegate(this, AMapAppGlobal.getApplication(), name);
    }

    // 每个文件名只创建一个共享的 CachedPreferences
    public static void bindDelegate(AppPreferences preferences, Context context, String name){
        // Lock-free fast path: once a name is cached, binding just reuses the shared instance.
        CachedPreferences holder = caches.get(name);
        if(holder != null){
            preferences.delegate = holder;
        }else{
            synchronized (AppPreferences.class){
                // Checked again under the class lock, so two threads that miss the cache together
                // still create only one instance per name, with one lock and one status.
                CachedPreferences sp = caches.get(name);
                if(sp == null){
                    // FileStore gets the context of whichever caller arrives here first.
                    sp = new CachedPreferences(context, name);
                    caches.put(name, sp);
                }

                preferences.delegate = sp;
            }

        }
    }

    /**
     * Keys and String values come back decoded only when the delegate has status 2.
     */
    public Map<String, ?> getAll(){
        return delegate.getAll();
    }

    public boolean getBoolean(String key, boolean val){
        return delegate.getBoolean(key, val);
    }

    public float getFloat(String key, float val) {
        return delegate.getFloat(key, val);
    }

    public int getInt(String k, int val){
        return delegate.getInt(k, val);
    }

    public long getLong(String key, long defVal){
        return delegate.getLong(key, defVal);
    }

    public String getString(String k, String val){
        return delegate.getString(k, val);
    }

    /**
     * Returns the shared delegate, so puts made on it are stored only when apply or commit runs,
     * possibly from another AppPreferences of the same name.
     */
    public SharedPreferences.Editor edit(){
        return delegate;
    }

    public void applyChanges(){
        delegate.apply();
    }

    /**
     * Same steps as storeString: put, then apply at once.
     */
    public void saveString(String key, String val){
        delegate.putString(key, val);
        applyChanges();
    }

    public void setInt(String key, int val){
        delegate.putInt(key, val);
        applyChanges();
    }

    public void setLong(String k, long val){
        delegate.putLong(k, val);
        applyChanges();
    }

    public void setBoolean(String k, boolean val){
        delegate.putBoolean(k, val);
        applyChanges();
    }

    public void storeString(String key, String val){
        delegate.putString(key, val);
        applyChanges();
    }

    /**
     * For migrated files, CachedPreferences.remove drops both the plain key and the encoded key.
     */
    public void removeKey(String k){
        delegate.remove(k);
        applyChanges();
    }

    public void clear(){
        delegate.clear();
        applyChanges();
    }

    public SharedPreferences getPreferences(){
        return delegate;
    }

    /**
     * One instance exists per file name. Its String methods translate between plain keys and
     * encoded storage according to status.
     */
    public static class CachedPreferences implements SharedPreferences, SharedPreferences.Editor{
        public String name;
        public final FileStore fileStore;
        /**
         * Null until the first write; ensureEditor then sets it to fileStore itself.
         */
        public SharedPreferences.Editor newEditor;
        public int status = 0; //0 未加密，1 迁移中，2 已加密，3 待迁移

        /**
         * Guards status changes and every String read and write. The migration task holds it while
         * it runs, and waiters release it inside lock.wait.
         */
        public final Object lock = new Object();

        public CachedPreferences(Context context, String name){
            this.name = name;

            fileStore = new FileStore(context, this.name);

            // Files that need no encryption start at 0. Otherwise the persisted migration flag
            // gives 2 if an earlier run finished, or 3 if migrateData still has to convert the
            // file.
            if(!SecureKeyChecker.needsEncryption(name)){
                status = 0;
            }else if(MigrationFlags.getInstance(context).isMigrated(name)){
                status = 2;
            }else{
                status = 3;
            }
        }

        /**
         * Must be called while holding lock, because Object.wait needs the monitor. It waits once
         * and relies on the notifyAll that every exit path of the migration task issues; an
         * interrupt is printed and the caller goes on.
         */
        public final void waitIfLoading(){
            if(status == 1){
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // 在后台线程把未加密的字符串项加密后写回
        public void migrateData(){
            // Status changes to 1 on the calling thread, so locked calls block from here until the
            // task finishes, even before it starts running.
            if(status == 3){
                status = 1;
                ThreadPool.defaultPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock){
                            Map<String, ?> total = fileStore.getAll();
                            if(total == null || total.isEmpty()){
                                MigrationFlags.getInstance(AMapAppGlobal.getApplication()).setMigrated(name, true);
                                status = 2;
                                lock.notifyAll();
                                return;
                            }
                            Set<? extends Map.Entry<String, ?>> entries = total.entrySet();
                            Set<Map.Entry<?, ?>> plainEntries = new HashSet<>();
                            for(Map.Entry<String, ?> entry: entries){
                                // Only String values under keys that are not yet encoded get
                                // converted. Other types stay under plain keys, which is why the
                                // non-String getters read fileStore directly.
                                if(entry.getValue() instanceof String && !KeyCipher.isEncodedKey(entry.getKey())){
                                    plainEntries.add(entry);
                                }
                            }

                            if(plainEntries.isEmpty()){
                                MigrationFlags.getInstance(AMapAppGlobal.getApplication()).setMigrated(name, true);
                                status = 2;
                                lock.notifyAll();
                                return;
                            }

                            for(Map.Entry<?, ?> entry: plainEntries){

                                // For example, user_ad_code mapped to abc becomes
                                // encodeKey(user_ad_code) mapped to encodeValue(abc), and the
                                // plain entry is removed in the same batch.
                                String encodeKey = KeyCipher.encodeKey((String) entry.getKey());
                                String encodeVal = KeyCipher.encodeValue(entry.getValue().toString());
                                ensureEditor().putString(encodeKey, encodeVal);

                                ensureEditor().remove((String) entry.getKey());
                            }
                            // All conversions collect on one editor and are written by a single
                            // commit, whose result decides the final status.
                            boolean success = ensureEditor().commit();
                            if(!success){
                                // On failure the status drops to 0 and the flag stays unset. For
                                // the rest of the process, String entries use plain keys, and the
                                // next CachedPreferences built for this name starts at 3 again.
                                status = 0;
                                lock.notifyAll();
                                return;
                            }else{
                                MigrationFlags.getInstance(AMapAppGlobal.getApplication()).setMigrated(name, true);
                                status = 2;
                                lock.notifyAll();
                                return;
                            }
                        }
                    }
                });
            }
        }

        public final SharedPreferences.Editor ensureEditor(){
            if(newEditor == null){
                // The Editor returned by fileStore.edit() is discarded.
                fileStore.edit();
                newEditor = fileStore;
            }

            return newEditor;
        }

        @Override
        public void apply() {
            // If migration has started but its task has not yet taken lock, this waits so the
            // batch is applied after the conversion.
            synchronized (lock){
                waitIfLoading();

                ensureEditor().apply();
            }

        }

        @Override
        public SharedPreferences.Editor clear() {
            synchronized (lock){
                waitIfLoading();

                ensureEditor().clear();

                return this;
            }
        }

        @Override
        public boolean commit() {
            synchronized (lock){
                waitIfLoading();

                return ensureEditor().commit();
            }
        }

        @Override
        public boolean contains(String s) {
            synchronized (lock){
                waitIfLoading();

                // Tries the plain key first, then its encoded form, whatever the status, so a key
                // is found both before and after migration.
                boolean exists = fileStore.contains(s);

                if(!exists){
                    s = KeyCipher.encodeKey(s);
                    exists = fileStore.contains(s);
                }
                return exists;
            }
        }

        @Override
        public SharedPreferences.Editor edit() {
            // Returns this rather than fileStore, so puts are encoded according to status.
            return this;
        }

        @Override
        public Map<String, ?> getAll() {
            synchronized (lock){

                    waitIfLoading();

                    if (status == 2) { //没有迁移数据，或者已经迁移成功
                        Map<String, Object> allKeys = new HashMap<>();
                        Map<String, ?> remain = fileStore.getAll();
                        if(remain == null || remain.isEmpty()){
                            return allKeys;
                        }
                        Set<? extends Map.Entry<String, ?>> entry = remain.entrySet();
                        for (Map.Entry<String, ?> e : entry) {
                            Object v = e.getValue();
                            if (v instanceof String) {
                                // Every String entry has both its key and its value decoded;
                                // entries of other types keep their stored key.
                                allKeys.put(KeyCipher.decodeKey(e.getKey()), KeyCipher.decodeValue(v.toString()));
                            } else {
                                allKeys.put(e.getKey(), v);
                            }
                        }
                        return allKeys;
                    }else{
                        return fileStore.getAll();
                    }
            }

        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            // Non-String getters take no lock and do no decoding, because no code path encodes
            // these types.
            return fileStore.getBoolean(key, defValue);
        }

        @Override
        public float getFloat(String key, float defVal) {
            return fileStore.getFloat(key, defVal);
        }

        @Override
        public int getInt(String key, int defValue) {
            return fileStore.getInt(key, defValue);
        }

        @Override
        public long getLong(String key, long defValue) {
            return fileStore.getLong(key, defValue);
        }

        @Nullable
        @Override
        public String getString(String key, String defValue) {
            synchronized (lock){
                    waitIfLoading();

                    if (status == 0 || status == 3) { //未加密或待迁移，key都还是明文
                        return fileStore.getString(key, defValue);
                    }

                    // With status 2 the lookup uses only the encoded key, so a value still stored
                    // under the plain key is not seen.
                    String encode = KeyCipher.encodeKey(key);

                    String val = fileStore.getString(encode, defValue);

                    // A missing key yields defValue, which is returned without decoding.
                    if(TextUtils.equals(val, defValue)){
                        return val;
                    }

                    String realVal = KeyCipher.decodeValue(val);

                    // If decoding yields null or an empty string, the caller's default is returned
                    // instead.
                    if(TextUtils.isEmpty(realVal)) return defValue;

                    return realVal;

            }
        }

        @Nullable
        @Override
        public Set<String> getStringSet(String key, Set<String> defValues) {
            return fileStore.getStringSet(key, defValues);
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            // Non-String puts take no lock and write the plain key.
            ensureEditor().putBoolean(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            ensureEditor().putFloat(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            ensureEditor().putInt(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            ensureEditor().putLong(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            synchronized (lock){
                waitIfLoading();

                // With status 2, both key and value are encoded. With 0 or 3 they are stored
                // plainly, and under 3 a later migration run converts them.
                if(status == 2){
                    String finalKey = KeyCipher.encodeKey(key);

                    String finalVal = KeyCipher.encodeValue(value);
                    ensureEditor().putString(finalKey, finalVal);
                }else {
                    ensureEditor().putString(key, value);
                }
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            ensureEditor().putStringSet(key, values);
            return this;
        }

        @Override
        public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
            fileStore.registerOnSharedPreferenceChangeListener(listener);
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            synchronized (lock) {
                waitIfLoading();

                if (status == 2) {
                    // Also removes the plain key, so an entry written before migration, or a
                    // non-String entry under that key, is dropped as well.
                    ensureEditor().remove(key);
                    String finalKey = KeyCipher.encodeKey(key);
                    key = finalKey;
                }
                ensureEditor().remove(key);
            }
            return this;
        }

        @Override
        public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {

            fileStore.unregisterOnSharedPreferenceChangeListener(listener);

        }

    }
}
