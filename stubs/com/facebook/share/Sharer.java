/*
 * Stand-in for the Facebook SDK's share type and its result.
 */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
