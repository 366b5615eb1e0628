/*
 * Submits a questionnaire. requestCommit wraps the questionnaire id and its items in a map and
 * sends it through a lazily created DailyTipsRepository. It passes a non-null
 * ResponseDailyTipsCommit to onCommit and shows the error message as a toast on failure.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.DailyTipsContract;
import com.cymeza.breathcloud.entity.RequestDailyTipsCommit;
import com.cymeza.breathcloud.entity.ResponseDailyTipsCommit;
import com.cymeza.breathcloud.repository.DailyTipsRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

public class DailyTipsPresenter extends BasePresenter implements DailyTipsContract.IPresenter {
    private DailyTipsContract.IView mIView;
    private DailyTipsRepository mRepository;
    private Context mContext;

    /**
     * The cast requires the view implementation to also be a Context.
     */
    public DailyTipsPresenter(DailyTipsContract.IView iView) {
        mIView = iView;
        mContext = (Context) iView;
    }

    @Override
    public void requestCommit(RequestDailyTipsCommit entity) {
        if(mRepository == null) mRepository = new DailyTipsRepository();
        Map<String, Object> map = new HashMap<>();
        map.put("questionnaireId",entity.getQuestionnaireId());
        // items is put in exactly as the entity returns it, with no check, so an empty or null
        // value is sent as given.
        map.put("items",entity.getItems());
        mRepository.requestCommit(map)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseDailyTipsCommit>(mContext) {

                    @Override
                    public void onSuccess(ResponseDailyTipsCommit json) {
                        // A null response is not forwarded, so the view gets neither a commit
                        // result nor a toast.
                        if (mIView != null && json != null) {
                            mIView.onCommit(json);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
