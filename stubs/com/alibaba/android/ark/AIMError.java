// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): an error the SDK reports: its code and reason.
package com.alibaba.android.ark;

public class AIMError {
    public int code;
    public String reason;

    public AIMError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "AIMError{" + code + ", " + reason + "}";
    }
}
