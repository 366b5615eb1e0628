/*
 * The electronic card screen's presenter loads a device's card details, commits edits to them and
 * fetches device status. The view receives the details and status and is told when the edit has
 * been committed.
 */
package com.cymeza.respirator.contract;

import com.cymeza.respirator.entity.RequestAlterElectronicCard;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.entity.ResponseElectronicCard;

public interface RespiratorElectronicCardContract {

    public interface IView {

        void onGetCardDetail(ResponseElectronicCard data);

        void onCommitAlter();

        void onGetDeviceStatus(ResponseDeviceStatus deviceStatus);

    }

    public interface IPresenter {

        void requestCardDetail(String deviceId);

        void requestCommitAlter(RequestAlterElectronicCard requestAlterElectronicCard);

        void requestDeviceStatus(String deviceId);

    }
}
