package com.brimemex.smdl;

import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Starts MainActivity as Android would and reads what reached the game from the log. The agent and
 * the SDKs are singletons that live on from test to test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AgentTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected AliSDKAgent agent;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        agent = AliSDKAgent.GetInstance();
    }

    /** Messages of one log tag, in order. */
    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Payloads sent to the game's target.method, in order. */
    protected static List<String> sent(String target, String method) {
        String prefix = target + " " + method + " ";
        return logs("Unity").stream().filter(m -> m.startsWith(prefix))
                .map(m -> m.substring(prefix.length())).collect(Collectors.toList());
    }

    /** The last payload sent to Base.method. */
    protected static JSONObject last(String method) {
        List<String> payloads = sent("Base", method);
        if (payloads.isEmpty()) {
            fail("nothing sent to Base." + method);
        }
        return JSON.parseObject(payloads.get(payloads.size() - 1));
    }

    protected static Map<String, Object> params(String json) {
        return JSON.parseObject(json);
    }

    /** Runs code that must end the process, with System.exit trapped. */
    protected static void assertExits(Runnable code) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            code.run();
            fail("the process did not exit");
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
