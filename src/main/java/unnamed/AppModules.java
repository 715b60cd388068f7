package unnamed;

import android.content.Context;

import com.bridarel.passenger.R;

/**
 * The app's own modules, created and registered with NaviSession by the application at its start.
 */
public class AppModules implements NetModule, AjxModule, ImageModule {

    private final Context context;
    public int orderState;

    public AppModules(Context context) {
        this.context = context;
    }

    @Override
    public int getToastLayoutId() {
        return R.layout.custom_toast;
    }

    @Override
    public String getAppKey() {
        return context.getString(R.string.app_key);
    }

    @Override
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }
}
