/*
 * One permission request of CheckPermissionNew and, once answered, its outcome.
 */
package com.brimemex.smdl.permission;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PermissionData {
    /** Permission name to the description shown to the player. */
    public LinkedHashMap<String, String> paramLinkedHashMap;
    public int RequestCode;
    /** Tips for the first ask, a denial and a denial for good, in that order. */
    public String[] tipInfos;

    public List<String> grantedPermissions = new ArrayList<>();
    public List<String> deniedPermissions = new ArrayList<>();
    public List<String> permanentlyDeniedPermissions = new ArrayList<>();
}
