/*
 * Requests account logoff through AccountLogoffRepository, with a ProgressObserver that shows the
 * loading text. On success it tells the view the logoff succeeded; on failure it toasts the error
 * message. The view passed in must also be a Context, because it is used for threading, the
 * progress display and resource lookup.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.AccountLogoffContract;
import com.cymeza.breathcloud.repository.AccountLogoffRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

public class AccountLogoffPresenter extends BasePresenter implements AccountLogoffContract.IPresenter {

    private AccountLogoffContract.IView mIView;
    private Context mContext;

    private AccountLogoffRepository mRepository;

    public AccountLogoffPresenter(AccountLogoffContract.IView view) {
        this.mIView = view;
        // Throws ClassCastException at construction if the view is not also a Context.
        this.mContext = (Context) mIView;
    }

    @Override
    public void requestLogoff() {
        // Created lazily on the first logoff request, then reused.
        if (mRepository == null) {
            mRepository = new AccountLogoffRepository();
        }

        mRepository.requestLogoff().compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext, mContext.getResources().getString(R.string.network_request_loading)) {
                    @Override
                    public void onSuccess(String response) {
                        if (mIView != null) {
                            // The response string is discarded, and any successful response is
                            // reported as true; false is never sent from here.
                            mIView.onLogoff(true);
                        }
                    }
                    @Override
                    public void onFailure(Throwable e, int errCode) {
                        // Failures reach the user only as a toast, so the view gets no onLogoff
                        // call and errCode is ignored.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
