/*
 * Keeps a static, insertion-ordered map from level to dialog; adding at an existing level replaces
 * that entry, removal needs the same level and instance, and dismissAll dismisses each stored
 * PopupDialog but does not itself clear the map.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dialog等级注册信息
 */

public class DialogRegistry {

    public static Map<Integer, Object> dialogs = new LinkedHashMap<>();

    public static void addDialog(int level, Object clazz) {
        dialogs.put(level, clazz);
    }

    public static void removeDialog(int level, Object clazz) {
        if (dialogs.containsKey(level) && dialogs.get(level) == clazz) {
            dialogs.remove(level);
        }
    }

    public static void dismissAll() {
        Collection<Object> values = dialogs.values();
        for (Object value : values) {
            if (value instanceof PopupDialog) {
                ((PopupDialog) value).dismiss();
            }
        }
    }
}
