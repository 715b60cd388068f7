// Stands in for Alibaba AIM's AIMConvListLocalConvsListener.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMConvListLocalConvsListener {
    void OnSuccess(ArrayList<AIMConversation> convs);

    void OnFailure(AIMError error);
}
