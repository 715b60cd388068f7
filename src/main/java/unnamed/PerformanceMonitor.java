/*
 * Collects app performance telemetry (network request records, launch durations and per-page CPU,
 * memory and battery samples) and logs each as a JSON string through SdkLogger, only when the
 * matching cloud switch equals 1. It also keeps three preference stores; the route-path store
 * holds order route records keyed "orderId##orderState" that recordOrder writes and
 * retryPendingNavigation uploads or expires. initCaches must run before any method touching the
 * stores, and launch reporting compares the pid saved by an earlier call against pidList, which
 * resetPidList fills.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import blmpkg.com.blm.business.wing.WingApplication;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.ajx3.context.IAjxContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceMonitor {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile PerformanceMonitor instance;
    /**
     * These three stores are null until initCaches runs; every method that reads or writes them
     * needs that call first.
     */
    public AppPreferences mapDataCache;
    public  AppPreferences propertyCache;
    public AppPreferences routePathCache;
    /**
     * Latest battery percentage set by batteryReceiver; 0 until a BATTERY_CHANGED broadcast
     * arrives.
     */
    public int batteryLevel;
    /**
     * Kept open between calls so getProcessCpuUsage can rewind and reread instead of reopening the
     * /proc files.
     */
    public RandomAccessFile procStatReader;
    public RandomAccessFile procSelfStatReader;
    /**
     * CPU jiffy counts from the previous sample; both null until the first call, which only primes
     * them and reports 0.
     */
    public Long prevCpuTotal;
    public Long prevCpuProcess;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public int sampleIntervalSec = 60;
    /**
     * Doubles as the registered flag: non-null exactly while batteryReceiver is registered through
     * this class.
     */
    public IntentFilter screenFilter = null;
    /**
     * Holds this process's pid after resetPidList; reportLaunch checks saved pids against it.
     */
    public ArrayList<String> pidList = new ArrayList<>();
    
    public PerformanceMonitor() {
    }

    public static PerformanceMonitor getInstance() {
        if (instance == null) {
            synchronized (PerformanceMonitor.class) {
                if (instance == null) {
                    instance = new PerformanceMonitor();
                }
            }
        }
        return instance;
    }

    // 上报网络性能数据
    public void reportNetwork(String pageName, String url, int method, long networkReqStartTimeStamp, long networkReqDuration, int requestStatusCode, long curTime) {
        // The switch comes from the cloud bury-point config; any value other than 1 drops the
        // record.
        if (getNetReportFlag() != 1) {
            return;
        }
        JSONObject performanceJson = new JSONObject();
        try {
            performanceJson.put("type", "net");
            // Ampersands become "##", e.g. "a?x=1&y=2" is sent as "a?x=1##y=2"; url must not be
            // null.
            if (url.contains("&")) {
                url = url.replace("&", "##");
            }
            performanceJson.put("url", url);
            performanceJson.put("md", "" + method);
            performanceJson.put("st", "" + networkReqStartTimeStamp);
            performanceJson.put("rt", "" + networkReqDuration);
            performanceJson.put("rc", "" + requestStatusCode);
            performanceJson.put("rf", "" + curTime);
            // pId is the text between the last "/" and the first ".page", e.g.
            // "pages/home/Index.page.js" yields "Index"; a missing marker gives an empty id.
            if (TextUtils.isEmpty(pageName) || !pageName.contains("/") || !pageName.contains(".page")) {
                performanceJson.put("pId", "");
            } else if (pageName.lastIndexOf("/") + 1 > pageName.indexOf(".page")) {
                performanceJson.put("pId", "");
            } else {
                performanceJson.put("pId", pageName.substring(pageName.lastIndexOf("/") + 1, pageName.indexOf(".page")));
            }
            performanceJson.put("os_v", Build.VERSION.RELEASE);
            performanceJson.put("model", Build.MODEL);
            performanceJson.put("net_op", getCarrierName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkLogger.log("native", "buryingPoint", performanceJson.toString());
    }

    // 注册电池接收
    public void registerBatteryReceiver(Context context) {
        // Registering only while screenFilter is null stops a second registration of the same
        // receiver; unregisterBatteryReceiver resets it.
        if (this.screenFilter == null) {
            this.screenFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            this.screenFilter.addAction("android.intent.action.SCREEN_OFF");
            this.screenFilter.addAction("android.intent.action.SCREEN_ON");
            context.registerReceiver(this.batteryReceiver, this.screenFilter);
        }
    }

    // 处理订单JSON
    public void processOrderJson(String orderJson) {
        // Deletes the cached route record for this order; the key must match recordOrder's form,
        // e.g. orderId "A1" in state 3 gives "A1##3".
        if (TextUtils.isEmpty(orderJson)) {
            return;
        }
        try {
            JSONObject orderObj = new JSONObject(orderJson);
            String orderId = "";
            String orderState = "";
            if (orderObj.has("orderId")) {
                orderId = orderObj.optString("orderId", "");
            }
            if (orderObj.has("orderState")) {
                orderState = orderObj.optString("orderState", "");
            }
            // Both parts are needed to build the key; if either is missing, nothing is removed.
            if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderState)) {
                String cacheKey = orderId + "##" + orderState;
                removeCachedOrder(cacheKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 移除订单缓存
    public void removeCachedOrder(String key) {
        routePathCache.removeKey(key);
    }

    // 保存进程数据
    public void saveProcessData(String data) {
        propertyCache.storeString("processData", data);
    }

    // 保存订单数据
    public void saveOrderData(String orderKey, String orderJson) {
        routePathCache.storeString(orderKey, orderJson);
    }

    // 标记启动结束
    public void markLaunchEnd(long timeStamp) {
        timeRecord.setEndTime(timeStamp);
    }

    // 标记启动开始
    public void markLaunchStart(long timeStamp) {
        timeRecord.setStartTime(timeStamp);
    }

    // 上报启动数据
    public void reportLaunch(long curTime) {
        if (getReportFlag() != 1) {
            return;
        }
        long launchStart = getInstance().getLaunchStartTime();
        long launchEnd = getInstance().getLaunchEndTime();
        // naTime runs from markLaunchStart to markLaunchEnd and ajxTime from that end to curTime,
        // e.g. start 1000, end 1800 and curTime 2500 give 800 and 700 ms.
        long naTime = launchEnd - launchStart;
        long ajxTime = curTime - launchEnd;
        JSONObject mapDataJson = new JSONObject();
        try {
            mapDataJson.put("type", "launch");
            mapDataJson.put("laun_t_na", naTime);
            mapDataJson.put("laun_t_ajx", ajxTime);
            mapDataJson.put("os_v", Build.VERSION.RELEASE);
            mapDataJson.put("model", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written by saveCurrentPid in an earlier call as a JSON array such as [{"pid":"1234"}];
        // empty when nothing was saved.
        String processJson = loadProcessData();
        boolean isCurrPidExist = false;
        try {
            // An empty string fails to parse, which is logged and leaves isCurrPidExist false.
            JSONArray jsonArray = new JSONArray(processJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // pidList holds only what resetPidList added; if it was never called, this check
                // never matches.
                if (pidList.contains(jsonObject.getString("pid"))) {
                    isCurrPidExist = true;
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // 只有不存在时才上报
        if (!TextUtils.isEmpty(processJson) && !isCurrPidExist) {
            // Reached only when a saved pid record exists and none of its pids is this process, so
            // the first call with no saved data and later calls in the same process are both
            // skipped.
            SdkLogger.log("native", "buryingPoint", mapDataJson.toString());
        }
        // 最后保存，提供下次比较
        saveCurrentPid();
    }

    // 解注册电池接收
    public void unregisterBatteryReceiver(Context context) {
        // Without this check, unregistering a receiver that is not registered would make Android
        // throw.
        if (this.screenFilter != null) {
            context.unregisterReceiver(this.batteryReceiver);
            this.screenFilter = null;
        }
    }

    // 电池及屏幕状态接收器
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // Converts level to a percentage of scale, e.g. level 45 with scale 50 gives 90;
                // integer division truncates, and a missing scale defaults to 100.
                batteryLevel = ((level * 100) / scale);
            } else if ("android.intent.action.SCREEN_OFF".equals(action) || "android.intent.action.SCREEN_ON".equals(action)) {
                // Any screen on or off broadcast sets the application's startAPP flag.
                WingApplication.startAPP = true;
            }
        }
    };

    // 重试待上报的导航数据
    public void retryPendingNavigation() {
        // Each entry is a route record written by recordOrder under the key orderId##orderState.
        Map<String, ?> navigationData = getCachedEntries();
        if (navigationData != null && navigationData.size() > 0) {
            Set<String> keys = navigationData.keySet();
            for (String key : keys) {
                // The cast relies on every stored value being a string, as saveOrderData writes.
                String data = (String) navigationData.get(key);
                try {
                    JSONObject route = new JSONObject(data);
                    // Records without navigationTime stay in the store untouched.
                    if (route.has("navigationTime")) {
                        // newT 为距导航时间已过去的毫秒数
                        long navigationTime = route.optLong("navigationTime", 0);
                        long newT = System.currentTimeMillis() - navigationTime;
                        // 604800000 ms is seven days (7 × 24 × 3600 × 1000); older records are
                        // deleted without upload.
                        if (newT > 604800000L) {
                            //数据已经超过了一周不再上报直接删除
                            processOrderJson(route.toString());
                        } else {
                            // 未超过需要上报
                            RouteUploader.upload("open_sdk_route", "navipath", route,
                                    new HttpRequestHelper.ResponseCallback() {
                                        @Override
                                        public void onResponse(int httpCode, int responseCode, String errorMsg, String retryFlag) {
                                            // Only HTTP 200 removes the record; any other result
                                            // keeps it for the next retry pass.
                                            if (httpCode == 200) {
                                                processOrderJson(route.toString());
                                            }
                                        }
                                    });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 上报页面性能数据
    public void reportPage(IAjxContext ajxContext) {
        if (getReportFlag() != 1) {
            return;
        }
        // A null context gives an empty page and so an empty pId.
        String pageName = ajxContext != null ? ajxContext.getJsPath() : "";
        JSONObject pageStatJson = new JSONObject();
        try {
            pageStatJson.put("type", "page");
            if (TextUtils.isEmpty(pageName) || !pageName.contains("/") || !pageName.contains(".page")) {
                pageStatJson.put("pId", "");
            } else if (pageName.lastIndexOf("/") + 1 > pageName.indexOf(".page")) {
                pageStatJson.put("pId", "");
            } else {
                String pId = pageName.substring(pageName.lastIndexOf("/") + 1, pageName.indexOf(".page"));
                pageStatJson.put("pId", pId);
            }
            // From Android O the top command output is parsed; older versions use /proc stat
            // deltas.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int cpuUsage = getTopCpuUsage();
                pageStatJson.put("cpu_r", cpuUsage);
            } else {
                int cpuUsage = getProcessCpuUsage();
                pageStatJson.put("cpu_r", cpuUsage);
            }
            // Uses the top activity as context; when there is none, mm is 0.
            int memoryUsage = getProcessMemoryMb(AMapAppGlobal.getTopActivity());
            pageStatJson.put("mm", memoryUsage);
            // fps is always reported as 0.
            pageStatJson.put("fps", 0);
            pageStatJson.put("qe", batteryLevel);
            pageStatJson.put("os_v", Build.VERSION.RELEASE);
            pageStatJson.put("model", Build.MODEL);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        SdkLogger.log("native", "buryingPoint", pageStatJson.toString());
    }

    
    public void initCaches() {
        // Calling again replaces all three store instances.
        propertyCache = new AppPreferences(AppPreferences.PrefFile.save_property_data);
        mapDataCache = new AppPreferences(AppPreferences.PrefFile.save_map_data);
        routePathCache = new AppPreferences(AppPreferences.PrefFile.naviRoutePaths);
    }

    // 记录订单
    public void recordOrder(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            JSONObject orderObj = new JSONObject(str);

            String orderId = "";
            // orderState is read as an int here, so the key uses its decimal form and a missing or
            // non-numeric state becomes 0.
            int orderState = 0;
            String routePath = "";
            long navigationTime = 0;
            String navigationId = "";
            String orderSource = "";
            String calcRouteType = "";
            if (orderObj.has("orderId")) {
                orderId = orderObj.optString("orderId", "");
            }
            if (orderObj.has("orderState")) {
                orderState = orderObj.optInt("orderState", 0);
            }
            if (orderObj.has("routePath")) {
                routePath = orderObj.optString("routePath", "");
            }
            if (orderObj.has("navigationTime")) {
                navigationTime = orderObj.optLong("navigationTime", 0);
            }
            if (orderObj.has("navigationId")) {
                navigationId = orderObj.optString("navigationId", "");
            }
            // 处理自定义字段order_source
            if (orderObj.has("orderSource")) {
                orderSource = orderObj.optString("orderSource", "");
            }

            if (orderObj.has("calcRouteType")) {
                calcRouteType = orderObj.optString("calcRouteType", "");
            }

            // 设置订单重试标识
            json.put("orderId", orderId);
            json.put("orderState", orderState);
            json.put("routePath", routePath);
            json.put("navigationTime", navigationTime);
            json.put("navigationId", navigationId);
            // Every stored record carries retry 1.
            json.put("retry", 1);
            json.put("orderSource", orderSource);
            json.put("calcRouteType", calcRouteType);

            StringBuilder sb = new StringBuilder();
            sb.append(orderId);
            sb.append("##");
            sb.append(orderState);
            // A second record with the same orderId and state overwrites the first.
            saveOrderData(sb.toString(), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 启动起止时间记录
    public static class TimeRecord {
        public long startTime;
        public long endTime;

        public TimeRecord() {
        }

        public long getEndTime() {
            return this.endTime;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Shared by markLaunchStart, markLaunchEnd and reportLaunch; both times stay 0 until set, so
     * an unset start makes naTime equal the end timestamp.
     */
    public final TimeRecord timeRecord = new TimeRecord();

    public void saveCurrentPid() {
        // With no top activity the earlier pid record is left in place; otherwise it is
        // overwritten with a one-element array holding this pid.
        if (AMapAppGlobal.getTopActivity() == null) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pid", "" + Process.myPid());
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveProcessData(jsonArray.toString());
    }

    // 加载进程数据
    public String loadProcessData() {
        // An empty string means no earlier launch was saved; reportLaunch then reports nothing.
        return propertyCache.getString("processData", "");
    }

    public void resetPidList() {
        // With no top activity, the list keeps its old contents.
        if (AMapAppGlobal.getTopActivity() == null) {
            return;
        }
        if (pidList != null) {
            pidList.clear();
        }
        pidList.add("" + Process.myPid());
    }

    public String getSafetyTtsContent() {
        return CloudConfig.getSafetyTtsConfig().ttsContent;
    }

    public int getSafetyTtsSwitch() {
        return CloudConfig.getSafetyTtsConfig().ttsSwitch;
    }

    public String getStationTtsContent() {
        return CloudConfig.getStationTtsContent();
    }

    public int getProcessCpuUsage() {
        int cpuPercent = 0;
        try {
            // Readers are opened once and rewound on later calls; if either is still null, both
            // are reopened.
            if (procStatReader != null && procSelfStatReader != null) {
                procStatReader.seek(0);
                procSelfStatReader.seek(0);
            } else {
                // 初始化读取流
                procStatReader = new RandomAccessFile("/proc/stat", "r");
                procSelfStatReader = new RandomAccessFile("/proc/" + Process.myPid() + "/stat", "r");
            }

            // The aggregate /proc/stat line starts with "cpu" and two spaces, so splitting on one
            // space leaves an empty field at 1, and indexes 2 to 8 hold the user, nice, system,
            // idle, iowait, irq and softirq jiffies.
            String statStr = procStatReader.readLine();
            String selfStatStr = procSelfStatReader.readLine();
            String[] cpuStats = statStr.split(" ");
            String[] processStats = selfStatStr.split(" ");

            long currCpuTotal = Long.parseLong(cpuStats[2]) +
                    Long.parseLong(cpuStats[3]) +
                    Long.parseLong(cpuStats[4]) +
                    Long.parseLong(cpuStats[5]) +
                    Long.parseLong(cpuStats[6]) +
                    Long.parseLong(cpuStats[7]) +
                    Long.parseLong(cpuStats[8]);

            // Zero-based fields 13 and 14 of /proc/<pid>/stat are this process's user and system
            // jiffies.
            long currCpuProcess = Long.parseLong(processStats[13]) + Long.parseLong(processStats[14]);


            // The first sample only sets the baseline and returns 0.
            if (prevCpuTotal == null && prevCpuProcess == null) {
                prevCpuTotal = currCpuTotal;
                prevCpuProcess = currCpuProcess;
                return 0;
            }

            long processDelta = (currCpuProcess - prevCpuProcess);
            long totalDelta = (currCpuTotal - prevCpuTotal);
            // The process's share of the interval, e.g. 30 process jiffies over 600 total gives 5;
            // a zero total delta throws ArithmeticException, which is caught below.
            cpuPercent = (int) (processDelta * 100 / totalDelta);

            // 更新缓存的CPU时间
            prevCpuTotal = currCpuTotal;
            prevCpuProcess = currCpuProcess;
        } catch (Exception e) {
            // Any parse or I/O error is logged and 0 is returned without moving the baseline.
            e.printStackTrace();
        }

        return cpuPercent;
    }

    /**
     * Returns the index of the first whitespace-separated column containing "CPU", or -1, e.g.
     * "PID USER PR NI VIRT RES SHR S %CPU %MEM" gives 8.
     */
    public final int findCpuColumnIndex(String line) {
        int index = -1;
        if (line.contains("CPU")) {
            String[] cols = line.split("\\s+");
            for (int i = 0; i < cols.length; i++) {
                if (cols[i].contains("CPU")) {
                    return i;
                }
            }

        }
        return index;
    }

    public int getTopCpuUsage() {
        java.lang.Process process = null;
        BufferedReader reader = null;
        try {
            String command = "top -n 1"; // 获取一次top输出
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            int cpuColumnIndex = -1;
            int myPid = Process.myPid();
            // Header lines only update cpuColumnIndex; process lines are matched once a header has
            // been seen.
            while ((line = reader.readLine()) != null) {
                // 跳过空行
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // 找到标题行，确定CPU列的位置
                int tempIndex = findCpuColumnIndex(line);
                if (tempIndex != -1) {
                    cpuColumnIndex = tempIndex;
                    continue;
                }
                // 检查这一行是否是自己的进程
                if (line.startsWith(String.valueOf(myPid)) && cpuColumnIndex != -1) {
                    String[] parts = line.split("\\s+");
                    if (parts.length > cpuColumnIndex) {
                        // 注意：这里提取CPU使用率字符串（如 "12.3%"），而不是单独的总CPU字符串
                        String cpuUsageStr = parts[cpuColumnIndex];
                        // 去掉百分号
                        if (cpuUsageStr.endsWith("%")) {
                            cpuUsageStr = cpuUsageStr.substring(0, cpuUsageStr.lastIndexOf("%"));
                        }
                        // 计算实际CPU使用率（除以CPU核心数）
                        return (int) (Float.parseFloat(cpuUsageStr) / Runtime.getRuntime().availableProcessors());

                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // Stops the top process whether parsing returned, failed or ran out of lines.
                process.destroy();
            }
        }
        // 0 when no header or no line for this pid was found, or when parsing failed.
        return 0;
    }

    public long getFileSize(File filepath) throws Exception {
        long file_size = 0L;
        // A missing file gives 0; otherwise the size is read from available() on a fresh stream.
        if (filepath.exists()) {
            FileInputStream fis = new FileInputStream(filepath);
            file_size = fis.available();
            fis.close();
        } else {
            file_size = 0L;
        }
        return file_size;
    }

    // 获取进程内存占用，单位MB
    public int getProcessMemoryMb(Context context) {
        int memoryMb = 0;
        if (context == null) {
            return 0;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo memoryInfo = null;
        try {
            // Above Android P the current process is read directly through Debug; older versions
            // ask ActivityManager about this pid.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryInfo);
            } else {
                Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{Process.myPid()});
                if (processMemoryInfo != null && processMemoryInfo.length > 0) {
                    memoryInfo = processMemoryInfo[0];
                }
            }
            // If ActivityManager returned nothing, memoryInfo is still null; the resulting
            // exception is caught and 0 is returned.
            int totalPss = memoryInfo.getTotalPss();
            if (totalPss >= 0) {
                // Total PSS is in kilobytes, so 204800 gives 200 MB; integer division drops the
                // remainder.
                memoryMb = totalPss / 1024;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoryMb;
    }

    public AppPreferences getPropertyCache() {
        return propertyCache;
    }

    public AppPreferences getMapDataCache() {
        return mapDataCache;
    }

    public Map<String, ?> getCachedEntries() {
        // Returns every stored route record; retryPendingNavigation iterates over this map.
        return routePathCache.getAll();
    }

    public long getLaunchEndTime() {
        return this.timeRecord.getEndTime();
    }

    public long getLaunchStartTime() {
        return this.timeRecord.getStartTime();
    }

    public final String getCarrierName() {
        // Maps known operator code prefixes to a carrier label; a null operator gives the unknown
        // label and an unrecognised code an empty string.
        String operator = new NetworkUtil().getSimOperator(AMapAppGlobal.getApplication());
        if (operator == null) {
            return "未知";
        }

        if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
            return "中国移动";
        } else if (operator.startsWith("46001") || operator.startsWith("46006")) {
            return "中国联通";
        } else if (operator.startsWith("46003")) {
            return "中国电信";
        } else {
            return "";
        }
    }

    // 加密配置中的模式
    public int getSecondaryReportMode() {
        // Read from the cloud config on each call, like the getters below, so a changed setting
        // applies on the next use.
        return CloudConfig.getEncryptConfig().level;
    }

    // 加密配置中的标识
    public int getSecondaryReportFlag() {
        return CloudConfig.getEncryptConfig().valid;
    }

    // 获取是否开启上报 1-开启
    public int getReportFlag() {
        // reportLaunch and reportPage proceed only when this returns 1.
        return CloudConfig.getBuryPointConfig().openBasicCollect;
    }

    // 获取网络请求上报标识 1-开启
    public int getNetReportFlag() {
        // Gates reportNetwork; any value other than 1 disables network records.
        return CloudConfig.getBuryPointConfig().openNetworkCollect;
    }

}
