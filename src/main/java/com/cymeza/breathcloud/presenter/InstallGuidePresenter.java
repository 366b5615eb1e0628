/*
 * Loads the installation guide: first the list of product lines, then the videos for one product
 * line. getProductLineList marks the first line as selected, shows the list, and then requests
 * that line's videos, so onGetProductLineList is called before the video request starts.
 * requestVideoList can also be called directly with another product line id. It reuses the same
 * lazily created repository and the Context cast from the view in the constructor.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.breathcloud.contract.InstallGuideContract;
import com.cymeza.breathcloud.entity.RequestProductLineVideo;
import com.cymeza.breathcloud.entity.ResponseProductLine;
import com.cymeza.breathcloud.entity.ResponseProductLineVideo;
import com.cymeza.breathcloud.repository.InstallGuideRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.List;

public class InstallGuidePresenter extends BasePresenter implements InstallGuideContract.IPresenter {
    private InstallGuideContract.IView mIView;
    private InstallGuideRepository mRepository;
    private Context mContext;

    public InstallGuidePresenter(InstallGuideContract.IView iView){
        mIView = iView;
        mContext = (Context) mIView;
    }

    @Override
    public void getProductLineList() {
        if(mRepository == null){
            mRepository = new InstallGuideRepository();
        }
        mRepository.getProductLineList()
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<List<ResponseProductLine>>(mContext) {
                    @Override
                    public void onSuccess(List<ResponseProductLine> responseProductLines) {
                        // An empty list also stops here, which keeps get(0) from failing and means
                        // no video request is made.
                        if(mIView == null || responseProductLines == null || responseProductLines.isEmpty()){
                            return;
                        }
                        // The selection flag is set before the list goes to the view, so the first
                        // line arrives already selected.
                        responseProductLines.get(0).setSelect(true);
                        mIView.onGetProductLineList(responseProductLines);
                        ResponseProductLine responseProductLine = responseProductLines.get(0);
                        RequestProductLineVideo requestProductLineVideo = new RequestProductLineVideo();
                        // A null id is sent as an empty string, so the video request is still
                        // made.
                        requestProductLineVideo.setProductLineId(responseProductLine.getId() == null ? "" : responseProductLine.getId());
                        requestVideoList(requestProductLineVideo);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestVideoList(RequestProductLineVideo requestProductLineVideo) {
        if(mRepository == null){
            mRepository = new InstallGuideRepository();
        }
        mRepository.getVideoList(requestProductLineVideo.getProductLineId())
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseProductLineVideo>(mContext) {
                    @Override
                    public void onSuccess(ResponseProductLineVideo responseProductLineVideo) {
                        // If the videos are missing the request ends without a callback, so the
                        // view gets no update.
                        if(mIView == null || responseProductLineVideo == null || responseProductLineVideo.getVideo() == null){
                            return;
                        }
                        mIView.onGetVideoList(responseProductLineVideo.getVideo());
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
