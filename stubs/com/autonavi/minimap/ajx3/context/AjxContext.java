// Stand-in for the Ajx3 engine's context of a running page script. No script runs here: the events the
// engine would hand to the script are kept, in order, for the host to read.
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
