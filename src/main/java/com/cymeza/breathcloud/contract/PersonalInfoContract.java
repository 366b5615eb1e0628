/*
 * Declares the profile editing contract with two requests that both return void. Saving details
 * yields only a success flag through onAlterPersonalInfo, while uploading an avatar image yields a
 * ResponseUploadImg through onUploadImg.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.RequestAlterPersonalInfo;
import com.cymeza.breathcloud.entity.RequestUploadImg;
import com.cymeza.breathcloud.entity.ResponseUploadImg;

public interface PersonalInfoContract {

    interface IView{

        /**
         * 修改个人信息回调
         * @param isSuccessful 是否成功
         */
        void onAlterPersonalInfo(boolean isSuccessful);

        /**
         * 上传图片回调
         * @param responseUploadImg
         */
        void onUploadImg(ResponseUploadImg responseUploadImg);

    }

    interface IPresenter{

        /**
         * 保存个人信息
         */
        void requestAlterPersonalInfo(RequestAlterPersonalInfo requestAlterPersonalInfo);

        /**
         * 上传头像
         */
        void requestUploadImg(RequestUploadImg requestUploadImg);

    }

}
