/*
 * Stand-in for the account SDK's role bean.
 */
package com.quickgame.android.sdk.bean;

public class QGRoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vipLevel;
    private String rolePartyName;
    private String roleBalance;

    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public void setRolePartyName(String rolePartyName) { this.rolePartyName = rolePartyName; }
    public void setRoleBalance(String roleBalance) { this.roleBalance = roleBalance; }

    public String getRoleId() { return roleId; }
}
