// Stands in for AMap's WalkRouteResult: the code asks for drives only.
package com.amap.api.services.route;

public class WalkRouteResult {
}
