/*
 * Binds AccountManagerActivity's title view and routes taps on the back button and the
 * account-cancellation row to onClickView through debouncing listeners. unbind clears the title
 * field and both listeners, and calling it twice throws IllegalStateException.
 */
package com.cymeza.breathcloud.view.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  private View returnBtnView;

  private View cancelAccountLayoutView;

  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    // A missing title_name view in the layout throws here, during binding.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // The back button has no field on the activity, so its view is kept only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'onClickView'");
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The cancellation row is wired the same way; both rows call the one onClickView, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.cancel_account_layout, "method 'onClickView'");
    cancelAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountManagerActivity target = this.target;
    // Clearing target first makes a second unbind fail rather than touch views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;

    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    cancelAccountLayoutView.setOnClickListener(null);
    cancelAccountLayoutView = null;
  }
}
