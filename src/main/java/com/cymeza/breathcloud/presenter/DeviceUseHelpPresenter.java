/*
 * Fetches help videos for the given id through InstallGuideRepository. It passes only the video
 * part of the response to onGetVideoList and shows the error message as a toast on failure.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.DeviceUseHelpContract;
import com.cymeza.breathcloud.entity.ResponseProductLineVideo;
import com.cymeza.breathcloud.repository.InstallGuideRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

public class DeviceUseHelpPresenter extends BasePresenter implements DeviceUseHelpContract.IPresenter {
    private DeviceUseHelpContract.IView mIView;
    private InstallGuideRepository mRepository;
    private Context mContext;

    /**
     * The cast requires the view implementation to also be a Context.
     */
    public DeviceUseHelpPresenter(DeviceUseHelpContract.IView iView) {
        mIView = iView;
        mContext = (Context) iView;
    }

    @Override
    public void requestVideoList(String id) {
        if(mRepository == null) mRepository = new InstallGuideRepository();
        mRepository.getVideoList(id)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseProductLineVideo>(mContext) {

                    @Override
                    public void onSuccess(ResponseProductLineVideo json) {
                        // Three checks guard the callback. A missing view, a null response or a
                        // null video field each end the call with no callback, so the view cannot
                        // tell an absent video list from no reply.
                        if (mIView != null && json != null && json.getVideo() != null) {
                            mIView.onGetVideoList(json.getVideo());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
