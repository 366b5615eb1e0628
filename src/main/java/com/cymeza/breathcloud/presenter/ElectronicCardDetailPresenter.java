/*
 * Fetches the detail of one electronic card by id and hands the result to the view. The view
 * passed to the constructor also serves as the Context for the scheduler transform and the
 * ProgressObserver. The repository is created on the first request and reused afterwards. A
 * failure only shows the error message as a toast and never calls the view.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.ElectronicCardDetailContract;
import com.cymeza.breathcloud.entity.RequestElectronicCardDetail;
import com.cymeza.breathcloud.entity.ResponseElectronicCardDetail;
import com.cymeza.breathcloud.repository.ElectronicCardDetailRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

public class ElectronicCardDetailPresenter extends BasePresenter implements ElectronicCardDetailContract.IPresenter{
    private ElectronicCardDetailContract.IView mIView;
    private ElectronicCardDetailRepository mRepository;
    private Context mContext;
    public ElectronicCardDetailPresenter(ElectronicCardDetailContract.IView iView){
        mIView = iView;
        // The view must itself be a Context, otherwise this cast throws ClassCastException when
        // the presenter is built.
        mContext = (Context) mIView;
    }

    @Override
    public void requestCardDetail(RequestElectronicCardDetail requestElectronicCardDetail) {
        if(mRepository == null){
            mRepository = new ElectronicCardDetailRepository();
        }
        // Only the id is read from the request object; none of its other fields reach the
        // repository.
        mRepository.getCardDetail(requestElectronicCardDetail.getId())
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseElectronicCardDetail>(mContext) {
                    @Override
                    public void onSuccess(ResponseElectronicCardDetail responseElectronicCardDetail) {
                        // A null body is dropped without any callback or toast, so the view sees
                        // nothing, just as on failure apart from the message.
                        if(mIView == null || responseElectronicCardDetail == null){
                            return;
                        }
                        mIView.onGetCardDetail(responseElectronicCardDetail);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
