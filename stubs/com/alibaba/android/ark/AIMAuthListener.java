// Stands in for Alibaba AIM's AIMAuthListener.
package com.alibaba.android.ark;

public interface AIMAuthListener {
    void OnConnectionStatusChanged(AIMConnectionStatus status);

    void OnDeviceStatus(int status, int errCode, int logoff, long sessionId);

    void OnKickout(String msg);

    void OnGetAuthCodeFailed(int errCode, String msg);

    void OnMainServerCookieRefresh(String cookie);
}
