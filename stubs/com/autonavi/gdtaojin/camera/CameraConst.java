// Stands in for AutoNavi's com.autonavi.gdtaojin.camera.CameraConst: the camera library's settings.
package com.autonavi.gdtaojin.camera;

public class CameraConst {
    /** The folder, under the app's files, that photos are saved in. */
    public static String FOLDER_NAME = "camera";
}
