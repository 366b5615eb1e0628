/*
 * Loads one page of electronic cards for a phone number and passes the records list to the view.
 * Phone, page and size are read from the request object and forwarded unchanged to a repository
 * that is created lazily and reused. While the view is set, both outcomes call onGetCardList:
 * success passes the records, or null if they are missing, and failure passes null after a toast.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.ElectronicCardListContract;
import com.cymeza.breathcloud.entity.RequestElectronicCardList;
import com.cymeza.breathcloud.entity.ResponseElectronicCardList;
import com.cymeza.breathcloud.repository.ElectronicCardListRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

public class ElectronicCardListPresenter extends BasePresenter implements ElectronicCardListContract.IPresenter {
    private ElectronicCardListContract.IView mIView;
    private ElectronicCardListRepository mRepository;
    private Context mContext;

    public ElectronicCardListPresenter(ElectronicCardListContract.IView iView){
        mIView = iView;
        mContext = (Context) mIView;
    }

    @Override
    public void requestCardList(RequestElectronicCardList requestElectronicCardList) {
        if(mRepository == null){
            mRepository = new ElectronicCardListRepository();
        }
        mRepository.getCardList(requestElectronicCardList.getPhone(),requestElectronicCardList.getPage(),requestElectronicCardList.getSize())
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseElectronicCardList>(mContext) {
                    @Override
                    public void onSuccess(ResponseElectronicCardList responseElectronicCardList) {
                        if(mIView != null) {
                            // Null here covers both a missing body and a body without records, so
                            // the view has to treat null as no data rather than as an error.
                            if(responseElectronicCardList != null && responseElectronicCardList.getRecords() != null){
                                mIView.onGetCardList(responseElectronicCardList.getRecords());
                            } else {
                                mIView.onGetCardList(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        // The toast is shown whether or not the view is still set, and the null
                        // callback after it lets the view handle a failure the same way as an
                        // empty result.
                        ToastUtils.showToast(e.getMessage());
                        if(mIView != null){
                            mIView.onGetCardList(null);
                        }
                    }
                });
    }
}
