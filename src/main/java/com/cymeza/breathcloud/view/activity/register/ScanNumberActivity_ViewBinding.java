/*
 * Connects ScanNumberActivity to its layout. The constructor looks up each annotated view by id,
 * stores it in the activity's field, and sends clicks on the four tappable views to onViewClicked.
 * unbind undoes all of it. The four click views are kept here so their listeners can be removed
 * later.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class ScanNumberActivity_ViewBinding implements Unbinder {
    private ScanNumberActivity target;

    private View imageSelectLlView;
    private View returnBtnView;
    private View flashlightView;
    private View fillInputLayoutView;

    /**
     * Binds against the window's decor view, so the activity's content must already be set when
     * this runs.
     */
    public ScanNumberActivity_ViewBinding(ScanNumberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanNumberActivity_ViewBinding(ScanNumberActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description text names the field
        // and method in the error.
        view = Utils.findRequiredView(source, R.id.image_select_ll, "field 'imageSelectLl' and method 'onViewClicked'");
        target.imageSelectLl = Utils.castView(view, R.id.image_select_ll, "field 'imageSelectLl'", LinearLayout.class);
        imageSelectLlView = view;
        // DebouncingOnClickListener filters taps that follow too closely, on top of the
        // isFastClick check inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in one step.
        target.flashStatusTv = Utils.findRequiredViewAsType(source, R.id.flash_status_tv, "field 'flashStatusTv'", TextView.class);
        target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
        target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
        returnBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.flashlightImg = Utils.findRequiredViewAsType(source, R.id.flashlight_img, "field 'flashlightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.flashlight, "field 'flashlight' and method 'onViewClicked'");
        target.flashlight = Utils.castView(view, R.id.flashlight, "field 'flashlight'", LinearLayout.class);
        flashlightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fill_input_layout, "field 'fillInputLayout' and method 'onViewClicked'");
        target.fillInputLayout = Utils.castView(view, R.id.fill_input_layout, "field 'fillInputLayout'", LinearLayout.class);
        fillInputLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.activitySecond = Utils.findRequiredViewAsType(source, R.id.activity_second, "field 'activitySecond'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ScanNumberActivity target = this.target;
        // A second unbind is rejected because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity fields so they no longer hold the views.
        target.imageSelectLl = null;
        target.flashStatusTv = null;
        target.flMyContainer = null;
        target.returnBtn = null;
        target.titleName = null;
        target.flashlightImg = null;
        target.flashlight = null;
        target.fillInputLayout = null;
        target.activitySecond = null;

        // Listeners are detached before the stored views are dropped.
        imageSelectLlView.setOnClickListener(null);
        imageSelectLlView = null;
        returnBtnView.setOnClickListener(null);
        returnBtnView = null;
        flashlightView.setOnClickListener(null);
        flashlightView = null;
        fillInputLayoutView.setOnClickListener(null);
        fillInputLayoutView = null;
    }
}
