/*
 * Stand-in for the account and payment SDK, which can't be had here. It signs in a guest with a
 * new random uid and token, records bound account types, and answers every payment as unpaid;
 * its own screens, the float view, role submission, Adjust tracking and the activity events only
 * write a log line.
 */
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserBindInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class QuickGameManager {
    private static final String TAG = "QuickGameManager";
    private static QuickGameManager instance;

    private SDKCallback sdkCallback;
    private QGUserBindCallback userBindCallback;
    private QGUserData user;
    /** Account types bound to the signed-in user. */
    private final Set<String> boundTypes = new HashSet<>();

    public interface SDKCallback {
        void onInitFinished(boolean success);

        void onLoginFinished(QGUserData userData, QGUserHolder userHolder);

        void onLogout();

        void onGooglePlaySub(String productId, String sdkOrder, boolean isSubscribed, boolean isConfirmed);
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String goodsId, String orderId, String amount, String extraParams);

        void onPayFailed(String goodsId, String orderId, String amount);

        void onPayCancel(String goodsId, String orderId, String amount);
    }

    public interface QGUserBindCallback {
        void onBindInfoChanged(String uid, QGUserBindInfo bindInfo);

        void onexitUserCenter();
    }

    public static QuickGameManager getInstance() {
        if (instance == null) {
            instance = new QuickGameManager();
        }
        return instance;
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        sdkCallback = callback;
        callback.onInitFinished(true);
    }

    public void setUserBindCallback(QGUserBindCallback callback) {
        userBindCallback = callback;
    }

    /** Signs in a new guest. */
    public void login(Activity activity) {
        user = new QGUserData(UUID.randomUUID().toString(), UUID.randomUUID().toString(), true, true);
        boundTypes.clear();
        sdkCallback.onLoginFinished(user, new QGUserHolder(1));
    }

    /** The signed-in user, null before login and after logout. */
    public QGUserData getUser() {
        return user;
    }

    public void logout(Activity activity) {
        user = null;
        sdkCallback.onLogout();
    }

    public void bindUser(String type) {
        if (user == null) {
            Log.i(TAG, "bindUser " + type + ": nobody signed in");
            return;
        }
        boundTypes.add(type);
        userBindCallback.onBindInfoChanged(user.getUid(),
                new QGUserBindInfo(boundTypes.contains("facebook"), boundTypes.contains("google")));
    }

    /** Nothing is paid here. */
    public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback callback) {
        callback.onPayFailed(order.getGoodsId(), order.getProductOrderId(), String.valueOf(order.getAmount()));
    }

    /** Stands for the SDK's own screen, which is left at once. */
    public void enterUserCenter(Activity activity) {
        userBindCallback.onexitUserCenter();
    }

    public void facebookShareBitmap(Activity activity, Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
        if (bitmap == null) {
            callback.onError(new FacebookException("no image to share"));
        } else {
            callback.onSuccess(new Sharer.Result());
        }
    }

    /** A random id made once and kept in the app's preferences. */
    public String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    public String getCountryInfo() {
        return Locale.getDefault().getCountry();
    }

    public void submitRoleInfo(String uid, QGRoleInfo role) {
        Log.i(TAG, "submitRoleInfo " + uid + " " + role.getRoleId());
    }

    public void trackAdjustEvent(String eventName, double revenue, String currency) {
        Log.i(TAG, "trackAdjustEvent " + eventName);
    }

    public void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView");
    }

    public void closeFloatView(Activity activity) {
        Log.i(TAG, "closeFloatView");
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
