/*
 * Stand-in for the Facebook SDK's callback type, as the share call uses it.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
