/*
 * Assigns ConnectNetNotWifiActivity's nine annotated view fields from its layout. Clicks on the
 * return button and the Wi-Fi button both go to onViewClicked, which picks the action by view id.
 * unbind clears those fields and both listeners, and throws if it is called a second time.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class ConnectNetNotWifiActivity_ViewBinding implements Unbinder {
    private ConnectNetNotWifiActivity target;

    /**
     * Kept so unbind can remove the return button's listener; view7f080301 does the same for the
     * Wi-Fi button.
     */
    private View view7f080209;
    private View view7f080301;

    public ConnectNetNotWifiActivity_ViewBinding(ConnectNetNotWifiActivity target) {
        // The decor view is the window's root, so every id in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    public ConnectNetNotWifiActivity_ViewBinding(final ConnectNetNotWifiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout. The message names both
        // the field and the method, since both depend on this view.
        view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
        target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
        view7f080209 = view;
        // Each listener passes the clicked view through, and onViewClicked switches on its id, so
        // both buttons share one method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.connectStatusIm = Utils.findRequiredViewAsType(source, R.id.connect_status_im, "field 'connectStatusIm'", ImageView.class);
        target.connectStatusTv = Utils.findRequiredViewAsType(source, R.id.connect_status_tv, "field 'connectStatusTv'", TextView.class);
        target.wifiStatusTv = Utils.findRequiredViewAsType(source, R.id.wifi_status_tv, "field 'wifiStatusTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wifi_switch_btn, "field 'wifiSwitchBtn' and method 'onViewClicked'");
        target.wifiSwitchBtn = Utils.castView(view, R.id.wifi_switch_btn, "field 'wifiSwitchBtn'", Button.class);
        view7f080301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.wifiManager = Utils.findRequiredViewAsType(source, R.id.wifi_manager, "field 'wifiManager'", LinearLayout.class);
        target.loadingIm = Utils.findRequiredViewAsType(source, R.id.loading_im, "field 'loadingIm'", ImageView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConnectNetNotWifiActivity target = this.target;
        // target is set to null before the fields are cleared, so a repeated unbind fails at once
        // instead of touching an activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.returnBtn = null;
        target.titleName = null;
        target.connectStatusIm = null;
        target.connectStatusTv = null;
        target.wifiStatusTv = null;
        target.wifiSwitchBtn = null;
        target.wifiManager = null;
        target.loadingIm = null;
        target.loadingView = null;

        // Removing the listeners drops the anonymous listeners' references to the activity through
        // their captured target.
        view7f080209.setOnClickListener(null);
        view7f080209 = null;
        view7f080301.setOnClickListener(null);
        view7f080301 = null;
    }
}
