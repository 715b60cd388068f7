package unnamed;

import android.graphics.Bitmap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Success is split by result type into Bitmap or GifDrawable. Failures arrive as an ImError.
 */
public interface ImageLoadListener {

	/**
	 * 加载完的为Bitmap时回调
	 * @param bitmap
	 * */
	void onBitmapLoaded(Bitmap bitmap);

	/**
	 * 加载完的为GifDrawable时回调
	 * @param gifDrawable
	 * */
	void onGifLoaded(GifDrawable gifDrawable);

	/**
	 * 加载出错时回调
	 * @param code
	 * */
	void onLoadError(ImError code);

}
