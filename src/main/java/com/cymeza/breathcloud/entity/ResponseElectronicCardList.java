/*
 * Page wrapper for the warranty card list; only the page's records are read, through getRecords.
 */
package com.cymeza.breathcloud.entity;

import java.util.List;

/**
 * @Description: 描述：电子保修卡分页列表
 */
public class ResponseElectronicCardList {

    private List<ResponseElectronicCard> records;  // 保修卡列表

    public List<ResponseElectronicCard> getRecords() {
        return records;
    }
}
