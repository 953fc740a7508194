/*
 * Replacement for the analytics SDK, which no registry serves. An event is written to the log in
 * place of the upload to the analytics server; the device information is read from the device.
 */
package com.wanmei.dfga.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DfgaPlatform {
    private static DfgaPlatform instance;
    private DfgaConfig config;

    public static DfgaPlatform getInstance() {
        if (instance == null) {
            instance = new DfgaPlatform();
        }
        return instance;
    }

    public void initAppInfo(Context context, DfgaConfig config) {
        this.config = config;
    }

    /** One log line with the app id, the task id, the event's name and its parameters. */
    public void uploadEvent(Context context, int taskId, String eventName, Map<String, String> params) {
        Log.i("Dfga", "app " + config.getAppId() + " task " + taskId + " event " + eventName + " " + new TreeMap<>(params));
    }

    /** Model (dmd), OS release (dss) and total memory (mmr); what can't be read stays out. */
    public HashMap<String, String> getDeviceInfo(Context context) {
        HashMap<String, String> info = new HashMap<>();
        if (Build.MODEL != null) {
            info.put("dmd", Build.MODEL);
        }
        if (Build.VERSION.RELEASE != null) {
            info.put("dss", Build.VERSION.RELEASE);
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        if (memoryInfo.totalMem > 0) {
            info.put("mmr", String.valueOf(memoryInfo.totalMem));
        }
        return info;
    }
}
