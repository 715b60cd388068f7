package com.bailongma.widget.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AlertClickListener;

/**
 * Full-screen dialog drawn inside the activity's own view tree rather than as a separate window.
 * It is dismissed by removing it from its parent.
 */
public class AlertView extends FrameLayout {

    public final LinearLayout panel;
    public final TextView titleView;
    public final TextView messageView;
    public final Button positiveButton;
    public final Button negativeButton;
    public AlertClickListener backClickListener;
    public AlertClickListener outsideClickListener;
    public AlertClickListener cancelListener;
    public AlertClickListener dismissListener;
    public boolean cancelable = true;

    public AlertView(Context context) {
        super(context);
        // Alpha 0x66 is 102 of 255, a black scrim at about 40% opacity over the page.
        setBackgroundColor(0x66000000);
        // Clickable and focusable in touch mode so this view takes all touches and, once focused,
        // the back key.
        setClickable(true);
        setFocusableInTouchMode(true);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        messageView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        positiveButton = new Button(context);
        negativeButton = new Button(context);
        panel.addView(titleView);
        panel.addView(messageView);
        // Width 0 with weight 1 on both buttons splits the row equally. The negative button sits
        // left, the positive right.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Attaches itself only once, and only when built from an Activity; any other context just
     * changes visibility. Focus is requested so dispatchKeyEvent sees the back key.
     */
    public void show() {
        if (getParent() == null && getContext() instanceof Activity) {
            ((Activity) getContext()).addContentView(this,
                    new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        requestFocus();
    }

    /**
     * The dismiss listener fires even if the view was never attached or was already removed.
     */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        notify(dismissListener, 0);
    }

    /**
     * The cancel listener runs before dismiss, so it sees the dialog still attached.
     */
    public void cancel() {
        notify(cancelListener, 0);
        dismiss();
    }

    /**
     * Always returns true, so no touch reaches views underneath. The outside listener fires on
     * every outside release, even when cancelable is false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect bounds = new Rect();
            panel.getHitRect(bounds);
            // The hit rect is in this view's coordinates, the same space as event.getX/getY,
            // because the panel is a direct child.
            if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                notify(outsideClickListener, 0);
                if (cancelable) {
                    cancel();
                }
            }
        }
        return true;
    }

    /**
     * Both down and up of the back key are consumed while this view has focus, so the activity
     * never sees them. The listener and cancel act on the up event only.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                notify(backClickListener, 0);
                if (cancelable) {
                    cancel();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void notify(AlertClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(this, which);
        }
    }

    /**
     * Holds settings until create(). Each create() call builds a new, independent AlertView.
     */
    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public AlertClickListener positiveListener;
        public AlertClickListener negativeListener;
        public AlertClickListener backClickListener;
        public AlertClickListener outsideClickListener;
        public AlertClickListener cancelListener;
        public AlertClickListener dismissListener;
        public boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            title = context.getText(resId);
            return this;
        }

        public Builder setMessage(int resId) {
            message = context.getText(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int resId, AlertClickListener listener) {
            positiveText = context.getText(resId);
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, AlertClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, AlertClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, AlertClickListener listener) {
            negativeText = context.getText(resId);
            negativeListener = listener;
            return this;
        }

        public Builder setOnBackClickListener(AlertClickListener listener) {
            backClickListener = listener;
            return this;
        }

        public Builder setOnOutsideClickListener(AlertClickListener listener) {
            outsideClickListener = listener;
            return this;
        }

        public Builder setOnCancelListener(AlertClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(AlertClickListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The button listeners are wired to fixed which values: BUTTON_POSITIVE for the positive
         * button, BUTTON_NEGATIVE for the negative one.
         */
        public AlertView create() {
            final AlertView alert = new AlertView(context);
            setText(alert.titleView, title);
            setText(alert.messageView, message);
            setButton(alert, alert.positiveButton, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(alert, alert.negativeButton, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            alert.backClickListener = backClickListener;
            alert.outsideClickListener = outsideClickListener;
            alert.cancelListener = cancelListener;
            alert.dismissListener = dismissListener;
            alert.cancelable = cancelable;
            return alert;
        }

        /**
         * Null or empty text hides the view (GONE), so an unset title, message or button takes no
         * space.
         */
        public static void setText(TextView view, CharSequence text) {
            view.setText(text);
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }

        /**
         * A click only forwards to the listener; it never dismisses the dialog. The listener must
         * call dismiss or cancel itself.
         */
        public static void setButton(final AlertView alert, Button button, CharSequence text,
                                     final AlertClickListener listener, final int which) {
            setText(button, text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.notify(listener, which);
                }
            });
        }
    }
}
