// Stands in for Alibaba AIM's AIMConvTypingMessageContent.
package com.alibaba.android.ark;

public class AIMConvTypingMessageContent {
}
