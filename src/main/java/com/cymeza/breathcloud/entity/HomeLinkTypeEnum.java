package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：首页链接类型（对应 ResponseHomeLink 的 linkType）
 */
public enum HomeLinkTypeEnum {
    // 首页推荐阅读1
    INDEX_1("INDEX_1"),
    // 首页推荐阅读2
    INDEX_2("INDEX_2"),
    // 首页推荐阅读3
    INDEX_3("INDEX_3"),
    // 首页推荐阅读4
    INDEX_4("INDEX_4"),
    // 文章列表
    ARTICLE_LIST("ARTICLE_LIST");

    private final String type;

    HomeLinkTypeEnum(String type) {
        this.type = type;
    }

    /**
     * type equals name(), so matching linkType by either works only while they stay equal.
     */
    public String getType() {
        return type;
    }
}
