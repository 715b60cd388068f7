// Stands in for AMap's BaseOverlay: what is drawn on the map (markers, lines).
package com.amap.api.maps.model;

public abstract class BaseOverlay {

    public abstract void remove();
}
