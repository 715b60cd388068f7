// Stands in for AutoNavi Ajx3's com.autonavi.minimap.ajx3.context.IAjxContext: the context of a page script.
package com.autonavi.minimap.ajx3.context;

import android.content.Context;

import com.autonavi.minimap.ajx3.dom.AjxDomTree;

public interface IAjxContext {

    Context getNativeContext();

    String getJsPath();

    AjxDomTree getDomTree();
}
