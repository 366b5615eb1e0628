/*
 * Sends a logout request for the settings view and calls its onLogout when the request succeeds.
 * The repository is created on first use and reused, and failures are shown only as a toast with
 * the exception message.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.SettingContract;
import com.cymeza.breathcloud.repository.SettingRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

public class SettingPresenter extends BasePresenter implements SettingContract.IPresenter {

    private SettingContract.IView mIView;
    private Context mContext;

    private SettingRepository mRepository;

    public SettingPresenter(SettingContract.IView view) {
        this.mIView = view;
        // The view must also be a Context, or this cast throws ClassCastException.
        this.mContext = (Context) view;
    }

    @Override
    public void requestLogout() {
        if (mRepository == null) {
            mRepository = new SettingRepository();
        }
        mRepository.requestLogout()
                .compose(RxSchedulers.<String>observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext, mContext.getString(R.string.network_request_loading)) {
                    @Override
                    public void onSuccess(String result) {
                        // The server's String reply is ignored, since only success matters here. A
                        // null view skips the callback.
                        if (mIView != null){
                            mIView.onLogout();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
