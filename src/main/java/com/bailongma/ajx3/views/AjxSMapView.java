package com.bailongma.ajx3.views;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;
import com.bridarel.passenger.R;

import unnamed.AppContext;
import unnamed.BaseNaviPage;
import unnamed.DriverNavigator;
import unnamed.JsPageHost;
import unnamed.MapBridge;
import unnamed.PassengerOrderMap;
import unnamed.RouteParamProperty;

/**
 * Map view for AJX. It keeps at most one order map or navigator in orderMap.
 */
public class AjxSMapView extends View implements ViewExtension {
    private final IAjxContext ajxContext;
    private final RouteParamProperty property;
    public BaseNaviPage orderMap;

    public AjxSMapView(IAjxContext context) {
        super(context.getNativeContext());
        ajxContext = context;
        property = new RouteParamProperty(this, context);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }

    public BaseNaviPage showOrder(String order) {
        // The previous order map is destroyed before a new one replaces it.
        if (orderMap != null) {
            orderMap.destroy(orderMap.getOrderId());
        }
        orderMap = new PassengerOrderMap(ajxContext, MapBridge.getInstance().getAMap(), order);
        return orderMap;
    }

    public DriverNavigator showNavigation(String order) {
        if (orderMap != null) {
            orderMap.destroy(orderMap.getOrderId());
        }
        // Precondition: the current activity is a JsPageHost and has a RelativeLayout
        // navi_container. Otherwise the casts throw.
        Activity host = AppContext.getActivity();
        DriverNavigator navigator = new DriverNavigator(ajxContext, MapBridge.getInstance().getAMap(), ((JsPageHost) host).getPageView(),
                (RelativeLayout) host.findViewById(R.id.navi_container), order);
        // Stored as orderMap so the next show call destroys it.
        orderMap = navigator;
        return navigator;
    }
}
