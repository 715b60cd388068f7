// Stands in for the Ajx3 engine's AjxView: no script runs; the host builds the DOM nodes.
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
