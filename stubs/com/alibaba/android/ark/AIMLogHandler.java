// Stands in for Alibaba AIM's AIMLogHandler.
package com.alibaba.android.ark;

public interface AIMLogHandler {
    void OnLog(int level, String text);
}
