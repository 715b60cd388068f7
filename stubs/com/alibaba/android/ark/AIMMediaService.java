// Stands in for Alibaba AIM's AIMMediaService.
package com.alibaba.android.ark;

public class AIMMediaService {
}
