/*
 * Device readings for SyncPhoneInfoToUnity.
 */
package com.brimemex.smdl;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Each helper is static and keeps no state, and each call reads its value afresh from the file or
 * system service.
 */
public class AndroidTool {
    /**
     * Only cpu0 is read, and the file's text is returned as it stands, not converted to a number.
     */
    private static final String CPU_MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /**
     * cpu0's maximum frequency in kHz, or "" where the file can't be read.
     */
    public static String GetCPUFreq()
    {
        // Try-with-resources closes the reader on every path. A missing or unreadable file throws
        // an IOException (FileNotFoundException is one), which lands in the catch below.
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_MAX_FREQ)))
        {
            String line = reader.readLine();
            // An empty file makes readLine return null, which is reported as "". Otherwise only
            // the first line is kept, with surrounding spaces trimmed.
            return line == null ? "" : line.trim();
        }
        catch (IOException e)
        {
            return "";
        }
    }

    /**
     * Total memory in MB.
     */
    public static String getTotalRam(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes, and the long division rounds down, so 4,000,000,000 bytes gives
        // "3814".
        return String.valueOf(memoryInfo.totalMem / (1024 * 1024));
    }

    public static String getAdresseMAC(Context context)
    {
        // The WIFI service is looked up on the application context, not on the context passed in.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
