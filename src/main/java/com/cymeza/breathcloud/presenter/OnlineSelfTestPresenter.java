/*
 * Fetches all self-test ill types and passes the list to the view. The view must be a Context,
 * because the constructor casts it for use by the scheduler transform and the ProgressObserver.
 * The repository is created on the first request.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.OnlineSelfTestContract;
import com.cymeza.breathcloud.entity.ResponseIllType;
import com.cymeza.breathcloud.repository.OnlineSelfTestRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.List;

public class OnlineSelfTestPresenter extends BasePresenter implements OnlineSelfTestContract.IPresenter {

    private OnlineSelfTestContract.IView mIView;
    private OnlineSelfTestRepository mRepository;
    private Context mContext;
    public OnlineSelfTestPresenter(OnlineSelfTestContract.IView iView){
        mIView = iView;
        mContext = (Context)mIView;
    }

    @Override
    public void requestIllType() {
        if(mRepository == null){
            mRepository = new OnlineSelfTestRepository();
        }
        mRepository.getAllSelfTestIllType()
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<List<ResponseIllType>>(mContext) {
                    @Override
                    public void onSuccess(List<ResponseIllType> responseIllTypeList) {
                        // Only a null list is dropped. An empty list still reaches onGetIllType,
                        // so the view must handle zero types.
                        if(mIView == null || responseIllTypeList == null){
                            return;
                        }
                        mIView.onGetIllType(responseIllTypeList);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        // On failure the message is only shown as a toast and the view is never
                        // called.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
