/*
 * Wires the views of a ModifyPhoneActivity layout into the activity's fields and routes clicks on
 * three of them to its onViewClicked method, using ButterKnife's lookup helpers. The one-argument
 * constructor binds against the activity window's decor view, while the two-argument one looks
 * views up under any given root. Each required lookup throws if the id is missing or the view has
 * the wrong type. unbind reverses the binding once: it clears the activity fields, detaches the
 * three click listeners and drops the held views, and a second call throws IllegalStateException.
 */
package com.cymeza.breathcloud.view.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ModifyPhoneActivity target;

  /**
   * Return button view, held only so unbind can remove its click listener.
   */
  private View view7f080209;

  /**
   * Verification-code button view, held for listener removal in unbind.
   */
  private View view7f0802e4;

  /**
   * Modify-phone button view, held for the same reason.
   */
  private View view7f08019d;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // The decor view is the root, so every id must exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    view7f080209 = view;
    // DebouncingOnClickListener ignores further clicks until its debounce resets, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same handler, so it must use v to tell the buttons apart.
        target.onViewClicked(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.verfiCodeTv = Utils.findRequiredViewAsType(source, R.id.verfi_code_tv, "field 'verfiCodeTv'", TextView.class);
    target.verfiCodeEt = Utils.findRequiredViewAsType(source, R.id.verfi_code_et, "field 'verfiCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verfi_code_btn, "field 'verfiCodeBtn' and method 'onViewClicked'");
    // Cast to TextView rather than Button, so the layout element only has to be a TextView.
    target.verfiCodeBtn = Utils.castView(view, R.id.verfi_code_btn, "field 'verfiCodeBtn'", TextView.class);
    view7f0802e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_phone_btn, "field 'modifyPhoneBtn' and method 'onViewClicked'");
    target.modifyPhoneBtn = Utils.castView(view, R.id.modify_phone_btn, "field 'modifyPhoneBtn'", Button.class);
    view7f08019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields so the check holds next
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.titleName = null;
    target.phoneNumberTv = null;
    target.phoneNumberEt = null;
    target.verfiCodeTv = null;
    target.verfiCodeEt = null;
    target.verfiCodeBtn = null;
    target.modifyPhoneBtn = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    view7f080209.setOnClickListener(null);
    view7f080209 = null;
    view7f0802e4.setOnClickListener(null);
    view7f0802e4 = null;
    view7f08019d.setOnClickListener(null);
    view7f08019d = null;
  }
}
