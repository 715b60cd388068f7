// Stands in for Alibaba's AppMonitor: keeps what it is given, in order, as records {kind, module, metric, values...}.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMonitor {
    public static final List<Object[]> records = new CopyOnWriteArrayList<>();

    public static void register(String module, String metric, MeasureSet measures, DimensionSet dimensions) {
        records.add(new Object[]{"register", module, metric, measures.measures, dimensions.dimensions});
    }

    public static class Counter {
        public static void commit(String module, String metric, Object arg, double value) {
            records.add(new Object[]{"count", module, metric, String.valueOf(arg), value});
        }
    }

    public static class Alarm {
        public static void commitSuccess(String module, String metric, Object arg) {
            records.add(new Object[]{"success", module, metric, String.valueOf(arg)});
        }

        public static void commitFail(String module, String metric, Object arg, String code, String msg) {
            records.add(new Object[]{"fail", module, metric, String.valueOf(arg), code, msg});
        }
    }

    public static class Stat {
        public static void commit(String module, String metric, DimensionValueSet dimensions, MeasureValueSet measures) {
            records.add(new Object[]{"stat", module, metric, dimensions.values, measures.values});
        }
    }
}
