package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PluginBase {
    public static final Map<String, PluginBase> plugins = new LinkedHashMap<>();

    /**
     * A plugin with a name already in the map replaces the earlier entry. initialize runs after it
     * is registered.
     */
    public static void register(Context context, PluginBase plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.initialize(context);
    }

    public abstract void initialize(Context context);

    @NonNull
    public abstract String getName();
}
