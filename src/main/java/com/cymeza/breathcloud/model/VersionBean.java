/*
 * Version check result in which every field is a string. The version code therefore has to be
 * parsed before versions can be compared numerically.
 */
package com.cymeza.breathcloud.model;

/**
 * @Description: 描述：版本检查返回：最新版本号、安装包地址、更新说明、是否强制更新（"1" 强制）
 */
public class VersionBean {

    private String versionCode;
    private String apkUrl;
    private String description;
    private String mandatory;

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
