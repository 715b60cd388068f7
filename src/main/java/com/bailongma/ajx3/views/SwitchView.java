package com.bailongma.ajx3.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.SwitchProperty;

/**
 * Hand-drawn toggle made of a rounded track with an optional stroke and a round thumb. Colours
 * follow the checked state.
 */
public class SwitchView extends View implements ViewExtension {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View switchView, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SwitchProperty property;
    private OnCheckedChangeListener listener;
    private boolean checked;
    public boolean shadow;
    public float thumbRadius;
    public float paddingTop, paddingLeft, paddingRight, paddingBottom;
    public int trackOnColor, trackOffColor, thumbOnColor, thumbOffColor;
    public float trackStrokeOnWidth, trackStrokeOffWidth;
    public int trackStrokeOnColor, trackStrokeOffColor;
    public float thumbStrokeWidth;
    public int thumbStrokeOnColor, thumbStrokeOffColor;

    public SwitchView(IAjxContext context) {
        super(context.getNativeContext());
        // Clickable so taps reach performClick.
        setClickable(true);
        property = new SwitchProperty(this, context);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Does not notify the listener. Only a click does.
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // A disabled view does not toggle, but super still runs. The listener fires before super,
        // so click listeners see the new state.
        if (isEnabled()) {
            setChecked(!checked);
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
        return super.performClick();
    }

    public void showShadow(boolean show) {
        shadow = show;
        invalidate();
    }

    public void setThumbRadius(float radius) {
        thumbRadius = radius;
        invalidate();
    }

    public void setTrackPadding(float top, float left, float right, float bottom) {
        paddingTop = top;
        paddingLeft = left;
        paddingRight = right;
        paddingBottom = bottom;
        invalidate();
    }

    public void setTrackColor(int on, int off) {
        trackOnColor = on;
        trackOffColor = off;
        invalidate();
    }

    public void setTrackOnColor(int color) {
        setTrackColor(color, trackOffColor);
    }

    public void setTrackOffColor(int color) {
        setTrackColor(trackOnColor, color);
    }

    public void setTrackStroke(float width, int onColor, int offColor) {
        // Sets one width for both states. The On/Off width setters can set them apart later.
        trackStrokeOnWidth = trackStrokeOffWidth = width;
        trackStrokeOnColor = onColor;
        trackStrokeOffColor = offColor;
        invalidate();
    }

    public void setTrackStrokeOnColor(int color) {
        trackStrokeOnColor = color;
        invalidate();
    }

    public void setTrackStrokeOffColor(int color) {
        trackStrokeOffColor = color;
        invalidate();
    }

    /**
     * Takes an int here, unlike the float in setTrackStroke.
     */
    public void setTrackStrokeOnWidth(int width) {
        trackStrokeOnWidth = width;
        invalidate();
    }

    public void setTrackStrokeOffWidth(int width) {
        trackStrokeOffWidth = width;
        invalidate();
    }

    public void setThumbColor(int on, int off) {
        thumbOnColor = on;
        thumbOffColor = off;
        invalidate();
    }

    public void setThumbOnColor(int color) {
        setThumbColor(color, thumbOffColor);
    }

    public void setThumbOffColor(int color) {
        setThumbColor(thumbOnColor, color);
    }

    public void setThumbStroke(float width, int onColor, int offColor) {
        thumbStrokeWidth = width;
        thumbStrokeOnColor = onColor;
        thumbStrokeOffColor = offColor;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        property.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is the view minus padding. A radius of half its height makes the ends fully
        // round.
        RectF track = new RectF(paddingLeft, paddingTop, getWidth() - paddingRight, getHeight() - paddingBottom);
        float r = track.height() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? trackOnColor : trackOffColor);
        canvas.drawRoundRect(track, r, r, paint);
        float stroke = checked ? trackStrokeOnWidth : trackStrokeOffWidth;
        // A zero or negative width draws no stroke.
        if (stroke > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(checked ? trackStrokeOnColor : trackStrokeOffColor);
            canvas.drawRoundRect(track, r, r, paint);
        }
        // The thumb centre sits half the view height from the left or right edge and ignores track
        // padding. Example: a 100x40 view puts it at x 20 when off and x 80 when on.
        float cx = checked ? getWidth() - getHeight() / 2f : getHeight() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        if (shadow) {
            // Blur is a quarter of the radius and the shadow drops an eighth, in about 25% black.
            // Example: radius 16 gives blur 4 and offset 2.
            paint.setShadowLayer(thumbRadius / 4, 0, thumbRadius / 8, Color.argb(64, 0, 0, 0));
        }
        paint.setColor(checked ? thumbOnColor : thumbOffColor);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
        // The paint is reused, so the shadow is cleared before the thumb stroke and the next
        // draw's track.
        paint.clearShadowLayer();
        if (thumbStrokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thumbStrokeWidth);
            paint.setColor(checked ? thumbStrokeOnColor : thumbStrokeOffColor);
            canvas.drawCircle(cx, cy, thumbRadius, paint);
        }
    }
}
