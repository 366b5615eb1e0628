/*
 * Binds SelectDeviceTypeActivity's fields to views found under a root view and routes four clicks
 * to its onViewClicked. The one-argument constructor uses the window's decor view as that root.
 * Each findRequired call fails at bind time if the id is missing from the layout, naming the field
 * or method in its message. The clickable views are kept in their own fields so unbind can remove
 * their listeners. unbind also nulls every bound field and may be called only once.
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

public class SelectDeviceTypeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind is detected.
   */
  private SelectDeviceTypeActivity target;

  private View btnSelectView;
  private View llWifiView;
  private View llNbView;
  private View returnBtnView;

  public SelectDeviceTypeActivity_ViewBinding(SelectDeviceTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceTypeActivity_ViewBinding(final SelectDeviceTypeActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select, "field 'btnSelect' and method 'onViewClicked'");
    target.btnSelect = Utils.castView(view, R.id.btn_select, "field 'btnSelect'", Button.class);
    btnSelectView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so fast
    // double taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wifi, "field 'llWifi' and method 'onViewClicked'");
    target.llWifi = Utils.castView(view, R.id.ll_wifi, "field 'llWifi'", LinearLayout.class);
    llWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nb, "field 'llNb' and method 'onViewClicked'");
    target.llNb = Utils.castView(view, R.id.ll_nb, "field 'llNb'", LinearLayout.class);
    llNbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivNb = Utils.findRequiredViewAsType(source, R.id.iv_nb, "field 'ivNb'", ImageView.class);
    target.tvNb = Utils.findRequiredViewAsType(source, R.id.tv_nb, "field 'tvNb'", TextView.class);
    // The return button has no field in the activity. Only its click is bound, so unbind clears
    // just its listener.
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'onViewClicked'");
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDeviceTypeActivity target = this.target;
    // A second call fails with IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.btnSelect = null;
    target.llWifi = null;
    target.ivWifi = null;
    target.tvWifi = null;
    target.llNb = null;
    target.ivNb = null;
    target.tvNb = null;

    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    llWifiView.setOnClickListener(null);
    llWifiView = null;
    llNbView.setOnClickListener(null);
    llNbView = null;
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
  }
}
