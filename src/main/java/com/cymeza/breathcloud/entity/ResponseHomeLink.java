/*
 * One home-page link entry, read-only: a type string matched against HomeLinkTypeEnum, a title, a
 * cover image address and the target address.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：首页链接（推荐阅读、文章）
 */
public class ResponseHomeLink {

    private String linkType;  // 链接类型，见 HomeLinkTypeEnum
    private String title;  // 标题
    private String coverUrl;  // 封面图片地址
    private String url;  // 链接地址

    public String getLinkType() {
        return linkType;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrl() {
        return url;
    }
}
