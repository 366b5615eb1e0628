/*
 * Extends BaseObserver with a spinner dialog that is shown when the subscription starts and
 * dismissed on completion or error, but only when loading text was supplied. The single-argument
 * constructor passes null text, so it never shows a dialog.
 */
package com.cymeza.breathcloud.http.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

public abstract class ProgressObserver<T> extends BaseObserver<T> {

    private Context mContext;
    private ProgressDialog progressDialog;
    private String mLoadingText;

    public ProgressObserver(Context context) {
        this(context, null);
    }

    public ProgressObserver(Context context, String loadingText) {
        mContext = context;
        mLoadingText = loadingText;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // An already-disposed subscription gets no dialog, so none is left showing without a later
        // onComplete or onError to dismiss it.
        if (d.isDisposed()) {
            return;
        }
        // Null and empty text both skip the dialog, which leaves progressDialog null and makes the
        // later dismiss calls no-ops.
        if (!TextUtils.isEmpty(mLoadingText)) {
            progressDialog = new ProgressDialog(mContext);
            // 设置进度条风格，风格为圆形，旋转的
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // 点击对话框外部时不取消
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(mLoadingText == null ? "正在加载中..." : mLoadingText);
            progressDialog.show();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Only onComplete and onError dismiss the dialog; a subscription disposed midway leaves it
        // open.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Dismissing before calling super closes the dialog before the subclass's onFailure runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onError(e);
    }
}
