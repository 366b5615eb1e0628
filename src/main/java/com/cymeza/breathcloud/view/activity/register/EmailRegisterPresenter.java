/*
 * Presenter that turns the registration screen's actions into network requests through DataClient
 * and reports the results back to the attached view. Each request method builds its parameters and
 * calls one client method. It moves the work with RxSchedulers.observableIO2Main and subscribes
 * with a ProgressObserver that shows the loading string. On success the matching view callback is
 * called through mView, which comes from RxBasePresenter. On failure a toast shows the
 * network-abnormality string for code 404, or the exception message for any other code.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.content.Context;
import android.util.Log;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.BaseBean;
import com.cymeza.breathcloud.model.RegistInfo;
import com.cymeza.breathcloud.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class EmailRegisterPresenter extends RxBasePresenter<EmailRegisterContract.EmailRegisterView> implements EmailRegisterContract.EmailRegisterPer {

    /**
     * Kept as a field as well as passed to the superclass, because every request method calls it
     * directly.
     */
    private DataClient client;
    public EmailRegisterPresenter(DataClient client) {
        super(client);
        this.client=client;
    }

    /**
     * Only delegates to RxBasePresenter; it is the point where the view is handed to the
     * presenter.
     */
    @Override
    public void attachView(EmailRegisterContract.EmailRegisterView emailRegisterView) {
        super.attachView(emailRegisterView);
    }

    /**
     * Sends the email under "email", the password under "password" and the code under "phoneCode"
     * to client.registered, and on success hands the returned RegistInfo to the view.
     */
    @Override
    public void emailRegister(Context context,String name, String emailNumber, String password,String verifyNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", emailNumber);
        map.put("password", password);
        map.put("phoneCode", verifyNumber);

        // observableIO2Main receives the context so the scheduling transformer can be tied to the
        // caller, and ProgressObserver shows a loading message until onSuccess or onFailure runs.
        client.registered(map)
                .compose(RxSchedulers.<RegistInfo>observableIO2Main(context))
                .subscribe(new ProgressObserver<RegistInfo>(context, context.getString(R.string.londing)) {

                    @Override
                    public void onSuccess(RegistInfo registInfo) {
                        Log.e("ZQX", "onSuccess:==================");
                        mView.registerSuccess(registInfo);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        // Code 404 gets the generic network-error text; every other failure code
                        // shows the Throwable's own message instead.
                        if (code == 404){
                            ToastUtil.makeText(context,context.getResources().getString(R.string.Network_abnormality)).show();
                        }else {
                            ToastUtil.makeText(context,e.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * Asks the client for an email code for this address; the BaseBean body is ignored, and
     * success notifies the view before showing the sms_success toast.
     */
    @Override
    public void sendMessage(Context context, String emailNumber) {
        client.getEmailCode(emailNumber)
                .compose(RxSchedulers.<BaseBean>observableIO2Main(context))
                .subscribe(new ProgressObserver<BaseBean>(context, context.getString(R.string.londing)) {

                    @Override
                    public void onSuccess(BaseBean customerBean) {
                        Log.e("ZQX", "onSuccess:==================");
                        mView.sendMessageSuccess();
                        ToastUtil.makeText(context,context.getResources().getString(R.string.sms_success)).show();
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        if (code == 404){
                            ToastUtil.makeText(context,context.getResources().getString(R.string.Network_abnormality)).show();
                        }else {
                            ToastUtil.makeText(context,e.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * Sends the address under "mail" with "password" and "phoneCode" to client.changePwd; on
     * success it calls changePwdSuccess and reuses the sms_success toast.
     */
    @Override
    public void changePwd(Context context, String mailNumber, String password, String phoneCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("mail", mailNumber);
        map.put("password", password);
        map.put("phoneCode", phoneCode);

        client.changePwd(map)
                .compose(RxSchedulers.<BaseBean>observableIO2Main(context))
                .subscribe(new ProgressObserver<BaseBean>(context, context.getString(R.string.londing)) {

                    @Override
                    public void onSuccess(BaseBean bean) {
                        Log.e("ZQX", "onSuccess:==================");
                        mView.changePwdSuccess();
                        ToastUtil.makeText(context,context.getResources().getString(R.string.sms_success)).show();
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        if (code == 404){
                            ToastUtil.makeText(context,context.getResources().getString(R.string.Network_abnormality)).show();
                        }else {
                            ToastUtil.makeText(context,e.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * Passes phone and device id straight to the client, with no map; success only calls
     * bindDeviceIdSuccess and shows no toast.
     */
    @Override
    public void bindDeviceId(Context context, String phone, String deviceId) {
        client.bindDeviceId(phone,deviceId)
                .compose(RxSchedulers.<BaseBean>observableIO2Main(context))
                .subscribe(new ProgressObserver<BaseBean>(context, context.getString(R.string.londing)) {

                    @Override
                    public void onSuccess(BaseBean bean) {
                        mView.bindDeviceIdSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        if (code == 404){
                            ToastUtil.makeText(context,context.getResources().getString(R.string.Network_abnormality)).show();
                        }else {
                            ToastUtil.makeText(context,e.getMessage()).show();
                        }
                    }
                });
    }
}
