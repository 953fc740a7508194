/*
 * Checks how the agent's permission call answers the game. A permission already held is reported
 * granted at once. A missing one goes through a first tip, the system's request and then a reply
 * whose granted, denied and denied-for-good lists are compared as one string. checkPermission
 * sends the call, answerRequest must come next to drive the tip and the system's answer, and
 * answer reads the resulting permission reply through last.
 */
package com.brimemex.smdl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class PermissionTest extends AgentTestBase {
    /**
     * The tip texts are fixed as first, denied and always, so later asserts can tell which dialog
     * came up; only the request code and the permission change between calls.
     */
    private void checkPermission(int requestCode, String permission) {
        agent.CheckPermissionNew(params("{\"requestCode\":" + requestCode + ",\"permissionName\":\"" + permission
                + "\",\"permissionDes\":\"d\",\"tipStrFirst\":\"first\",\"tipStrDenied\":\"denied\",\"tipStrAlwaysDenied\":\"always\"}"));
    }

    /** Accepts the first tip, then answers the system's request with one result. */
    private String answerRequest(int grantResult) {
        // Only works after checkPermission for a permission not yet held, because the latest
        // dialog must then be the first tip and its positive button is what leads on to the system
        // request.
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("first", shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted, so the request has been made before
        // it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The system's answer, as Android hands it to the activity.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grantResult});
        // The requestPermissions key routes the answer through the activity's own dispatch to
        // onRequestPermissionsResult, as a real system dialog's result arrives; the one-element
        // result array fits single-permission requests only.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
        // Gives for example "2 android.permission.RECORD_AUDIO", so a test can check that the
        // system request carried the game's request code.
        return request.requestCode + " " + String.join(",", request.requestedPermissions);
    }

    private static String answer() {
        // Each list keeps a comma after every name, so one granted camera permission reads as "1
        // [android.permission.CAMERA,] [] []".
        JSONObject reply = last("permission");
        return reply.getIntValue("requestCode") + " [" + reply.getString("grantedStr") + "] ["
                + reply.getString("deniedStr") + "] [" + reply.getString("permanentlyDeniedStr") + "]";
    }

    @Test
    public void heldPermissionIsReportedAtOnceAMissingOneAfterTipAndRequest() {
        // With camera granted beforehand the call is expected to reply at once without a tip,
        // which is why no answerRequest follows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        checkPermission(1, Manifest.permission.CAMERA);
        assertEquals("1 [android.permission.CAMERA,] [] []", answer());

        checkPermission(2, Manifest.permission.RECORD_AUDIO);
        assertEquals("2 android.permission.RECORD_AUDIO", answerRequest(PackageManager.PERMISSION_GRANTED));
        assertEquals("2 [android.permission.RECORD_AUDIO,] [] []", answer());
    }

    @Test
    public void deniedAndDeniedForGoodShowTheirTips() {
        // Only contacts is flagged for rationale, and the expected replies depend on that flag
        // after a denial: request 3 (flagged) counts as plain denied, request 4 (location,
        // unflagged) as denied for good.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        checkPermission(3, Manifest.permission.READ_CONTACTS);
        answerRequest(PackageManager.PERMISSION_DENIED);
        assertEquals("3 [] [android.permission.READ_CONTACTS,] []", answer());
        // Each denial outcome then raises its own tip, found by its fixed text.
        assertEquals("denied", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        checkPermission(4, Manifest.permission.ACCESS_FINE_LOCATION);
        answerRequest(PackageManager.PERMISSION_DENIED);
        assertEquals("4 [] [] [android.permission.ACCESS_FINE_LOCATION,]", answer());
        assertEquals("always", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
