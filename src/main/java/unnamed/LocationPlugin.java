package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public class LocationPlugin extends PluginBase {

    @Override
    public void initialize(Context context) {

    }

    @NonNull
    @Override
    public String getName() {
        return "Location";
    }
}
