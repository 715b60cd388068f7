// Stands in for the Ajx3 engine's AjxScrollerDomNode: a scrolling list node.
package com.autonavi.minimap.ajx3.dom.ajxnode;

import com.autonavi.minimap.ajx3.dom.AjxDomNode;

import java.util.ArrayList;
import java.util.List;

public class AjxScrollerDomNode extends AjxDomNode {
    private final ScrollerData scrollerData = new ScrollerData();

    public AjxScrollerDomNode(long id, String tagName) {
        super(id, tagName);
    }

    public ScrollerData getScrollerData() {
        return scrollerData;
    }

    public static class ScrollerData {
        private final List<AjxDomNode> children = new ArrayList<>();

        public List<AjxDomNode> getChildren() {
            return children;
        }
    }
}
