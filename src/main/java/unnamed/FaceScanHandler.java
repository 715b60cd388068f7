/*
 * Runs on a looper thread and turns camera preview frames into cropped JPEG files plus a face
 * count. A decode message carries NV21 bytes, with the width in arg1 and the height in arg2.
 * scanFrame converts, rotates, rescales and crops the frame to the configured on-screen rectangle,
 * saves it, runs Android face detection and posts decode_succeeded or decode_failed to the host's
 * result handler. A quit message disables the handler and stops its looper.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.ajx3.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * This class handles decode messages for the face scan.
 *
 */
public final class FaceScanHandler extends Handler {
	public final CaptureHost captureHost;
	public ScanConfig screenParams;

	/**
	 * Cleared only by a quit message; once it is false, every message is ignored.
	 */
	public boolean enabled;
	
	public FaceScanHandler(CaptureHost captureHost, ScanConfig cfg) {
		this.enabled = true;
		this.screenParams = cfg;
		this.captureHost = captureHost;
	}

	@Override
	public void handleMessage(Message message) {
		if (!enabled) {
			return;
		}
		if (message.what == R.id.decode) {
			scanFrame((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			enabled = false;
			// handleMessage runs on this handler's own looper thread, so this stops the loop that
			// delivers its messages.
			Looper.myLooper().quit();
		}
	}

	/**
	 * Crops the preview frame, saves it to the cache directory and counts
	 * the faces in it.
	 * 
	 * @param data
	 *            The YUV preview frame.
	 * @param width
	 *            The width of the preview frame.
	 * @param height
	 *            The height of the preview frame.
	 */
	public final void scanFrame(byte[] data, int width, int height) {
		if (captureHost == null) {
			return;
		}

		// Becomes true only once a decoded bitmap has gone through face detection. Every other
		// path, including an exception caught below, ends in decode_failed.
		boolean facefound = false;

		Handler resultHandler = captureHost.getResultHandler();

		try { // do not crash!

			if (captureHost.getCamera() != null && data != null
					&& width > 0 && height > 0) {
			
				float scale = 1f;
				//预览帧与屏幕尺寸中较短边的比例
				int screenWidth = screenParams.screenWidth;
				int screenHeight = screenParams.screenHeight;
				// Ratio of the preview's shorter side to the screen's shorter side: a 1280x720
				// preview on a 1080x1920 screen gives 720/1080, about 0.667. The ratio stays 1
				// when the screen size is unknown.
				if(screenHeight>0 && screenWidth>0)
				{
					float sw = height>width?width:height;
					float sh = screenHeight>screenWidth?screenWidth:screenHeight;
					scale = sw/sh;
				}
			
				BitmapFactory.Options factoryOptionsForSize = new BitmapFactory.Options();
				factoryOptionsForSize.inJustDecodeBounds = true;
			
				YuvImage image = new YuvImage(data, ImageFormat.NV21, width,height, null);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
			
			
				image.compressToJpeg(new Rect(0, 0, width, height), 100, bos);
				byte[] iData = bos.toByteArray();
			
				BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
				factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				Bitmap bitmap = BitmapFactory.decodeByteArray(iData, 0, iData.length, factoryOptions);
			
			
				// A 270-degree turn swaps the dimensions, so 1280x720 becomes 720x1280. A null
				// result after running out of memory makes the next line throw, and the frame ends
				// as decode_failed.
				Bitmap rotated = rotateBitmap(bitmap, 270);
			

				int top = this.screenParams.frameTop;
				int left = this.screenParams.frameLeft;
				int w_width;
				int w_height;
			
				// Puts the frame rectangle and the image in the same scale: a preview at least
				// screen-sized enlarges the rectangle, and a smaller one enlarges the image by
				// 1/scale. With 0.667, the 720x1280 image becomes 1080x1920.
				if(scale>=1)
				{
					w_width = (int) (screenParams.frameWidth*scale);
					w_height = (int) (screenParams.frameHeight*scale);
					left = (int) (left*scale);
					top = (int) (top*scale);
				}
				else
				{
					w_width = screenParams.frameWidth;
					w_height = screenParams.frameHeight;
					rotated = scaleBitmap(rotated, (int)(rotated.getWidth()/scale), (int)(rotated.getHeight()/scale));
				}			
			
				//防止坐标越界
				left = fitSize(left, rotated.getWidth(), w_width);
				top = fitSize(top, rotated.getHeight(), w_height);
				// A crop wider than the image becomes a square as wide as the image, taken from
				// the left edge; top resets to 0 if that square would run past the bottom.
				if(w_width>rotated.getWidth())
				{
					//截取区域比图片宽时，按图片宽度截取正方形
					w_width = rotated.getWidth();
					w_height = rotated.getWidth();
					if (top + w_height > rotated.getHeight()) {
						top = 0;
					}
					left = 0;
				}
			
			
				Map<String, Object> log = new HashMap<String, Object>();
				log.put("action", "cutCameraBitmap");
				log.put("flag", "CameraManager");
				log.put("data", "bitmapWidth:"+ rotated.getWidth() +" bitmapHeight:"+rotated.getHeight()+" top:"+top+" left:"+left+" width:"+w_width+" height:"+w_height+" scale:"+scale+" screenWidth:"+this.screenParams.screenWidth+" screenHeight:"+this.screenParams.screenHeight+
						" density:"+this.screenParams.density);	SdkLogger.logEvent("native", "facescan" , log);					

				Bitmap sbmp = rotateCrop(rotated, 0, left, top, w_width, w_height);
			
				// Each file is named by the current time in milliseconds, inside a scan folder of
				// the external cache.
				String basedir = AMapAppGlobal.getApplication().getExternalCacheDir().getPath() + "/scan/";
			
				File fdir = new File(basedir);
				if (!fdir.exists()) {
					try {
						fdir.mkdirs();
					} catch (Exception e) {

					}
				}
				File saveFile = new File(basedir + System.currentTimeMillis());
				// If cropping yields no bitmap, the uncropped, unrotated decoded frame is saved
				// and analysed instead.
				if (sbmp != null) {
					BitmapUtils.saveJpegWithQuality(sbmp,  saveFile.getPath(), 90);
					bitmap = sbmp;
				} else {
					BitmapUtils.saveJpegWithQuality(bitmap,  saveFile.getPath(), 90);
				}
			
				if (bitmap!=null) {
					// Detection runs on an RGB_565 copy and reports at most 10 faces; zero faces
					// still counts as success.
					Bitmap mFaceBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

					FaceDetector mFaceDetector = new FaceDetector(
							mFaceBitmap.getWidth(), mFaceBitmap.getHeight(), 10);
					FaceDetector.Face[] mFace = new FaceDetector.Face[10];

					int faceNum = mFaceDetector.findFaces(mFaceBitmap, mFace);
					if (resultHandler != null) {
						Message message = Message.obtain(resultHandler,
								R.id.decode_succeeded);
						Bundle bundle = new Bundle();
						bundle.putString("face_image_file_path", saveFile.getPath());
						bundle.putInt("face_number", faceNum);
						message.setData(bundle);
						message.sendToTarget();
					}
					facefound = true;
				}
			}
		} catch (Throwable ome) {
			ome.printStackTrace();
		}

		if (!facefound) {
			if (resultHandler != null) {
				Message message = Message.obtain(resultHandler, R.id.decode_failed);
				message.sendToTarget();
			}
		}
	}
	
	/**
	 * Shrinks start by 10 percent per step, using integer division, until a span of length smaller
	 * fits within bigger. For example, start 500, bigger 1000 and smaller 600 goes 500, 450, 405,
	 * 364 and returns 364. A span longer than bigger returns 0.
	 */
	public static int fitSize(int start, int bigger, int smaller) {
		if (smaller>bigger) {
			return 0;
		}
		if ((start + smaller) > bigger) {
			start = start * 9 / 10;
			return fitSize(start, bigger, smaller);
		}
		return start;
	}
	
	/**
	 * A w of zero or less ignores the crop and copies the whole bitmap with the rotation applied.
	 */
	public static Bitmap rotateCrop(Bitmap bmp, int degrees, int left, int top, int w, int h) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		if (w > 0) {
			return Bitmap.createBitmap(bmp, left, top, w, h, matrix, true);
		}
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}

	public static Bitmap scaleBitmap(Bitmap bmp, int w, int h) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) w) / width;
		float scaleHeight = ((float) h) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
	}
	
	
		
	/**
	 * Rotates about the bitmap's centre and returns null when memory runs out.
	 */
	public Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		Bitmap retBitmap = null;
		Matrix m = new Matrix();
		m.setRotate(degree, (float) bitmap.getWidth() / 2,
				(float) bitmap.getHeight() / 2);
		try {

			retBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);

		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
			return null;
		}
		return retBitmap;
	}
	
	
}
