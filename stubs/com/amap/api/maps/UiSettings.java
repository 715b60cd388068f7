// Stands in for AMap's UiSettings: the map's controls; nothing here reads them.
package com.amap.api.maps;

public class UiSettings {
}
