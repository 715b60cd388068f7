// Stands in for the Ajx3 engine: its widget table makes a node's registered view and hands it the attributes;
// it runs on the bundle files it is handed and keeps the module messages posted to the page scripts; no script runs.
package com.autonavi.minimap.ajx3;

import android.view.View;
import android.view.ViewGroup;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.dom.ajxnode.AjxScrollerDomNode;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class Ajx {
    private static final Map<String, Class<? extends View>> views = new HashMap<>();
    private static Consumer<View> clickTracker;
    private static Consumer<View> scrollTracker;
    private static Ajx instance;

    public final List<String[]> moduleMessages = new CopyOnWriteArrayList<>();

    public interface OnBaseAjxChangeListener {
        AjxFileInfo getBaseAjx();

        void onAjxChanged();
    }

    public static synchronized Ajx getInstance() {
        if (instance == null) {
            instance = new Ajx();
        }
        return instance;
    }

    public void changeBaseAjx(OnBaseAjxChangeListener listener) {
        AjxFileInfo.loaded = listener.getBaseAjx();
        listener.onAjxChanged();
    }

    public void startService(String name, String path) {
    }

    public void postModuleMessageToAjx(String module, String message) {
        moduleMessages.add(new String[]{module, message});
    }

    public String getSaasColorConfig(String name) {
        return String.format("0x%08X", android.graphics.Color.parseColor(name));
    }

    public static void setTrackers(Consumer<View> onClick, Consumer<View> onScroll) {
        clickTracker = onClick;
        scrollTracker = onScroll;
    }

    public static void attachView(AjxDomNode node, View view) {
        node.setEnterView(view);
        if (clickTracker != null && view.isClickable()) {
            View.OnClickListener tracked = v -> clickTracker.accept(v);
            view.setOnClickListener(tracked);
        }
        if (scrollTracker != null && node instanceof AjxScrollerDomNode) {
            view.setOnScrollChangeListener((v, x, y, oldX, oldY) -> scrollTracker.accept(v));
        }
    }

    public static void registerView(String tag, Class<? extends View> viewClass) {
        views.put(tag, viewClass);
    }

    public static View createView(IAjxContext context, AjxDomNode node) throws ReflectiveOperationException {
        Class<? extends View> viewClass = views.get(node.getTagName());
        if (viewClass == null) {
            throw new ClassNotFoundException("no widget for <" + node.getTagName() + ">");
        }
        View view = viewClass.getConstructor(IAjxContext.class).newInstance(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DimensionUtils.standardUnitToPixel(node.getHeight())));
        attachView(node, view);
        if (view instanceof ViewExtension) {
            BaseProperty property = ((ViewExtension) view).getProperty();
            property.mNode = node;
            for (String key : node.getAttributeKeys()) {
                property.updateAttribute(key, node.getAttributeValue(key));
            }
        }
        return view;
    }
}
