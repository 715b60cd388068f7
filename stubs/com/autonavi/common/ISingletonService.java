// Stands in for AutoNavi's ISingletonService marker interface.
package com.autonavi.common;

public interface ISingletonService {
}
