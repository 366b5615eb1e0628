/*
 * Adds a blocking spinner ProgressDialog to BaseObserver, shown on subscribe and dismissed on
 * completion or error. With no loading text, from the int constructor or a null or empty string,
 * no dialog is created. The dialog is not dismissed in onNext, so it stays until onComplete or
 * onError.
 */
package com.cymeza.network.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.cymeza.network.R;

import io.reactivex.disposables.Disposable;

public abstract class ProgressObserver<T> extends BaseObserver<T> {

    private Context mContext;//上下文
    private ProgressDialog progressDialog;
    private String mLoadingText = null;


    public ProgressObserver(Context context) {
        this(context,context.getString(R.string.network_request_loading));
    }

    /**
     * The resource ID is not read; null is passed, so this observer shows no dialog.
     */
    public ProgressObserver(Context context, int tipResId) {
        this(context, null);
    }

    public ProgressObserver(Context context, String tip) {
        this.mContext = context;
        this.mLoadingText = tip;
    }



    @Override
    public void onSubscribe(Disposable d) {
        // Skips the dialog for an already disposed subscription or empty text, leaving
        // progressDialog null so the dismiss calls below do nothing.
        if (d.isDisposed()||TextUtils.isEmpty(mLoadingText)) {
            return;
        }
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(mLoadingText == null ? "正在加载中..." : mLoadingText);
        progressDialog.show();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Guards the case where onSubscribe created no dialog.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }


    @Override
    public void onError(Throwable e) {
        // Dismissed before the superclass runs onFailure, so the failure handler sees no spinner.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        super.onError(e);
    }
}
