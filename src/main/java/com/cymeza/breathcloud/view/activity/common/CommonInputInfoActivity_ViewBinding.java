/*
 * Connects CommonInputInfoActivity's bound fields to views in its layout and routes clicks on five
 * of them to onViewClicked. unbind undoes all of this. The constructor looks up each view by id
 * with ButterKnife's Utils, checks its type, assigns it to the activity's field and stores the
 * clickable ones so their listeners can be cleared later. unbind must be called at most once,
 * after which the activity's view fields are null.
 */
package com.cymeza.breathcloud.view.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class CommonInputInfoActivity_ViewBinding implements Unbinder {
  private CommonInputInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other four view
   * fields.
   */
  private View view2131231241;

  private View view2131231261;

  private View view2131231117;

  private View view2131231298;

  private View view2131231301;

  public CommonInputInfoActivity_ViewBinding(CommonInputInfoActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public CommonInputInfoActivity_ViewBinding(final CommonInputInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not the
    // expected type; the message strings name the field and method for that error.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    view2131231241 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked applies its own
    // isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unitTv'", TextView.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_rl, "field 'locationRl' and method 'onViewClicked'");
    target.locationRl = Utils.castView(view, R.id.location_rl, "field 'locationRl'", RelativeLayout.class);
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputInfoLl = Utils.findRequiredViewAsType(source, R.id.input_info_ll, "field 'inputInfoLl'", LinearLayout.class);
    target.manIv = Utils.findRequiredViewAsType(source, R.id.man_iv, "field 'manIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sex_man_rl, "field 'sexManRl' and method 'onViewClicked'");
    target.sexManRl = Utils.castView(view, R.id.sex_man_rl, "field 'sexManRl'", RelativeLayout.class);
    view2131231298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.womanIv = Utils.findRequiredViewAsType(source, R.id.woman_iv, "field 'womanIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sex_woman_rl, "field 'sexWomanRl' and method 'onViewClicked'");
    target.sexWomanRl = Utils.castView(view, R.id.sex_woman_rl, "field 'sexWomanRl'", RelativeLayout.class);
    view2131231301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexSelectLayout = Utils.findRequiredViewAsType(source, R.id.sex_select_layout, "field 'sexSelectLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonInputInfoActivity target = this.target;
    // A second unbind call fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; accessing them after unbind
    // gives null.
    target.returnBtn = null;
    target.titleName = null;
    target.saveBtn = null;
    target.unitTv = null;
    target.inputEt = null;
    target.cityTv = null;
    target.locationRl = null;
    target.inputInfoLl = null;
    target.manIv = null;
    target.sexManRl = null;
    target.womanIv = null;
    target.sexWomanRl = null;
    target.sexSelectLayout = null;
    target.recyclerView = null;

    // Listeners are removed so the views no longer hold the anonymous classes, which capture the
    // activity.
    view2131231241.setOnClickListener(null);
    view2131231241 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131231298.setOnClickListener(null);
    view2131231298 = null;
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
  }
}
