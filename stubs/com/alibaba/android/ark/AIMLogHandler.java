// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): where the SDK's log lines go (level, text).
package com.alibaba.android.ark;

public interface AIMLogHandler {
    void OnLog(int level, String text);
}
