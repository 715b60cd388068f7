package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Adds no behaviour over Toast.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }
}
