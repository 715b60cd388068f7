/*
 * Static entry points for the camera screen. The folder name and capture listener are written into
 * static fields that persist process-wide until overwritten, so set them before calling
 * startCamera. startCamera opens CameraSourceActivity for a result, passing the album-access and
 * front-camera flags as extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.autonavi.gdtaojin.camera.CameraConst;
import com.bailongma.camera.CameraSourceActivity;

public class CameraLauncher {


    /**
     * 设置文件夹名
     * @param folderName
     * */
    public static void setFolderName(String folderName) {
        CameraConst.FOLDER_NAME = folderName;
    }

    /**
     * 可选，图片拍照监听器
     * */
    public static void setCaptureListener(CaptureListener captureListener){
        CameraCallbackHolder.captureListener = captureListener;
    }

    /**
     * 启动摄像头拍照
     * @param isShowAlbumAccess true 允许拍完照后从相册中选择
     * @param activity 所在页面
     * @param requestCode 开始请求码
     * @param isFrontCamera 是否启动前置摄像头
     * */
    public static void startCamera(boolean isShowAlbumAccess, Activity activity, int requestCode, boolean isFrontCamera) {
        Intent intent = new Intent(activity,CameraSourceActivity.class);
        // These extra keys must match the names the launched activity reads; the result returns to
        // the caller's onActivityResult with requestCode.
        intent.putExtra("isShowAlbumAccess",isShowAlbumAccess);
        intent.putExtra("frontCamera",isFrontCamera);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 图片拍照监听器
     * */
    public interface CaptureListener{
        void onCapture();
        void onCaptureEnd();
    }
}
