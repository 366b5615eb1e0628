/*
 * Binds ConnectNetStep1Activity's title, return button, next button and guide image from its
 * layout, and sends clicks on both buttons to onClick. unbind reverses this and refuses a second
 * call.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class ConnectNetStep1Activity_ViewBinding implements Unbinder {
    private ConnectNetStep1Activity target;

    /**
     * The two retained button views let unbind clear their listeners after the activity's fields
     * are set to null.
     */
    private View view7f080209;
    private View view7f0801b4;

    public ConnectNetStep1Activity_ViewBinding(ConnectNetStep1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConnectNetStep1Activity_ViewBinding(final ConnectNetStep1Activity target, View source) {
        this.target = target;

        View view;
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        // Looked up once as a View, then cast to ImageView for the field and also given the click
        // listener.
        view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onClick'");
        target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
        view7f080209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name nextSetpBtn must match the activity's field exactly, because it is
        // assigned directly here.
        view = Utils.findRequiredView(source, R.id.next_step_1_btn, "field 'nextSetpBtn' and method 'onClick'");
        target.nextSetpBtn = Utils.castView(view, R.id.next_step_1_btn, "field 'nextSetpBtn'", Button.class);
        view7f0801b4 = view;
        // Both listeners call the same onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    }

    @Override
    public void unbind() {
        ConnectNetStep1Activity target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleName = null;
        target.returnBtn = null;
        target.nextSetpBtn = null;
        target.ivGuide = null;

        // Detaching the listeners releases the references to the activity that the anonymous
        // listener classes hold.
        view7f080209.setOnClickListener(null);
        view7f080209 = null;
        view7f0801b4.setOnClickListener(null);
        view7f0801b4 = null;
    }
}
