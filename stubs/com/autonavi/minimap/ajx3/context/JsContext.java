// Stands in for the Ajx3 engine's JsContext: snapshots of a node's view.
package com.autonavi.minimap.ajx3.context;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.dom.AjxDomTree;

public class JsContext {
    private final AjxDomTree domTree;

    public JsContext(AjxDomTree domTree) {
        this.domTree = domTree;
    }

    public Bitmap snapShotFromNodeID(String nodeId) {
        AjxDomNode node;
        try {
            node = domTree.findNode(Long.parseLong(nodeId));
        } catch (NumberFormatException e) {
            return null;
        }
        View view = node == null ? null : node.getEnterView();
        if (view == null) {
            return null;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
