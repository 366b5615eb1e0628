/*
 * Sends the scan screen's device requests to the server through DataClient and reports each
 * outcome back to the attached view. These requests are the activation check, the bind check, the
 * device list, binding and the device-type lookup. Every method builds the same chain: a
 * DataClient call that returns an observable, composed with RxSchedulers.observableIO2Main, then
 * subscribed with a ProgressObserver whose onSuccess and onFailure call the matching view
 * callback. attachView has to run before any request, because every callback reports through
 * mView. A failure code of 404 replaces the server message with a localized network-abnormality
 * text.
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
import com.cymeza.breathcloud.model.DeviceData;
import com.cymeza.basecommon.utils.LogUtils;

public class ScanNumberPresenter extends RxBasePresenter<ScanNumberContract.ScanNumberView> implements ScanNumberContract.ScanNumberPre {
    /**
     * The same client is passed to the base class, and every request in this presenter goes
     * through this field.
     */
    private DataClient dataClient;

    public ScanNumberPresenter(DataClient dataClient) {
        super(dataClient);
        this.dataClient = dataClient;
    }

    @Override
    public void attachView(ScanNumberContract.ScanNumberView mView) {
        // Only delegates to the base class, which is where mView, the view used by all callbacks
        // below, is expected to come from.
        super.attachView(mView);
    }

    @Override
    public void checkDeviceIsActivation(Context context, String deviceId) {
        LogUtils.getInstance().e("校验设备是否激活================="+deviceId);
        // The activation check and the bind check both report through checkDeviceStataSuccess and
        // checkDeviceStataFial. The view can only tell which check answered by its own state,
        // together with the deviceId passed back.
        dataClient.checkDeviceIsActivation(deviceId)
                .compose(RxSchedulers.<BaseBean>observableIO2Main(context))
                .subscribe(new ProgressObserver<BaseBean>(context,context.getString(R.string.londing)){
                    @Override
                    public void onSuccess(BaseBean deviceIsActivation) {
                        LogUtils.getInstance().e("onSuccess===================");
                        mView.checkDeviceStataSuccess(deviceId);
                    }

                   @Override
                   public void onFailure(Throwable e,int code) {
                       String message = e.getMessage();
                       // For code 404 the localized text is shown. Any other code passes
                       // e.getMessage() through unchanged, and that may be null.
                       if (code == 404) {
                           message = context.getResources().getString(R.string.Network_abnormality);
                       }
                       mView.checkDeviceStataFial(message,deviceId);
                       LogUtils.getInstance().e("onFailure===================="+e.getMessage()+"+++"+code);
                   }
               });
    }

    @Override
    public void checkDeviceIsBind(Context context, String deviceId) {
        LogUtils.getInstance().e("校验设备是否绑定======================"+deviceId);
        // This has the same pipeline and the same view callbacks as the activation check; only the
        // endpoint differs.
        dataClient.checkDeviceIsBind(deviceId)
                .compose(RxSchedulers.<BaseBean>observableIO2Main(context))
                .subscribe(new ProgressObserver<BaseBean>(context,context.getString(R.string.londing)){
                    @Override
                    public void onSuccess(BaseBean deviceIsBind) {
                        LogUtils.getInstance().e("onSuccess===================");
                        mView.checkDeviceStataSuccess(deviceId);
                    }

                    @Override
                    public void onFailure(Throwable e,int code) {
                        String message = e.getMessage();
                        if (code == 404) {
                            message = context.getResources().getString(R.string.Network_abnormality);
                        }
                        mView.checkDeviceStataFial(message,deviceId);
                        LogUtils.getInstance().e("onFailure===================="+e.getMessage()+"+++"+code);
                    }
                });
    }

    @Override
    public void getDeviceList(Context context, String customId, final String deviceId) {
        // No progress text is passed to the observer here, unlike the checks. The deviceId is not
        // sent to the server; it is handed back with the list so the view knows which scanned
        // device the list belongs to.
        dataClient.getDeviceData(customId)
                .compose(RxSchedulers.<DeviceData>observableIO2Main(context))
                .subscribe(new ProgressObserver<DeviceData>(context){
                    @Override
                    public void onSuccess(DeviceData deviceData) {
                        Log.e("ZQX", "onSuccess:==================");
                        mView.getDeviceListSuccess(deviceData,deviceId);
                    }

                    @Override
                    public void onFailure(Throwable e,int code) {
                        String message = e.getMessage();
                        if (code == 404) {
                            message = context.getResources().getString(R.string.Network_abnormality);
                        }
                        // The code is passed along with the message so the view can branch on it.
                        mView.getDeviceListFial(message,code);
                    }
                });
    }

    @Override
    public void bindDeviceId(Context context, String customId, final String deviceId) {
        dataClient.bindDeviceId(customId,deviceId)
                .compose(RxSchedulers.<BaseBean>observableIO2Main(context))
                .subscribe(new ProgressObserver<BaseBean>(context,context.getString(R.string.londing)){
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        mView.bindDeviceIdSuccess(deviceId);
                    }

                    @Override
                    public void onFailure(Throwable e,int code) {
                        // Code 602 gets its own localized string instead of the server message.
                        // Every other code follows the usual 404 rule.
                        if (code == 602){
                            mView.bindDeviceIdFial(context.getResources().getString(R.string.binded));
                        }else {
                            String message = e.getMessage();
                            if (code == 404) {
                                message = context.getResources().getString(R.string.Network_abnormality);
                            }
                            mView.bindDeviceIdFial(message);
                        }
                    }
                });
    }

    @Override
    public void checkDeviceType(Context context, final String deviceId) {
        // The server answers with a plain String type that is handed to the view unchanged.
        // Failures carry the code so the view can branch on it.
        dataClient.checkDeviceType(deviceId)
                .compose(RxSchedulers.<String>observableIO2Main(context))
                .subscribe(new ProgressObserver<String>(context){
                    @Override
                    public void onSuccess(String type) {
                        Log.e("ZQX", "onSuccess:=================="+type );
                        mView.checkDeviceTypeSuccess(type);
                    }

                    @Override
                    public void onFailure(Throwable e,int code) {
                        String message = e.getMessage();
                        if (code == 404) {
                            message = context.getResources().getString(R.string.Network_abnormality);
                        }
                        mView.checkDeviceTypeFial(message,code);
                    }
                });
    }


}
