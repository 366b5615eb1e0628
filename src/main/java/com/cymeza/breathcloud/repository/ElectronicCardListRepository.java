/*
 * Loads one page of electronic cards for a phone number.
 */
package com.cymeza.breathcloud.repository;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.entity.ResponseElectronicCardList;
import com.cymeza.network.HttpClient;
import com.cymeza.network.base.BaseRepository;
import com.cymeza.network.base.BaseResponse;

import io.reactivex.Observable;

/**
 * @Description: 描述：电子卡列表实现类
 */
public class ElectronicCardListRepository extends BaseRepository {

    /**
     * page and size pass straight through as query values, so paging rules such as the first page
     * index belong to the server; for example, page 1 with size 10 sends page=1 and size=10 after
     * phone.
     */
    public Observable<BaseResponse<ResponseElectronicCardList>> getCardList(String phone, int page, int size) {
        LogUtils.getInstance().e("发送数据======page="+page+"   size="+size+"    phone="+phone);
        return HttpClient.getInstance().createService(Api.class).getCardList(phone,page,size);
    }

}
