// Stands in for AutoNavi's CameraConst: FOLDER_NAME is the folder under the app's files that photos go to.
package com.autonavi.gdtaojin.camera;

public class CameraConst {
    public static String FOLDER_NAME = "camera";
}
