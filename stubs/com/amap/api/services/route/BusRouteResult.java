// Stands in for AMap's BusRouteResult: the code asks for drives only.
package com.amap.api.services.route;

public class BusRouteResult {
}
