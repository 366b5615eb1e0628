/*
 * Fetches two QR code records for the help guide view, one for the service group and one for the
 * health advisor, through the same lazily created repository. The view passed to the constructor
 * is cast to Context and used for both requests. Each request reports to its own view callback, so
 * the two results arrive independently and in any order. A null body is dropped, and a failure
 * only shows a toast.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.HelpGuideContract;
import com.cymeza.breathcloud.entity.ResponseQrInfo;
import com.cymeza.breathcloud.repository.HelpGuideRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

public class HelpGuidePresenter extends BasePresenter implements HelpGuideContract.IPresenter {
    private HelpGuideContract.IView mIView;
    private HelpGuideRepository mRepository;
    private Context mContext;

    public HelpGuidePresenter(HelpGuideContract.IView iView){
        mIView = iView;
        // The view must be a Context; any other implementation fails with ClassCastException here
        // in the constructor.
        mContext = (Context) mIView;
    }

    @Override
    public void requestServiceGroup() {
        if(mRepository == null){
            mRepository = new HelpGuideRepository();
        }
        mRepository.getServiceGroupQrInfo()
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseQrInfo>(mContext) {
                    @Override
                    public void onSuccess(ResponseQrInfo responseQrInfo) {
                        if(mIView == null || responseQrInfo == null){
                            return;
                        }
                        mIView.onGetServiceGroup(responseQrInfo);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        // There is no view callback on failure, so the view gets no update for the
                        // service group.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestHealthAdvisor() {
        // The repository check is repeated here because this method may be the first request made.
        if(mRepository == null){
            mRepository = new HelpGuideRepository();
        }
        mRepository.getHealthAdvisorQrInfo()
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseQrInfo>(mContext) {
                    @Override
                    public void onSuccess(ResponseQrInfo responseQrInfo) {
                        if(mIView == null || responseQrInfo == null){
                            return;
                        }
                        mIView.onGetHealthAdvisor(responseQrInfo);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
