/*
 * Checks which analytics uploads the agent makes, read from the Dfga log, and which events go to
 * Adjust instead. Before each test the account id is cleared, because UserInfoManager keeps values
 * from earlier tests and would otherwise add them to the uploads. Each expected entry is the event
 * name followed by its parameters, with keys in sorted order.
 */
package com.brimemex.smdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class EventsTest extends AgentTestBase {
    @Before
    public void noAccount() {
        agent.SetAccountId(params("{\"accountId\":\"\"}"));
    }

    /** Analytics uploads after start, as name and parameters. */
    private static List<String> uploads() {
        // The first Dfga entry is skipped and the fixed prefix is cut from each later one, leaving
        // the name and parameters.
        List<String> lines = logs("Dfga");
        return lines.subList(1, lines.size()).stream()
                .map(line -> line.substring("app 1000106 task 3 event ".length())).collect(Collectors.toList());
    }

    @Test
    public void userInfoIsAddedToEveryEvent() {
        agent.SetAccountId(params("{\"accountId\":\"42\"}"));
        agent.SyncUserInfo(params("{\"RoleId\":\"r1\",\"RoleName\":\"Ann\",\"Lv\":7,\"ZoneId\":3,\"Vip\":2,\"Fight\":900}"));
        // With both account and role set, the event carries the level, platform 0, role, zone as
        // serverid, "0_" plus the account as uid, the account as userid, and vip.
        agent.LogEventOnlyName("full", 1);

        agent.SyncUserInfo(params("{\"RoleId\":\"\"}"));
        // An empty RoleId drops every role field, leaving only uid.
        agent.LogEventOnlyName("noRole", 1);

        agent.SetAccountId(params("{\"accountId\":\"\"}"));
        // With an empty account as well, no user fields are added at all.
        agent.LogEventOnlyName("noAccount", 1);

        assertEquals(Arrays.asList(
                "full {level=7, platform=0, roleid=r1, serverid=3, uid=0_42, userid=42, vip=2}",
                "noRole {uid=0_42}",
                "noAccount {}"), uploads());
    }

    @Test
    public void syncUserInfoWithANullValueThrowsAfterTheNamedFields() {
        agent.SetAccountId(params("{\"accountId\":\"42\"}"));
        // RoleId is stored before the null value throws, so the next event still carries
        // roleid=r2.
        assertThrows(NullPointerException.class, () -> agent.SyncUserInfo(params("{\"RoleId\":\"r2\",\"Note\":null}")));
        agent.LogEventOnlyName("after", 1);
        assertTrue(uploads().get(0).contains("roleid=r2"));
    }

    @Test
    public void eventsGoToAnalyticsOrAdjustBySdkType() {
        // paramMap is a JSON string. sdktype 1 uploads to analytics, 8 and 2 send nothing, and 10
        // goes only to Adjust.
        agent.LogEvent(params("{\"eventName\":\"stage\",\"paramMap\":\"{\\\"stage\\\":3,\\\"boss\\\":true}\",\"sdktype\":1}"));
        agent.LogEvent("empty", "", 1);
        // Both an empty and a null paramMap upload as {}.
        agent.LogEvent("none", null, 1);
        agent.LogEvent("dropped", "{}", 8);
        agent.LogEventOnlyName(params("{\"eventName\":\"tap\",\"sdktype\":1}"));
        agent.LogEventOnlyName("purchase", 10);
        agent.LogEventOnlyName("ignored", 2);

        assertEquals(Arrays.asList("stage {boss=true, stage=3}", "empty {}", "none {}", "tap {}"), uploads());
        assertEquals(Collections.singletonList("trackAdjustEvent purchase"),
                logs("QuickGameManager").stream().filter(m -> m.startsWith("track")).collect(Collectors.toList()));
    }

    @Test
    public void roleEventsAreUploaded() {
        agent.SyncUserInfo(params("{\"Lv\":8}"));
        // server_ip and server_port are uploaded as ip and port, and error_msg as error.
        agent.SubmitUserInfo_LOGIN(params("{\"server_ip\":\"game.local\",\"server_port\":\"9000\"}"));
        agent.SubmitUserInfo_LOGIN_ERROR(params("{\"server_ip\":\"game.local\",\"server_port\":\"9000\",\"error_msg\":\"timeout\"}"));
        agent.SubmitUserInfo_CREATE_ROLE(params("{\"server_ip\":\"game.local\",\"server_port\":\"9000\"}"));
        // The level stored by SyncUserInfo, 8, becomes part of the event name.
        agent.SubmitUserInfo_ROLE_LEVEL_CHANGE(params("{}"));
        agent.SubmitUserInfo_ROLE_EXIT(params("{}"));

        assertEquals(Arrays.asList(
                "roleLoginSDK {ip=game.local, port=9000}",
                "roleLoginErrorSDK {error=timeout, ip=game.local, port=9000}",
                "Create_role {ip=game.local, port=9000}",
                "roleLevelUpTo8 {}",
                "roleLogoutSDK {}"), uploads());
    }
}
