/*
 * Tells whether the screen has a display cutout.
 */
package com.brimemex.smdl;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class NotchScreenTool {
    /**
     * Cutouts are reported from API 28; below that, and before the window has insets, the answer is
     * false.
     */
    public static boolean isNotch(Activity activity)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
