// Stands in for AMap's AMapException: an error of the search services.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
