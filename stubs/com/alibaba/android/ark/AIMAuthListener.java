// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a device's sign-in events.
package com.alibaba.android.ark;

public interface AIMAuthListener {
    void OnConnectionStatusChanged(AIMConnectionStatus status);

    void OnDeviceStatus(int status, int errCode, int logoff, long sessionId);

    void OnKickout(String msg);

    void OnGetAuthCodeFailed(int errCode, String msg);

    void OnMainServerCookieRefresh(String cookie);
}
