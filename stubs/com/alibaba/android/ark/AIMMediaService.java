// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the media service (nothing of it is called).
package com.alibaba.android.ark;

public class AIMMediaService {
}
