/*
 * The game's activity. It starts AliSDKAgent in onCreate and forwards every activity event that the
 * agent handles; permission answers also go to PermissionsUtils, which waits for them.
 */
package com.brimemex.smdl;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.brimemex.smdl.permission.PermissionsUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Each override runs the base activity's own handling first and then passes the same arguments to
 * the agent singleton, so the agent always sees an event after UnityPlayerActivity has dealt with
 * it.
 */
public class MainActivity extends UnityPlayerActivity {
    /**
     * Log tag used by LogPhone.
     */
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Init runs only after the base onCreate has finished and receives this activity itself.
        // Every later forward goes through GetInstance and reaches the same agent.
        AliSDKAgent.GetInstance().Init(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        AliSDKAgent.GetInstance().onStart();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        AliSDKAgent.GetInstance().onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AliSDKAgent.GetInstance().onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AliSDKAgent.GetInstance().onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        AliSDKAgent.GetInstance().onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The agent's teardown runs after the base activity has been destroyed.
        AliSDKAgent.GetInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The agent receives the same Intent the activity was relaunched with.
        AliSDKAgent.GetInstance().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        AliSDKAgent.GetInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        AliSDKAgent.GetInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        AliSDKAgent.GetInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        AliSDKAgent.GetInstance().onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        AliSDKAgent.GetInstance().onDetachedFromWindow();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // The memory level is forwarded unchanged.
        AliSDKAgent.GetInstance().onTrimMemory(level);
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        AliSDKAgent.GetInstance().onLowMemory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the agent, whatever its request code; nothing is filtered here.
        AliSDKAgent.GetInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionsUtils answers first and ignores codes that have no pending request, so both
        // it and the agent see every permission answer.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        AliSDKAgent.GetInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Where the agent does not consume the key, the activity's own handling goes on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Because of the short-circuit, super.onKeyDown is never called when the agent returns
        // true.
        return AliSDKAgent.GetInstance().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public void LogPhone(String log)
    {
        // Entries are written at debug level under the MainActivity tag.
        Log.d(TAG, log);
    }

    public void UnitySendMessage(String targetObject, String method, String message)
    {
        // The message is handed over as given. Unlike SdkManager, nothing is turned into JSON
        // here.
        UnityPlayer.UnitySendMessage(targetObject, method, message);
    }
}
