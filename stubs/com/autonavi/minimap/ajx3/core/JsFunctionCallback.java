// Stands in for the Ajx3 engine's JsFunctionCallback: a script function handed to a native module.
package com.autonavi.minimap.ajx3.core;

public interface JsFunctionCallback {

    void callback(Object... args);
}
