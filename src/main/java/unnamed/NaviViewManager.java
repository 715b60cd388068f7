package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.bailongma.ajx3.views.Ajx3NextTurnTipView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder for the navigation overlay views, their colours and a route cache. Views are
 * dropped per session by clearSession, while colours and the cache outlive it.
 */
public class NaviViewManager {
    private static NaviViewManager instance;
    public CameraView cameraView;
    public CameraView speedView;
    public CrossContainer crossContainer;
    public DriveWayContainer driveWayContainer;
    public TrafficBar trafficBar;
    public final Map<String, Ajx3NextTurnTipView> nextTurnTipViews = new HashMap<>();
    public final HashMap<String, Object> routeCache = new HashMap<>();
    public String warnTextColor = "#FFFFFF";
    public String normalTextColor = "#333333";
    public String intervalWarnColor = "#F04B4B";
    public String intervalNormalColor = "#3D8AF7";
    public String speedTextColor = "#333333";
    public String speedBackgroundColor = "#FFFFFF";
    public String warnBackground = "#F04B4B";
    public String normalBackground = "#FFFFFF";
    public String intervalWarnBackground = "#F04B4B";
    public String intervalNormalBackground = "#3D8AF7";
    public boolean animationDisabled;
    public boolean cameraTipEnabled = true;

    /**
     * Created lazily on first call. The lock keeps concurrent first calls from creating two
     * instances.
     */
    public static synchronized NaviViewManager getInstance() {
        if (instance == null) {
            instance = new NaviViewManager();
        }
        return instance;
    }

    public CameraView getCameraView() { return cameraView; }
    public CameraView getSpeedView() { return speedView; }
    public CrossContainer getCrossContainer() { return crossContainer; }
    public DriveWayContainer getDriveWayContainer() { return driveWayContainer; }
    public TrafficBar getTrafficBar() { return trafficBar; }
    public Map<String, Ajx3NextTurnTipView> getNextTurnTipViews() { return nextTurnTipViews; }
    public HashMap<String, Object> getRouteCache() { return routeCache; }
    public String getWarnTextColor() { return warnTextColor; }
    public String getNormalTextColor() { return normalTextColor; }
    public String getIntervalWarnColor() { return intervalWarnColor; }
    public String getIntervalNormalColor() { return intervalNormalColor; }
    public String getSpeedTextColor() { return speedTextColor; }
    public String getSpeedBackgroundColor() { return speedBackgroundColor; }
    public String getWarnBackground() { return warnBackground; }
    public String getNormalBackground() { return normalBackground; }
    public String getIntervalWarnBackground() { return intervalWarnBackground; }
    public String getIntervalNormalBackground() { return intervalNormalBackground; }
    public boolean isAnimationDisabled() { return animationDisabled; }

    public void setCameraTipEnabled(boolean enabled) {
        cameraTipEnabled = enabled;
    }

    /**
     * Section size is 120 standard units, converted to pixels for the current screen.
     */
    public int getSectionSize() {
        return DimensionUtils.standardUnitToPixel(120);
    }

    public Drawable createBackground(IAjxContext pageContext, String color) {
        return circle(color);
    }

    public Drawable createSpeedBackground(Context context, String color) {
        return circle(color);
    }

    /**
     * Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
     * anything it cannot parse.
     */
    private static Drawable circle(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    /**
     * The width is applied only when the view already has layout params. The follower is shown
     * alongside the section when one is given.
     */
    public void showSection(View section, int width, View follower) {
        ViewGroup.LayoutParams params = section.getLayoutParams();
        if (params != null) {
            params.width = width;
            section.setLayoutParams(params);
        }
        section.setVisibility(View.VISIBLE);
        if (follower != null) {
            follower.setVisibility(View.VISIBLE);
        }
    }

    public void hideSection(View section, int width) {
        section.setVisibility(View.GONE);
    }

    /**
     * Pulses between normal size and the given scale around the view's centre. Each half cycle
     * takes 500 ms and the animation repeats until it is cleared.
     */
    public void startScaleAnimation(View view, float scale) {
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Drops the session's view references and next-turn tips. The colours, animation flag and
     * routeCache are left as they are.
     */
    public void clearSession() {
        cameraView = null;
        speedView = null;
        crossContainer = null;
        driveWayContainer = null;
        trafficBar = null;
        nextTurnTipViews.clear();
    }

    public static class CameraView extends RelativeLayout {
        public final TextView mTextView;
        public final View mCircleView;
        public final RelativeLayout mRoundRectLayout;
        public final RelativeLayout animationLayout;
        public final LinearLayout sectionParentLayout;
        public final TextView sectionResidueDistanceText;
        public final TextView sectionResidueDistanceTip;

        public CameraView(Context context) {
            super(context);
            sectionParentLayout = new LinearLayout(context);
            mRoundRectLayout = new RelativeLayout(context);
            animationLayout = new RelativeLayout(context);
            sectionResidueDistanceText = new TextView(context);
            sectionResidueDistanceTip = new TextView(context);
            mRoundRectLayout.addView(sectionResidueDistanceText);
            animationLayout.addView(sectionResidueDistanceTip);
            // Added with width 0 and wrap_content height and no weight, so it takes no width until
            // showSection assigns one.
            sectionParentLayout.addView(mRoundRectLayout, new LinearLayout.LayoutParams(0, -2));
            sectionParentLayout.addView(animationLayout);
            // All section and circle parts start hidden. Only mTextView is visible after
            // construction.
            mRoundRectLayout.setVisibility(GONE);
            animationLayout.setVisibility(GONE);
            mCircleView = new View(context);
            mCircleView.setVisibility(GONE);
            mTextView = new TextView(context);
            addView(sectionParentLayout);
            addView(mCircleView);
            addView(mTextView);
        }

        public TextView getmTextView() { return mTextView; }
        public View getmCircleView() { return mCircleView; }
        public RelativeLayout getmRoundRectLayout() { return mRoundRectLayout; }
        public RelativeLayout getAnimationLayout() { return animationLayout; }
        public LinearLayout getSectionParentLayout() { return sectionParentLayout; }
        public TextView getSectionResidueDistanceText() { return sectionResidueDistanceText; }
        public TextView getSectionResidueDistanceTip() { return sectionResidueDistanceTip; }
    }

    public static class CrossContainer extends RelativeLayout {
        public final CrossWayView mCustomCrossWayView;

        public CrossContainer(Context context) {
            super(context);
            mCustomCrossWayView = new CrossWayView(context);
            addView(mCustomCrossWayView);
        }

        public CrossWayView getmCustomCrossWayView() { return mCustomCrossWayView; }
    }

    public static class CrossWayView extends ImageView {
        public AMapNaviCross cross;

        public CrossWayView(Context context) {
            super(context);
        }

        /**
         * Only stores the cross and requests a redraw. It does not change the ImageView's bitmap.
         */
        public void setRealBitmapInCrossWayView(AMapNaviCross cross) {
            this.cross = cross;
            invalidate();
        }

        /**
         * Unlike the method above, this replaces the displayed image directly.
         */
        public void setModeBitmapInCrossWayView(Bitmap bitmap) {
            setImageBitmap(bitmap);
        }
    }

    public static class DriveWayContainer extends RelativeLayout {
        public final ImageView mDriveWayView;

        public DriveWayContainer(Context context) {
            super(context);
            mDriveWayView = new ImageView(context);
            addView(mDriveWayView);
        }

        public ImageView getmDriveWayView() { return mDriveWayView; }
    }

    public static class TrafficBar extends View {
        public int totalLength;
        public int remainLength;
        public List<AMapTrafficStatus> statuses;

        public TrafficBar(Context context) {
            super(context);
        }

        /**
         * Stores the lengths and the status list reference, then requests a redraw.
         */
        public void updateTraffic(int totalLength, int remainLength, List<AMapTrafficStatus> statuses) {
            this.totalLength = totalLength;
            this.remainLength = remainLength;
            this.statuses = statuses;
            invalidate();
        }
    }
}
