// Stands in for AMap's com.amap.api.maps.model.BaseOverlay: what is drawn on the map (markers, lines).
package com.amap.api.maps.model;

public abstract class BaseOverlay {

    public abstract void remove();
}
