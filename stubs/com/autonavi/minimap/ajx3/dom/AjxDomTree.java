// Stands in for the Ajx3 engine's AjxDomTree: a page's root view and node.
package com.autonavi.minimap.ajx3.dom;

import android.view.View;

import com.autonavi.minimap.ajx3.widget.AjxView;

public class AjxDomTree {
    private final AjxView rootView;
    private AjxDomNode rootNode;

    public AjxDomTree(AjxView rootView) {
        this.rootView = rootView;
    }

    public AjxView getRootView() {
        return rootView;
    }

    public AjxDomNode getRootNode() {
        return rootNode;
    }

    public void setRootNode(AjxDomNode node) {
        rootNode = node;
    }

    public AjxDomNode findNode(View view) {
        return rootNode == null ? null : rootNode.find(view);
    }

    public long getNodeId(View view) {
        AjxDomNode node = findNode(view);
        return node == null ? -1 : node.getId();
    }

    public AjxDomNode findNode(long id) {
        return rootNode == null ? null : rootNode.find(id);
    }
}
