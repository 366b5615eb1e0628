/*
 * Lets the signed-in user delete their account. initView parses the stored user_info JSON into
 * LoginData, keeps the customer id and masks the phone number in the prompt text. The destroy
 * button opens a confirmation popup, and its confirm action sends the destroy request with that
 * id. On success every stored preference is cleared and LoginActivity starts in a fresh task;
 * failures show a toast.
 */
package com.cymeza.breathcloud.view.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.BaseBean;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.view.activity.login.LoginActivity;
import com.google.gson.Gson;

public class CancelAccountActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_account_destory)
    TextView tvAccountDestory;

    @BindView(R.id.btn_destory)
    Button btnDestory;
    private String phone;
    private PopupDialog popupDialog;
    private String cId;
    private LoginData loginData;
    @Override
    protected int getLayout() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void initView() {
        titleName.setText(R.string.cancel_account);
        // Requires stored user_info with a customer object; it is read without a null check, and
        // the id and phone number are taken from it.
        loginData = new Gson().fromJson(SPUtils.getParamString(mContext, "user_info"), LoginData.class);
        cId = loginData.getCustomer().getId();
        phone=loginData.getCustomer().getPhone();
        if (!TextUtils.isEmpty(phone)){
             // Keeps the first three and last characters from index 7 onward, for example
             // "12345678901" becomes "123****8901"; a number shorter than seven characters makes
             // substring throw.
             phone=phone.substring(0,3)+"****"+phone.substring(7,phone.length());
        }
        // The flag chooses between the English and the Chinese prompt text.
        if (APP.isAbroad){
            tvAccountDestory.setText("Unregister the account bound to" +  phone);
        }else{
            tvAccountDestory.setText("将"+phone+"所绑定的账号注销");
        }
    }

    @OnClick({R.id.btn_destory,R.id.return_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_destory:
                sureDestory();
                break;
            case R.id.return_btn:
                finish();
                break;
        }
    }
    public void sureDestory() {
        // The cancel action does nothing but close the popup; only confirm sends the request.
        popupDialog = PopupDialog.create(this,
                getResources().getString(R.string.tips),
                getResources().getString(R.string.not_destory),
                getResources().getString(R.string.cancel), view ->{},
                getResources().getString(R.string.confirm),
                view -> {
                    DataClient httpClient = new DataClient();
                    httpClient.destory(cId + "")
                            .compose(RxSchedulers.observableIO2Main(mContext))
                            .subscribe(new ProgressObserver<BaseBean>(mContext) {
                                @Override
                                public void onSuccess(BaseBean bean) {
                                    Log.e("LY", "onSuccess:=================="+new Gson().toJson(bean) );
                                    // Clears all stored preferences, not only the login data,
                                    // since the account no longer exists.
                                    SPUtils.clear(mContext);
                                    Intent intent=new Intent();
                                    // CLEAR_TASK together with NEW_TASK removes every activity in
                                    // the task, so back cannot return to signed-in screens.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setClass(mContext, LoginActivity.class);
                                    startActivity(intent);
                                    mContext.finish();
                                }

                                @Override
                                public void onFailure(Throwable e, int errorCode) {
                                    try {
                                        // A 404 error code shows the network message; any other
                                        // error shows the exception's own message. Anything thrown
                                        // while building either toast is swallowed.
                                        if (errorCode==404){
                                            ToastUtil.makeText(mContext,mContext.getResources().getString(R.string.Network_abnormality)).show();
                                        }else {
                                            ToastUtil.makeText(mContext,e.getMessage()).show();
                                        }
                                    } catch (Exception e1) {

                                    }
                                }
                            });
                },
                false, false, false, false);
        popupDialog.show();
    }
}
