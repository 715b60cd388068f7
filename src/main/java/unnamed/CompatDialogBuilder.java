/*
 * Assembles a styled AlertDialog from a custom layout. Setters store the title, message, button
 * texts, listeners and colours in fields; create() inflates one of two layouts and pushes those
 * values into its views and the AlertDialog.Builder; show() displays the dialog and resizes its
 * window. Calls must go setters, create(), show(), then dismiss(), because each step reads what
 * the one before stored. The isDownload flag picks the download layout, allows bold custom button
 * colours and makes the window full width with the chosen gravity.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.device.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class CompatDialogBuilder {
    public AlertDialog.Builder builder;
    /**
     * Set only by show(), so dismiss() needs show() to have run first.
     */
    public Dialog dialog;
    public OnDialogButtonClickListener positiveListener;
    public OnDialogButtonClickListener negativeListener;
    public Context context;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence message;
    public CharSequence title;
    public boolean cancelable = true;
    public boolean isDownload = false;
    public int gravity;
    /**
     * Zero means no custom colour; only the WithColor setters fill it, and create() uses it only
     * when isDownload is true.
     */
    public int positiveColor;
    public int negativeColor;

    public CompatDialogBuilder(Context context) {
        // A null context leaves context and builder unset and every field at its default; create()
        // then returns at once, so a non-null context is needed for the dialog to be built.
        if (context == null) {
            return;
        }
        this.context = context;
        builder = new AlertDialog.Builder(this.context, R.style.AlertDialogCompat);
    }

    public CompatDialogBuilder(Context context, boolean isDownload) {
        if (context == null) {
            return;
        }
        this.context = context;
        this.isDownload = isDownload;
        builder = new AlertDialog.Builder(this.context, R.style.AlertDialogCompat);
    }

    /**
     * Must run after the setters and before show(), because it reads the stored values once and
     * writes them into the inflated view and the builder; setters called afterwards only change
     * fields and do not reach the dialog.
     */
    public void create() {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (isDownload) {
            view = inflater.inflate(R.layout.alert_dialog_compat_download, null);
        } else {
            view = inflater.inflate(R.layout.alert_dialog_compat, null);
        }
        builder.setView(view);

        // An empty or null title hides the whole top panel instead of leaving a blank row; the
        // message panel follows the same rule below.
        if (TextUtils.isEmpty(title)) {
            LinearLayout topPanel = view.findViewById(R.id.topPanel);
            topPanel.setVisibility(View.GONE);
        } else {
            TextView textView = view.findViewById(R.id.alertTitle);
            textView.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            LinearLayout messagePanel = view
                    .findViewById(R.id.contentPanel);
            messagePanel.setVisibility(View.GONE);
        } else {
            TextView messageView = view.findViewById(R.id.message);
            messageView.setText(message);
        }
        List<Button> buttonList = new ArrayList<>();
        final Button positiveButton = view.findViewById(R.id.button1);
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            // Bold type and the custom colour apply only in download mode and only when a colour
            // was given; otherwise the layout's own styling stays.
            if (positiveColor != 0 && isDownload) {
                positiveButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                positiveButton.setTextColor(positiveColor);
            }
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so a button text must come
                    // paired with a listener, as the setters do; it receives this builder and the
                    // button's view id.
                    positiveListener.onClick(CompatDialogBuilder.this, positiveButton.getId());
                }
            });
            buttonList.add(positiveButton);
        }
        final Button negativeButton = view.findViewById(R.id.button2);
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            if (negativeColor != 0 && isDownload) {
                negativeButton.setTextColor(negativeColor);
                negativeButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    negativeListener.onClick(CompatDialogBuilder.this, negativeButton.getId());
                }
            });
            buttonList.add(negativeButton);
        }
        // Only visible buttons are in the list, so with exactly one button the divide_right view
        // is hidden; with none or two the layout's setting stays.
        if (buttonList.size() == 1) {
            view.findViewById(R.id.divide_right).setVisibility(View.GONE);
        }
        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).setBackgroundDrawable(getButtonBackground(i, buttonList.size()));
        }
        builder.setCancelable(cancelable);
        builder.create();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Builds a state background for button i out of size buttons: colour c_1 when idle and c_3
     * when pressed, both with the same corner shape.
     */
    public final Drawable getButtonBackground(int i, int size) {
        // 画Button背景
        ShapeDrawable normalShapeDrawable = createButtonShape(i,
                context.getResources().getColor(R.color.c_1), size);
        ShapeDrawable pressedShapeDrawable = createButtonShape(i,
                context.getResources().getColor(R.color.c_3), size);
        return createStateDrawable(normalShapeDrawable, pressedShapeDrawable);
    }

    public final StateListDrawable createStateDrawable(Drawable normalShapeDrawable,
                                                       Drawable pressedShapeDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first matching state
        // set, and the empty set added next matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedShapeDrawable);
        drawable.addState(new int[]{}, normalShapeDrawable);
        return drawable;
    }

    /**
     * 创建背景
     */
    public final ShapeDrawable createButtonShape(int i, int color, int count) {
        // Only bottom corners are ever rounded, all with the title_tab_radius size; the eight
        // radii run in pairs for top-left, top-right, bottom-right and bottom-left.
        final int RX = context.getResources().getDimensionPixelOffset(R.dimen.title_tab_radius);
        final int RY = RX;
        RoundRectShape roundRectShape = null;
        float[] outerR = null;
        // A lone button rounds both bottom corners; with several, index 0 rounds only bottom-left
        // and the last index only bottom-right. With three buttons, index 1 matches no case, so
        // outerR stays null and RoundRectShape draws square corners.
        if (count == 1) {
            outerR = new float[]{
                    0, 0, 0, 0,
                    RX, RY, RX, RY};
        } else if (i == 0) {
            outerR = new float[]{
                    0, 0, 0, 0,
                    0, 0, RX, RY};
        } else if (i == count - 1) {
            outerR = new float[]{
                    0, 0, 0, 0,
                    RX, RY, 0, 0};
        }
        roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(color);
        return shapeDrawable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * The text is resolved from the string resource right away, so context must be non-null here;
     * the listener is stored with it for create().
     */
    public void setNegativeButton(int resId, OnDialogButtonClickListener negativeListener) {
        this.negativeText = context.getText(resId);
        this.negativeListener = negativeListener;
    }

    public void setNegativeButtonWithColor(int negative, int color, OnDialogButtonClickListener negativeListener) {
        this.negativeText = context.getText(negative);
        this.negativeColor = context.getResources().getColor(color);
        this.negativeListener = negativeListener;
    }

    public void setPositiveButton(int resId, OnDialogButtonClickListener positiveListener) {
        this.positiveText = context.getText(resId);
        this.positiveListener = positiveListener;
    }

    public void setPositiveButtonWithColor(int positive, int color, OnDialogButtonClickListener positiveListener) {
        this.positiveText = context.getText(positive);
        this.positiveColor = context.getResources().getColor(color);
        this.positiveListener = positiveListener;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * builder.show() creates and displays the dialog. The window is then made 270 dp wide, or full
     * width with the stored gravity in download mode, and the changed attributes are written back
     * with setAttributes.
     */
    public void show() {
        dialog = builder.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DimenUtil.dp2px(context, 270);
        if (isDownload) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setGravity(gravity);
        }
        dialog.getWindow().setAttributes(params);

    }

}
