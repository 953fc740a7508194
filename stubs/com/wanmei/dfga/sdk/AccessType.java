/*
 * Replacement for the analytics SDK, which no registry serves: the environment an app reports to.
 */
package com.wanmei.dfga.sdk;

public enum AccessType {
    MAIN_LAND,
    OVERSEA
}
