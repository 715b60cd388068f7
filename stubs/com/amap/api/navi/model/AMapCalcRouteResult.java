// Stands in for AMap's AMapCalcRouteResult: how a route calculation ended.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int calcRouteType;
    private final int errorCode;
    private final String errorDetail;

    public AMapCalcRouteResult(int calcRouteType, int errorCode, String errorDetail) {
        this.calcRouteType = calcRouteType;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
