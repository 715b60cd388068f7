// Stands in for AutoNavi's com.autonavi.common.Callback: a result handed back later, and a request that
// can be called off.
package com.autonavi.common;

public interface Callback<T> {

    void callback(T result);

    interface Cancelable {

        boolean isCancelled();

        void cancel();
    }
}
