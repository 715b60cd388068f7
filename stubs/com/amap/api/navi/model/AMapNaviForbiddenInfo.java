// Stands in for AMap's AMapNaviForbiddenInfo: a road closed to the vehicle (none here).
package com.amap.api.navi.model;

public class AMapNaviForbiddenInfo {
    public int forbiddenType;
    public int carType;
    public String carTypeDesc;
    public double longitude;
    public double latitude;
    public String forbiddenTime;
    public String roadName;
}
