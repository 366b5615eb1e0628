/*
 * Handles the version lookup for the about view. It fetches a VersionBean from AboutRepository and
 * runs the request through RxSchedulers.observableIO2Main. A ProgressObserver shows the loading
 * text while the request runs, then passes the result to the view or toasts the error message.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.entity.VersionBean;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.AboutContract;
import com.cymeza.breathcloud.repository.AboutRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

public class AboutPresenter extends BasePresenter implements AboutContract.IPresenter {
    private AboutContract.IView mIView;
    private Context mContext;

    private AboutRepository mRepository;

    public AboutPresenter(AboutContract.IView view) {
        this.mIView = view;
        // The view must also be a Context, otherwise this cast throws ClassCastException when the
        // presenter is built.
        this.mContext = (Context) mIView;
    }

    @Override
    public void getVersionInfo() {
        // The repository is created on the first request and reused for later ones.
        if (mRepository == null) {
            mRepository = new AboutRepository();
        }

        mRepository.getVersionInfo().compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<VersionBean>(mContext, mContext.getResources().getString(R.string.network_request_loading)) {
                    @Override
                    public void onSuccess(VersionBean response) {
                        // Delivery is skipped when no view is held.
                        if (mIView != null) {
                            mIView.onGetVersionInfo(response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errCode) {
                        // On failure only the exception message is shown. The view is not called
                        // and errCode is not used.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
