/*
 * Saved warranty card draft for one user: the draft id, the owner id and the card data as
 * EcardSaveBean. Unlike most response classes here, every field has a setter, so a draft can be
 * built or changed locally.
 */
package com.cymeza.breathcloud.entity;

/**
 * @Description: 描述：电子保修卡草稿
 */
public class ResponseGetByUserId {

    private String id;  // 草稿id
    private String userId;  // 用户id
    private EcardSaveBean warrantyCardSaveDto;  // 草稿中的保修卡信息

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public EcardSaveBean getWarrantyCardSaveDto() {
        return warrantyCardSaveDto;
    }

    public void setWarrantyCardSaveDto(EcardSaveBean warrantyCardSaveDto) {
        this.warrantyCardSaveDto = warrantyCardSaveDto;
    }
}
