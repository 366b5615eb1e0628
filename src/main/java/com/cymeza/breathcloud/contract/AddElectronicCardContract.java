/*
 * Declares the view callbacks and presenter requests for creating or editing an electronic card.
 * Every presenter method returns void, and each has a view callback with a matching name:
 * getProductModelBySn with onGetProductModelBySn, saveEcard with onSaveEcard, and sendMessage with
 * getSendMessage, which receives a Boolean. Save and update both take an EcardSaveBean. The draft
 * call takes a ResponseGetByUserId, the same type the view receives in onGetByUserId.
 */
package com.cymeza.breathcloud.contract;

import com.cymeza.breathcloud.entity.EcardSaveBean;
import com.cymeza.breathcloud.entity.RequestUploadImg;
import com.cymeza.breathcloud.entity.ResponseCheckProductModelBySn;
import com.cymeza.breathcloud.entity.ResponseGetByUserId;
import com.cymeza.breathcloud.entity.ResponseUploadImg;

public interface AddElectronicCardContract {


    interface IView {
        void onGetProductModelBySn(ResponseCheckProductModelBySn responseCheckProductModelBySn);

        void onGetByUserId(ResponseGetByUserId responseGetByUserId);

        void getSendMessage(Boolean isSuccess);

        /**
         * The phone number arrives as a plain String, and findPhone, the request with the matching
         * name, takes no input.
         */
        void onFindPhone(String cellPhone);

        void onUploadImg(ResponseUploadImg responseUploadImg);

        void onSaveEcard(String resultSave);

        void onSaveOrUpdateDraft(String msg);

        void onUpdateEcard(String resultUpdate);
    }

    interface IPresenter {

        void getProductModelBySn(String productModelId);

        void getByUserId(String productModelId);

        void sendMessage(String cellPhone);

        void findPhone();

        void requestUploadImg(RequestUploadImg requestUploadImg);

        void saveEcard(EcardSaveBean ecardSaveBean);

        void saveOrUpdateDraft(ResponseGetByUserId responseGetByUserId);

        void updateEcard(EcardSaveBean ecardSaveBean);


    }

}
