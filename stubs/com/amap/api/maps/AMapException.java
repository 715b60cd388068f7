// Stands in for AMap's com.amap.api.maps.AMapException: an error of the map SDK.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
