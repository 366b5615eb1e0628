/*
 * Wires the views of UserInfoActivity's layout into its fields and routes their clicks to it, then
 * undoes both on request. The constructor looks up each view by resource id under a given root,
 * casts it to the declared widget type and stores it on the activity. The ten clickable rows and
 * buttons also get a listener that forwards to the activity's single onViewClicked(View) method,
 * and this object keeps its own reference to each of them. unbind reverses all of this: it clears
 * the activity's fields, detaches the listeners and drops the kept views, so it must follow
 * construction and may run only once.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Each ...ClickView field keeps the view that received a click listener, because unbind nulls
   * the activity's fields first and still needs a reference through which to remove the listener.
   */
  private View returnBtnClickView;

  private View nameLayoutClickView;

  private View phoneNumberLayoutClickView;

  private View regionLayoutClickView;

  private View sexLayoutClickView;

  private View heightLayoutClickView;

  private View weightLayoutClickView;

  private View saveBtnClickView;

  private View sickLayoutClickView;

  private View phoneLayoutClickView;

  /**
   * Uses the window's decor view as the lookup root, so every id below must resolve somewhere in
   * the activity's whole window; call only after the activity has set its content view, or the
   * required lookups throw.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for each id. Any required id that is absent, or a view of
   * the wrong class, makes Butterknife's Utils throw an IllegalStateException here, so the layout
   * and these ids must stay in step.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the lookup fails; it names
    // both the field and the click method that depend on this id.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    returnBtnClickView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a burst of rapid taps reaches onViewClicked once. p0 is the clicked view,
    // which onViewClicked must use to tell the rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_layout, "field 'nameLayout' and method 'onViewClicked'");
    target.nameLayout = Utils.castView(view, R.id.name_layout, "field 'nameLayout'", RelativeLayout.class);
    nameLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    // The view found under age_layout is stored in the phoneNumberLayout field and kept as
    // phoneNumberLayoutClickView, so onViewClicked receives its clicks with the age_layout id.
    view = Utils.findRequiredView(source, R.id.age_layout, "field 'phoneNumberLayout' and method 'onViewClicked'");
    target.phoneNumberLayout = Utils.castView(view, R.id.age_layout, "field 'phoneNumberLayout'", RelativeLayout.class);
    phoneNumberLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.regionTv = Utils.findRequiredViewAsType(source, R.id.region_tv, "field 'regionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.region_layout, "field 'regionLayout' and method 'onViewClicked'");
    target.regionLayout = Utils.castView(view, R.id.region_layout, "field 'regionLayout'", RelativeLayout.class);
    regionLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    sexLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.height_layout, "field 'heightLayout' and method 'onViewClicked'");
    target.heightLayout = Utils.castView(view, R.id.height_layout, "field 'heightLayout'", RelativeLayout.class);
    heightLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weight_layout, "field 'weightLayout' and method 'onViewClicked'");
    target.weightLayout = Utils.castView(view, R.id.weight_layout, "field 'weightLayout'", RelativeLayout.class);
    weightLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bmiTv = Utils.findRequiredViewAsType(source, R.id.bmi_tv, "field 'bmiTv'", TextView.class);
    target.sickTv = Utils.findRequiredViewAsType(source, R.id.sick_tv, "field 'sickTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sick_layout, "field 'sickLayout' and method 'onViewClicked'");
    target.sickLayout = Utils.castView(view, R.id.sick_layout, "field 'sickLayout'", RelativeLayout.class);
    sickLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bmiLayout is bound without a listener, so taps on it never reach onViewClicked.
    target.bmiLayout = Utils.findRequiredViewAsType(source, R.id.bmi_layout, "field 'bmiLayout'", RelativeLayout.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout' and method 'onViewClicked'");
    target.phoneLayout = Utils.castView(view, R.id.phone_layout, "field 'phoneLayout'", RelativeLayout.class);
    phoneLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
  }

  /**
   * After this runs, the activity's view fields are null and clicks on the formerly bound views no
   * longer call back into the activity.
   */
  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.titleName = null;
    target.nameTv = null;
    target.nameLayout = null;
    target.ageTv = null;
    target.phoneNumberLayout = null;
    target.regionTv = null;
    target.regionLayout = null;
    target.sexTv = null;
    target.sexLayout = null;
    target.heightTv = null;
    target.heightLayout = null;
    target.weightTv = null;
    target.weightLayout = null;
    target.saveBtn = null;
    target.bmiTv = null;
    target.sickTv = null;
    target.sickLayout = null;
    target.bmiLayout = null;
    target.phoneTv = null;
    target.phoneLayout = null;
    target.accountName = null;

    // Listeners are removed through the kept views rather than through the activity fields, which
    // were nulled just above.
    returnBtnClickView.setOnClickListener(null);
    returnBtnClickView = null;
    nameLayoutClickView.setOnClickListener(null);
    nameLayoutClickView = null;
    phoneNumberLayoutClickView.setOnClickListener(null);
    phoneNumberLayoutClickView = null;
    regionLayoutClickView.setOnClickListener(null);
    regionLayoutClickView = null;
    sexLayoutClickView.setOnClickListener(null);
    sexLayoutClickView = null;
    heightLayoutClickView.setOnClickListener(null);
    heightLayoutClickView = null;
    weightLayoutClickView.setOnClickListener(null);
    weightLayoutClickView = null;
    saveBtnClickView.setOnClickListener(null);
    saveBtnClickView = null;
    sickLayoutClickView.setOnClickListener(null);
    sickLayoutClickView = null;
    phoneLayoutClickView.setOnClickListener(null);
    phoneLayoutClickView = null;
  }
}
