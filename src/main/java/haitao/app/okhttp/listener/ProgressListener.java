/*
 * A callback that receives each Progress update through onProgress.
 */
package haitao.app.okhttp.listener;

public interface ProgressListener {
    void onProgress(Progress progress);
}
