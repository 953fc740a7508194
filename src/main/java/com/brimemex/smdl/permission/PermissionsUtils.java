/*
 * Asks the system for the permissions of a PermissionData that the app does not hold yet, with
 * optional tip dialogs, and reports the outcome once the activity hands the answer back.
 */
package com.brimemex.smdl.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionsUtils {
    public interface IPermissionsResult {
        void callbackPermissons(PermissionData permissionData);
    }

    /**
     * A request sent to the system and not answered yet.
     */
    private static class PendingRequest {
        final PermissionData data;
        final IPermissionsResult result;
        final boolean showTip;

        PendingRequest(PermissionData data, IPermissionsResult result, boolean showTip) {
            this.data = data;
            this.result = result;
            this.showTip = showTip;
        }
    }

    private static PermissionsUtils instance;
    private final Map<Integer, PendingRequest> pendingRequests = new HashMap<>();

    public static PermissionsUtils getInstance()
    {
        if(instance == null)
        {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    /**
     * Held permissions go to grantedPermissions; when none is missing the result is called at once.
     * Else the missing ones are asked for under data.RequestCode, after the first tip when showTip.
     */
    public void chekPermissions(Activity activity, PermissionData data, IPermissionsResult result, boolean showTip)
    {
        List<String> missing = new ArrayList<>();
        for (String permission : data.paramLinkedHashMap.keySet()) {
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                data.grantedPermissions.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.callbackPermissons(data);
            return;
        }
        pendingRequests.put(data.RequestCode, new PendingRequest(data, result, showTip));
        String[] permissions = missing.toArray(new String[0]);
        if (showTip) {
            new AlertDialog.Builder(activity)
                    .setMessage(data.tipInfos[0])
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.requestPermissions(permissions, data.RequestCode))
                    .show();
        } else {
            activity.requestPermissions(permissions, data.RequestCode);
        }
    }

    /**
     * Sorts the system's answer for the pending request with that code: granted, denied where a
     * rationale may still be shown, else denied for good. Then the tip for the worst outcome shows
     * and the result is called.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
        PendingRequest request = pendingRequests.remove(requestCode);
        if (request == null) {
            return;
        }
        PermissionData data = request.data;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                data.grantedPermissions.add(permissions[i]);
            } else if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                data.deniedPermissions.add(permissions[i]);
            } else {
                data.permanentlyDeniedPermissions.add(permissions[i]);
            }
        }
        if (request.showTip) {
            String tip = null;
            if (!data.permanentlyDeniedPermissions.isEmpty()) {
                tip = data.tipInfos[2];
            } else if (!data.deniedPermissions.isEmpty()) {
                tip = data.tipInfos[1];
            }
            if (tip != null) {
                new AlertDialog.Builder(activity).setMessage(tip).setPositiveButton(android.R.string.ok, null).show();
            }
        }
        request.result.callbackPermissons(data);
    }
}
