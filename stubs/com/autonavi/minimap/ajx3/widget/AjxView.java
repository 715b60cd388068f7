// Stands in for AutoNavi Ajx3's com.autonavi.minimap.ajx3.widget.AjxView: the view a page script draws into,
// with the DOM tree of its nodes. No script runs here: the host builds the nodes.
package com.autonavi.minimap.ajx3.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.dom.AjxDomTree;

public class AjxView extends FrameLayout {
    private final AjxDomTree domTree = new AjxDomTree(this);

    public AjxView(Context context) {
        super(context);
    }

    public AjxDomTree getDomTree() {
        return domTree;
    }
}
