/*
 * Looks up offline stores by name and origins and passes the store list to the view. The
 * repository is created on first use and then reused. The view is cast to Context in the
 * constructor and supplies the Context for the scheduler transform and the ProgressObserver. A
 * missing body or list is ignored and a failure only shows a toast, so in both cases the view gets
 * no callback.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.OfflineStoreContract;
import com.cymeza.breathcloud.entity.RequestOfflineStore;
import com.cymeza.breathcloud.entity.ResponseOfflineStore;
import com.cymeza.breathcloud.repository.OfflineStoreRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

public class OfflineStorePresenter extends BasePresenter implements OfflineStoreContract.IPresenter {
    private OfflineStoreContract.IView mIView;
    private OfflineStoreRepository mRepository;
    private Context mContext;

    public OfflineStorePresenter(OfflineStoreContract.IView iView){
        mIView = iView;
        mContext = (Context) mIView;
    }

    @Override
    public void requestStoreList(RequestOfflineStore requestOfflineStore) {
        if(mRepository == null){
            mRepository = new OfflineStoreRepository();
        }
        // Name and origins are forwarded exactly as set on the request object; this method adds no
        // defaults or checks.
        mRepository.getStoreList(requestOfflineStore.getName(),requestOfflineStore.getOrigins())
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseOfflineStore>(mContext) {
                    @Override
                    public void onSuccess(ResponseOfflineStore responseOfflineStore) {
                        if(mIView == null || responseOfflineStore == null || responseOfflineStore.getList() == null){
                            return;
                        }
                        mIView.onGetStoreList(responseOfflineStore.getList());
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
