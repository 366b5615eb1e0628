/*
 * Sends two profile requests for a view and reports the results back: an image upload, and a
 * profile change built as a key-value map. Both share one lazily created PersonalInfoRepository
 * and the view's Context. Each passes through RxSchedulers.observableIO2Main and a
 * ProgressObserver given the loading string, and shows the exception message as a toast on
 * failure. Only a successful profile change also writes the new values to local user storage
 * through UserUtils.
 */
package com.cymeza.breathcloud.presenter;

import android.content.Context;

import com.cymeza.basecommon.BaseApplication;
import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.PersonalInfoContract;
import com.cymeza.breathcloud.entity.RequestAlterPersonalInfo;
import com.cymeza.breathcloud.entity.RequestUploadImg;
import com.cymeza.breathcloud.entity.ResponseUploadImg;
import com.cymeza.breathcloud.repository.PersonalInfoRepository;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoPresenter extends BasePresenter implements PersonalInfoContract.IPresenter {

    private PersonalInfoContract.IView mIView;
    /**
     * The view cast to Context, used for the request pipeline, the ProgressObserver and resource
     * lookups.
     */
    private Context mContext;

    /**
     * Null until the first request; whichever method runs first creates it, and both reuse it
     * afterward.
     */
    private PersonalInfoRepository mRepository;

    public PersonalInfoPresenter(PersonalInfoContract.IView view) {
        this.mIView = view;
        // The view must also be a Context, such as an Activity, or this cast throws
        // ClassCastException.
        this.mContext = (Context) view;
    }

    @Override
    public void requestUploadImg(RequestUploadImg entity) {
        if (mRepository == null) {
            mRepository = new PersonalInfoRepository();
        }
        // Only the type and file are taken from the entity, and the upload response goes to the
        // view unchanged.
        mRepository.uploadImg(entity.getType(), entity.getFile())
                .compose(RxSchedulers.<ResponseUploadImg>observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseUploadImg>(mContext, mContext.getResources().getString(R.string.network_request_loading)) {
                    @Override
                    public void onSuccess(ResponseUploadImg result) {
                        if (mIView != null ){
                            mIView.onUploadImg(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        // Failures reach the user only as a toast; the view gets no callback.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void requestAlterPersonalInfo(final RequestAlterPersonalInfo entity) {
        // Every field except birthday and avatarUrl is put even when null, since HashMap accepts
        // null values. The province and city names are not sent, only their codes.
        Map<String, Object> map = new HashMap<>();
        map.put("id", entity.getId());
        map.put("name", entity.getName());
        map.put("sex", entity.getSex());
        map.put("provinceCode", entity.getProvinceCode());
        map.put("cityCode", entity.getCityCode());
        map.put("height", entity.getHeight());
        map.put("weight", entity.getWeight());
        // Birthday and avatar are left out of the map when null, so the request carries no key for
        // them rather than a null value.
        if (entity.getBirthday() != null){
            map.put("birthday", entity.getBirthday());
        }
        if (entity.getAvatarUrl() != null ){
            map.put("avatarUrl", entity.getAvatarUrl());
        }
        if (mRepository == null) {
            mRepository = new PersonalInfoRepository();
        }
        mRepository.alterPersonalInfo(map)
                .compose(RxSchedulers.<String>observableIO2Main(mContext))
                .subscribe(new ProgressObserver<String>(mContext, mContext.getResources().getString(R.string.network_request_loading)) {
                    @Override
                    public void onSuccess(String result) {
                        if (mIView != null ){
                            // Local storage is written only after the server accepts the change
                            // and only while the view is set; with a null view nothing is saved.
                            UserUtils.saveUserName(BaseApplication.getInstance().getApplicationContext(), entity.getName());
                            UserUtils.saveUserGender(BaseApplication.getInstance().getApplicationContext(), entity.getSex()+"");
                            // Area is stored as province name, a dash, then city name, e.g. "P"
                            // and "C" give "P-C"; the codes on the next line follow the same
                            // pattern.
                            UserUtils.saveArea(BaseApplication.getInstance().getApplicationContext(), entity.getProvince()+"-"+entity.getCity());
                            UserUtils.saveAreaCode(BaseApplication.getInstance().getApplicationContext(), entity.getProvinceCode() +"-"+entity.getCityCode());
                            // Values are turned into strings by concatenating with "", e.g. a
                            // height of 170 is saved as "170".
                            UserUtils.saveHeight(BaseApplication.getInstance().getApplicationContext(), entity.getHeight()+"");
                            UserUtils.saveWeight(BaseApplication.getInstance().getApplicationContext(), entity.getWeight()+"");
                            // As in the request map, a null birthday or avatar URL is not written,
                            // so this code leaves the stored value as it was.
                            if (entity.getBirthday() != null){
                                UserUtils.saveUserBirthday(BaseApplication.getInstance().getApplicationContext(), entity.getBirthday());
                            }
                            if (entity.getAvatarUrl() != null ){
                                UserUtils.saveUserAvatarUrl(BaseApplication.getInstance().getApplicationContext(), entity.getAvatarUrl());
                            }
                            // The view is only ever told true here; failures go to the toast below
                            // instead.
                            mIView.onAlterPersonalInfo(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
