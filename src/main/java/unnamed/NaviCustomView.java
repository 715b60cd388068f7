/*
 * Supplies three custom views for a navigation screen, all built from one JSON config string: a
 * center bar with rich text and tappable action icons, a top-left icon, and a bottom swipe slider.
 * The getCustom*View callbacks return these views. init must run before any view is built, because
 * the factories read context, configJson and the screen size it records. Taps on icons and a
 * completed slide send the view's tag through jsCallback. The slider's progress, anchorProgress
 * and sliderActive are shared between the SeekBar listener and animHandler, which moves the thumb
 * two units per message. updateCenter, insertAction and updateTopLeft later rewrite the views
 * already built, and onExitPage resets the host and sends a log event.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.utils.device.DimenUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the INaviInfoCallback methods, only the custom-view getters, onExitPage and
 * onBroadcastModeChanged do any work; the rest are empty.
 */
@Deprecated
public class NaviCustomView implements INaviInfoCallback {
    /**
     * What animHandler messages mean: MOVE_RIGHT drives the thumb up to 100 and finishes the
     * slide, MOVE_LEFT drives it back to 0, and STOP_ANIMATION also drives it to 0 but fades the
     * label with a divisor of 50 instead of 75.
     */
    private static final int MOVE_LEFT = 1;
    private static final int MOVE_RIGHT = 0;
    private static final int STOP_ANIMATION = 2;
    public DriverNavigator host;
    public Context context;
    public JsFunctionCallback jsCallback;
    /**
     * Expected to hold optional "center", "topLeft" and "bottom" objects; each create*View method
     * returns null when this is null or its key is absent.
     */
    public String configJson = "";

    public LinearLayout centerLayout;
    public LinearLayout actionLayout;
    public ImageView topLeftIcon;
    public LottieAnimationView loadingView;
    public SeekBar slider;
    public TextView sliderLabel;
    public TextView centerText;
    public int screenWidth;
    public int screenHeight;
    /**
     * These three lists are parallel by index: actionIds and actionPaths are filled together from
     * the "actions" array, and rebuildActions makes actionIcons match them, which insertAction
     * relies on.
     */
    public List<ImageView> actionIcons = new ArrayList();
    public List<String> actionIds = new ArrayList();
    public List<String> actionPaths = new ArrayList();
    /**
     * The last accepted thumb position; the slider listener snaps the thumb back here whenever a
     * jump is larger than it allows.
     */
    public int anchorProgress = 0;
    /**
     * True while the thumb is being animated, including after showSlider; the handler clears it
     * once the thumb reaches either end, and user releases are ignored while it is true.
     */
    public boolean sliderActive = false;
    /**
     * Set when a touch starts and consumed by the first progress change, which uses it to compute
     * atTarget once per drag.
     */
    public boolean userDragging;
    public boolean atTarget;

    /**
     * Bound to the main looper so that all slider updates run on the UI thread. Each step re-sends
     * its own message, so the animation continues until progress hits a bound. Example: a release
     * at 80 sends MOVE_RIGHT, which steps through 82, 84 and so on to 100, after which the
     * finishing branch runs.
     */
    public Handler animHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MOVE_RIGHT:
                    if (slider.getProgress() < 100) {
                        if (slider.getProgress() + 2 > 100) {
                            slider.setProgress(100);
                        } else {
                            slider.setProgress(slider.getProgress() + 2);
                        }
                        // Example of the label fade: at progress 30 alpha is 1 - 30/75 = 0.6, and
                        // it reaches 0 at progress 75.
                        sliderLabel.setAlpha( 1- (slider.getProgress() / 75.0f));
                        // The listener runs during setProgress while anchorProgress still holds
                        // the previous value, so a 2-unit step falls inside its ±5 window and is
                        // accepted; the anchor is then moved up to follow.
                        anchorProgress = slider.getProgress();
                        animHandler.sendEmptyMessage(MOVE_RIGHT);
                    } else {
                        // The slide is complete: the slider and label are hidden and the loading
                        // animation is shown. anchorProgress is zeroed before setProgress(0) so
                        // that the listener, still in active mode, accepts the reset. The callback
                        // receives the slider tag, which is the bottom "id".
                        slider.setVisibility(View.GONE);
                        anchorProgress = 0;
                        slider.setProgress(0);
                        sliderLabel.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.playAnimation();
                        if (jsCallback != null) {
                            jsCallback.callback(slider.getTag());
                        }
                        sliderActive = false;
                    }
                    break;
                case MOVE_LEFT:
                    if (slider.getProgress() > 0) {
                        if (slider.getProgress() - 2 < 0) {
                            slider.setProgress(0);
                        } else {
                            slider.setProgress(slider.getProgress() - 2);
                        }
                        sliderLabel.setAlpha( 1- (slider.getProgress() / 75.0f));
                        anchorProgress = slider.getProgress();
                        animHandler.sendEmptyMessage(MOVE_LEFT);
                    } else {
                        sliderActive = false;
                    }
                    break;
                // Started by showSlider at progress 50. Because the divisor is 50, the label goes
                // from invisible at 50 to fully opaque at 0 as the thumb slides back.
                case STOP_ANIMATION:
                    if (slider.getProgress() > 0) {
                        if (slider.getProgress() - 2 < 0) {
                            slider.setProgress(0);
                        } else {
                            slider.setProgress(slider.getProgress() - 2);
                        }
                        sliderLabel.setAlpha( 1- (slider.getProgress() / 50.0f));
                        anchorProgress = slider.getProgress();
                        animHandler.sendEmptyMessage(STOP_ANIMATION);
                    } else {
                        sliderActive = false;
                    }
                    break;

            }
        }
    };

    /**
     * Only stores the host; init must be called before the views are created.
     */
    public NaviCustomView(DriverNavigator host) {
        this.host = host;
    }

    /**
     * 初始化数据
     */
    public void init(JsFunctionCallback callback, Context context, String jsonStr) {
        this.jsCallback = callback;
        this.context = context;
        this.configJson = jsonStr;

        // 获取分辨率
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    /**
     * 更新左上角
     */
    public void updateTopLeft(String jsonStr) {
        // Does nothing until createTopLeftView has created topLeftIcon.
        if (TextUtils.isEmpty(jsonStr) || topLeftIcon == null) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String id = null, iconPath = null;
            if (jsonObj.has("id")) {
                id = jsonObj.optString("id");
            }
            if (jsonObj.has("sliderIcon")) {
                iconPath = jsonObj.optString("sliderIcon");
            }
            // Both "id" and "sliderIcon" must be non-empty; otherwise the icon keeps its current
            // tag and image.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(iconPath)) {
                return;
            }
            topLeftIcon.setTag(id);
            topLeftIcon.setImageBitmap(BitmapLoader.loadBitmap(host.getAjxContext(), iconPath));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示滑块
     */
    public void showSlider(String txt) {
        // Acts only when txt equals the slider tag (the bottom "id"); txt must not be null.
        if (slider == null || !txt.equals(slider.getTag())) {
            return;
        }

        if (loadingView != null) {
            loadingView.pauseAnimation();
            loadingView.setVisibility(View.GONE);
        }
        // Puts the thumb back at 50 and lets STOP_ANIMATION glide it to 0 while the label fades
        // in. Setting sliderActive makes the listener reject user jumps during the glide. The
        // message is handled later on the looper, so setting the flag after sending it still takes
        // effect first when this is called on the main thread.
        if (slider != null && sliderLabel != null) {
            slider.setVisibility(View.VISIBLE);
            slider.setProgress(50);
            anchorProgress = slider.getProgress();
            sliderLabel.setVisibility(View.VISIBLE);
            animHandler.sendEmptyMessage(STOP_ANIMATION);
           sliderActive = true;
        }
    }

    /**
     * 隐藏滑块
     */
    public void hideSlider(String txt) {
        // Same tag check as showSlider. This shows the loading animation and hides the slider and
        // label, but leaves progress and sliderActive unchanged.
        if (slider == null || !txt.equals(slider.getTag())) {
            return;
        }

        if (loadingView != null) {
            loadingView.playAnimation();
            loadingView.setVisibility(View.VISIBLE);
        }
        if (slider != null && sliderLabel != null) {
            slider.setVisibility(View.GONE);
            sliderLabel.setVisibility(View.GONE);
        }
    }

    public void setLabelText(String txt) {
        if (sliderLabel != null)
            sliderLabel.setText(txt);
    }
    /**
     * Swaps the path and icon of the existing action whose id matches; unknown ids, and calls made
     * while there are no actions, change nothing. With a null ajxCtx only the stored path changes
     * and the visible icon stays.
     */
    public void insertAction(IAjxContext ajxCtx, String jsonStr) {
        if (jsonStr == null || actionIds.size() <= 0) {
            return;
        }

        try {
            JSONObject popJson = new JSONObject(jsonStr);
            String acId = popJson.optString("id");
            String acPath = popJson.optString("path");

            for (int i = 0; i < actionIds.size(); i++) {
                if (acId.equals(actionIds.get(i))) {
                    actionIds.set(i, acId);
                    actionPaths.set(i, acPath);
                    if (ajxCtx != null) {
                        actionIcons.get(i).setImageBitmap(BitmapLoader.loadBitmap(ajxCtx, actionPaths.get(i)));
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the center bar in place from a full config JSON, so createCenterView must have run
     * first. Color values not starting with "#" are looked up by name through getSaasColorConfig.
     * The result drops its first four characters for text colors and its first two for the
     * background, and "#" is prepended. If parsing throws, the text below is still rebuilt from
     * whatever values were read.
     */
    public void updateCenter(String jsonStr) {
        if (centerText == null) {
            return;
        }

        String desc1 = "";
        String desc1FontColor = "";
        String desc2 = "";
        String desc2FontColor = "";
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject centerJson = jsonObj.optJSONObject("center");
            desc1 = centerJson.optString("desc1");
            desc1FontColor = centerJson.optString("desc1FontColor");
            if (!desc1FontColor.startsWith("#")) {
                desc1FontColor = "#" + Ajx.getInstance().getSaasColorConfig(desc1FontColor).substring(4);
            }
            if (centerJson.has("desc2")) {
                desc2 = centerJson.optString("desc2");
            }
            if(centerJson.has("desc2FontColor")){
                desc2FontColor = centerJson.optString("desc2FontColor");
                if (!desc2FontColor.startsWith("#")) {
                    desc2FontColor = "#" + Ajx.getInstance().getSaasColorConfig(desc2FontColor).substring(4);
                }
            }

            String bgColor = centerJson.optString("bgColor");
            if (!bgColor.startsWith("#")) {
                bgColor = "#" + Ajx.getInstance().getSaasColorConfig(bgColor).substring(2);
            }
            ((GradientDrawable) actionLayout.getBackground()).setColor(Color.parseColor(bgColor));

            // 如果有actions，说明更新的是actions
            if (centerJson.has("actions")) {
                JSONArray actionArray = centerJson.optJSONArray("actions");
                // 先将原始的删除
                if (actionIds.size() > 0) {
                    removeActionViews();
                    actionIds.clear();
                }
                if (actionPaths.size() > 0) {
                    actionPaths.clear();
                }
                for (int i = 0; i < actionArray.length(); i++) {
                    JSONObject acJson = actionArray.optJSONObject(i);
                    String acId = acJson.optString("id");
                    String acPath = acJson.optString("path");
                    actionIds.add(acId);
                    actionPaths.add(acPath);
                }
            } else {
                if (actionIds != null) {
                    actionIds.clear();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Weight 1 with zero width makes the text take whatever width the icons leave.
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtParams.weight = 1.0f;
        txtParams.gravity = Gravity.CENTER_VERTICAL;
        centerText.setLayoutParams(txtParams);
        // desc2 is appended in its own color only when both desc2 and desc2FontColor are
        // non-empty; otherwise only desc1 is shown.
        String firstTxt = "<font color='" + desc1FontColor + "'>" + desc1 + "</font>";
        if (!TextUtils.isEmpty(desc2FontColor) && !TextUtils.isEmpty(desc2)) {
            String secondTxt = "<font color='" + desc2FontColor + "'>" + desc2 + "</font>";
            firstTxt += secondTxt;
        }
        Spanned spanned = Html.fromHtml(firstTxt);
        centerText.setText(spanned);
        centerText.setTextSize(15);
        centerText.getPaint().setFakeBoldText(true);
        centerText.setSingleLine();
        centerText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // The text is centered only when there are no actions; otherwise it keeps its earlier
        // gravity.
        if (actionIds.size() == 0) {
            centerText.setGravity(Gravity.CENTER);
        }

        // Removes every icon the view still holds, since removeActionViews was not run on this
        // path. rebuildActions then appends the new icons after the text.
        if (actionIds.size() == 0) {
            // 没有actions时移除所有图标
            for (int i = actionIcons.size() - 1; i >= 0; i--) {
                actionLayout.removeView(actionIcons.get(i));
            }
        }
        rebuildActions();
        actionLayout.postInvalidate();
    }

    @Override
    public View getCustomNaviView() {
        host.scheduleSpeakRoute();
        return createCenterView();
    }

    @Override
    public View getCustomMiddleView() {
        return createTopLeftView();
    }

    @Override
    public View getCustomNaviBottomView() {
        return createSliderView();
    }

    /**
     * 创建中间View
     */
    @SuppressLint("Range")
    public final View createCenterView() {
        if (configJson == null) {
            return null;
        }

        String desc1 = "";
        String desc1FontColor = "";
        String desc2 = "";
        String desc2FontColor = "";
        String bgColor = "";
        try {
            JSONObject jsonObj = new JSONObject(configJson);
            if (!jsonObj.has("center")) {
                return null;
            }

            JSONObject centerJson = jsonObj.optJSONObject("center");
            desc1 = centerJson.optString("desc1");
            desc1FontColor = centerJson.optString("desc1FontColor");
            if (!desc1FontColor.startsWith("#")) {
                desc1FontColor = "#" + Ajx.getInstance().getSaasColorConfig(desc1FontColor).substring(4);
            }
            if (centerJson.has("desc2")) {
                desc2 = centerJson.optString("desc2");
            }
            if (centerJson.has("desc2FontColor")) {
                desc2FontColor = centerJson.optString("desc2FontColor");
                if (!desc2FontColor.startsWith("#")) {
                    desc2FontColor = "#" + Ajx.getInstance().getSaasColorConfig(desc2FontColor).substring(4);
                }
            }

            bgColor = centerJson.optString("bgColor");
            if (!bgColor.startsWith("#")) {
                bgColor = "#" + Ajx.getInstance().getSaasColorConfig(bgColor).substring(2);
            }

            if (centerJson.has("actions")) {
                JSONArray actionArray = centerJson.optJSONArray("actions");
                // 先将原始的删除
                if (actionIds.size() > 0) {
                    actionIds.clear();
                }
                if (actionPaths.size() > 0) {
                    actionPaths.clear();
                }
                for (int i = 0; i < actionArray.length(); i++) {
                    JSONObject acJson = actionArray.optJSONObject(i);
                    String acId = acJson.optString("id");
                    String acPath = acJson.optString("path");
                    actionIds.add(acId);
                    actionPaths.add(acPath);
                }
            } else {
                if (actionIds != null) {
                    actionIds.clear();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The empty click listener makes the container clickable, so taps on it are consumed by
        // it; the minimum width of 1000 is in pixels.
        centerLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams centerParams =
                new LinearLayout.LayoutParams(-1, -1);
        centerParams.gravity = Gravity.CENTER_VERTICAL;
        centerLayout.setMinimumWidth(1000);
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        actionLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionParams.gravity = Gravity.CENTER_VERTICAL;
        actionLayout.setLayoutParams(actionParams);
        // Example: on a 2340-pixel-tall screen the bar is at least 167 pixels high.
        actionLayout.setMinimumHeight(screenHeight / 14);
        actionLayout.setMinimumWidth(1000);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setPadding(30, 10, 30, 10);
        int backgroundColor, borderColor;
        // The border uses the background color at zero width, so only the rounded fill with a
        // 15-pixel radius shows.
        borderColor = backgroundColor = Color.parseColor(bgColor);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(15);
        drawable.setStroke(0, borderColor);
        actionLayout.setBackgroundDrawable(drawable);

        TextView text = new TextView(this.context);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtParams.weight = 1.0f;
        txtParams.gravity = Gravity.CENTER_VERTICAL;
        text.setLayoutParams(txtParams);
        String firstTxt = "<font color='" + desc1FontColor + "'>" + desc1 + "</font>";
        if (!TextUtils.isEmpty(desc2FontColor) && !TextUtils.isEmpty(desc2)) {
            String secondTxt = "<font color='" + desc2FontColor + "'>" + desc2 + "</font>";
            firstTxt += secondTxt;
        }
        Spanned spanned = Html.fromHtml(firstTxt);
        text.setText(spanned);
        text.setTextSize(15);
        text.getPaint().setFakeBoldText(true);
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        text.setGravity(Gravity.CENTER);
        actionLayout.addView(text);
        // Kept so updateCenter can rewrite this text later. Because the text is added first,
        // rebuildActions places the icons to its right.
        centerText = text;
        rebuildActions();

        centerLayout.addView(actionLayout);
        return centerLayout;
    }

    /**
     * Drops references to the old icons without detaching them from the layout, so callers remove
     * them first. It then builds one icon per id, tagged with that id, with its bitmap loaded from
     * the matching path and a 30-pixel left margin. A tap sends the icon's id through jsCallback.
     * actionLayout must already exist.
     */
    public final void rebuildActions() {
        if (actionIcons.size() > 0) {
            actionIcons.clear();
        }
        for (int i = 0; i < actionIds.size(); i++) {
            ImageView popImg = new ImageView(context);
            popImg.setTag(actionIds.get(i));
            popImg.setImageBitmap(BitmapLoader.loadBitmap(host.getAjxContext(), actionPaths.get(i)));
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(-2, -1);
            imgParams.setMargins(30, 0, 0, 0);
            imgParams.gravity = Gravity.CENTER_VERTICAL;
            popImg.setLayoutParams(imgParams);
            actionIcons.add(popImg);
            popImg.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    if (jsCallback != null) {
                        jsCallback.callback(popImg.getTag());
                    }
                }
            });
            actionLayout.addView(popImg);
        }
    }

    /**
     * Detaches each icon whose tag equals any current id, checking every id against every icon.
     * Icons whose tags are not in actionIds stay in the layout, so this must run before the ids
     * are cleared.
     */
    public final void removeActionViews() {
        for (int i = actionIds.size() - 1; i >= 0; i--) {
            for (int j = actionIcons.size() - 1; j >= 0; j--) {
                if (actionIcons.get(j).getTag().equals(actionIds.get(i))) {
                    actionLayout.removeView(actionIcons.get(j));
                }
            }
        }
    }

    @SuppressLint("Range")
    public final View createTopLeftView() {
        if (configJson == null) {
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject(configJson);
            if (!jsonObj.has("topLeft")) {
                return null;
            }

            JSONObject TopLeftJson = jsonObj.optJSONObject("topLeft");
            String id = null;
            if (TopLeftJson.has("id")) {
                id = TopLeftJson.optString("id");
            }
            String smallIconPath = null;
            if (TopLeftJson.has("sliderIcon")) {
                smallIconPath = TopLeftJson.optString("sliderIcon");
            }
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(smallIconPath)) {
                return null;
            }

            RelativeLayout relativeLayout = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(DimenUtil.dp2px(AppContext.getContext(), 60), DimenUtil.dp2px(AppContext.getContext(), 60));
            relativeLayout.setLayoutParams(leftParams);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            this.topLeftIcon = new ImageView(this.context);
            this.topLeftIcon.setTag(id);
            this.topLeftIcon.setImageBitmap(BitmapLoader.loadBitmap(host.getAjxContext(), smallIconPath));
            RelativeLayout.LayoutParams relaParams = new RelativeLayout.LayoutParams(DimenUtil.dp2px(AppContext.getContext(), 60),
                    DimenUtil.dp2px(AppContext.getContext(), 60));
            relaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.topLeftIcon.setLayoutParams(relaParams);
            this.topLeftIcon.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (jsCallback != null) {
                        jsCallback.callback(topLeftIcon.getTag());
                    }
                }
            });

            relativeLayout.addView(this.topLeftIcon);
            return relativeLayout;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据Json数据中的bottom值，创建滑块View
     */
    @SuppressLint("Range")
    public final View createSliderView() {
        if (configJson == null) {
            return null;
        }

        String id = "";
        String msg = "";
        String msgFontColor = "";
        String bgColor = "";
        String sliderIconPath = "";
        try {
            JSONObject jsonObj = new JSONObject(configJson);
            if (!jsonObj.has("bottom")) {
                return null;
            }

            // 获取滑块中需要的所有属性
            JSONObject bottomJson = jsonObj.optJSONObject("bottom");
            id = bottomJson.optString("id");
            msg = bottomJson.optString("msg");
            msgFontColor = bottomJson.optString("msgFontColor");
            if (!msgFontColor.startsWith("#")) {
                // Named colors for the message and background drop the first two characters of the
                // configured value before "#" is prepended.
                msgFontColor = "#" + Ajx.getInstance().getSaasColorConfig(msgFontColor).substring(2);
            }
            bgColor = bottomJson.optString("bgColor");
            if (!bgColor.startsWith("#")) {
                bgColor = "#" + Ajx.getInstance().getSaasColorConfig(bgColor).substring(2);
            }
            sliderIconPath = bottomJson.optString("sliderIcon");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 背景
        RelativeLayout bottomRelat = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(-1,
                screenHeight / 12);

        bottomRelat.setMinimumHeight(1000);
        bottomRelat.setMinimumWidth(1000);
        bottomRelat.setLayoutParams(bottomLp);
        bottomRelat.setBackgroundColor(Color.parseColor(bgColor));

        sliderLabel = new TextView(context);
        RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(-2, -2);
        labelLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        sliderLabel.setLayoutParams(labelLp);
        sliderLabel.setText(msg);
        sliderLabel.setTextSize(20);
        sliderLabel.setTextColor(Color.parseColor(msgFontColor));
        sliderLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bottomRelat.addView(sliderLabel);

        loadingView = new LottieAnimationView(context);
        RelativeLayout.LayoutParams animLp = new RelativeLayout.LayoutParams(-2, -2);
        animLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(animLp);
        loadingView.setAnimation("lottie/ajx/common/loading-white.json");
        loadingView.loop(true);
        loadingView.setVisibility(View.GONE);
        bottomRelat.addView(loadingView);

        // 滑块
        slider = new SeekBar(context);
        RelativeLayout.LayoutParams mbLp = new RelativeLayout.LayoutParams(-1, -1);
        mbLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        slider.setLayoutParams(mbLp);
        // The right padding is one-tenth of the screen width, for example 108 pixels on a
        // 1080-pixel-wide screen, which keeps the thumb clear of the right edge.
        slider.setPadding(25, 0, screenWidth / 10, 0);
        // showSlider and hideSlider compare their argument with this tag, and a completed slide
        // reports it.
        slider.setTag(id);
        slider.setMax(100);
        slider.setProgress(0);

        // 将不需要的样式设置透明，不显示
        Drawable d = new ColorDrawable();
        d.setAlpha(0);
        slider.setProgressDrawable(d);
        slider.setBackground(d);
        slider.setThumb(createThumbDrawable(sliderIconPath));
        slider.setThumbOffset(0);
        // 设置滑块高度
        try {
            // The grandparent of SeekBar is ProgressBar; its private minimum and maximum height
            // fields are set so the bar is as tall as its container. If reflection fails, the
            // error is printed and the default height stays.
            final Class<?> superclass = slider.getClass().getSuperclass().getSuperclass();

            Field field = superclass.getDeclaredField("mMaxHeight");
            field.setAccessible(true);
            field.set(slider, screenHeight / 12);

            field = superclass.getDeclaredField("mMinHeight");
            field.setAccessible(true);
            field.set(slider, screenHeight / 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 滑块拖动监听
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // During a user drag, the first change decides whether the touch started on the thumb,
            // within ±9 of anchorProgress. Example with anchor 0: a first value of 5 lets the drag
            // follow the finger, while a tap at 40 snaps every change back to 0. During an
            // animation, only moves within ±4 of the anchor are kept, which lets the handler's
            // 2-unit steps through, and the anchor follows them.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!sliderActive) {
                    if (userDragging) {
                        userDragging = false;
                        atTarget = progress < anchorProgress + 10 && progress > anchorProgress - 10;
                    }

                    if (atTarget) {
                        seekBar.setProgress(progress);
                    } else {
                        seekBar.setProgress(anchorProgress);
                    }

                    sliderLabel.setAlpha( 1 -(seekBar.getProgress() / 75.0f));
                } else {
                    if (progress < anchorProgress + 5 && progress > anchorProgress - 5) {
                        seekBar.setProgress(progress);
                    } else {
                        seekBar.setProgress(anchorProgress);
                    }
                    anchorProgress = seekBar.getProgress();
                    sliderLabel.setAlpha(1 -(seekBar.getProgress() / 75.0f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marks a new drag so the next progress change recomputes atTarget.
                userDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Ignored while an animation is running. A release above 75 completes the slide
                // and anything at or below 75 returns the thumb, so 76 moves right and 75 moves
                // left. The anchor is set to the release point so the handler's first 2-unit step
                // passes the listener's ±5 check.
                if (!sliderActive) {
                    sliderActive = true;
                    if (seekBar.getProgress() > 75) {
                        animHandler.sendEmptyMessage(MOVE_RIGHT);
                    } else {
                        animHandler.sendEmptyMessage(MOVE_LEFT);
                    }
                    anchorProgress = seekBar.getProgress();
                }
            }
        });
        bottomRelat.addView(slider);
        return bottomRelat;
    }

    /**
     * Loads the icon through the host's Ajx context and scales it to 130 dp on each side whatever
     * screenWidth is.
     */
    public final BitmapDrawable createThumbDrawable(String iconPath) {
        BitmapDrawable thumbDrawable;

        Bitmap bitmap = BitmapLoader.loadBitmap(host.getAjxContext(), iconPath);
        if (screenWidth > 900) {
            thumbDrawable = new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, DimenUtil.dp2px(AppContext.getContext(), 130), DimenUtil.dp2px(AppContext.getContext(), 130), true));
        } else {
            thumbDrawable = new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, DimenUtil.dp2px(AppContext.getContext(), 130), DimenUtil.dp2px(AppContext.getContext(), 130), true));
        }

        // 未指定密度时使用屏幕密度
        if (thumbDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
            thumbDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return thumbDrawable;
    }

    @Override
    public void onExitPage(int type) {
        host.resetOrder();
        host.exitNavi();

        // 上报埋点
        try {
            JSONObject logJson = new JSONObject();
            logJson.put("orderId", host.getOrderId());
            logJson.put("type", type);
            SdkLogger.log("sdk", "sdk_exit_navi", logJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (type != 2) {
            try {
                AMapNavi.getInstance(AMapAppGlobal.getApplication()).stopSpeak();
            } catch (AMapException e) {
                e.printStackTrace();
            }
            ScreenManager.getInstance().reset();
        }
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onBroadcastModeChanged(int i) {
        // Forwards the new broadcast mode to the host.
        host.reportBroadcastMode(i);
    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }
}
