package unnamed;

import java.util.HashMap;

/**
 * String-keyed values and int-keyed flags live in separate maps, so the two kinds of key never
 * clash.
 */
public class PageArguments {
    public static final int FLAG_BACK_COUNT = 4;

    public final HashMap<String, Object> values = new HashMap<>();
    public final HashMap<Integer, Integer> flags = new HashMap<>();

    public void putObject(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Shares a map with putObject, so the same key overwrites a value of either kind.
     */
    public void putString(String key, String value) {
        values.put(key, value);
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    /**
     * Any stored object is returned through toString(), and a missing key gives null.
     */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public void putInt(int flag, int value) {
        flags.put(flag, value);
    }

    /**
     * A missing flag reads as 0, which cannot be told apart from a stored 0.
     */
    public int getInt(int flag) {
        Integer value = flags.get(flag);
        return value == null ? 0 : value;
    }

    @Override
    public String toString() {
        return values + " " + flags;
    }
}
