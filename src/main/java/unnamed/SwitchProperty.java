/*
 * Binds an AJX switch node to a SwitchView. Node attributes pass through updateAttribute into the
 * checked state, the enabled state and a style model, and user toggles are sent back to script as
 * a "switch" event. The model is a JSON string: its "type" picks one of three preset styles, A, B
 * or C, and its other keys override colors, borders, thumb size, padding or shadow. The presets
 * size the thumb, and for C the track padding, from the track height. They also set flags so
 * onLayout resizes these when the height changes, unless an explicit thumbSize or padding has
 * cleared them. Style A is applied when the node's model attribute lacks a valid type.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.util.StringUtils;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.bailongma.ajx3.views.SwitchView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchProperty extends BaseProperty<SwitchView> {

	/**
	 * A 型开关: thumb 直径比轨道高度小的值
	 */
	public static final float marginA = DimensionUtils.dipToPixelFloat(6.f, 0);
	/**
	 * B 型开关: 轨道描边宽度
	 */
	public static final float strokeWidth = DimensionUtils.dipToPixelFloat(1.f, 0);

	/**
	 * C 型开关: thumb 直径比轨道高度小的值
	 */
	public static final float marginC = DimensionUtils.dipToPixelFloat(6.f, 0);
	/**
	 * Preset currently applied: "A", "B" or "C". It is null until a preset runs, and while null
	 * updateThumbRadius and updateTrackPadding do nothing.
	 */
	public String model;
	/**
	 * True while the thumb radius follows the track height on layout. Each preset sets it, and an
	 * explicit thumbSize clears it.
	 */
	public boolean needThumbLayout;
	/**
	 * True only under preset C, whose padding is a quarter of the track height. An explicit
	 * padding clears it.
	 */
	public boolean needTrackPadding;
	/**
	 * Layout-params height recorded by the last getTrackHeight call. onLayout compares the new
	 * height with it to decide whether to resize.
	 */
	public int lastHeight = 0;
	/**
	 * Makes ensureModelParsed run its default-style check once per instance.
	 */
	public boolean modelParsed = false;

	public SwitchView.OnCheckedChangeListener checkedListener;

	public SwitchProperty(@NonNull SwitchView view, @NonNull IAjxContext ajxContext) {
		super(view, ajxContext);
		checkedListener = new SwitchView.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(View switchView, boolean isChecked) {
				// Records the new value under "on" through the base class, then sends a switch
				// event for this node. The event carries the int 2 followed by "on" and "true" or
				// "false".
				updateAttribute("on", isChecked, false, true, false, false);
				long domId = mAjxContext.getDomTree().getNodeId(mView);
				Parcel parcel = new Parcel();
				parcel.writeInt(2);
				parcel.writeString("on");
				parcel.writeString(String.valueOf(isChecked));
				mAjxContext.invokeJsEvent("switch", domId, parcel, null);
			}
		};
		view.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * Track height is the node height in pixels minus the paddings taken from elements 0 and 2 of
	 * a float-array style value; for example, 60 px with paddings of 6 and 6 gives 48. A missing
	 * or non-array style counts as zero padding, and the result can be negative. As a side effect,
	 * the current layout-params height is stored in lastHeight.
	 */
	public final float getTrackHeight() {
		float trackHeight = 0;
		float paddingTop = 0;
		float paddingBottom = 0;
		final Object padding = mNode.getStyleValue(1056964650, 0);
		if (padding instanceof float[]) {
			paddingTop = DimensionUtils.standardUnitToPixelPrecise(((float[]) padding)[0]);
			paddingBottom = DimensionUtils.standardUnitToPixelPrecise(((float[]) padding)[2]);
		}

		final float height = DimensionUtils.standardUnitToPixel(mNode.getHeight());
		lastHeight = getView().getLayoutParams().height;
		trackHeight = height - paddingTop - paddingBottom;
		return trackHeight;
	}

	public final void updateThumbRadius() {
		// Recomputes the preset's radius after a height change. For example, with a 48 px track
		// and marginA at 18 px, A gives 15 and B gives 12; negative values are clamped to 0, and
		// an unknown model changes nothing.
		if (model != null) {
			final float trackHeight = getTrackHeight();
			final float v;
			switch (model) {
				case "A":
					v = 0.5f * (trackHeight - marginA);
					mView.setThumbRadius(v < 0 ? 0 : v);
					break;
				case "B":
					v = 0.5f * trackHeight * 0.5f;
					mView.setThumbRadius(v < 0 ? 0 : v);
					break;
				case "C":
					v = 0.5f * (trackHeight - marginC);
					mView.setThumbRadius(v < 0 ? 0 : v);
					break;
			}
		}
	}

	public final void updateTrackPadding() {
		if (model == null) {
			return;
		}
		// Only C derives its padding from the height, a quarter on every side; for example, 48 px
		// gives 12.
		switch (model) {
			case "C":
				final float trackHeight = getTrackHeight();
				float padding = trackHeight / 4;
				mView.setTrackPadding(padding, padding, padding, padding);
				break;
			default:
				break;
		}
	}

	public final void ensureModelParsed() {
		if (modelParsed) {
			return;
		}
		// Set before parsing, so a failed parse is never retried.
		modelParsed = true;
		// Only checks the node's model attribute. A valid A, B or C type is left for applyModel to
		// apply. A missing or non-string attribute, unparsable JSON, or a missing or other type
		// falls back to style A.
		boolean applyDefaultModel = false;
		final Object model = mNode.getAttributeValue("model");
		if (model == null || !(model instanceof String)) {
			applyDefaultModel = true;
		} else {
			try {
				final JSONObject object = new JSONObject((String) model);
				if (object.has("type")) {
					final String type = object.getString("type");
					if (type != null) {
						switch (type) {
							case "A":
							case "B":
							case "C":
								break;
							default:
								applyDefaultModel = true;
								break;
						}
					} else {
						applyDefaultModel = true;
					}
				} else {
					applyDefaultModel = true;
				}
			} catch (JSONException e) {
				applyDefaultModel = true;
			}
		}

		if (applyDefaultModel) {
			applyStyleA();
		}
	}

	public final void applyModel(final Object arg) {
		// Non-string input is ignored, and a string that is not a JSON object applies nothing.
		if (!(arg instanceof String)) {
			return;
		}
		try {
			final JSONObject object = new JSONObject((String) arg);
			// type is applied first and then removed, so the preset lays down its defaults before
			// the remaining keys override them, and the loop does not apply it a second time. For
			// example, {"type":"B","onColor":"#ff0000"} gives style B with a red on-track.
			if (object.has("type")) {
				applyAttribute("type", object.opt("type"));
				object.remove("type");
			}
			final Iterator<String> it = object.keys();
			while (it.hasNext()) {
				final String key = it.next();
				if (!TextUtils.isEmpty(key)) {
					applyAttribute(key, object.opt(key));
				}
			}
		} catch (JSONException e) {
		}
	}

	public final void applyAttribute(final String key, final Object arg) {
		// Each value must be a String, or the key is ignored; unknown keys are ignored too.
		switch (key) {
			case "type":
				if (!(arg instanceof String)) {
					return;
				}
				applyType((String) arg);
				break;
			case "onBorderColor":
				if (!(arg instanceof String)) {
					return;
				}
				applyOnBorderColor((String) arg);
				break;
			case "offBorderColor":
				if (!(arg instanceof String)) {
					return;
				}
				applyOffBorderColor((String) arg);
				break;
			case "onBorderWidth":
				if (!(arg instanceof String)) {
					return;
				}
				applyOnBorderWidth((String) arg);
				break;
			case "offBorderWidth":
				if (!(arg instanceof String)) {
					return;
				}
				applyOffBorderWidth((String) arg);
				break;
			case "onColor":
				if (!(arg instanceof String)) {
					return;
				}
				applyOnColor((String) arg);
				break;
			case "offColor":
				if (!(arg instanceof String)) {
					return;
				}
				applyOffColor((String) arg);
				break;
			case "onThumbColor":
				if (!(arg instanceof String)) {
					return;
				}
				applyOnThumbColor((String) arg);
				break;
			case "offThumbColor":
				if (!(arg instanceof String)) {
					return;
				}
				applyOffThumbColor((String) arg);
				break;
			case "thumbSize":
				if (!(arg instanceof String)) {
					return;
				}
				applyThumbSize((String) arg);
				// An explicit size stops onLayout from recomputing the radius from the height.
				needThumbLayout = false;
				break;
			case "padding":
				if (!(arg instanceof String)) {
					return;
				}
				applyPadding((String) arg);
				// An explicit padding stops onLayout from recomputing the C padding from the
				// height.
				needTrackPadding = false;
				break;
			case "showShadow":
				if (!(arg instanceof String)) {
					return;
				}
				applyShowShadow((String) arg);
				break;
		}
	}

	/**
	 * onBorderColor -> 背景色(scrollTrack)开启状态描边颜色，透明色表示不需要描边
	 */
	public final void applyOnBorderColor(final String arg) {
		int stroke = StringUtils.parseColor(arg);
		mView.setTrackStrokeOnColor(stroke);
	}

	/**
	 * offBorderColor -> 背景色(scrollTrack)关闭状态描边颜色，透明色表示不需要描边
	 */
	public final void applyOffBorderColor(String arg) {
		int stroke = StringUtils.parseColor(arg);
		mView.setTrackStrokeOffColor(stroke);
	}

	/**
	 * onBorderWidth --> 背景色（scrollTrack）描边宽度（开启状态）
	 * for example: onBorderWidth: "1px"
	 */
	public final void applyOnBorderWidth(final String arg) {
		// The text is trimmed and a trailing "px" is removed before unit parsing, so " 1px "
		// becomes "1".
		String tmp = arg.trim();
		if (tmp.endsWith("px")) {
			tmp = tmp.substring(0, tmp.length() - 2);
		}
		int px = StringUtils.parseStandUnit2Px(mView.getContext(), tmp);
		mView.setTrackStrokeOnWidth(px);
	}

	/**
	 * offBorderWidth --> 背景色（scrollTrack）描边宽度（关闭状态）
	 * for example: offBorderWidth: "1px"
	 */
	public final void applyOffBorderWidth(final String arg) {
		// Parses the width the same way as applyOnBorderWidth.
		String tmp = arg.trim();
		if (tmp.endsWith("px")) {
			tmp = tmp.substring(0, tmp.length() - 2);
		}
		int px = StringUtils.parseStandUnit2Px(mView.getContext(), tmp);
		mView.setTrackStrokeOffWidth(px);
	}

	/**
	 * onColor --> 背景色（scrollTrack）开启状态
	 * for example: onColor: "#ff0000"
	 */
	public final void applyOnColor(final String arg) {
		int color = StringUtils.parseColor(arg);
		// 设置 onColor
		mView.setTrackOnColor(color);
	}

	/**
	 * offColor --> 背景色(scrollTrack)关闭状态
	 * for example: offColor: "#ff0000"
	 */
	public final void applyOffColor(final String arg) {
		int color = StringUtils.parseColor(arg);
		// 设置 offColor
		mView.setTrackOffColor(color);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Sizes are refreshed only when the layout changed and its height differs from the one
		// last recorded by getTrackHeight. Both update methods call getTrackHeight, which records
		// the height again.
		if (changed && lastHeight != (bottom - top)) {
			if (needTrackPadding) {
				updateTrackPadding();
			}

			if (needThumbLayout) {
				updateThumbRadius();
			}
		}
	}

	/**
	 * showShadow -> 阴影添加
	 * for example: showShadow: "true"
	 */
	public final void applyShowShadow(final String arg) {
		boolean showShadow = StringUtils.parseBoolean(arg);
		// 设置 shadow
		mView.showShadow(showShadow);
	}

	/**
	 * on -> 开启状态 ->是否勾选
	 * for example: on: "true|false"
	 */
	public final void applyChecked(final Object arg) {
		// Starts from the current state, so a value that is neither Boolean nor String leaves it
		// unchanged. A String counts as true only for "true", ignoring case.
		boolean checked = mView.isChecked();
		if (arg instanceof Boolean) {
			checked = (boolean) arg;
		} else if (arg instanceof String) {
			checked = Boolean.valueOf((String) arg);
		}
		// setChecked, and whatever it triggers, runs only on a real change.
		if (mView.isChecked() != checked) {
			mView.setChecked(checked);
		}
	}

	/**
	 * 设置开关类型: A/B/C
	 */
	public final void applyType(final String arg) {
		// An empty or unrecognised type leaves the style as it is.
		if (TextUtils.isEmpty(arg)) {
			return;
		}
		switch (arg) {
			case "A":
				applyStyleA();
				break;
			case "B":
				applyStyleB();
				break;
			case "C":
				applyStyleC();
				break;
			default:
				break;
		}
	}

	/**
	 * A 型开关
	 * <p>
	 * 白色 thumb, thumb 上无描边，轨道无内边距
	 * <p>
	 * track color: on 0xFF4182FF, off 0x19000000
	 */
	public final void applyStyleA() {
		// Resets track colors, padding and stroke and thumb colors and stroke, so settings from an
		// earlier preset do not remain. It then sizes the thumb from the current track height.
		mView.setTrackColor(0xFF4182FF, 0x19000000);
		mView.setTrackPadding(0, 0, 0, 0);
		mView.setTrackStroke(0, Color.TRANSPARENT, Color.TRANSPARENT);
		mView.setThumbColor(Color.WHITE, Color.WHITE);
		mView.setThumbStroke(0, Color.TRANSPARENT, Color.TRANSPARENT);
		final float trackHeight = getTrackHeight();
		final float v = 0.5f * (trackHeight - marginA);
		mView.setThumbRadius(v < 0 ? 0 : v);
		needThumbLayout = true;
		needTrackPadding = false;
		model = "A";
	}

	/**
	 * B 型开关
	 * <p>
	 * 透明轨道带描边，thumb 半径是轨道高度的 1/4;
	 * thumb 与描边的颜色在 on 和 off 的时候不同
	 * <p>
	 * on color: 0xFFEC3845
	 * off color: 0xFFF3F3F5
	 */
	public final void applyStyleB() {
		mView.setTrackColor(Color.TRANSPARENT, Color.TRANSPARENT);
		mView.setTrackPadding(0, 0, 0, 0);
		// Only B draws a track stroke: strokeWidth wide, in the same on and off colors as the
		// thumb.
		mView.setTrackStroke(strokeWidth, 0xFFEC3845, 0xFFF3F3F5);
		mView.setThumbColor(0xFFEC3845, 0xFFF3F3F5);
		mView.setThumbStroke(0, Color.TRANSPARENT, Color.TRANSPARENT);
		final float trackHeight = getTrackHeight();
		// The thumb radius is a quarter of the track height; for example, 48 px gives 12.
		final float v = 0.5f * trackHeight * 0.5f;
		mView.setThumbRadius(v < 0 ? 0 : v);
		needThumbLayout = true;
		needTrackPadding = false;
		model = "B";
	}

	/**
	 * C 型开关
	 * <p>
	 * 轨道四边内边距相同，为轨道高度的 1/4
	 * <p>
	 * on color: thumb: 0xFFCA9E70, track: 0xFF514D4B
	 * off color: thumb: 0xFF373C4D, track: 0xFF13161F
	 */
	public final void applyStyleC() {
		// The height is read first because both padding and radius come from it. For example, a 48
		// px track gives padding 12, and with marginC at 18 px a radius of 15.
		final float trackHeight = getTrackHeight();
		float padding = trackHeight / 4;
		mView.setTrackColor(0xFF514D4B, 0xFF13161F);
		mView.setTrackPadding(padding, padding, padding, padding);
		mView.setTrackStroke(0, Color.TRANSPARENT, Color.TRANSPARENT);
		mView.setThumbColor(0xFFCA9E70, 0xFF373C4D);
		mView.setThumbStroke(0, Color.TRANSPARENT, Color.TRANSPARENT);
		final float v = 0.5f * (trackHeight - marginC);
		mView.setThumbRadius(v < 0 ? 0 : v);
		needThumbLayout = true;
		// C is the only preset whose padding follows the height on relayout.
		needTrackPadding = true;
		model = "C";
	}

	@Override
	public void updateAttribute(String key, Object param) {
		// Called before every key, so the default style is in place before the first attribute; a
		// later model value then overrides it.
		ensureModelParsed();
		switch (key) {
			case "on":
				applyChecked(param);
				break;
			case "model":
				applyModel(param);
				break;
			case "disabled":
				updateDisabled(param);
				break;
			default:
				super.updateAttribute(key, param);
				break;
		}
	}

	public final void updateDisabled(Object param) {
		// Only String values are parsed; anything else leaves the enabled state unchanged.
		if (param instanceof String) {
			boolean disabled = StringUtils.parseBoolean((String) param);
			if (disabled) {
				mView.setEnabled(false);
			} else {
				mView.setEnabled(true);
			}
		}
	}

	/**
	 * onThumbColor -> Thumb 开启状态前景色
	 * for example: onThumbColor: "#ff0000"
	 */
	public final void applyOnThumbColor(final String arg) {
		int color = StringUtils.parseColor(arg);
		// 设置 onThumbColor
		mView.setThumbOnColor(color);
	}

	/**
	 * offThumbColor -> Thumb 关闭状态前景颜色
	 * for example: offThumbColor: "#ff0000"
	 */
	public final void applyOffThumbColor(final String arg) {
		int color = StringUtils.parseColor(arg);
		// 设置 offThumbColor
		mView.setThumbOffColor(color);
	}

	/**
	 * thumbSize --> Thumb 大小
	 * for example: thumbSize: "25px"
	 */
	public final void applyThumbSize(final String arg) {
		// The size is treated as a diameter: if "25px" converts to 50 px, the radius becomes 25.
		String tmp = arg.trim();
		if (tmp.endsWith("px")) {
			tmp = tmp.substring(0, tmp.length() - 2);
		}
		int px = StringUtils.parseStandUnit2Px(mView.getContext(), tmp);
		// 设置 thumbSize
		mView.setThumbRadius(0.5f * px);
	}

	/**
	 * padding --> 背景色（scrollTrack）内边距大小，四个以逗号分隔的值
	 */
	public final void applyPadding(final String arg) {
		String tmp = arg.trim();
		// Expects four comma-separated integers; unless four come back, the padding is left as it
		// is. The values are passed on reordered: input 1,2,3,4 becomes the arguments 1,4,2,3
		// after unit conversion.
		int[] i4 = StringUtils.parse4Int(tmp, ',', 0);
		if (i4 != null && i4.length == 4) {
			float[] floats = new float[4];
			for (int i = 0; i < 4; i++) {
				floats[i] = DimensionUtils.standardUnitToPixelPrecise(i4[i]);
			}
			mView.setTrackPadding(floats[0], floats[3], floats[1], floats[2]);
		}
	}
}
