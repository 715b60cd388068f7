// Stands in for AutoNavi's Callback.
package com.autonavi.common;

public interface Callback<T> {

    void callback(T result);

    interface Cancelable {

        boolean isCancelled();

        void cancel();
    }
}
