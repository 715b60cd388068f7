package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast: a Toast that shows the view ToastHelper gives it.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }
}
