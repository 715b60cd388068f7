// Stands in for AMap's AMapNaviCameraInfo: a speed camera ahead (type 8: an interval).
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
    public int averageSpeed;
    public int cameraDistance;
    public int cameraSpeed;
    public int cameraType;
    public int distance;
    public int intervalRemainDistance;
    public int reasonableSpeedInRemainDist;
    public double x;
    public double y;

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getCameraDistance() {
        return cameraDistance;
    }

    public int getCameraSpeed() {
        return cameraSpeed;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getDistance() {
        return distance;
    }

    public int getIntervalRemainDistance() {
        return intervalRemainDistance;
    }

    public int getReasonableSpeedInRemainDist() {
        return reasonableSpeedInRemainDist;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
