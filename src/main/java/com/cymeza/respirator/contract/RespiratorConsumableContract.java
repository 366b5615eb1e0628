/*
 * The consumables screen's presenter fetches the consumable list and device status by device ID
 * and refreshes usage time. The view gets onRefresh once the refresh has been done.
 */
package com.cymeza.respirator.contract;

import com.cymeza.respirator.entity.ResponseConsumable;
import com.cymeza.respirator.entity.ResponseDeviceStatus;

import java.util.List;

public interface RespiratorConsumableContract {

    public interface IView {

        void onGetConsumableList(List<ResponseConsumable> data);

        void onGetDeviceStatus(ResponseDeviceStatus status);

        void onRefresh();

    }

    public interface IPresenter {

        void requestConsumableList(String deviceId);

        void refreshUseTime(String deviceId);

        void requestDeviceStatus(String deviceId);

    }
}
