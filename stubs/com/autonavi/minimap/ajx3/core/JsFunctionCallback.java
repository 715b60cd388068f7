// Stands in for AutoNavi Ajx3's com.autonavi.minimap.ajx3.core.JsFunctionCallback: a page script's function
// handed to a native module. No script runs here: the host implements it to take what the module answers.
package com.autonavi.minimap.ajx3.core;

public interface JsFunctionCallback {

    void callback(Object... args);
}
