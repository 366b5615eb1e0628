/*
 * Products recommended after an online self-test. Each RecommendProduct gives a name, a cover
 * image address and a product link, exposed only through getters over deserialized fields.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

/**
 * @Description: 描述：在线自测推荐产品
 */
public class ResponseSelfTestRecommendProduct {

    private List<RecommendProduct> list;  // 推荐产品列表

    public List<RecommendProduct> getList() {
        return list;
    }

    /**
     * 推荐产品
     */
    public static class RecommendProduct {
        private String name;  // 产品名称
        private String coverUrl;  // 封面图片地址
        private String productUrl;  // 产品链接

        public String getName() {
            return name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getProductUrl() {
            return productUrl;
        }
    }
}
