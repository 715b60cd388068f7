// Stands in for Alibaba AIM's AIMEngine: the SDK on one device; all devices share one AIMServer.
package com.alibaba.android.ark;

import java.util.HashMap;
import java.util.Map;

public class AIMEngine {
    static volatile AIMLogHandler logHandler;
    static volatile int logLevel;

    final AIMSettingService settings = new AIMSettingService();
    final Map<String, AIMManager> managers = new HashMap<>();
    volatile boolean started;

    public static AIMEngine CreateAIMEngine() {
        return new AIMEngine();
    }

    public static void SetLogHandler(int level, AIMLogHandler handler) {
        logLevel = level;
        logHandler = handler;
    }

    static void log(int level, String text) {
        AIMLogHandler handler = logHandler;
        if (handler != null && level >= logLevel) {
            handler.OnLog(level, text);
        }
    }

    public AIMSettingService GetSettingService() {
        return settings;
    }

    public void Start(AIMEngineStartListener listener) {
        if (settings.appKey == null || settings.appKey.isEmpty() || settings.dataPath == null) {
            listener.onFailure(new AIMError(AIMServer.BAD_PARAM, "app key and data path must be set"));
            return;
        }
        started = true;
        log(1, "engine started for " + settings.appKey + " on " + settings.deviceId);
        listener.onSuccess();
    }

    public synchronized AIMManager GetIMManager(AIMUserId user) {
        return user == null ? null : managers.get(user.uid);
    }

    public void CreateIMManager(AIMUserId user, HashMap<String, String> extra, AIMManagerCreateListener listener) {
        if (!started || user == null || user.uid == null) {
            listener.onFailure(new AIMError(AIMServer.BAD_PARAM, started ? "no user" : "engine not started"));
            return;
        }
        AIMManager manager = new AIMManager(this, user);
        synchronized (this) {
            managers.put(user.uid, manager);
        }
        listener.onSuccess(manager);
    }
}
