// Stands in for AutoNavi's com.autonavi.common.ISingletonService: the marker of a service with one instance.
package com.autonavi.common;

public interface ISingletonService {
}
