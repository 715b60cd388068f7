// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a typing indicator's command (no one types here).
package com.alibaba.android.ark;

public enum AIMConvTypingCommand {
    CONV_TYPING_COMMAND_TYPING
}
