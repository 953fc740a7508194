/*
 * Replacement for the analytics SDK, which no registry serves: the app's analytics settings.
 */
package com.wanmei.dfga.sdk;

public class DfgaConfig {
    private final int taskId;
    private final int appId;
    private final int channelId;
    private final AccessType accessType;
    private final String adId;
    private final String afId;

    private DfgaConfig(Builder builder) {
        taskId = builder.taskId;
        appId = builder.appId;
        channelId = builder.channelId;
        accessType = builder.accessType;
        adId = builder.adId;
        afId = builder.afId;
    }

    public int getAppId() {
        return appId;
    }

    public static class Builder {
        private int taskId;
        private int appId;
        private int channelId;
        private AccessType accessType;
        private String adId;
        private String afId;

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setAccessType(AccessType accessType) {
            this.accessType = accessType;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAfId(String afId) {
            this.afId = afId;
            return this;
        }

        public DfgaConfig build() {
            return new DfgaConfig(this);
        }
    }
}
