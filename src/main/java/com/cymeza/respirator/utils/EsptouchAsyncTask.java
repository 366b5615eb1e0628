/*
 * Runs an Esptouch provisioning task off the main thread and reports one outcome to a registered
 * listener. The caller passes five byte arrays to execute, and doInBackground builds the
 * EsptouchTask from them and blocks on executeForResults. onPostExecute turns the result list into
 * a state code: 1 for no result or cancellation, 2 for an unsuccessful run, and 0 with the
 * device's host address. setEspTouchTaskListener must be called before the task finishes, because
 * every outcome path calls the listener.
 */
package com.cymeza.respirator.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.cymeza.basecommon.utils.LogUtils;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EsptouchAsyncTask extends AsyncTask<byte[], IEsptouchResult, List<IEsptouchResult>> {

    private EspTouchTaskListener listener;
    private String hostAddress;

    private final Object mLock = new Object();
    /**
     * The reference is weak so a pending task does not keep the screen alive. get() may return
     * null once the context is collected, and that null is then what doInBackground hands to
     * EsptouchTask.
     */
    private final WeakReference<Context> mActivity;
    private IEsptouchTask mEsptouchTask;

    public EsptouchAsyncTask(Context activity) {
        mActivity = new WeakReference<>(activity);
    }

    public interface EspTouchTaskListener {
        void EspTouchTaskCallback(int state, String hostAddress);
    }

    /**
     * cancel the  task
     */
    public void cancelEsptouch() {
        // cancel(true) interrupts the worker thread and, as AsyncTask defines, sends completion to
        // onCancelled instead of onPostExecute. The null check covers a call made before
        // doInBackground has created the Esptouch task.
        cancel(true);
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
        }
    }

    @Override
    protected void onPreExecute() {
        LogUtils.getInstance().e("onPreExecute====================================");
    }

    @Override
    protected List<IEsptouchResult> doInBackground(byte[]... params) {
        Context context = mActivity.get();
        LogUtils.getInstance().e("doInBackground==============================");
        int taskResultCount = -1;
        synchronized (mLock) {
            byte[] apSsid = params[0];
            byte[] apBssid = params[1];
            byte[] apPassword = params[2];
            byte[] taskResultCountBytes = params[3];
            byte[] broadcastBytes = params[4];
            // The fourth array is the expected result count as decimal text. The bytes of "3" give
            // 3, and an empty array gives -1. Non-numeric text throws NumberFormatException on the
            // worker thread.
            taskResultCount = taskResultCountBytes.length == 0 ? -1 : Integer.parseInt(new String(taskResultCountBytes));
            mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context);
            // Only a first byte of exactly 1 enables broadcast; any other value leaves it off. An
            // empty fifth array fails here with an index error.
            mEsptouchTask.setPackageBroadcast(broadcastBytes[0] == 1);
            // Each intermediate result is forwarded to publishProgress, but onProgressUpdate does
            // nothing, so only the final list reaches the listener.
            mEsptouchTask.setEsptouchListener(listValue -> EsptouchAsyncTask.this.publishProgress(listValue));
        }
        List<IEsptouchResult> resultList = mEsptouchTask.executeForResults(taskResultCount);
        return resultList;
    }

    @Override
    protected void onProgressUpdate(IEsptouchResult... values) {

    }

    @Override
    protected void onPostExecute(List<IEsptouchResult> result) {
        Context context = mActivity.get();
        // A null list and a cancelled first result both report state 1 with the same fixed
        // message.
        if (result == null) {
            LogUtils.getInstance().e("配网失败============================111111");
            listener.EspTouchTaskCallback(1, "配网失败");
            return;
        }

        // check whether the task is cancelled
        IEsptouchResult firstResult = result.get(0);
        if (firstResult.isCancelled()) {
            LogUtils.getInstance().e("配网失败=============================22222");
            listener.EspTouchTaskCallback(1, "配网失败");
            return;
        }
        // the task finished without a successful result
        if (!firstResult.isSuc()) {
            // State 2 passes an empty string rather than the failure text used for state 1.
            listener.EspTouchTaskCallback(2, "");
            LogUtils.getInstance().e("配网失败================================22222222222222");
            return;
        }

        ArrayList<CharSequence> resultMsgList = new ArrayList<>(result.size());
        // After the loop, hostAddress is the last result's address. With one device, that is its
        // only address, which state 0 then passes to the listener.
        for (IEsptouchResult touchResult : result) {
            String bssid = touchResult.getBssid();
            hostAddress = touchResult.getInetAddress().getHostAddress();
        }
        listener.EspTouchTaskCallback(0, hostAddress);
    }

    public void setEspTouchTaskListener(EspTouchTaskListener listener) {
        this.listener = listener;
    }
}
