/*
 * Checks the device readings the agent sends to the game and the device questions it answers
 * directly. It also covers the battery broadcast filter and the timed memory reports. The
 * ProcessMemory shadow supplies fixed per-process memory figures, which the memory test then
 * expects to find in the Base.memory payload. Timings in the memory test rely on real sleeps, not
 * on the main looper.
 */
package com.brimemex.smdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends AgentTestBase {
    /** The host's part: memory figures of this process, which Robolectric does not give. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        /**
         * Returns a single entry whatever pids are passed, so each sample reads these three
         * figures.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.otherPrivateDirty = 100;
            info.otherSharedDirty = 200;
            info.otherPss = 300;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Test
    public void phoneInfoReachesTheGame() {
        // Values are compared against Build and against AndroidTool's own reading, so the test
        // holds on any host; both sides give "" where the cpu file is missing.
        agent.SyncPhoneInfoToUnity();
        JSONObject info = last("syncPhoneInfo");
        assertEquals(1, info.getIntValue("channelId"));
        assertEquals("vng", info.getString("channelName"));
        assertEquals(Build.MODEL, info.getString("deviceModel"));
        assertEquals(Build.VERSION.RELEASE, info.getString("versionRelease"));
        assertEquals(AndroidTool.GetCPUFreq(), info.getString("cpuFreq"));
    }

    @Test
    public void deviceQueriesAnswerFromTheDevice() {
        assertFalse(agent.IsNotch());
        assertEquals(Build.MANUFACTURER, agent.GetManufacture());
        // GetAndroidVersion must report 35 here, so changing the SDK level the test runs under
        // changes this expectation.
        assertEquals(35, agent.GetAndroidVersion());
        // Under Robolectric the agent must report a simulator.
        assertTrue(agent.IsSimulator());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), agent.MakePhotoDir());
    }

    @Test
    public void obbCheckLooksForTheMainFileOfThisVersion() throws IOException {
        // A new, time-stamped external dir gives a fresh obb directory, so a file left by an
        // earlier run can't make the first check pass.
        ShadowEnvironment.addExternalDir(new File(System.getProperty("java.io.tmpdir"), "obb-" + System.nanoTime()).getPath());
        File obbDir = activity.getObbDir();
        assertFalse(agent.CheckObbExists());
        // The file follows the main.<version>.<package>.obb naming for version 1 of this package.
        assertTrue(new File(obbDir, "main.1.com.brimemex.smdl.obb").createNewFile());
        assertTrue(agent.CheckObbExists());
    }

    @Test
    public void batteryIsReportedWhenItMovesByThreeOrMore() {
        agent.RegisterBattery();
        // With scale 100, 45 is sent first. 47 is only 2 away and is skipped, 48 is 3 from the
        // last sent 45 and is sent, and 46 is 2 from 48 and is skipped.
        for (int level : new int[]{45, 47, 48, 46}) {
            activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
            // Idling the main looper delivers each broadcast before the next one is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("45", "48"), sent("Base", "battery").stream()
                .map(m -> JSONObject.parseObject(m).getString("battery")).collect(Collectors.toList()));
    }

    @Test
    @Config(shadows = ProcessMemory.class)
    public void memoryIsSampledEachSecondUntilStopped() throws InterruptedException {
        // Sampling starts at once and repeats each second, so 1.5 s gives samples at about 0 s and
        // 1 s.
        agent.DebugMemory(params("{\"isDebug\":true}"));
        Thread.sleep(1500);
        agent.DebugMemory(params("{\"isDebug\":false}"));
        List<String> samples = sent("Base", "memory");
        assertEquals(2, samples.size());
        JSONObject sample = JSONObject.parseObject(samples.get(0));
        // USS comes from otherPrivateDirty, RSS from otherSharedDirty and PSS from otherPss.
        assertEquals(Arrays.asList(100, 200, 300), Arrays.asList(sample.get("USS"), sample.get("RSS"), sample.get("PSS")));
        // A further 1.2 s after stopping must bring no new sample.
        Thread.sleep(1200);
        assertEquals(2, sent("Base", "memory").size());
    }
}
