/*
 * Stand-in for the account SDK's login outcome; state code 1 is a success.
 */
package com.quickgame.android.sdk.model;

public class QGUserHolder {
    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() { return stateCode; }
}
