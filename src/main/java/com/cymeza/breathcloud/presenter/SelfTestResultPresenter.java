/*
 * Fetches recommended products for the self-test result screen and hands the view just the product
 * list. It lazily creates one SelfTestResultRepository, passes the request through
 * RxSchedulers.observableIO2Main with the view's Context, and shows a toast with the exception
 * message on failure.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.SelfTestResultContract;
import com.cymeza.breathcloud.entity.ResponseSelfTestRecommendProduct;
import com.cymeza.breathcloud.repository.SelfTestResultRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

public class SelfTestResultPresenter extends BasePresenter implements SelfTestResultContract.IPresenter {

    private SelfTestResultContract.IView mIView;
    private Context mContext;

    private SelfTestResultRepository mRepository;

    public SelfTestResultPresenter(SelfTestResultContract.IView view) {
        this.mIView = view;
        // The view must also be a Context, or this cast throws ClassCastException.
        this.mContext = (Context) view;
    }

    @Override
    public void requestRecommandProduct() {
        if (mRepository == null) {
            mRepository = new SelfTestResultRepository();
        }
        mRepository.getSelfTestRecommandProduct()
                .compose(RxSchedulers.<ResponseSelfTestRecommendProduct>observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseSelfTestRecommendProduct>(mContext) {
                    @Override
                    public void onSuccess(ResponseSelfTestRecommendProduct result) {
                        // A null view, null response or null list each skip the callback, and the
                        // view hears nothing in those cases. An empty list is still delivered.
                        if (mIView != null && result != null && result.getList() != null) {
                            mIView.onGetRecommandProduct(result.getList());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
