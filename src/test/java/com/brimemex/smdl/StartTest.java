/*
 * Checks the agent's start-up and lifecycle handling as the game and the account SDK see it: init
 * results, the back key, memory warnings, forwarded activity events, restart through an alarm, and
 * the exit dialog. Results are read back as messages to the game, by object and method, and as log
 * lines by tag. The stubs write those messages and lines, so each test asserts on lists of them.
 */
package com.brimemex.smdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class StartTest extends AgentTestBase {
    @Test
    public void startReportsInitToTheGameAndUnityInitFinishedRepeatsIt() {
        // One success is already expected before this test calls anything.
        assertEquals(Collections.singletonList("success"), sent("CGIos", "OnSDKInit"));
        assertTrue(logs("Dfga").stream().anyMatch(m -> m.contains("event SDKInitSuccess")));
        assertEquals("com.brimemex.smdl", agent.GetPacketName());

        // Calling it again must send a second, identical success rather than replace the first.
        agent.UnityInitFinished();
        assertEquals(Arrays.asList("success", "success"), sent("CGIos", "OnSDKInit"));
    }

    @Test
    public void backKeyIsConsumedAndReportedOtherKeysAreNot() {
        // onKeyDown returning true shows the back key was consumed; the game's message carries the
        // text null.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Collections.singletonList("null"), sent("Base", "keycodeBack"));

        // The count staying at one shows the A key sent nothing.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(1, sent("Base", "keycodeBack").size());
    }

    @Test
    public void memoryWarningsReachTheGameOnlyAfterLoginAndOnlyWhileRunning() {
        // Logging out first makes the warnings below arrive with nobody signed in, so none may
        // reach the game.
        agent.Logout();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onLowMemory();
        assertTrue(sent("Base", "onTrimMemory").isEmpty());
        assertTrue(sent("Base", "onLowMemory").isEmpty());

        agent.Login();
        // RUNNING_LOW is level 10 and BACKGROUND is 40. Only the running-level call is expected to
        // pass, so the list holds just {"level":10}.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        activity.onLowMemory();
        assertEquals(Collections.singletonList("{\"level\":10}"), sent("Base", "onTrimMemory"));
        assertEquals(Collections.singletonList("null"), sent("Base", "onLowMemory"));
    }

    @Test
    public void activityEventsReachTheSdk() {
        // RESULT_OK is -1, which is why the expected log line reads onActivityResult 7 -1.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(8, new String[0], new int[0]);
        controller.pause().stop().destroy();
        // The first three entries must already be logged before the test body runs; the last three
        // come from the controller calls above, in that order.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onActivityResult 7 -1",
                "onRequestPermissionsResult 8", "onPause", "onStop", "onDestroy"), logs("QuickGameManager"));
    }

    @Test
    public void restartSetsAnAlarmForMainActivityAndExits() {
        // Taken before the call, so the trigger time can be checked to be at least one second
        // later without knowing exactly when the alarm was set.
        long before = System.currentTimeMillis();
        assertExits(agent::ReStart);

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 1000);
        // The alarm's pending intent must start MainActivity so the app comes back after exiting.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void exitViewNoOnlyClosesYesReportsFinishesAndExits() {
        agent.ShowExitView();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the positive button is the choice that only closes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Alert dialog buttons dismiss through a posted message, so the looper must run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(sent("Base", "exitGame").isEmpty());

        agent.ShowExitView();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertExits(() -> {
            // The negative button confirms: afterwards exitGame must carry msg success and the
            // activity must be finishing.
            confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals("success", last("exitGame").getString("msg"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFinishesTheActivity() {
        agent.Exit();
        assertTrue(activity.isFinishing());
    }
}
