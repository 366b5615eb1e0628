/*
 * Read-only response for one device and its consumables, with a local showDetail flag, false by
 * default, that is toggled to expand or collapse the list.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

/**
 * @Description: 描述：设备及其耗材列表
 */
public class ResponseConsumableDevice {

    private String name;  // 设备名称
    private List<DeviceConsumable> data;  // 耗材列表
    private boolean showDetail;  // 是否展开耗材详情（本地使用）

    public String getName() {
        return name;
    }

    public List<DeviceConsumable> getData() {
        return data;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    /**
     * 耗材信息
     */
    public static class DeviceConsumable {
        private String id;  // 耗材id
        private String type;  // 耗材类型名称
        private String suggest;  // 更换建议
        private String url;  // 购买地址
        /**
         * Stored as a double exactly as received; nothing here derives it from useTime and
         * suggestUseTime or bounds it to 0–100.
         */
        private double proportion;  // 剩余百分比
        private double useTime;  // 已使用时间
        private double suggestUseTime;  // 建议使用时间

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getSuggest() {
            return suggest;
        }

        public String getUrl() {
            return url;
        }

        public double getProportion() {
            return proportion;
        }

        public double getUseTime() {
            return useTime;
        }

        public double getSuggestUseTime() {
            return suggestUseTime;
        }
    }
}
