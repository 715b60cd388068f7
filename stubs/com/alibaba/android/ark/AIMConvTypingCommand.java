// Stands in for Alibaba AIM's AIMConvTypingCommand.
package com.alibaba.android.ark;

public enum AIMConvTypingCommand {
    CONV_TYPING_COMMAND_TYPING
}
