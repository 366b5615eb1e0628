/*
 * Requests a message code for a phone number and reports success to the view. The view is also the
 * Context, used for the scheduler transform and for the loading text from
 * R.string.network_request_loading that is given to the ProgressObserver.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.LoginContract;
import com.cymeza.breathcloud.repository.LoginRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

public class LoginPresenter extends BasePresenter implements LoginContract.IPresenter {
    private LoginContract.IView mIView;
    private LoginRepository mLoginRepository;
    private Context mContext;

    public LoginPresenter(LoginContract.IView iView){
        mIView = iView;
        mContext = (Context)mIView;
    }

    @Override
    public void sendMsg(String phone) {
        if(mLoginRepository == null){
            mLoginRepository = new LoginRepository();
        }
        mLoginRepository.getMsgCode(phone)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<Integer>(mContext, mContext.getResources().getString(R.string.network_request_loading)) {
                    @Override
                    public void onSuccess(Integer integer) {
                        // The Integer body is ignored, and onSendMsg is only called with true. A
                        // failure shows just a toast and never calls the view.
                        if(mIView != null){
                            mIView.onSendMsg(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
