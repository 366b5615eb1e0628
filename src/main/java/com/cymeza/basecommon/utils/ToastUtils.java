/*
 * Shows toasts through one shared Toast with a custom layout, built on the first call and then
 * reused. init must run first, because inflating the layout and resolving strings both use the
 * stored context. Repeated identical text is held back until enough time has passed, while new
 * text replaces the label in place.
 */
package com.cymeza.basecommon.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cymeza.basecommon.R;

public class ToastUtils {
    private static Context mContext;
    private static Toast mToast;
    private static String mOldMsg;
    private static long mOneTime;
    private static long mTwoTime;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * @param resId 传入的资源文件的id
     */
    public static void showToast(int resId) {

        // Resolves the resource through the context stored by init.
        showToast(mContext.getString(resId));
    }

    public static void showToast(String msg) {
        if (StringUtils.isEmpty(msg)) {
            return;
        }

        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        if (StringUtils.isEmpty(msg)) {
            return;
        }

        // The first call builds the toast at the bottom, 289 dp up; later calls move it to the
        // centre with the same offset.
        if (mToast == null) {
            //给一个XML布局
            View view = View.inflate(mContext, R.layout.view_toast, null);
            //在自定义布局中的TextView中设置显示内容
            TextView textView = (TextView) view
                    .findViewById(R.id.tv_content);
            textView.setText(msg);
            mToast = Toast.makeText(mContext, msg, duration);

            //通过setView方法，设置Toast显示自定义的布局
            mToast.setView(view);

            //重新设置Toast的Gravity和偏移量
            mToast.setGravity(Gravity.BOTTOM, 0, DensityUtils
                    .dp2px(mContext, 289));
            mToast.show();
            mOneTime = System.currentTimeMillis();

        } else {
            mTwoTime = System.currentTimeMillis();

            // Identical text is shown again only when the milliseconds since mOneTime exceed the
            // duration argument.
            if (msg.equals(mOldMsg)) {
                if (mTwoTime - mOneTime > duration) {
                    mToast.setGravity(Gravity.CENTER, 0,
                            DensityUtils.dp2px(mContext, 289));
                    mToast.show();
                }

            } else {
                // Remembers the text so the next identical call takes the repeat branch. The first
                // toast does not set it, so repeating the very first message reaches this branch.
                mOldMsg = msg;

                //取到自定义布局中的TextView，设置显示内容
                View view = mToast.getView();
                TextView textView = (TextView) view
                        .findViewById(R.id.tv_content);
                textView.setText(msg);

                //重新设置Toast的Gravity和偏移量
                mToast.setGravity(Gravity.CENTER, 0,
                        DensityUtils.dp2px(mContext, 289));
                mToast.show();
            }
        }

        mOneTime = mTwoTime;
    }
}
