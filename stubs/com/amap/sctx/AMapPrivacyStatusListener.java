// Stands in for AMap SCTX's AMapPrivacyStatusListener: told whether the user's privacy consent lets the SDK run.
package com.amap.sctx;

public interface AMapPrivacyStatusListener {
    void privacyStatusCallback(boolean status);
}
