/*
 * Carries app update details: latest version code, package download address, update notes and the
 * forced-update flag. All four are strings with getters only; nothing in this class assigns them,
 * so they stay null unless filled from outside.
 */
package com.cymeza.basecommon.entity;

/**
 * @Description: 描述：版本更新信息
 */
public class VersionBean {

    private String versionCode;  // 最新版本号
    private String apkUrl;  // 安装包下载地址
    private String description;  // 更新说明
    private String mandatory;  // 是否强制更新：1 强制，0 不强制

    public String getVersionCode() {
        return versionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getMandatory() {
        return mandatory;
    }
}
