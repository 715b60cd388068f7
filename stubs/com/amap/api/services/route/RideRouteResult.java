// Stands in for AMap's RideRouteResult: the code asks for drives only.
package com.amap.api.services.route;

public class RideRouteResult {
}
