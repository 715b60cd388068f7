/*
 * A dialog that keeps a registry of shown dialogs up to date. The constructor puts its own show
 * and dismiss listeners on the superclass. On each show they forward to the caller's listener and
 * then register a weak reference to this dialog with ShownDialogRegistry. On each dismiss they
 * forward and then unregister it. The overridden setters only store the caller's listener in a
 * field the wrappers read, so the registry hooks are never replaced.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class BaseDialog extends Dialog implements PopupDialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initListeners();
    }

    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnShowListener onShowListener;

    public final void initListeners() {
        super.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (onShowListener != null) {
                    onShowListener.onShow(dialog);
                }
                ShownDialogRegistry.getInstance().register(new WeakReference<>(BaseDialog.this));
            }
        });
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
                ShownDialogRegistry.getInstance().unregister(new WeakReference<>(BaseDialog.this));
            }
        });
    }

    /**
     * This does not call super, so the wrapper installed by initListeners stays in place. Passing
     * null only stops forwarding; the registry updates keep running.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        onShowListener = listener;
    }
}
