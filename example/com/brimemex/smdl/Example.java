package com.brimemex.smdl;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Plays the game's part: starts MainActivity and makes the calls of a calls file
 * (example/calls.txt, or -Dcalls=FILE), one a line: a public AliSDKAgent method name, optionally
 * followed by its Map parameter as JSON. Run it with the README's command; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ShadowEnvironment.addExternalDir(Files.createTempDirectory("external").toString());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AliSDKAgent agent = AliSDKAgent.GetInstance();

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] call = line.split("\\s+", 2);
            System.out.println("> " + line);
            try {
                Object value = call.length == 1
                        ? AliSDKAgent.class.getMethod(call[0]).invoke(agent)
                        : AliSDKAgent.class.getMethod(call[0], Map.class).invoke(agent, JSON.parseObject(call[1]));
                System.out.println("= " + value);
            } catch (InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (NoSuchMethodException e) {
                System.out.println("! no such call: " + e.getMessage());
            }
        }
        controller.pause().stop().destroy();
    }
}
