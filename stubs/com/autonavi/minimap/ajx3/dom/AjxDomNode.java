// Stands in for the Ajx3 engine's AjxDomNode: a node of a page's DOM.
package com.autonavi.minimap.ajx3.dom;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AjxDomNode {
    private final long id;
    private final String tagName;
    private final LinkedHashMap<String, Object> attributes = new LinkedHashMap<>();
    private final HashMap<String, Object> styles = new HashMap<>();
    private final List<AjxDomNode> children = new ArrayList<>();
    private AjxDomNode parent;
    private View enterView;
    private float height; // in the script's standard units

    public AjxDomNode(long id, String tagName) {
        this.id = id;
        this.tagName = tagName;
    }

    public long getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public List<String> getAttributeKeys() {
        return new ArrayList<>(attributes.keySet());
    }

    public Object getAttributeValue(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public Object getStyleValue(int key, int state) {
        return styles.get(key + "/" + state);
    }

    public void setStyleValue(int key, int state, Object value) {
        styles.put(key + "/" + state, value);
    }

    public List<AjxDomNode> getChildren() {
        return children;
    }

    public void addChild(AjxDomNode child) {
        child.parent = this;
        children.add(child);
    }

    public AjxDomNode getParent() {
        return parent;
    }

    public View getEnterView() {
        return enterView;
    }

    public void setEnterView(View view) {
        enterView = view;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    AjxDomNode find(View view) {
        if (enterView == view) {
            return this;
        }
        for (AjxDomNode child : children) {
            AjxDomNode found = child.find(view);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    AjxDomNode find(long nodeId) {
        if (id == nodeId) {
            return this;
        }
        for (AjxDomNode child : children) {
            AjxDomNode found = child.find(nodeId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
