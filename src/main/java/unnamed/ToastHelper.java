/*
 * Shows custom toasts from any thread through one ToastImpl created by init with the Application.
 * Each static entry point first checks that init has run. It then passes a short or long duration,
 * an optional icon and optional gravity with offsets to postToast. postToast builds the toast on
 * the main looper from a layout supplied by the net module. It cancels the toast it showed last
 * and keeps a reference to the new one, so each new toast replaces the previous one.
 */
package unnamed;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: toast提示. <br>
 */
public class ToastHelper {

    /** 实际Toast提示*/
    public static class ToastImpl {
        /**
         * Static, so every ToastImpl posts to the same main-thread handler. That is why the entry
         * points can be called from any thread.
         */
        public static Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Soft reference to the last shown toast. Once it is cleared, cancelToast has nothing to
         * cancel.
         */
        public SoftReference<Toast> toastRef;
        public Application application;
        public LayoutInflater inflater;

        public ToastImpl(Application application) {
            this.application = application;
            inflater = LayoutInflater.from(application);
        }

        /**
         * Exceptions from cancel are printed, not thrown, so a failed cancel does not stop the
         * next toast from showing.
         */
        public void cancelToast() {
            if (this.toastRef != null && this.toastRef.get() != null) {
                try {
                    this.toastRef.get().cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

        /**
         * textSize 0 keeps the layout's own text size.
         */
        public void showWithGravity(CharSequence text, int duration, int gravity, int xOffset, int yOffset, int textSize, Drawable icon) {
            this.postToast(text, duration, new ToastImpl.ToastPosition(gravity, xOffset, yOffset), textSize, icon);
        }

        /**
         * A null position makes postToast centre the toast with no offset.
         */
        public void showToast(CharSequence text, int duration, Drawable icon) {
            this.postToast(text, duration, null, 0, icon);
        }

        /**
         * All arguments are captured for the main thread. The method returns before the toast
         * exists.
         */
        public void postToast(final CharSequence text, final int duration, final ToastImpl.ToastPosition position, final int textSize, final Drawable icon) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final CustomToast toast = new CustomToast(ToastImpl.this.application);
                    toast.setDuration(duration);
                    if (position != null) {
                        toast.setGravity(position.gravity, position.xOffset, position.yOffset);
                    } else {
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }

                    // The layout must contain a TextView with id text_toast, or textView is null
                    // and setText throws.
                    View toastView = ToastImpl.this.inflater.inflate(ModuleRegistry.getInstance().getNetModule().getToastLayoutId(), null);
                    final TextView textView = toastView.findViewById(R.id.text_toast);
                    toast.setView(toastView);
                    textView.setText(text);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // With an icon, the top margin drops from 16 to 12 dp and a 24 by 24 dp icon
                    // sits above the text. setBounds is needed because setCompoundDrawables draws
                    // with the bounds already set on the drawable.
                    if (icon != null) {
                        param.setMargins(
                                DimensionUtils.dipToPixel(16.0F),
                                DimensionUtils.dipToPixel(12.0F),
                                DimensionUtils.dipToPixel(16.0F),
                                DimensionUtils.dipToPixel(16.0F));
                        icon.setBounds(0, 0, DimensionUtils.dipToPixel(24.0F),
                                DimensionUtils.dipToPixel(24.0F));
                        textView.setCompoundDrawables(null, icon, null, null);
                    } else {
                        param.setMargins(DimensionUtils.dipToPixel(16.0F),
                                DimensionUtils.dipToPixel(16.0F),
                                DimensionUtils.dipToPixel(16.0F),
                                DimensionUtils.dipToPixel(16.0F));
                    }

                    textView.setLayoutParams(param);
                    // A positive size is taken in dp. Zero or less leaves the layout's size.
                    if (textSize > 0) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    }

                    // Cancelling the old toast, storing the new one and showing it run as one step
                    // under the ToastImpl lock.
                    synchronized (ToastImpl.this) {
                        ToastImpl.this.cancelToast();
                        ToastImpl.this.toastRef = new SoftReference<>(toast);
                        Map<String, String> logMap = new HashMap<>();
                        logMap.put("action", "ToastHelper.showToast");
                        // text must not be null, because its string form is logged.
                        logMap.put("msg", text.toString());
                        SdkLogger.logEvent("native", "toast", logMap);
                        toast.show();
                    }
                }
            });
        }

        public static class ToastPosition {
            public int gravity;
            public int xOffset;
            public int yOffset;

            public ToastPosition(int gravity, int xOffset, int yOffset) {
                this.gravity = gravity;
                this.xOffset = xOffset;
                this.yOffset = yOffset;
            }
        }
    }

    /**
     * Null until init, and every entry point throws IllegalStateException before then. Calling
     * init again replaces the instance, so cancel() no longer reaches the old instance's toast.
     */
    public static ToastImpl instance;

    /**
     * 初始化Toast
     */
    public static void init(Application application) {
        instance = new ToastImpl(application);
    }

    public static void checkInitialized() {
        if (instance == null) {
            throw new IllegalStateException("ToastHelper need be init first..");
        }
    }

    /**
     * isLongToast chooses LENGTH_LONG over LENGTH_SHORT, here and in showAtPositionToggle.
     */
    public static void showWithIconToggle(CharSequence text, boolean isLongToast, Drawable icon) {
        checkInitialized();
        if (!isLongToast) {
            showShortWithIcon(text, icon);
        } else {
            showLongWithIcon(text, icon);
        }
    }

    public static void showShortWithIcon(CharSequence text, Drawable icon) {
        checkInitialized();
        instance.showToast(text, Toast.LENGTH_SHORT, icon);
    }

    /**
     * duration goes straight to the toast, for example Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showWithDuration(CharSequence text, int duration) {
        checkInitialized();
        instance.showToast(text, duration, null);
    }

    public static void showLong(CharSequence text) {
        checkInitialized();
        instance.showToast(text, Toast.LENGTH_LONG, null);
    }

    public static void showShort(CharSequence text) {

        checkInitialized();
        instance.showToast(text, Toast.LENGTH_SHORT, null);
    }

    public static void showLongWithIcon(CharSequence text, Drawable icon) {
        checkInitialized();
        instance.showToast(text, Toast.LENGTH_LONG, icon);
    }

    /**
     * Positioned toasts pass textSize 0, so they keep the layout's text size.
     */
    public static void showAtPosition(CharSequence text, int gravity, int xOffset, int yOffset, Drawable icon) {
        checkInitialized();
        instance.showWithGravity(text, Toast.LENGTH_SHORT, gravity, xOffset, yOffset, 0, icon);
    }

    public static void showAtPositionToggle(CharSequence text, int gravity, int xOffset, int yOffset, boolean isLongToast, Drawable icon) {
        checkInitialized();
        if (!isLongToast) {
            showAtPosition(text, gravity, xOffset, yOffset, icon);
        } else {
            showLongAtPosition(text, gravity, xOffset, yOffset, icon);
        }
    }

    public static void showLongAtPosition(CharSequence text, int gravity, int xOffset, int yOffset, Drawable icon) {
        checkInitialized();
        instance.showWithGravity(text, Toast.LENGTH_LONG, gravity, xOffset, yOffset, 0, icon);
    }

    /**
     * Cancels only the last shown toast. A toast already posted to the handler but not yet built
     * still shows afterwards.
     */
    public static void cancel() {
        checkInitialized();
        instance.cancelToast();
    }
}
