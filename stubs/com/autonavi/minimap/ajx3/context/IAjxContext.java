// Stands in for the Ajx3 engine's IAjxContext: the context of a page script.
package com.autonavi.minimap.ajx3.context;

import android.content.Context;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.dom.AjxDomTree;

public interface IAjxContext {

    Context getNativeContext();

    String getJsPath();

    AjxDomTree getDomTree();

    void invokeJsEvent(String event, long nodeId, Parcel parcel, Object extra);

    JsContext getJsContext();
}
