/*
 * Shows city data as a bottom-sheet linkage wheel picker, with the list wrapped by
 * CityDataProvider. onInit saves the library-wide dialog style, switches it to 0 and stretches the
 * sheet to full screen width. initData then styles the buttons, title and wheels. onDismiss puts
 * the saved style back, so onInit must run before dismissal or lastDialogStyle still holds its
 * default 0.
 */
package com.cymeza.breathcloud.widgets.selectcity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.ResponseCity;
import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.LinkagePicker;

import java.util.ArrayList;
import java.util.List;

public class SelectCityPicker extends LinkagePicker {

    /**
     * Never null after construction: a null list passed in becomes an empty ArrayList, so the
     * provider always gets a list.
     */
    private List<ResponseCity> mData;
    private int lastDialogStyle;

    public SelectCityPicker(Activity activity, List<ResponseCity> data ) {
        super(activity , R.style.DialogTheme_Sheet);
        if (data != null){
            this.mData = data;
        }else {
            mData = new ArrayList<>();
        }


    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);


        // DialogConfig is global, so the previous style is kept here and restored in onDismiss;
        // otherwise every later dialog would keep style 0.
        lastDialogStyle = DialogConfig.getDialogStyle();
        DialogConfig.setDialogStyle(0);
        // The full pixel width of the display, e.g. 1080 on a 1080-wide screen, so the sheet spans
        // edge to edge.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels);
        setGravity(Gravity.BOTTOM);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the superclass dismissal and restores the style captured in onInit.
        DialogConfig.setDialogStyle(lastDialogStyle);
    }

    @Override
    protected void initData() {
        super.initData();
        this.setBackgroundColor(Color.WHITE);
        cancelView.setText("取消");
        cancelView.setTextSize(16);
        cancelView.setTextColor(0xFF0081FF);
        okView.setTextColor(0xFF0081FF);
        okView.setText("确定");
        okView.setTextSize(16);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(16);

        // The picker shows whatever the provider builds from mData; an empty list gives empty
        // wheels.
        wheelLayout.setData(new CityDataProvider(mData));
        wheelLayout.setAtmosphericEnabled(true);
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setCyclicEnabled(false);
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(0xFFDDDDDD);
        // One density-independent pixel converted to pixels and truncated, e.g. density 2.75 gives
        // 2 px and density 0.75 gives 0.
        wheelLayout.setIndicatorSize((int) (contentView.getResources().getDisplayMetrics().density * 1.0F));
        wheelLayout.setTextColor(0xFF999999);
        wheelLayout.setSelectedTextColor(0xFF333333);
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setCurvedEnabled(false);
    }



}
