/*
 * List of offline stores. Each OfflineStore gives a name, an address, a phone number and a
 * distance, all read-only.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

/**
 * @Description: 描述：线下门店列表
 */
public class ResponseOfflineStore {

    private List<OfflineStore> list;  // 门店列表

    public List<OfflineStore> getList() {
        return list;
    }

    /**
     * 门店信息
     */
    public static class OfflineStore {
        private String storeName;  // 门店名称
        private String address;  // 门店地址
        private String tel;  // 门店电话
        /**
         * Display text rather than a number, so stores cannot be sorted or compared by distance
         * without parsing it first.
         */
        private String distanceText;  // 距离

        public String getStoreName() {
            return storeName;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public String getDistanceText() {
            return distanceText;
        }
    }
}
