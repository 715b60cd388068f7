// Stands in for Alibaba AIM's AIMUtService: reports a device's sign-ins and sent messages to its listeners.
package com.alibaba.android.ark;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class AIMUtService {
    final CopyOnWriteArraySet<AIMUtListener> listeners = new CopyOnWriteArraySet<>();

    public void AddListener(AIMUtListener listener) {
        listeners.add(listener);
    }

    public void RemoveListener(AIMUtListener listener) {
        listeners.remove(listener);
    }

    void success(String metric, HashMap<String, String> ext) {
        for (AIMUtListener listener : listeners) {
            listener.OnSuccessReport("AIM", metric, ext);
        }
    }

    void fail(String metric, int code, String msg, HashMap<String, String> ext) {
        for (AIMUtListener listener : listeners) {
            listener.OnFailReport("AIM", metric, code, msg, ext);
        }
    }

    void count(String metric, HashMap<String, String> ext) {
        for (AIMUtListener listener : listeners) {
            listener.OnCountReport("AIM", metric, 1, ext);
        }
    }
}
