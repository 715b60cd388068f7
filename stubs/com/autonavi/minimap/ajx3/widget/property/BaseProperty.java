// Stands in for the Ajx3 engine's BaseProperty: binds a widget to its DOM node.
package com.autonavi.minimap.ajx3.widget.property;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;

public class BaseProperty<T extends View> {
    public final T mView;
    public final IAjxContext mAjxContext;
    public AjxDomNode mNode;

    public BaseProperty(T view, IAjxContext ajxContext) {
        mView = view;
        mAjxContext = ajxContext;
    }

    public T getView() {
        return mView;
    }

    public void updateAttribute(String key, Object value) {
        if (mNode != null) {
            mNode.setAttribute(key, value);
        }
    }

    public void updateAttribute(String key, Object value, boolean applyToView, boolean updateNode,
                                boolean fromScript, boolean animated) {
        if (updateNode && mNode != null) {
            mNode.setAttribute(key, value);
        }
        if (applyToView) {
            updateAttribute(key, value);
        }
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
