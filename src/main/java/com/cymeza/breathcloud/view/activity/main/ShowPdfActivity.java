/*
 * Shows a PDF file named by the "filePath" extra as plain text. The file name becomes the title,
 * and each page's extracted text fills one inflated TextView appended to the page container, in
 * page order. A missing extra, a path that is not a regular file, or any parse error all end in
 * the same open-failure toast.
 */
package com.cymeza.breathcloud.view.activity.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;

/**
 * @Description: 描述：查看下载的PDF报告。extra：filePath 文件路径；标题为文件名，逐页显示报告内容
 */
public class ShowPdfActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.legacy_activity_show_pdf;
    }

    @Override
    protected void initView() {
        ImageView returnBtn = findViewById(R.id.return_btn);
        TextView titleName = findViewById(R.id.title_name);
        LinearLayout pages = findViewById(R.id.legacy_pdf_pages);
        returnBtn.setOnClickListener(v -> finish());
        String filePath = getIntent().getStringExtra("filePath");
        File file = filePath == null ? null : new File(filePath);
        // A null extra, an absent path and a directory all stop here before iText is used, leaving
        // the page container empty.
        if (file == null || !file.isFile()) {
            ToastUtil.makeText(mContext, getResources().getString(R.string.legacy_pdf_open_fail)).show();
            return;
        }
        titleName.setText(file.getName());
        PdfReader reader = null;
        try {
            reader = new PdfReader(file.getAbsolutePath());
            // iText numbers pages from 1, so the loop runs from 1 to getNumberOfPages inclusive; a
            // 3-page file inflates three views.
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                TextView pageTv = (TextView) getLayoutInflater().inflate(R.layout.legacy_pdf_page_item, pages, false);
                pageTv.setText(PdfTextExtractor.getTextFromPage(reader, page));
                pages.addView(pageTv);
            }
        } catch (Exception e) {
            LogUtils.getInstance().e("PDF打开失败=====" + e);
            ToastUtil.makeText(mContext, getResources().getString(R.string.legacy_pdf_open_fail)).show();
        } finally {
            // reader is still null if the constructor threw, so only a reader that was opened gets
            // closed.
            if (reader != null) {
                reader.close();
            }
        }
    }
}
