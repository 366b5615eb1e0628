/*
 * Presenter for the first network-connection screen that runs two server requests through the
 * shared DataClient and passes each result to the attached view. Each request is composed with the
 * RxSchedulers transformer built from the caller's context and subscribed with a ProgressObserver
 * whose onSuccess and onFailure callbacks reach the view through the inherited mView. attachView
 * has to run before a response arrives, because both success callbacks call mView. On failure,
 * code 404 shows the localized network-abnormality text and any other code shows the exception
 * message.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.content.Context;
import android.util.Log;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.DeviceData;
import com.cymeza.breathcloud.model.SeletOneInfo;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class FirstConnectNetPresenter extends RxBasePresenter<FirstConnectNetContract.FirstConnectNetView> implements FirstConnectNetContract.FirstConnectNetPre {

    /**
     * The same client instance given to the superclass, kept here so requests can be made
     * directly.
     */
    private DataClient mClient;

    public FirstConnectNetPresenter(DataClient client) {
        super(client);
        mClient = client;
    }

    @Override
    public void attachView(FirstConnectNetContract.FirstConnectNetView view) {
        super.attachView(view);
    }


    @Override
    public void selectOne(Context context) {
        // No parameters are put in the map, so getSelectOne is sent with an empty parameter set.
        HashMap<String, Object> map = new HashMap();
        mClient.getSelectOne(map)
                .compose(RxSchedulers.<List<SeletOneInfo>>observableIO2Main(context))
                .subscribe(new ProgressObserver<List<SeletOneInfo>>(context) {
                    @Override
                    public void onSuccess(List<SeletOneInfo> results) {
                        // Serializes the whole list with Gson and logs it at error level under the
                        // tag "ZQX".
                        Log.e("ZQX", "onSuccess:==================" + new Gson().toJson(results));
                        // Only the first entry of the returned list is handed to the view.
                        mView.getVideoUrlView(results.get(0));
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        // 404 is the one code given its own message; every other code shows
                        // e.getMessage() instead.
                        if (errorCode == 404) {
                            ToastUtil.makeText(context, context.getResources().getString(R.string.Network_abnormality)).show();
                        } else {
                            ToastUtil.makeText(context, e.getMessage()).show();
                        }
                    }
                });
    }

    @Override
    public void getDeviceData(Context context, String sn) {
        // The serial number is passed through unchanged as the only request argument.
        mClient.getDeviceData(sn)
                .compose(RxSchedulers
                        .<DeviceData>observableIO2Main(context))
                .subscribe(new ProgressObserver<DeviceData>(context) {
                    @Override
                    public void onSuccess(DeviceData results) {
                        Log.e("ZQX", "onSuccess:==================" + new Gson().toJson(results));
                        mView.getDeviceDataSuccess(results);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        // Any exception thrown while showing the toast or calling the view is
                        // caught and dropped, so it never leaves this callback.
                        try {
                            if (errorCode == 404) {
                                ToastUtil.makeText(context, context.getResources().getString(R.string.Network_abnormality)).show();
                            } else {
                                ToastUtil.makeText(context, e.getMessage()).show();
                            }
                            // The numeric code reaches the view as its decimal text, so 404
                            // arrives as "404".
                            mView.getDeviceDataFial(errorCode + "");
                        } catch (Exception ee) {
                        }
                    }
                });
    }

    @Override
    public void detachView() {

    }


    @Override
    public void addRxBindingSubscribe(Disposable subscription) {

    }
}
