/*
 * Pairs the presenter and view interfaces for the user-info screen. The presenter takes requests
 * to save the profile, fetch illness entries and watch weight and height for BMI. It answers
 * through the view's callbacks with saved login data, the illness list, an error message or a BMI
 * value.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Context;
import android.widget.TextView;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.model.SickInfo;

import java.util.List;
import java.util.Map;

public interface UserInfoContract {

    interface UserInfoActivityPresenter extends AbstractBasePresenter<UserInfoContract.UserInfoView>{

        void saveUserInfo(Context context, Map<String, Object> map);

        void getSickInfo(Context context, Map<String, Object> map);

        void  getBmiInfo(TextView weight,TextView height);
    }
    interface UserInfoView extends BaseView{

        void saveUserInfoSuccess(LoginData loginData);

        void getSickInfo(List<SickInfo> sickInfo);

        void saveUserInfoFial(String message);

        void setBmiView(Float bmi);
    }
}
