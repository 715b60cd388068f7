package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.autonavi.minimap.common.R;
import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Toasts and dialogs, as the start sets them up. */
@RunWith(RobolectricTestRunner.class)
public class ToastAndDialogTest {

    @Test
    public void toastShowsItsTextAndDialogButtonCallsBack() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        // The toast helper needs the activity that the start sets up. The toast is posted, hence
        // the idle.
        ToastHelper.showShort("司机已到达上车点");
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("司机已到达上车点", ((TextView) toast.getView().findViewById(R.id.text_toast)).getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());

        final List<Integer> clicks = new ArrayList<>();
        CompatDialogBuilder builder = new CompatDialogBuilder(activity);
        builder.setTitle("取消订单");
        builder.setMessage("确定要取消本次行程吗？");
        // The listener gets the button's view id, R.id.button1, as which.
        builder.setPositiveButton(android.R.string.ok, new OnDialogButtonClickListener() {
            @Override
            public void onClick(CompatDialogBuilder b, int which) {
                clicks.add(which);
                b.dismiss();
            }
        });
        builder.create();
        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("取消订单", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // With no negative button set, its button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(1, clicks.size());
        assertEquals(R.id.button1, (int) clicks.get(0));
        // Dismissing from inside the listener closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneToastAtATimeAndEachIsLogged() {
        ToastHelper.showLong("first");
        ToastHelper.showAtPosition("second", 48, 0, 100, null);
        shadowOf(Looper.getMainLooper()).idle();
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Both toasts were shown, but the first was cancelled when the second came, so only one is
        // on screen at a time.
        assertEquals(2, shown.size());
        assertTrue(shadowOf(shown.get(0)).isCancelled());
        assertEquals(Toast.LENGTH_LONG, shown.get(0).getDuration());
        assertEquals(48, shown.get(1).getGravity());
        assertEquals(100, shown.get(1).getYOffset());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SdkLogger.TAG)) {
            logged |= item.msg.contains("toast") && item.msg.contains("second");
        }
        assertTrue(logged);
    }

    @Test
    public void downloadDialogFillsTheWidthAndHidesAnEmptyTitle() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        // This constructor gives the layout checked below: full width and no panel for an empty
        // title.
        CompatDialogBuilder builder = new CompatDialogBuilder(activity, true);
        builder.setMessage("新版本已下载");
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setGravity(80);
        builder.create();
        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No title was set, so the title panel is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.topPanel).getVisibility());
        // The divider shows when both buttons are present.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.divide_right).getVisibility());
        // -1 is MATCH_PARENT, so the window fills the width.
        assertEquals(-1, dialog.getWindow().getAttributes().width);
        assertEquals(80, dialog.getWindow().getAttributes().gravity);
    }

    @Test
    public void shownDialogsAreRegisteredAndDismissedTogether() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        BaseDialog dialog = new BaseDialog(activity, 0);
        final List<String> events = new ArrayList<>();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                events.add("dismissed");
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The registry holds references, and show() adds the dialog to it.
        assertEquals(dialog, ShownDialogRegistry.getInstance().dialogs.get(0).get());
        DialogRegistry.addDialog(1, dialog);
        // dismissAll goes through the normal dismiss, so the listener runs exactly once and the
        // shown-dialog registry empties.
        DialogRegistry.dismissAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[dismissed]", events.toString());
        assertTrue(ShownDialogRegistry.getInstance().dialogs.isEmpty());
    }
}
