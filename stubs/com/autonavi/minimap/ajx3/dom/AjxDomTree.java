// Stands in for AutoNavi Ajx3's DOM tree of a page: its root view and node, and the node behind a view.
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

    /**
     * @return the node whose view is the given one, or null
     */
    public AjxDomNode findNode(View view) {
        return rootNode == null ? null : rootNode.find(view);
    }

    /**
     * @return the id of the node whose view is the given one, or -1
     */
    public long getNodeId(View view) {
        AjxDomNode node = findNode(view);
        return node == null ? -1 : node.getId();
    }

    /**
     * @return the node of that id, or null
     */
    public AjxDomNode findNode(long id) {
        return rootNode == null ? null : rootNode.find(id);
    }
}
