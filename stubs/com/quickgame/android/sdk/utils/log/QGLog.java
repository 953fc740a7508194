/*
 * Stand-in for the account SDK's log switch.
 */
package com.quickgame.android.sdk.utils.log;

import android.util.Log;

public class QGLog {
    public static void setDebugMod(boolean debug) {
        Log.i("QGLog", "debug mode " + debug);
    }
}
