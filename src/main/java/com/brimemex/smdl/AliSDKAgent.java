/*
 * Connects the game's Unity layer to the QuickGameManager account and payment SDK and to the Dfga
 * analytics platform. Calls from the game arrive as Map parameters. They are unpacked and passed
 * to the SDK, often on the UI thread. SDK events come back as Map payloads through
 * UnityInvokeCallback, or as UnitySendMessage for the init result. One shared instance holds the
 * activity from Init, the init and login flags, the open web dialog and the battery and memory
 * reporters. Init must run first, and the activity must forward its lifecycle, result, permission
 * and key events here.
 */
package com.brimemex.smdl;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.brimemex.smdl.permission.PermissionData;
import com.brimemex.smdl.permission.PermissionsUtils;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserBindInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.quickgame.android.sdk.utils.log.QGLog;
import com.wanmei.dfga.sdk.AccessType;
import com.wanmei.dfga.sdk.DfgaConfig;
import com.wanmei.dfga.sdk.DfgaPlatform;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance per process, reached through GetInstance; every SDK and analytics call shares the
 * fields below.
 */
public class AliSDKAgent {
    /**
     * Set only by SampleSDKCallback.onInitFinished. It gates ShowExitView, Exit, UnityInitFinished
     * and IsHasLogin.
     */
    private  boolean bSDKInitSuccess = false;
    /**
     * Set at the end of initDfgaPlatform. While it is false, LogEvent and logEvent drop events
     * without any message.
     */
    private  boolean bDfgaSDKInitSuccess = false;
    /**
     * True after a login callback with state code 1. Cleared by a failed login and at the start of
     * Logout.
     */
    private boolean bHasLogin = false;
    /**
     * Activity passed to Init. Almost every method dereferences it, so calls made before Init
     * throw; only LogPhone checks it for null.
     */
    private  MainActivity mContext =null;
    /**
     * Last dialog opened by StartWebView, kept so onActivityResult can forward results to it.
     */
    private WebViewActivity webdialog = null;
    private String mPacketName = "";
    private static  AliSDKAgent instance;
    private static boolean bEnableDebug;

    private static final String RESULT_SUCCESS = "success";
    private static final String RESULT_FAILED = "failed";

    private static final int DfgaAppId = 1000106;
    private static final int DfgaChannelId = 0;
    private static final int DfgaTaskId = 3;

    private QuickGameManager sdkInstance;
    /**
     * Target object name that receives the OnSDKInit result through UnitySendMessage.
     */
    private static final String UNITY_PLAYER_NAME = "CGIos";
    /**
     * Also serves as a sdktype value in LogEventOnlyName, where it selects trackAdjustEvent.
     */
    private static final int LoginTypeTHSDK = 10;                                 // 登陆时参数，标志登录类型

    /**
     * sdktype value that routes LogEvent and LogEventOnlyName to the Dfga uploader.
     */
    private static final int SdkTypeOneSdk = 1;
    private static final int SdkTypeVNsdk = 8;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    static AliSDKAgent GetInstance()
    {
        if(instance == null)
        {
            instance = new AliSDKAgent();
        }
        return instance;
    }

    /**
     * Must be the first call, because it stores the activity and starts both SDKs. Dfga starts
     * before the account SDK, so bDfgaSDKInitSuccess is already true if onInitFinished logs
     * SDKInitSuccess straight away.
     */
    void Init(MainActivity activity)
    {
        mContext = activity;
        initDfgaPlatform();
        initGTSdk();
        //获取包名
        mPacketName = mContext.getApplicationContext().getPackageName();
        LogPhone("---- packetName = " + mPacketName);
    }
    private void initGTSdk(){
        // init registers this callback, which later sets bSDKInitSuccess and reports OnSDKInit to
        // the game.
        SampleSDKCallback callback = new SampleSDKCallback();
        sdkInstance = QuickGameManager.getInstance();
        //sdk初始化
        sdkInstance.init(mContext,"YOUR_PRODUCT_CODE", callback);
        sdkInstance.onCreate(mContext);
        // Bind changes from the SDK go to the game as bindUid when the account is linked to
        // Facebook or Google, and as unBindUid otherwise. Both carry the uid, the current user
        // token and the type.
        QuickGameManager.getInstance().setUserBindCallback(new QuickGameManager.QGUserBindCallback() {
            @Override
            public void onBindInfoChanged(String uid, QGUserBindInfo qgUserBindInfo) {
                // "6" marks a linked account and "-1" marks none; the branch below picks the
                // callback name from this value.
                String type =  "6";
                if(qgUserBindInfo.isBindFacebook()||qgUserBindInfo.isBindGoogle()){
                    type = "6";
                }else{
                    type ="-1";
                }
                // The token is read from the SDK's current user when the callback runs, not
                // from the bind info.
                String token = sdkInstance.getUser().getToken();
                if (type != "-1") {
                    Map<String,Object> info = new HashMap<>();
                    info.put("uid",uid);
                    info.put("token",token);
                    info.put("type", type);
                    UnityInvokeCallback("Base","bindUid",info);
                }else {
                    Map<String,Object> info = new HashMap<>();
                    info.put("uid",uid);
                    info.put("token",token);
                    info.put("type", type);
                    UnityInvokeCallback("Base","unBindUid",info);
                }
            }

            @Override
            public void onexitUserCenter() {
                Log.e("mainActivity","退出用户中心");
            }
        });
    }
    //统计初始化
    private  void  initDfgaPlatform(){
        // OVERSEA is not MAIN_LAND, so the branch below always runs and sets empty ad and af ids.
        AccessType accessType = AccessType.OVERSEA; //设置环境接口类型，其中海外环境需要填入AdId与AfId
        DfgaConfig.Builder builder = new DfgaConfig.Builder()
                .setTaskId(DfgaTaskId)
                .setAppId(DfgaAppId)
                .setChannelId(DfgaChannelId)
                .setAccessType(accessType);
        if (accessType != AccessType.MAIN_LAND) {
            builder.setAdId("")
                    .setAfId("");
        }
        // The init flag is set only after initAppInfo returns. If it throws, the flag stays false
        // and the exception leaves Init.
        DfgaPlatform.getInstance().initAppInfo(mContext.getApplicationContext(), builder.build());
        bDfgaSDKInitSuccess = true;
    }

    //事件埋点
    //SDKAgent.LogEvent ( string eventName , string paramMap ) 
    //参数说明：
    //1）主要参数说明：
    //eventName事件名称
    //paramMap 备注说明，当没有备注参数时，填"{}"
    public void LogEvent(Map<String,Object> paramMap){
        LogEvent((String)paramMap.get("eventName"),(String) paramMap.get("paramMap"), (int) paramMap.get("sdktype"));
    }
    /**
     * Map form of LogEventOnlyName; sdktype must be present and boxed as Integer.
     */
    public void LogEventOnlyName(Map<String,Object> paramMap){
        LogEventOnlyName((String)paramMap.get("eventName"), (int) paramMap.get("sdktype"));
    }

    /**
     * Turns a JSON object string into a flat String map. A null or empty string becomes {}, and
     * each value is read with getString. For example, {"stage":3} gives stage -> "3". Only sdktype
     * 1 uploads the event.
     */
    public  void LogEvent(String eventName, String paramMap, int sdktype){
        if (!bDfgaSDKInitSuccess){
            return;
        }
        LogPhone("LogEvent() eventName = " + eventName + " paramMap = " + paramMap + " sdktype = " + sdktype);
        JSONObject paramObj = JSON.parseObject(paramMap == null || "".equals(paramMap) ? "{}" : paramMap);
        Map<String, String> paramsMap = new HashMap<>();
        Set<String> keys = paramObj.keySet();
        for(String k : keys){
            paramsMap.put(k, paramObj.getString(k));
        }
        // Any other sdktype, including 10, is logged above and then dropped; only LogEventOnlyName
        // routes 10.
        switch (sdktype){
            case SdkTypeOneSdk:
                logEvent(eventName, paramsMap);
                break;
            default:
                break;
        }
    }



    //仅有事件名的事件埋点
    public void LogEventOnlyName(String eventName, int sdktype){
        LogPhone("LogEventOnlyName() eventName = " + eventName +" sdktype = " + sdktype);
        switch (sdktype){
            case SdkTypeOneSdk:
                logEvent(eventName);
                break;
            case LoginTypeTHSDK:
                sdkInstance.trackAdjustEvent(eventName, 0, "");
                break;
            default:
                break;
        }
    }

    /**
     * Shortcut with no parameters; processLogEventParams still adds the user fields.
     */
    private  void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    /**
     * Every Dfga upload passes through here. The event is dropped before Dfga init, and a null map
     * is replaced with an empty one so user fields can be added. The caller's map is changed in
     * place, then uploaded under DfgaTaskId.
     */
    private  void logEvent(String eventName, Map<String, String> paramsMap) {
        if (!bDfgaSDKInitSuccess){
            return;
        }
        if (paramsMap == null){
            paramsMap = new HashMap<>();
        }
        processLogEventParams(paramsMap);
        DfgaPlatform.getInstance().uploadEvent(mContext, DfgaTaskId, eventName, paramsMap);
    }


    /**
     * 对事件参数做一些处理
     *
     * @param paramsMap 事件参数
     */
    private  void processLogEventParams(Map<String, String> paramsMap){
        if (paramsMap == null){
            return;
        }
        UserInfoManager userInfoManager = UserInfoManager.GetInstance();
        String uid = userInfoManager.getAccountId();
        if (TextUtils.isEmpty(uid)){
            return;
        }
        // uid carries the "0_" prefix, while userid below carries the bare account id.
        paramsMap.put("uid", "0_" + uid);
        String roleId = userInfoManager.getRoleId();
        if (TextUtils.isEmpty(roleId)){
            return;
        }
        paramsMap.put("roleid",roleId);
        int serverId = userInfoManager.getZoneId();
        paramsMap.put("serverid", String.valueOf(serverId));
        paramsMap.put("userid", userInfoManager.getAccountId());
        paramsMap.put("level", userInfoManager.getLv());
        paramsMap.put("vip", userInfoManager.getVip());
        paramsMap.put("platform", String.valueOf(0));
    }


    // 登陆事件 roleLoginSDK 请在登陆逻辑中调用
    public void SubmitUserInfo_LOGIN(Map<String, Object> params)
    {
        mContext.runOnUiThread(()->{
            try
            {

                LogPhone("OneSDK : SubmitUserInfo_LOGIN()" + params);
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("ip", (String)params.get("server_ip"));
                paramsMap.put("port", (String)params.get("server_port"));
                logEvent("roleLoginSDK", paramsMap);
                LogPhone("OneSDK : SubmitUserInfo_LOGIN complete");
            }
            catch (Exception e)
            {
                LogPhone("OneSDK : SubmitUserInfo_LOGIN() Exception!!");
                e.printStackTrace();
            }
        });
    }
    // 登陆失败事件 roleLoginErrorSDK 请在登陆逻辑中调用
    public void SubmitUserInfo_LOGIN_ERROR(Map<String, Object> params)
    {
        mContext.runOnUiThread(()->{
            try
            {
                mContext.LogPhone("OneSDK : SubmitUserInfo_LOGIN_ERROR() :" + params);
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("ip", (String)params.get("server_ip"));
                paramsMap.put("port", (String)params.get("server_port"));
                paramsMap.put("error", (String)params.get("error_msg"));
                logEvent("roleLoginErrorSDK", paramsMap);
                mContext.LogPhone("OneSDK : SubmitUserInfo_LOGIN_ERROR complete");
            }
            catch (Exception e)
            {
                mContext.LogPhone("OneSDK : SubmitUserInfo_LOGIN_ERROR() Exception!!");
                e.printStackTrace();
            }
        });
    }
    // 创建角色事件 Create_role 请在创建角色逻辑中调用
    public void SubmitUserInfo_CREATE_ROLE(Map<String, Object> params)
    {
        mContext.runOnUiThread(()->{
            try
            {
                LogPhone("OneSDK : SubmitUserInfo_CREATE_ROLE() :" + params);
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("ip", (String)params.get("server_ip"));
                paramsMap.put("port", (String)params.get("server_port"));
                logEvent("Create_role", paramsMap);
                LogPhone("OneSDK : SubmitUserInfo_CREATE_ROLE complete");
            }
            catch (Exception e)
            {
                LogPhone("OneSDK : SubmitUserInfo_CREATE_ROLE() Exception!!"+e.getStackTrace());
                e.printStackTrace();
            }
        });

    }
    //角色升级时调用
    public void SubmitUserInfo_ROLE_LEVEL_CHANGE(Map<String, Object> params)
    {
        mContext.runOnUiThread(()->{
            try
            {
                LogPhone("OneSDK : SubmitUserInfo_ROLE_LEVEL_CHANGE begin");
                logEvent("roleLevelUpTo" + UserInfoManager.GetInstance().getLv());
                LogPhone("OneSDK : SubmitUserInfo_ROLE_LEVEL_CHANGE complete");
            }
            catch (Exception e)
            {
                LogPhone("OneSDK : SubmitUserInfo_ROLE_LEVEL_CHANGE() Exception!!"+e.getStackTrace());
                e.printStackTrace();
            }
        });
    }
    //角色登出时调用，例如切换帐号等
    public void SubmitUserInfo_ROLE_EXIT(Map<String, Object> params)
    {
        mContext.runOnUiThread(()->{
            try
            {
                LogPhone("OneSDK : SubmitUserInfo_ROLE_EXIT begin");
                logEvent("roleLogoutSDK");
                LogPhone("OneSDK : SubmitUserInfo_ROLE_EXIT complete");
            }
            catch (Exception e)
            {
                LogPhone("OneSDK : SubmitUserInfo_ROLE_EXIT() Exception!!"+e.getStackTrace());
                e.printStackTrace();
            }
        });
    }

    public void TrackEventLogin(Map<String,Object> parammap){

        Bundle bundle = ConvertParamMapToBundle(parammap);

    }


    public void TrackEventJoinGroup(Map<String,Object> parammap){
        Bundle bundle = ConvertParamMapToBundle(parammap);

    }
    public void TrackEventTutorialBegin(Map<String,Object> parammap){
        Bundle bundle = ConvertParamMapToBundle(parammap);

    }
    public void TrackEventTutorialComplete(Map<String,Object> parammap){
        Bundle bundle = ConvertParamMapToBundle(parammap);

    }
    public void TrackEventSpendVirtualCurrency(Map<String,Object> parammap){
        Bundle bundle = ConvertParamMapToBundle(parammap);

    }
    public void TrackEventEarnVirtualCurrency(Map<String,Object> parammap){
        Bundle bundle = ConvertParamMapToBundle(parammap);
    }

    /**
     * Copies each entry in its toString form. A null value makes requireNonNull throw
     * NullPointerException and ends the copy.
     */
    private Bundle ConvertParamMapToBundle(Map<String,Object> parammap) {
        Bundle bundle = new Bundle();
        for (String key: parammap.keySet()) {
            bundle.putString(key, Objects.requireNonNull(parammap.get(key)).toString());
        }
        return bundle;
    }

    //重启
    public void ReStart()
    {
        Intent intent = new Intent(mContext, MainActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(mContext, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        System.exit(0);
    }

    //更新用户信息
    public void SyncUserInfo(Map<String,Object> paramMap){
        UserInfoManager manager = UserInfoManager.GetInstance();
        if(paramMap.containsKey("RoleId")){
            manager.setRoleId(paramMap.get("RoleId").toString());
        }
        if(paramMap.containsKey("RoleName")){
            manager.setRoleName(paramMap.get("RoleName").toString());
        }
        if(paramMap.containsKey("Lv")){
            manager.setLv(paramMap.get("Lv").toString());
        }
        if(paramMap.containsKey("ZoneId")){
            manager.setZoneId((int) paramMap.get("ZoneId"));
        }
        if(paramMap.containsKey("ZoneName")){
            manager.setZoneName(paramMap.get("ZoneName").toString());
        }
        if(paramMap.containsKey("PartyName")){
            manager.setPartyName(paramMap.get("PartyName").toString());
        }
        if(paramMap.containsKey("Balance")){
            manager.setBalance(paramMap.get("Balance").toString());
        }
        if(paramMap.containsKey("Vip")){
            manager.setVip(paramMap.get("Vip").toString());
        }
        if(paramMap.containsKey("RoleCreateTime")){
            manager.setRoleCreateTime(paramMap.get("RoleCreateTime").toString());
        }
        if(paramMap.containsKey("UnionId")){
            manager.setUnionId(paramMap.get("UnionId").toString());
        }
        if(paramMap.containsKey("ProfessionId")){
            manager.setProfessionId(paramMap.get("ProfessionId").toString());
        }
        if(paramMap.containsKey("ProfessionName")){
            manager.setProfessionName(paramMap.get("ProfessionName").toString());
        }
        if(paramMap.containsKey("Sex")){
            manager.setSex(paramMap.get("Sex").toString());
        }
        if(paramMap.containsKey("Fight")){
            manager.setFight(paramMap.get("Fight").toString());
        }
        if(paramMap.containsKey("UnionTitleId")){
            manager.setUnionTitleId(paramMap.get("UnionTitleId").toString());
        }
        if(paramMap.containsKey("UnionTitleName")){
            manager.setUnionTitleName(paramMap.get("UnionTitleName").toString());
        }
        if(paramMap.containsKey("FriendList")){
            manager.setFriendList(paramMap.get("FriendList").toString());
        }
        // Every key, named or not, is also stored as an extended field. A null value throws here,
        // after the named fields above were already set.
        Set<String> keys = paramMap.keySet();
        for(String k : keys){
            manager.setExtendedField(k, Objects.requireNonNull(paramMap.get(k)).toString());
        }
    }

    //获取电池信息
    public void RegisterBattery()
    {
        mContext.registerReceiver(mBatInfoReveiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Latest raw extras; intScale falls back to 100 when the extra is missing.
     */
    private int intLevel ;
    private int intScale ;
    /**
     * Starts at -100, so the first reading, between 0 and 100, differs by at least 3 and is always
     * reported.
     */
    private int lastBattery = -100;
    private BroadcastReceiver mBatInfoReveiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action))
            {
                intLevel = intent.getIntExtra("level", 0);  // 电量
                intScale = intent.getIntExtra("scale", 100);// 总电量
                onBatteryInfoReceiver(intLevel, intScale);
            }
        }
    };

    /**
     * Converts the reading to a percent with integer division. It reports only when the percent
     * moved by 3 or more since the last report. For example, 45 of 100 gives 45. From 45, a 47 is
     * skipped and lastBattery stays 45, so a later 48 is sent.
     */
    private void onBatteryInfoReceiver(int level, int scale)
    {
        int battery = level *100 / scale;
        if (battery == lastBattery){
            return ;
        }
        //电池电量变化达到3才发给客户端
        if(Math.abs(battery - lastBattery) < 3){
            return;
        }
        lastBattery = battery;
        String strBattery = battery + "";
        Map<String,Object> info = new HashMap<>();
        info.put("battery", strBattery);
        UnityInvokeCallback("Base", "battery", info);
    }

    /**
     * Returns the public DCIM path; this method does not create the directory.
     */
    public String MakePhotoDir()
    {
        File tmpFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String tmpPath = tmpFile.getAbsolutePath();
        LogPhone("MakePhotoDir = " + tmpPath);
        return  tmpPath;
    }

    /**
     * Shared by both DebugMemory overloads; it is null while no sampling runs.
     */
    Timer timer = null;
    /**
     * isDebug must be a Boolean; a missing key throws when unboxed.
     */
    public void DebugMemory(Map<String,Object> param)
    {
        boolean isDebug = (boolean)param.get("isDebug");
        DebugMemory(isDebug);
    }
    /**
     * false cancels the timer and discards it. true takes a sample at once and then every second,
     * on the timer's own thread. Each true call schedules another task on the same timer, so two
     * calls send two samples per second.
     */
    public void DebugMemory(boolean isDebug)
    {
        if(!isDebug)
        {
            if(timer != null)
            {
                timer.cancel();
                timer = null;
            }
            return;
        }
        if(timer == null)
        {
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new TimerTask()
        {
            public void run()
            {
                SyncMemory();
            }
        }, 0, 1000);
    }
    /**
     * Reads memory for this process only, so the one-pid array yields one MemoryInfo and one
     * memory callback. The kB totals are sent with private dirty as USS, shared dirty as RSS, and
     * PSS.
     */
    public void SyncMemory()
    {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        int[] pids = new int[]{android.os.Process.myPid()};
        Debug.MemoryInfo[] memInfos = activityManager.getProcessMemoryInfo(pids);
        for (Debug.MemoryInfo memInfo : memInfos)
        {
            int totalPrivateDirty = memInfo.getTotalPrivateDirty();
            int totalSharedDirty = memInfo.getTotalSharedDirty();
            int totalPss = memInfo.getTotalPss();
            Map<String,Object> info = new HashMap<>();
            info.put("USS", totalPrivateDirty);
            info.put("RSS", totalSharedDirty);
            info.put("PSS", totalPss);
            UnityInvokeCallback("Base", "memory", info);
        }
    }

    public  String GetManufacture(){
        return Build.MANUFACTURER;
    }
    public boolean IsNotch(){

        // Uses the activity stored by Init.
        return NotchScreenTool.isNotch(mContext);
    }

    public int GetAndroidVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * If the OBB directory is missing, it is created and false is returned. Otherwise the result
     * tells whether the main expansion file for the current version code exists.
     */
    public boolean CheckObbExists(){
        String path =  mContext.getObbDir().getPath();
        File file = new File(path);
        if(!file.exists()){
            file.mkdir();
            return false;
        }
        int versionCode =  getVersionCode(mContext);

        return expansionAPKFileExists(versionCode);
    }
    /**
     * Checks main.<versionCode>.<packageName>.obb in the OBB directory. Version code 12 gives
     * main.12.<packageName>.obb, and a failed lookup gives main.0.<packageName>.obb.
     */
    private boolean expansionAPKFileExists(
            int version) {

        String fileName = mContext.getObbDir() + "/main."
                + version + "." + mContext.getPackageName() + ".obb";


        File file = new File(fileName);
        LogPhone(fileName);
        return file.exists();

    }
    /**
     * Returns the installed versionCode, or 0 if the package lookup throws.
     */
    public static synchronized int getVersionCode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reports one permission request back to the game. Each list of permission names is joined
     * with commas, keeping the trailing comma. The matching descriptions from paramLinkedHashMap
     * are joined with 、 and only logged. For example, granting CAMERA alone gives grantedStr
     * "android.permission.CAMERA,".
     */
    private PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void callbackPermissons(PermissionData permissionData) {
            String denieds = "";
            String denitedStr = "";
            for(int i = 0;i<permissionData.deniedPermissions.size();i++){
                denieds+= permissionData.paramLinkedHashMap.get(permissionData.deniedPermissions.get(i))+ "、";
                denitedStr+=permissionData.deniedPermissions.get(i) + ",";
            }

            LogPhone("PermissionsUtils不通过:"+denieds);

            String alwaysDenieds = "";
            String alwaysDenitedStr = "";
            for(int i = 0;i<permissionData.permanentlyDeniedPermissions.size();i++){

                alwaysDenieds+= permissionData.paramLinkedHashMap.get(permissionData.permanentlyDeniedPermissions.get(i))+ "、";
                alwaysDenitedStr+=permissionData.permanentlyDeniedPermissions.get(i) + ",";
            }

            LogPhone("PermissionsUtils不通过且不再询问:"+alwaysDenieds);

            String grants = "";
            String grantStr = "";
            for(int i = 0;i<permissionData.grantedPermissions.size();i++){

                grants+= permissionData.paramLinkedHashMap.get(permissionData.grantedPermissions.get(i))+ "、";
                grantStr+=permissionData.grantedPermissions.get(i) + ",";
            }

            LogPhone("PermissionsUtils通过:"+grants);
            Map<String, Object> info = new HashMap<String, Object>();
            // requestCode lets the game match this reply to the CheckPermissionNew call that
            // started it.
            info.put("requestCode",permissionData.RequestCode);
            info.put("grantedStr",grantStr);
            info.put("deniedStr",denitedStr);
            info.put("permanentlyDeniedStr",alwaysDenitedStr);

            UnityInvokeCallback("Base", "permission", info);


        }
    };

    /**
     * requestCode must be a boxed Integer; the text fields are passed on as given.
     */
    public void CheckPermissionNew(Map<String,Object> paramMap){
        int  requestCode = (int) paramMap.get("requestCode");
        String permissionName =(String)paramMap.get("permissionName");
        String permissionDes = (String)paramMap.get("permissionDes");
        String tipStrFirst =  (String)paramMap.get("tipStrFirst");
        String tipStrDenied =  (String)paramMap.get("tipStrDenied");
        String tipStrAlwaysDenied = (String)paramMap.get("tipStrAlwaysDenied");
        CheckPermissionNew(requestCode,permissionName,permissionDes,tipStrFirst,tipStrDenied,tipStrAlwaysDenied);
    }
    /**
     * Asks for a single permission, so the map holds one name-to-description pair. tipInfos keeps
     * the order first ask, denied, always denied. The answer comes back through permissionsResult.
     */
    public void CheckPermissionNew(int requestCode,String permissionName,String permissionDes,String tipStrFirst,String tipStrDenied,String tipStrAlwaysDenied){
        LinkedHashMap<String,String> permission =  new LinkedHashMap<>();
        permission.put(permissionName,permissionDes);

        PermissionData data = new PermissionData();
        data.paramLinkedHashMap =permission;
        data.RequestCode = requestCode;
        data.tipInfos =new String[]{tipStrFirst,tipStrDenied,tipStrAlwaysDenied};
        PermissionsUtils.getInstance().chekPermissions(mContext,data,permissionsResult,true);
    }

    public void StartWebView(Map<String,Object> paramMap)
    {
        String url = (String) paramMap.get("url");
        StartWebView(url);
    }

    /**
     * Builds and shows the dialog on the UI thread, at full screen width and content height, with
     * 5 px padding on the decor view. The title feature is requested before show. Exceptions are
     * only printed.
     */
    public void StartWebView(String url)
    {
        mContext.runOnUiThread(()->{
            try
            {
                webdialog = new WebViewActivity(mContext);
                webdialog.setData(mContext, url);
                webdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                webdialog.getWindow().getDecorView().setPadding(5, 5, 5, 5);

                WindowManager.LayoutParams lp = webdialog.getWindow().getAttributes();

                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                webdialog.getWindow().setAttributes(lp);
                webdialog.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });

    }

    /**
     * The outcome arrives later in onLoginFinished, not as a return value.
     */
    public void Login   () {

        LogPhone("Login");
        mContext.runOnUiThread(()->{
            sdkInstance.login(mContext);
        });

    }

    /**
     * Does nothing unless a login succeeded. The flag is cleared at once, before the posted SDK
     * logout runs. onLogout later sends the logout callback.
     */
    public void Logout(){
        if (!bHasLogin) {
            return;
        }
        LogPhone("Logout");
        mContext.runOnUiThread(()->{
            sdkInstance.logout(mContext);
        });
        bHasLogin = false;
    }

    /**
     * Needs both a successful account SDK init and a successful login; it gates the memory
     * callbacks below.
     */
    public boolean IsHasLogin(){
        return bSDKInitSuccess && bHasLogin;
    }

    /**
     * Shows a confirm dialog only after SDK init succeeded. The theme depends on API level:
     * Material from 21, Holo from 14, the default below that.
     */
    public void ShowExitView()
    {
        if (!bSDKInitSuccess) {
            return;
        }

        AlertDialog.Builder alert = null;
        if (Build.VERSION.SDK_INT >= 21) {
            alert = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog);
        } else if (Build.VERSION.SDK_INT >= 14) {
            alert = new AlertDialog.Builder(mContext, android.R.style.Theme_Holo_Dialog);
        } else {
            alert = new AlertDialog.Builder(mContext);
        }

        // Yes sits on the negative button. It sends exitGame with success, finishes the activity
        // and ends the process. No only closes the dialog.
        alert.setNegativeButton("Yes", (dialog, which) -> {
            mContext.LogPhone("SDK : exit() Begin!!");
            mContext.LogPhone("SDK : 退出");
            Map<String,Object> info = new HashMap<>();
            info.put("msg", RESULT_SUCCESS);
            UnityInvokeCallback(
                    "Base",
                    "exitGame",
                    info);
            mContext.finish();
            System.exit(0);
        })
                .setPositiveButton("No", (dialogInterface, which) -> {})
                .setCancelable(true)
                .setMessage("Exit Game?");
        AlertDialog dialog = alert.create();
        dialog.show();
    }
    /**
     * Finishes the activity without a dialog, a callback or System.exit. Ignored before SDK init.
     */
    public void Exit()
    {
        if (!bSDKInitSuccess) {
            return;
        }
        LogPhone("SDK : exit() Begin!!");
        //退出
        LogPhone("SDK : 退出");
        mContext.finish();

    }

    /**
     * If init already succeeded, sends the same OnSDKInit success message as onInitFinished.
     * Before success, nothing is sent.
     */
    public  void  UnityInitFinished(){
        LogPhone("UnityInitFinished!!");
        if(bSDKInitSuccess){
            mContext.UnitySendMessage(UNITY_PLAYER_NAME, "OnSDKInit", "success");
        }
    }

    /**
     * 付款
     *
     * @param params 付款参数
     */
    public void Pay(Map<String,Object> params)
    {
        String orderid = (String)params.get("orderId");
        double amount = Double.valueOf(params.get("amount").toString());
        String productName = (String) params.get("productName");
        String productId = (String)params.get("productId");
        String productDesc = (String)params.get("productDesc");
        String jsonparam = (String)params.get("jsonparam");
        String callbackUrl = (String) params.get("callbackUrl");
        Map<String, Object> roleInfo = JSON.parseObject((String)params.get("roleInfo"));
        mContext.runOnUiThread(()->{
            QuickGameManager.QGPaymentCallback payCallback = new SamplePaymentCallback();

            QGOrderInfo orderInfo = new QGOrderInfo();
            orderInfo.setOrderSubject("demo");
            orderInfo.setProductOrderId(orderid);
            orderInfo.setExtrasParams(jsonparam);
            orderInfo.setAmount(amount);
            orderInfo.setGoodsId(productId);
            orderInfo.setCallbackURL(callbackUrl);
            orderInfo.setSuggestCurrency("THB");

            QGRoleInfo qgRoleInfo = new QGRoleInfo();
            qgRoleInfo.setRoleId(roleInfo.get("roleId").toString());
            qgRoleInfo.setRoleName(roleInfo.get("roleName").toString());
            qgRoleInfo.setRoleLevel(roleInfo.get("level").toString());  //角色等级
            qgRoleInfo.setServerName(roleInfo.get("serverName").toString());  //服务器名
            qgRoleInfo.setVipLevel(roleInfo.get("vipLv").toString());      //VIP 等级

            sdkInstance.pay(mContext,orderInfo, qgRoleInfo, payCallback);
        });
    }

    //角色信息提交
    public void SetSDKRoleInfo(Map<String,Object> param){
        QGRoleInfo qgRoleInfo = new QGRoleInfo();
        qgRoleInfo.setRoleId(param.get("roleId").toString());
        qgRoleInfo.setRoleLevel(param.get("level").toString());  //角色等级
        qgRoleInfo.setRoleName(param.get("roleName").toString());
        qgRoleInfo.setServerId(param.get("serverId").toString()); //注意，这里必须为字符串，如果是1区，必须传1，而不是“1区”
        qgRoleInfo.setServerName(param.get("serverName").toString());  //服务器名
        qgRoleInfo.setVipLevel(param.get("vipLv").toString());      //VIP 等级
        qgRoleInfo.setRolePartyName(param.get("unionName").toString()); //角色所属帮派名
        qgRoleInfo.setRoleBalance(param.get("roleBalance").toString()); //角色余额
        sdkInstance.submitRoleInfo(sdkInstance.getUser().getUid(),qgRoleInfo);
    }

    /**
     * Receives account SDK events and sets the shared flags that the public methods check.
     */
    private class SampleSDKCallback implements  QuickGameManager.SDKCallback{

        @Override
        public void onInitFinished(boolean success) {


            // On success, the flag is set before the success message is sent. SDKInitSuccess is
            // logged with sdktype 1, so it reaches Dfga only if initDfgaPlatform already ran.
            if (success) {
                bSDKInitSuccess = true;
                LogPhone("SDK 初始化成功");
                LogEventOnlyName("SDKInitSuccess", SdkTypeOneSdk);
                mContext.UnitySendMessage(UNITY_PLAYER_NAME, "OnSDKInit", "success");
            }else {
                bSDKInitSuccess = false;
                LogPhone("SDK 初始化失败");
                mContext.UnitySendMessage(UNITY_PLAYER_NAME, "OnSDKInit", "failed");
            }
        }

        @Override
        public void onLoginFinished(QGUserData qgUserData, QGUserHolder qgUserHolder) {
            int mState = qgUserHolder.getStateCode();

            // State code 1 is the only success case; every other code is reported as a failed
            // login.
            if (mState == 1) {
                //登陆成功
                sdkInstance.showFloatView(mContext);
                bHasLogin = true;
                LogPhone("Login onSuccess");
                //同步设备信息
                SyncPhoneInfoToUnity();

                Map<String,Object> info = new HashMap<>();
                info.put("msg",RESULT_SUCCESS);
                info.put("logintype",LoginTypeTHSDK);
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("userId",qgUserData.getUid());
                paramMap.put("displayUid",qgUserData.getdisplayUid());
                paramMap.put("fbuid",qgUserData.getFBUid()); //绑定的fb用户id
                paramMap.put("googleuid",qgUserData.getGoogleUid());//绑定的google用户id
                paramMap.put("token",qgUserData.getToken());
                paramMap.put("opentype",qgUserData.getOpenType());
                paramMap.put("userName",qgUserData.getUserName());
                paramMap.put("isGuest",qgUserData.isGuest());
                paramMap.put("isNewUser",qgUserData.isNewUser());
                paramMap.put("state",qgUserHolder.getStateCode());
                // The user fields travel as one JSON string under data, next to msg and logintype.
                info.put("data", JSON.toJSONString(paramMap));

                UnityInvokeCallback(
                        "Base",
                        "login",
                        info);
            } else {
                //登陆失败
                LogPhone("LogoutCallBack failed");
                // A failed login also clears bHasLogin, so a later Logout call returns early.
                bHasLogin = false;
                Map<String,Object> info = new HashMap<>();
                info.put("msg",RESULT_FAILED);
                info.put("logintype",LoginTypeTHSDK);
                UnityInvokeCallback(
                        "Base",
                        "login",
                        info);

            }
        }

        @Override
        public void onLogout() {

            Map<String,Object> info = new HashMap<>();
            info.put("msg",1);

            UnityInvokeCallback(
                    "Base",
                    "logout",
                    info);

        }

        @Override
        public void onGooglePlaySub(String productId, String sdkOrder, boolean isSubscribed, boolean isConfirmed) {
            Log.d("MainActivity","商品id="+productId+
                    "&&sdkOrder="+sdkOrder+
                    "&&是否订阅="+isSubscribed+
                    "&&是否确认"+isConfirmed);

        }

    }

    /**
     * Maps the three payment outcomes to msg codes: "1" for success, with extraParams, "2" for
     * failure and "3" for cancel.
     */
    private class SamplePaymentCallback implements QuickGameManager.QGPaymentCallback {

        @Override
        public void onPaySuccess(String goodsId, String orderId, String amount, String extraParams) {
            LogPhone("支付成功，订单号：" + orderId);

            LogPhone("payCallback success");
            Map<String, Object> info = new HashMap<>();
            info.put("msg", "1");
            info.put("extraParams", extraParams);
            UnityInvokeCallback("Base", "pay", info);

        }

        @Override
        public void onPayFailed(String goodsId, String orderId, String amount) {
            LogPhone("payCallback failed");

            Map<String,Object> info = new HashMap<>();
            info.put("msg", "2");
            UnityInvokeCallback( "Base", "pay", info);

        }

        @Override
        public void onPayCancel(String goodsId, String orderId, String amount) {
            LogPhone("payCallback cancel");

            Map<String,Object> info = new HashMap<>();
            info.put("msg", "3");
            UnityInvokeCallback( "Base", "pay", info);

        }
    }

    /**
     * Prefers the device map from Dfga. If that map is null, model, OS release, RAM and MAC come
     * from Build and AndroidTool, while pushDeviceId and deviceType stay empty. Keys absent from
     * the map give null values. cpuFreq always comes from AndroidTool.
     */
    public void SyncPhoneInfoToUnity(){
        String cpuFreq =  AndroidTool.GetCPUFreq();
        String pushDeviceId = "";
        String deviceModel = "";
        String versionRelease = "";
        String ram = "";
        String mac = "";
        String deviceType= "";
        HashMap<String,String> deviceInfo = DfgaPlatform.getInstance().getDeviceInfo(mContext);
        if (deviceInfo == null){
            mContext.LogPhone("通过统计sdk获取设备信息失败");
            deviceModel = Build.MODEL;
            versionRelease = Build.VERSION.RELEASE;
            ram = AndroidTool.getTotalRam(mContext);
            mac = AndroidTool.getAdresseMAC(mContext);
        }else {
            try
            {
                pushDeviceId =  deviceInfo.get("ndid");
                deviceModel =  deviceInfo.get("dmd");
                versionRelease = deviceInfo.get("dss");
                ram = deviceInfo.get("mmr");
                mac = deviceInfo.get("mac");
                deviceType = deviceInfo.get("dtp");
            }catch (Exception ex){
                mContext.LogPhone(ex.toString());
            }
        }

        Map<String, Object> info = new HashMap<>();
        info.put("channelId",1);
        info.put("channelName","vng");
        info.put("pushDeviceId", pushDeviceId);
        info.put("deviceModel",deviceModel);
        info.put("versionRelease",versionRelease);
        info.put("ram",ram);
        info.put("mac",mac);
        info.put("deviceType",deviceType);
        info.put("cpuFreq",cpuFreq);
        UnityInvokeCallback("Base", "syncPhoneInfo", info);
    }

    /**
     * The only platform code that DoShare accepts; it is also echoed in every share callback.
     */
    private static int SharePlatformFacebook = 10;

    /**
     * Unpacks the fields on the UI thread. platform must be a boxed Integer, and a null one throws
     * when unboxed for DoShare.
     */
    public void Share(Map<String,Object> param){
        mContext.runOnUiThread(()->{
            String title = (String) param.get("title");
            String text = (String) param.get("text");
            String imgPath = (String)param.get("imagePath");
            Integer platform =(Integer)param.get("platform");
            String url =(String)param.get("url");
            DoShare(title,text,imgPath,platform,url);
        });
    }
    /**
     * Rejects any platform other than 10 with result 0 and an error text. For Facebook, an image
     * path wins over a URL. With neither, another result 0 with an error text is sent.
     */
    private  void  DoShare(String title,String text,String imgPath,int platform,String url){
        if(platform != SharePlatformFacebook){
            Map<String,Object> info= new HashMap<>();
            info.put("result",0);
            info.put("platform",platform);
            info.put("error","Unsupported sharePlatform.");
            UnityInvokeCallback("Base", "share", info);
            return;
        }
        if(!TextUtils.isEmpty(imgPath)){
            FBShareImage(title, imgPath);
        }else if(!TextUtils.isEmpty(url)){
            FBShareLink(url);
        }else{
            Map<String,Object> info= new HashMap<>();
            info.put("result",0);
            info.put("platform",platform);
            info.put("error","Unsupported share.");
            UnityInvokeCallback("Base", "share", info);
        }
    }
    /**
     * Shares the decoded bitmap through the account SDK. The callbacks report result 0 with "share
     * success.", 1 on cancel, and 2 with the exception text on error.
     */
    private  void FBShareImage(String title, String imgPath){
        LogPhone("FBShareImage");
        // decodeFile returns null for a missing or undecodable file, and that null is passed on to
        // the SDK.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        sdkInstance.facebookShareBitmap(mContext, bitmap, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Map<String,Object> info= new HashMap<>();
                info.put("result",0);
                info.put("platform",SharePlatformFacebook);
                info.put("error","share success.");
                UnityInvokeCallback("Base", "share", info);
            }

            @Override
            public void onCancel() {
                Map<String,Object> info= new HashMap<>();
                info.put("result",1);
                info.put("platform",SharePlatformFacebook);
                info.put("error","user cancel.");
                UnityInvokeCallback("Base", "share", info);
            }

            @Override
            public void onError(FacebookException error) {
                Map<String,Object> info= new HashMap<>();
                info.put("result",2);
                info.put("platform",SharePlatformFacebook);
                info.put("error",error.toString());
                UnityInvokeCallback("Base", "share", info);
            }
        });
    }
    private  void FBShareLink(String url){
        LogPhone("FBShareLink");

    }

    public void SDKDebug(Map<String,Object> map){
        // debug must be a Boolean. It is read on the caller's thread and applied to QGLog on the
        // UI thread.
        boolean isDebug = (boolean)map.get("debug");
        mContext.runOnUiThread(()->{
            QGLog.setDebugMod(isDebug);
        });
    }
    //显示或关闭悬浮窗
    public void ShowFloatView(Map<String, Object> map){
        // open must be a Boolean; true shows the SDK's float view and false closes it, on the UI
        // thread.
        boolean isOpen = (boolean)map.get("open");
        mContext.runOnUiThread(()->{
            if (isOpen) {
                sdkInstance.showFloatView(mContext);
            } else {
                sdkInstance.closeFloatView(mContext);
            }
        });
    }

    //进入用户中心
    public void EnterUserCenter(){
        // Leaving the user center is reported to onexitUserCenter in the bind callback, which only
        // logs it.
        mContext.runOnUiThread(()->{
            sdkInstance.enterUserCenter(mContext);
        });
    }

    //获取设备ID
    public String GetDeviceID(){
        // Calls the SDK on the caller's thread and needs sdkInstance from Init.
        return sdkInstance.getDeviceId(mContext);
    }

    //获取国家码
    public String GetCountryInfo(){
        return sdkInstance.getCountryInfo();
    }

    public void UpdatePriceOnRegion(Map<String, Object> map){
    }


    /**
     * The activity must forward its lifecycle here so the account SDK sees start, pause, resume,
     * stop and destroy. The empty handlers have no effect.
     */
    public void onStart()
    {
        sdkInstance.onStart(mContext);
    }

    public void onAttachedToWindow()
    {

    }
    public void onConfigurationChanged(Configuration newConfig)
    {

    }
    public void onDetachedFromWindow()
    {

    }
    public void onNewIntent(Intent intent)
    {

    }
    public void onPause()
    {
        sdkInstance.onPause(mContext);
    }
    public void onRestart()
    {

    }
    public void onResume()
    {
        sdkInstance.onResume(mContext);
    }
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {

    }
    public void onSaveInstanceState(Bundle outState)
    {

    }
    public void onStop()
    {
        sdkInstance.onStop(mContext);
    }
    public void onDestroy()
    {
        try {
            mContext.unregisterReceiver(mBatInfoReveiver);
        } catch (IllegalArgumentException e) {
            // RegisterBattery was not called
        }
        sdkInstance.onDestroy(mContext);
    }
    /**
     * Forwards to the open web dialog first, if any, then always to the account SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(webdialog != null)
        {
            webdialog.onActivityResult(requestCode, resultCode, data);
        }

        sdkInstance.onActivityResult(requestCode,resultCode,data);

    }
    /**
     * Back is always consumed and reported as keycodeBack with no payload. Other keys return
     * false, so default handling continues.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回true，表示处理了返回键
            UnityInvokeCallback("Base", "keycodeBack", null);
            return true;
        }
        return false;
    }

    /**
     * Reports only after login, and only for the three running-state levels, which arrive while
     * the app is still in the foreground. Background levels are not forwarded.
     */
    public void onTrimMemory(int level)
    {
        if (IsHasLogin())
        {
            // 程序在内存清理的时候执行
            if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)
            {
                Map<String,Object> info = new HashMap<>();
                info.put("level", level);
                UnityInvokeCallback("Base", "onTrimMemory", info);
            }
        }

    }

    /**
     * Sends onLowMemory with null info, and only after login.
     */
    public void onLowMemory()
    {
        if (IsHasLogin())
        {
            UnityInvokeCallback("Base", "onLowMemory", null);
        }
    }

    /**
     * A device without a light sensor counts as a simulator. Any exception leaves the answer
     * false.
     */
    public boolean IsSimulator() {
        boolean isSimulator = false;
        try {
            SensorManager sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (sensor == null) {
                isSimulator = true;
            }
        } catch (Exception e) {

        }
        return isSimulator;
    }

    /**
     * Package name cached by Init; it is empty before Init.
     */
    public String GetPacketName()
    {
        return mPacketName;
    }

    /**
     * Sets the account id that processLogEventParams needs before it adds any user field to
     * events.
     */
    public void SetAccountId(Map<String,Object> param)
    {
        String accountId = (String)param.get("accountId");
        UserInfoManager.GetInstance().setAccountId(accountId);
    }

    /**
     * Does nothing until Init stores the activity; after that it forwards to the activity's
     * logger.
     */
    private void LogPhone(String log)
    {
        if(mContext == null)
        {
            return;
        }
        mContext.LogPhone(log);
    }
    /**
     * Every result bound for the game goes through SdkManager. info may be null, as onKeyDown and
     * onLowMemory pass it.
     */
    private void UnityInvokeCallback(String targetObject, String targetCallBack, Map<String, Object> info)
    {
        SdkManager.GetInstance().UnityInvokeCallback(targetObject,
                targetCallBack,
                info);
    }


    /**
     * The type string reaches bindUser unchanged on the UI thread; the outcome arrives through
     * onBindInfoChanged.
     */
    public void Bind(Map<String,Object> param)
    {
        String type = (String)param.get("type");

        mContext.runOnUiThread(()->{
            sdkInstance.bindUser(type);
        });
    }

    /**
     * The activity must call this so the account SDK receives permission results.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        sdkInstance.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

}
