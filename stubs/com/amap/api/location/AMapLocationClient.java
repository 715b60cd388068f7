// Stands in for AMap's AMapLocationClient. No GPS: fixes are fed in (feed) and a started client hands
// the next one to its listener once per interval, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class AMapLocationClient {
    private static final List<AMapLocationClient> started = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<AMapLocation> waiting = new ArrayDeque<>();
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation last;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AMapLocation fix;
            synchronized (AMapLocationClient.class) {
                fix = waiting.poll();
            }
            if (fix != null) {
                last = fix;
                if (listener != null) {
                    listener.onLocationChanged(fix);
                }
            }
            handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new Exception("context is null");
        }
    }

    public static synchronized void feed(AMapLocation fix) {
        for (AMapLocationClient client : started) {
            client.waiting.add(fix);
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        synchronized (AMapLocationClient.class) {
            if (!started.contains(this)) {
                started.add(this);
                handler.postDelayed(tick, option.getInterval());
            }
        }
    }

    public void stopLocation() {
        synchronized (AMapLocationClient.class) {
            started.remove(this);
            waiting.clear();
            handler.removeCallbacks(tick);
        }
    }

    public AMapLocation getLastKnownLocation() {
        return last;
    }
}
