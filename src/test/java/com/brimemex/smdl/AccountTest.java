/*
 * Tests the agent's account calls (login, logout, bind, pay, role info, share) and its SDK-screen
 * and device calls. Each test invokes a public agent method, then reads back either the payload
 * the agent sent to the game's Base object or the lines an SDK stub logged. The agent and SDK
 * singletons live on between tests, so a test logs in itself wherever it needs a signed-in user. A
 * test's uid and token are read from QuickGameManager, never hard-coded.
 */
package com.brimemex.smdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGUserData;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AccountTest extends AgentTestBase {
    @Test
    public void loginReportsTheUserAndSyncsThePhone() {
        agent.Login();
        QGUserData user = QuickGameManager.getInstance().getUser();

        JSONObject login = last("login");
        assertEquals("success", login.getString("msg"));
        // A successful login must report logintype 10.
        assertEquals(10, login.getIntValue("logintype"));
        // The data field holds a JSON string, so it is parsed a second time.
        JSONObject data = JSON.parseObject(login.getString("data"));
        assertEquals(user.getUid(), data.getString("userId"));
        assertEquals(user.getToken(), data.getString("token"));
        assertEquals(1, data.getIntValue("state"));
        // Login itself must trigger exactly one phone-info sync to Base.
        assertEquals(1, sent("Base", "syncPhoneInfo").size());
        assertTrue(logs("QuickGameManager").contains("showFloatView"));
        assertTrue(agent.IsHasLogin());
    }

    @Test
    public void logoutReportsOnceAndOnlyWhenLoggedIn() {
        agent.Login();
        agent.Logout();
        // The second Logout runs while signed out and must send nothing, so exactly one payload is
        // expected.
        agent.Logout();
        // Here msg is the number 1, while pay's answer carries the string "2".
        assertEquals(Collections.singletonList("{\"msg\":1}"), sent("Base", "logout"));
        assertFalse(agent.IsHasLogin());
    }

    @Test
    public void bindReportsLinkedAndUnlinkedAccounts() {
        agent.Login();
        QGUserData user = QuickGameManager.getInstance().getUser();

        // A "line" request is expected to come back as unBindUid with type "-1" and no token.
        agent.Bind(params("{\"type\":\"line\"}"));
        JSONObject unbind = last("unBindUid");
        assertEquals("-1", unbind.getString("type"));
        assertEquals(user.getUid(), unbind.getString("uid"));

        // A "facebook" request is expected as bindUid with type "6", carrying the user's uid and
        // token.
        agent.Bind(params("{\"type\":\"facebook\"}"));
        JSONObject bind = last("bindUid");
        assertEquals("6", bind.getString("type"));
        assertEquals(user.getUid(), bind.getString("uid"));
        assertEquals(user.getToken(), bind.getString("token"));
    }

    @Test
    public void payIsAnsweredUnpaid() {
        // The roleInfo value is itself a JSON string with escaped quotes, nested inside the
        // params.
        agent.Pay(params("{\"orderId\":\"o1\",\"amount\":1.99,\"productName\":\"gems\",\"productId\":\"p1\","
                + "\"productDesc\":\"100 gems\",\"jsonparam\":\"{}\",\"callbackUrl\":\"\","
                + "\"roleInfo\":\"{\\\"roleId\\\":\\\"r1\\\",\\\"roleName\\\":\\\"Ann\\\",\\\"level\\\":3,"
                + "\\\"serverName\\\":\\\"S1\\\",\\\"vipLv\\\":0}\"}"));
        assertEquals(Collections.singletonList("{\"msg\":\"2\"}"), sent("Base", "pay"));
    }

    @Test
    public void roleInfoReachesTheSdkForTheSignedInUserAndAMissingKeyThrows() {
        agent.Login();
        String uid = QuickGameManager.getInstance().getUser().getUid();
        // The submission must be logged with the signed-in uid followed by the roleId.
        agent.SetSDKRoleInfo(params("{\"roleId\":\"r1\",\"level\":3,\"roleName\":\"Ann\",\"serverId\":\"1\","
                + "\"serverName\":\"S1\",\"vipLv\":0,\"unionName\":\"U\",\"roleBalance\":5}"));
        assertTrue(logs("QuickGameManager").contains("submitRoleInfo " + uid + " r1"));

        // A map holding only roleId lacks the other keys that SetSDKRoleInfo reads, and that must
        // end in a NullPointerException.
        assertThrows(NullPointerException.class, () -> agent.SetSDKRoleInfo(params("{\"roleId\":\"r1\"}")));
    }

    /** Result and error text of the last share reply. */
    private static List<Object> shareOutcome() {
        JSONObject share = last("share");
        return Arrays.asList(share.get("result"), share.get("error"));
    }

    @Test
    public void shareReportsEachOutcome() throws IOException {
        // A real 4 by 4 PNG is written so that imagePath names a readable image file.
        File image = File.createTempFile("share", ".png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Platform 10 with an image succeeds. The result field is 0 here just as in the two
        // failures, so only the error text tells the cases apart.
        agent.Share(params("{\"title\":\"t\",\"text\":\"x\",\"imagePath\":\"" + image.getPath() + "\",\"platform\":10}"));
        assertEquals(Arrays.asList(0, "share success."), shareOutcome());

        // The same image on platform 11 is refused for its platform.
        agent.Share(params("{\"imagePath\":\"" + image.getPath() + "\",\"platform\":11}"));
        assertEquals(Arrays.asList(0, "Unsupported sharePlatform."), shareOutcome());

        // Without an imagePath the share is refused before the platform is considered.
        agent.Share(params("{\"platform\":10}"));
        assertEquals(Arrays.asList(0, "Unsupported share."), shareOutcome());
    }

    @Test
    public void sdkScreensDebugAndDeviceValuesReachTheSdk() {
        agent.SDKDebug(params("{\"debug\":true}"));
        assertTrue(logs("QGLog").contains("debug mode true"));

        agent.ShowFloatView(params("{\"open\":true}"));
        agent.ShowFloatView(params("{\"open\":false}"));
        // This test's first three QuickGameManager entries come before these calls, so the two
        // float-view entries sit at indices 3 and 4.
        assertEquals(Arrays.asList("showFloatView", "closeFloatView"),
                logs("QuickGameManager").subList(3, 5));

        agent.EnterUserCenter();
        // EnterUserCenter must log exactly one entry under the mainActivity tag, with this exact
        // text.
        assertEquals(Collections.singletonList("退出用户中心"), logs("mainActivity"));

        String deviceId = agent.GetDeviceID();
        assertNotEquals("", deviceId);
        // A second call must return the same non-empty id.
        assertEquals(deviceId, agent.GetDeviceID());
        assertEquals(Locale.getDefault().getCountry(), agent.GetCountryInfo());
    }
}
