/*
 * Plugin named "Location" that, during initialization, calls startIfPermitted on LocationManager
 * only when the stored policy has been agreed to.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public class LocationPlugin extends PluginBase {

    @Override
    public void initialize(Context context) {
        if (PolicyStore.getInstance((Application) context.getApplicationContext()).isAgreed()) {
            LocationManager.getInstance().startIfPermitted();
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "Location";
    }
}
