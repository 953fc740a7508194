/*
 * Sends results to the game: the payload goes to the Unity object's method as JSON.
 */
package com.brimemex.smdl;

import com.alibaba.fastjson.JSON;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class SdkManager {
    private static SdkManager instance;

    static SdkManager GetInstance()
    {
        if(instance == null)
        {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * A null info is sent as the JSON text null.
     */
    public void UnityInvokeCallback(String targetObject, String targetCallBack, Map<String, Object> info)
    {
        UnityPlayer.UnitySendMessage(targetObject, targetCallBack, JSON.toJSONString(info));
    }
}
