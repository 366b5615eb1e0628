/*
 * Requests an SMS verification code and logs in with phone plus code, reporting each outcome to
 * the view. The two calls use different repositories: LoginRepository for the code and
 * VerifyCodeRepository for login. Each method creates its own repository lazily and keeps it for
 * later calls. Both share the view's Context, pass requests through RxSchedulers.observableIO2Main
 * and a ProgressObserver given the loading string, and show failures only as a toast.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.VerifyCodeContract;
import com.cymeza.breathcloud.entity.RequestLogin;
import com.cymeza.breathcloud.entity.ResponseLogin;
import com.cymeza.breathcloud.repository.LoginRepository;
import com.cymeza.breathcloud.repository.VerifyCodeRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodePresenter extends BasePresenter implements VerifyCodeContract.IPresenter {

    private VerifyCodeContract.IView mIView;
    private Context mContext;

    private LoginRepository mLoginRepository;
    private VerifyCodeRepository mVerifyCodeRepository;

    public VerifyCodePresenter(VerifyCodeContract.IView view){
        this.mIView = view;
        // The view must also be a Context, or this cast throws ClassCastException.
        this.mContext = (Context) view;
    }

    @Override
    public void requestMsgCode(String phone) {
        if (mLoginRepository == null) {
            mLoginRepository = new LoginRepository();
        }
        // The phone string is passed as is; no format check happens here.
        mLoginRepository.getMsgCode(phone)
                .compose(RxSchedulers.<Integer>observableIO2Main(mContext))
                .subscribe(new ProgressObserver<Integer>(mContext, mContext.getResources().getString(R.string.network_request_loading)) {
                    @Override
                    public void onSuccess(Integer result) {
                        if (mIView != null){
                            // The Integer reply is ignored and the view is told true. It is never
                            // called with false, since failures go to the toast.
                            mIView.onGetMsgCode(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestLogin(RequestLogin entity) {
        if (mVerifyCodeRepository == null) {
            mVerifyCodeRepository = new VerifyCodeRepository();
        }
        // Only phone and phoneCode are taken from the entity and sent.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", entity.getPhone());
        map.put("phoneCode", entity.getPhoneCode());
        mVerifyCodeRepository.login(map)
                .compose(RxSchedulers.<ResponseLogin>observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseLogin>(mContext, mContext.getResources().getString(R.string.network_request_loading)) {
                    @Override
                    public void onSuccess(ResponseLogin result) {
                        if (mIView != null) {
                            // Unlike the other handlers in these presenters, the result is
                            // forwarded without a null check.
                            mIView.onLogin(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
