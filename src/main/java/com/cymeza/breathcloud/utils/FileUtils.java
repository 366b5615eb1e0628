package com.cymeza.breathcloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import com.cymeza.breathcloud.R;
import com.github.mikephil.charting.charts.BarChart;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.cymeza.basecommon.utils.LogUtils;

public class FileUtils {
    /**
     * Saves as a PNG under Download/hxy, named by time down to milliseconds. The path is returned
     * even when writing fails. PNG is lossless, so the quality value 90 has no effect.
     */
    public static String savePic(Bitmap b) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ssSSS", Locale.US);
        FileOutputStream fos = null;
        File voiceDirPath = new File(Environment.getExternalStorageDirectory(),
                "Download/hxy/");
        if (!voiceDirPath.isDirectory()) {
            try {
                // mkdir creates only the last directory, so Download must already exist.
                voiceDirPath.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.getInstance().e("生成图片创建文件夹失败==================" + e.toString());
            }
        }
        String dir_path = voiceDirPath.getPath();
        String file_path = dir_path + "/" + dateFormat.format(new Date()) + ".png";
        try {
            fos = new FileOutputStream(file_path);
            b.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();

            // The caller's bitmap is recycled only after a successful write, and must not be used
            // after this call.
            b.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().e("生成图片失败==================" + e.toString());
        }
        return file_path;
    }


    /**
     * The chart's drawing cache is copied because it is destroyed a few lines below. Returns null
     * when no cache could be drawn.
     */
    public static Bitmap getBitmapByView(Context context, BarChart scrollView) {
        scrollView.setDrawingCacheEnabled(true);
        scrollView.setDrawingCacheBackgroundColor(Color.parseColor("#ffffff"));
        scrollView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = scrollView.getDrawingCache();
        Bitmap b = null;
        if (!(bitmap == null || bitmap.isRecycled()))
            b = Bitmap.createBitmap(bitmap);
        scrollView.destroyDrawingCache();
        scrollView.setDrawingCacheEnabled(false);
        return b;

    }

    /**
     * 对ScrollView中的组件截屏，底部附加分割线和应用图标
     */
    public static Bitmap getBitmapByView(Context context, ScrollView scrollView) {
        // Expects the ScrollView's only child to be a LinearLayout; any other child makes this
        // cast throw.
        LinearLayout view = (LinearLayout) scrollView.getChildAt(0);
        //分割线
        View juXings = new View(context);
        LinearLayout.LayoutParams jxParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        // Margins and sizes here are raw pixels, not dp.
        jxParams.setMargins(50, 30, 50, 30);
        jxParams.gravity = Gravity.CENTER;
        juXings.setLayoutParams(jxParams);
        juXings.setBackgroundColor(context.getResources().getColor(R.color.color_999999));

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(200, 128);
        lpp.setMargins(0, 30, 0, 60);
        lpp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lpp);
        imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher));
        view.addView(juXings);
        view.addView(imageView);

        // The child is removed and added back so the ScrollView lays it out again with the divider
        // and icon appended.
        scrollView.removeAllViews();
        scrollView.addView(view);
        // The height passed here is used only by the first layout call. The measure that follows
        // caps the height at 10000 px.
        layoutView(scrollView, scrollView.getWidth(), scrollView.getHeight() + 210);

        // This sums child heights rather than using the ScrollView's own height, so the bitmap
        // covers the whole scrolled content and not just the visible part. A zero total makes
        // createBitmap throw.
        int h = 0;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        // The added views are removed and the layout is redone, so the screen goes back to its
        // previous content after capture.
        view.removeView(juXings);
        view.removeView(imageView);

        scrollView.removeAllViews();
        scrollView.addView(view);
        layoutView(scrollView, scrollView.getWidth(), scrollView.getHeight());

        return bitmap;
    }


    /**
     * @param v      视图
     * @param width  宽度
     * @param height 高度
     */
    public static void layoutView(View v, int width, int height) {
        /** 整个布局测量 */
        v.layout(0, 0, width, height);

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        // AT_MOST 10000 lets the content grow past the screen height, up to 10000 px.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000,
                View.MeasureSpec.AT_MOST);

        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 版本适配问题解决,生成Uri
     */
    public static Uri getUri(Context mContext, String mFilePath) {

        // 判断SDK版本和targetSdkVersion是否都大于等于7.0
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            // 通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName()+".fileprovider", new File(mFilePath));
            // The authority must match a provider declared as package name plus ".fileprovider".
            // getUriForFile throws IllegalArgumentException for a path that provider does not
            // cover.
            return uri;
        } else { // 7.0以下
            // 这里直接使用file类型的Uri的封装
            Uri photoUri = Uri.fromFile(new File(mFilePath));
            return photoUri;
        }

    }
}
