// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): the SDK on one device: its settings, its start, a manager per user (see AIMServer for the server they share).
package com.alibaba.android.ark;

import java.util.HashMap;
import java.util.Map;

public class AIMEngine {
    static volatile AIMLogHandler logHandler;
    static volatile int logLevel;

    final AIMSettingService settings = new AIMSettingService();
    final Map<String, AIMManager> managers = new HashMap<>();
    volatile boolean started;

    /** A new engine: a device of its own. */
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

    /** Starts once it knows the app's key and where to keep its data. */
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
