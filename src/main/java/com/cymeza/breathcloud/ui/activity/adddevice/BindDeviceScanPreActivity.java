/*
 * Starts a QR scan from initView using ZXing's IntentIntegrator, with BindDeviceScanActivity as
 * the capture screen, and handles the result in onActivityResult. A valid device code routes to
 * the Bluetooth connect page and closes this page. An invalid code shows a toast and scans again.
 * An empty scan and a result the integrator does not recognise each close the page with a toast.
 */
package com.cymeza.breathcloud.ui.activity.adddevice;

import android.content.Intent;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.utils.OxygenUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class BindDeviceScanPreActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
        initScan();
    }

    public void initScan() {
        IntentIntegrator scanIntegrator = new IntentIntegrator(this);
        // Only QR codes are decoded, and unlocking orientation lets the capture screen rotate.
        scanIntegrator.setDesiredBarcodeFormats("QR_CODE");
        scanIntegrator.setOrientationLocked(false);
        scanIntegrator.setCaptureActivity(BindDeviceScanActivity.class);
        scanIntegrator.initiateScan();
    }

    @Override
    protected boolean isInjectARouter() {
        return true;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device_scan;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null when the request code is not the integrator's, so the
        // outer else also catches results from any other request.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanningResult != null) {
            // Null contents means the scan ended without a code, for example when the user backed
            // out, and the page then closes.
            if (scanningResult.getContents() != null) {
                String contents = scanningResult.getContents();
                // the scanned contents are the device serial number; rescan if it is malformed
                if(OxygenUtils.deviceCodeIsRight(contents)){
                    ARouter.getInstance().build("/app/BlueToothConnectActivity")
                            .withString("device_sn",contents)
                            .withInt("device_status", 1)
                            .navigation();
                    finish();
                }else{
                    ToastUtils.showToast(getString(R.string.app_device_code_error_try_again));
                    // Relaunching without finishing keeps this page looping until a valid code, an
                    // empty scan or the connection-success event.
                    initScan();
                }

            }else{
                ToastUtils.showToast(getString(R.string.app_scan_empty));
                finish();
            }
        } else {
            // Only results the integrator does not recognise are passed to the base class; scan
            // results are consumed here.
            super.onActivityResult(requestCode, resultCode, intent);
            ToastUtils.showToast(getString(R.string.app_scan_fail));
            finish();
        }

    }


    @Override
    protected void handleEvent(BaseEvent baseEvent) {
        super.handleEvent(baseEvent);
        if(baseEvent == null){
            return;
        }
        // Closes this page if it is still open when the device connects.
        if(baseEvent.getEventCode() == EventConstant.EVENT_CODE_BLUETOOTH_CONN_SUCCESS_FINISH_PAGE){
            finish();
        }
    }

}
