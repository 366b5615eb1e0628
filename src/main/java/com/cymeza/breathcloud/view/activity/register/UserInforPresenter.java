/*
 * Carries out the user-info screen's network and BMI work for an attached view. Saving and illness
 * lookup each send the given parameter map through DataClient and run the request through
 * RxSchedulers' IO-to-main transformer. Success is reported to the view, and failure is shown as a
 * toast; saving picks the abroad endpoint when APP.isAbroad is set. BMI is computed by watchers
 * put on the weight and height text views, which call back into the view whenever both fields hold
 * text. The view must be attached before any of these callbacks fire, since each one calls mView.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.model.SickInfo;
import com.cymeza.breathcloud.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public class UserInforPresenter extends RxBasePresenter<UserInfoContract.UserInfoView> implements UserInfoContract.UserInfoActivityPresenter {
    /**
     * Kept here as well as passed to the superclass, because the request methods below call it
     * directly.
     */
    private DataClient dataClient;

    public UserInforPresenter(DataClient dataClient) {
        super(dataClient);
        this.dataClient = dataClient;

    }

    @Override
    public void attachView(UserInfoContract.UserInfoView userInfoView) {
        super.attachView(userInfoView);
    }

    @Override
    public void saveUserInfo(final Context context, Map<String, Object> params) {
        // APP.isAbroad is read at call time, so the endpoint follows its current value; both
        // branches handle the result in the same way.
        if (!APP.isAbroad) {
            dataClient.saveUserInfo(params)
                    .compose(RxSchedulers.observableIO2Main(context))
                    .subscribe(new ProgressObserver<LoginData>(context,context.getString(R.string.londing)) {
                        @Override
                        public void onSuccess(LoginData loginData) {
                            Log.e("ZQX","onSuccess:==================");
                            mView.saveUserInfoSuccess(loginData);
                        }

                        @Override
                        public void onFailure(Throwable e, int errorCode) {
                            // Error code 404 gets the localized Network_abnormality text; every
                            // other code shows the throwable's own message instead.
                            if (errorCode == 404) {
                                ToastUtil.makeText(context, context.getResources().getString(R.string.Network_abnormality)).show();
                            } else {
                                ToastUtil.makeText(context, e.getMessage()).show();
                            }
                        }

                    });
        } else {
            dataClient.saveAbroadUserInfo(params)
                    .compose(RxSchedulers.observableIO2Main(context))
                    .subscribe(new ProgressObserver<LoginData>(context,context.getString(R.string.londing)) {
                        @Override
                        public void onSuccess(LoginData loginData) {
                            Log.e("ZQX","onSuccess:==================");
                            mView.saveUserInfoSuccess(loginData);
                        }

                        @Override
                        public void onFailure(Throwable e, int errorCode) {
                            if (errorCode == 404) {
                                ToastUtil.makeText(context, context.getResources().getString(R.string.Network_abnormality)).show();
                            } else {
                                ToastUtil.makeText(context, e.getMessage()).show();
                            }
                        }

                    });
        }

    }

    @Override
    public void getSickInfo(final Context context, Map<String, Object> params) {
        // Unlike saving, this always uses the same endpoint regardless of APP.isAbroad, and the
        // list goes to the view as received.
        dataClient.getSickInfo(params)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<List<SickInfo>>(context,context.getString(R.string.londing)) {
                    @Override
                    public void onSuccess(List<SickInfo> sickList) {
                        Log.e("ZQX","onSuccess:==================");
                        mView.getSickInfo(sickList);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        if (errorCode == 404) {
                            ToastUtil.makeText(context, context.getResources().getString(R.string.Network_abnormality)).show();
                        } else {
                            ToastUtil.makeText(context, e.getMessage()).show();
                        }
                    }

                });
    }

    /**
     * Only delegates; the BMI arrives later through setBmiView, not as a return value.
     */
    @Override
    public void getBmiInfo(TextView weight, TextView height) {
        setAutoBmi(weight, height);
    }

    /**
     * Registers a watcher on each field, so an edit to either field recomputes the BMI from both
     * current texts. Each call adds another pair of watchers, so calling it twice makes every edit
     * report the BMI twice.
     */
    public void setAutoBmi(final TextView weightTv, final TextView heightTv) {
        weightTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No new value is sent while either field is empty. Text that is not a number,
                // such as "70kg", makes Float.parseFloat throw a NumberFormatException inside the
                // watcher.
                if (!TextUtils.isEmpty(weightTv.getText().toString()) && !TextUtils.isEmpty(heightTv.getText().toString())) {
                    float bmi_float = countBmi(weightTv.getText().toString(), heightTv.getText().toString());
                    mView.setBmiView(bmi_float);
                }
            }
        });

        heightTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(weightTv.getText().toString()) && !TextUtils.isEmpty(heightTv.getText().toString())) {
                    float bmi_float = countBmi(weightTv.getText().toString(), heightTv.getText().toString());
                    mView.setBmiView(bmi_float);
                }
            }
        });
    }

    // weight in kg, height in cm
    public float countBmi(String weight, String height) {
        // Example: weight "70" and height "175" give 1.75 m; 1.75 × 1.75 = 3.0625, and 70 / 3.0625
        // ≈ 22.86. A height of "0" divides by zero in float arithmetic, which returns Infinity (or
        // NaN when the weight is also 0) instead of throwing.
        float flo_weight = Float.parseFloat(weight);
        float flo_height = Float.parseFloat(height) / 100.0f;
        return flo_weight / (flo_height * flo_height);
    }
}
