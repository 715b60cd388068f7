/*
 * Static helpers that a page bridge can call for device features: clipboard, flashlight, screen
 * brightness, vibration, app-installed checks, QR scanning and permission status. Several of them
 * share static state. The flashlight on older platforms keeps the opened Camera and a torchOn flag
 * between the on and off calls. Vibration keeps one scheduled executor whose single task stops a
 * looping pattern after a number of seconds. vibrate must create that executor before
 * scheduleVibrationStop is called, and a stop request or a new start discards it.
 */
package unnamed;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.autonavi.amap.app.AMapAppGlobal;
import com.bailongma.ajx3.upgrade.QrScanPage;
import com.bailongma.utils.DecodeQrUtils;
import com.bailongma.utils.PermissionUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DeviceUtils {

    /**
     * Fetched once when the class loads, so AppContext must already hold a context before any
     * member of this class is first used.
     */
    public static Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    /**
     * Holds the pending timed stop for a vibration; null when no timed vibration is running.
     */
    public static ScheduledExecutorService vibrateExecutor ;
    public static Camera camera;
    public static Camera.Parameters cameraParams;
    /**
     * Used only on the pre-M path: it stops a repeated "on" call from reopening the camera and
     * lets "off" know there is something to release.
     */
    public static boolean torchOn = false;

    public static Vibrator getVibrator() {
        return vibrator;
    }

    public static ScheduledExecutorService getVibrateExecutor() {
        return vibrateExecutor;
    }

    /**
     * Returns the value it stores, so the stop task can clear the field in one call.
     */
    public static ScheduledExecutorService setVibrateExecutor(ScheduledExecutorService vibrateExecutor) {
        DeviceUtils.vibrateExecutor = vibrateExecutor;
        return vibrateExecutor;
    }

    /**
     * 复制文本至系统剪切板
     *
     * @param text 要复制的文本
     */
    public static void copyToClipboard(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) AMapAppGlobal.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The text serves as both the clip label and its content.
            ClipData clip = ClipData.newPlainText(text, text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * 打开/关闭闪光灯
     *
     * @param flashlightStatus 0-关闭 1-打开
     */
    public static void setFlashlight(final int flashlightStatus) {
        // On M and later the torch of camera id "0" is toggled through CameraManager, and any
        // status other than 1 turns it off. On older platforms 1 opens the camera and 0 closes it,
        // while other values do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager mCameraManager = (CameraManager) AppContext.getContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                mCameraManager.setTorchMode("0", flashlightStatus == 1);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            if (flashlightStatus == 1) {
                if (!torchOn) {
                    // Camera.open() takes the first back-facing camera. The instance is kept in a
                    // static field so the later "off" call can reset the flash mode and release
                    // it.
                    camera = Camera.open();
                    camera.startPreview();
                    cameraParams = camera.getParameters();
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParams);
                    torchOn = true;
                }
            } else if (flashlightStatus == 0){
                // Nothing to do if the torch was never turned on through this class.
                if (!torchOn || camera == null) {
                    return;
                }
                cameraParams = camera.getParameters();
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
                // Releasing frees the camera. The field is cleared and the flag reset so the next
                // "on" call opens it again.
                camera.release();
                camera = null;
                torchOn = false;
            }
        }
    }

    /**
     * 获取系统当前亮度
     *
     * @return 初始亮度
     */
    public static int getScreenBrightness() {
        // If the setting is missing, the value stays 0 and the method returns 0.
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(AppContext.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Scales the 0–255 system value to 0–100 with integer division: 255 gives 100, 128 gives
        // 50 (12800 / 255), 1 gives 0.
        return (100 * screenBrightness) / 255;
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looked up by name in the android package. A lookup result of 0 means not found, and the
        // height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断支付宝应用是否安装
     *
     * @return 应用是否安装
     */
    public static boolean isAlipayInstalled(Context context) {
        String path = "alipays://platformapi/startApp";
        Uri uri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checks whether any installed activity can handle the alipays scheme URL.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 判断微信应用是否安装
     *
     * @return 应用是否安装
     */
    public static boolean isWeChatInstalled(Context context) {
        // Asks the WeChat SDK, created with the channel's WeChat app id.
        IWXAPI api = WXAPIFactory.createWXAPI(AMapAppGlobal.getApplication(), AppChannel.getWeChatAppId());
        return api.isWXAppInstalled();
    }

    /**
     * 设置屏幕亮度
     *
     * @param screenBrightness 0~100
     */
    public static void setScreenBrightness(int screenBrightness) {
        // Clamps to 0–100, then maps to the window's 0.0–1.0 scale: 150 becomes 100 and then 1.0,
        // -5 becomes 0 and then 0.0, 40 becomes 0.4.
        screenBrightness = screenBrightness > 100 ? 100 : screenBrightness;
        screenBrightness = screenBrightness < 0 ? 0 : screenBrightness;
        float brightness = screenBrightness * 0.01F;
        // Changes only the current activity's window, not the system setting, and requires
        // AppContext.getActivity() to return an activity.
        Window window = AppContext.getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * 设置导航屏幕常亮
     *
     * @param flag 1常亮，0不常亮
     */
    public static void setNaviScreenAlwaysBright(final int flag) {
        try {
            // Only a flag of 1 turns always-bright on; any other value turns it off.
            AMapNavi.getInstance(AMapAppGlobal.getApplication()).getNaviSetting().setScreenAlwaysBright(1 == flag);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isVibrate  0-停止 1-启动
     * @param duration   震动时长
     * @param shockClass 0-紧密 1-一般
     */
    public static void vibrate(final int isVibrate, final int duration, final int shockClass) {
        // Only 1 starts vibration; any other value goes to the stop branch.
        if (isVibrate == 1) {
            // 判断是否有震动器
            if (!vibrator.hasVibrator()) {
                return;
            }
            // Shutting down the previous executor drops its pending stop task, so that task cannot
            // cut off the vibration started here.
            if (vibrateExecutor != null) {
                vibrateExecutor.shutdownNow();
            }
            vibrateExecutor = Executors.newScheduledThreadPool(1);
            long[] pattern = null;
            // Both paths use a repeat index of 0, so the off/on pattern loops until cancel() is
            // called. 200 ms off and 400 ms on gives a 600 ms cycle, and 500/400 gives 900 ms. The
            // scheduled stop is what ends the loop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (shockClass == 0) {
                    vibrator.vibrate(VibrationEffect.createWaveform(new long[]{200, 400}, 0));
                } else {
                    vibrator.vibrate(VibrationEffect.createWaveform(new long[]{500, 400}, 0));
                }
            } else {
                if (shockClass == 0) {
                    pattern = new long[]{200, 400}; // 停止0.2秒 开启0.4秒
                    vibrator.vibrate(pattern, 0);
                } else {
                    pattern = new long[]{500, 400}; // 停止0.5秒 开启0.4秒
                    vibrator.vibrate(pattern, 0);
                }
            }
            // The duration is in seconds. With 3 and shockClass 0, the vibrator is cancelled after
            // 3 s, which is five 600 ms cycles.
            scheduleVibrationStop(duration);
        } else {
            // Cancels the vibration and discards the executor, so a pending stop task cannot run
            // later.
            vibrator.cancel();
            if (vibrateExecutor != null) {
                vibrateExecutor.shutdownNow();
                vibrateExecutor = null;
            }
        }
    }

    /**
     * 延时停止震动
     *
     * @param duration 震动时长（秒）
     */
    public static void scheduleVibrationStop(int duration) {
        // Requires vibrateExecutor to be set, which vibrate does just before calling this. The
        // task cancels the vibration, then shuts down and clears the executor through the static
        // accessors.
        vibrateExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.getVibrator().cancel();
                if (DeviceUtils.getVibrateExecutor() != null) {
                    DeviceUtils.getVibrateExecutor().shutdownNow();
                    setVibrateExecutor(null);
                }
            }
        }, duration, TimeUnit.SECONDS);
    }

    /**
     * 解析二维码
     *
     * @param activity Activity
     * @param text     二维码链接
     */
    public static void decodeQrCode(Context activity, String text) {
        // Empty or null text is ignored.
        if (!TextUtils.isEmpty(text)) {
            DecodeQrUtils.getInstance().decode(activity, text);
        }
    }

    /**
     * 打开二维码扫描页面
     */
    public static void openQrScan() {
        // Starts QrScanPage on top of the current page; nothing happens when no page is current.
        Page holder = PageStackManager.getCurrentPage();
        if (holder != null) {
            holder.startPage(QrScanPage.class, null);
        }
    }

    /**
     * 获取剪贴板内容
     *
     * @return 剪贴板内容
     */
    public static String getClipboardText() {
        String content = "";
        ClipboardManager clipboardManager = (ClipboardManager) AMapAppGlobal.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read. A missing clip, an empty clip or an item with no text
        // gives an empty string.
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence text = clipData.getItemAt(0).getText();
            if (text != null) {
                content = text.toString();
            }
        }
        return content;
    }

    /**
     * 判断是否有权限
     *
     * @param permissionName 权限名称
     * @return 权限是否激活
     */
    public static int getPermissionStatus(String permissionName) {
        // Returns 1 when the mapped permission is granted, 0 when it is not, and -1 for a null or
        // unrecognized name.
        if (permissionName == null) {
            return -1;
        }

        String androidPermissionCode = null;
        switch (permissionName) {
            case "phoneState":
                androidPermissionCode = Manifest.permission.READ_PHONE_STATE;
                break;
            case "calendar":
                androidPermissionCode = Manifest.permission.WRITE_CALENDAR;
                break;
            case "callPhone":
                androidPermissionCode = Manifest.permission.CALL_PHONE;
                break;
            case "camera":
                androidPermissionCode = Manifest.permission.CAMERA;
                break;
            case "location":
                // Location checks only the coarse permission, and both "photo" and "writeStorage"
                // map to external storage write access.
                androidPermissionCode = Manifest.permission.ACCESS_COARSE_LOCATION;
                break;
            case "photo":
                androidPermissionCode = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case "writeStorage":
                androidPermissionCode = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case "recordAudio":
                androidPermissionCode = Manifest.permission.RECORD_AUDIO;
                break;
            case "backgroundLocation":
                // Background location is not a separate permission before Android Q (API 29), so
                // it is reported as granted there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    return 1;
                } else {
                    androidPermissionCode = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
                }
            // Unrecognized names leave the code null, which leads to -1 below.
            default:
        }

        if (androidPermissionCode != null) {
            return PermissionUtil.hasPermission(AppContext.getContext(), androidPermissionCode) ? 1 : 0;
        }

        return -1;
    }
}
