// Stands in for the Ajx3 engine's AjxContext: no script runs; the events meant for it are kept in jsEvents.
package com.autonavi.minimap.ajx3.context;

import android.content.Context;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.dom.AjxDomTree;

import java.util.ArrayList;
import java.util.List;

public class AjxContext implements IAjxContext {
    private final Context context;
    private final String jsPath;
    private final AjxDomTree domTree;
    public final List<Object[]> jsEvents = new ArrayList<>();

    public AjxContext(Context context, String jsPath, AjxDomTree domTree) {
        this.context = context;
        this.jsPath = jsPath;
        this.domTree = domTree;
    }

    @Override
    public Context getNativeContext() {
        return context;
    }

    @Override
    public String getJsPath() {
        return jsPath;
    }

    @Override
    public AjxDomTree getDomTree() {
        return domTree;
    }

    @Override
    public void invokeJsEvent(String event, long nodeId, Parcel parcel, Object extra) {
        jsEvents.add(new Object[]{event, nodeId, parcel});
    }

    @Override
    public JsContext getJsContext() {
        return new JsContext(domTree);
    }
}
