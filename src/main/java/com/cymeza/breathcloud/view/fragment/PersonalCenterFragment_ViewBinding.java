/*
 * Binds the views of a personal-center fragment layout into the fragment's fields and sends clicks
 * from seven of them to the fragment's single onViewClicked handler. The constructor finds each
 * required view in the source view and casts it to the field's type. For clickable views it also
 * keeps its own reference, so the listener can be removed later. Three text views are bound
 * without listeners. unbind may run only once after construction: it clears every fragment field
 * and detaches each stored listener, so the fragment and the views stop referencing each other.
 */
package com.cymeza.breathcloud.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PersonalCenterFragment target;

  /**
   * Each clickable view is also kept in its own field, apart from the fragment's typed field, so
   * unbind can still remove the listener after the fragment fields have been nulled.
   */
  private View deviceManageLayoutView;

  private View usingHelpLayoutView;

  private View clearCacheLayoutView;

  private View setupLanguageLayoutView;

  private View centerNameLayoutView;

  private View signOutBtnView;

  private View aboutLayoutView;

  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the layout lacks this id,
    // so a missing view fails here at bind time instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.device_manage_layout, "field 'deviceManageLayout' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout; a different widget type under this id
    // fails here with an error naming the field.
    target.deviceManageLayout = Utils.castView(view, R.id.device_manage_layout, "field 'deviceManageLayout'", LinearLayout.class);
    deviceManageLayoutView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap reaches onViewClicked once. All seven listeners pass the
    // clicked view, so the handler must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.using_help_layout, "field 'usingHelpLayout' and method 'onViewClicked'");
    target.usingHelpLayout = Utils.castView(view, R.id.using_help_layout, "field 'usingHelpLayout'", LinearLayout.class);
    usingHelpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "field 'clearCacheLayout' and method 'onViewClicked'");
    target.clearCacheLayout = Utils.castView(view, R.id.clear_cache_layout, "field 'clearCacheLayout'", LinearLayout.class);
    clearCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_language_layout, "field 'setupLanguageLayout' and method 'onViewClicked'");
    target.setupLanguageLayout = Utils.castView(view, R.id.setup_language_layout, "field 'setupLanguageLayout'", LinearLayout.class);
    setupLanguageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_name_layout, "field 'centerNameLayout' and method 'onViewClicked'");
    // This one is cast to RelativeLayout rather than LinearLayout, so the layout widget and the
    // fragment field type must agree.
    target.centerNameLayout = Utils.castView(view, R.id.center_name_layout, "field 'centerNameLayout'", RelativeLayout.class);
    centerNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_out_btn, "field 'signOutBtn' and method 'onViewClicked'");
    target.signOutBtn = Utils.castView(view, R.id.sign_out_btn, "field 'signOutBtn'", Button.class);
    signOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These text views only display values, so they are found and cast in one step and get no
    // listener or stored reference.
    target.centerNameTv = Utils.findRequiredViewAsType(source, R.id.center_name_tv, "field 'centerNameTv'", TextView.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onViewClicked'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCenterFragment target = this.target;
    // Fails fast on a second call, because target is cleared just below and the stored view fields
    // would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceManageLayout = null;
    target.usingHelpLayout = null;
    target.clearCacheLayout = null;
    target.setupLanguageLayout = null;
    target.centerNameLayout = null;
    target.signOutBtn = null;
    target.centerNameTv = null;
    target.phoneNumberTv = null;
    target.cacheTv = null;
    target.aboutLayout = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so views that
    // outlive the fragment no longer keep it reachable.
    deviceManageLayoutView.setOnClickListener(null);
    deviceManageLayoutView = null;
    usingHelpLayoutView.setOnClickListener(null);
    usingHelpLayoutView = null;
    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;
    setupLanguageLayoutView.setOnClickListener(null);
    setupLanguageLayoutView = null;
    centerNameLayoutView.setOnClickListener(null);
    centerNameLayoutView = null;
    signOutBtnView.setOnClickListener(null);
    signOutBtnView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
  }
}
