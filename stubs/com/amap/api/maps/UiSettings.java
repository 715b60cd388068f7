// Stands in for AMap's com.amap.api.maps.UiSettings: the map's controls; nothing here reads them.
package com.amap.api.maps;

public class UiSettings {
}
