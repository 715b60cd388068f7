// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): what a typing indicator is about (no one types here).
package com.alibaba.android.ark;

public class AIMConvTypingMessageContent {
}
