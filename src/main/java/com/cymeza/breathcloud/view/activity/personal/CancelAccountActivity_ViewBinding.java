/*
 * Binds CancelAccountActivity's prompt text, destroy button and title from a root view, which
 * defaults to the window's decor view. Taps on the destroy button and the back button go to
 * onViewClicked through debouncing listeners. unbind clears the three fields and both listeners,
 * and calling it twice throws IllegalStateException.
 */
package com.cymeza.breathcloud.view.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class CancelAccountActivity_ViewBinding implements Unbinder {
  private CancelAccountActivity target;

  private View btnDestoryView;

  private View returnBtnView;

  public CancelAccountActivity_ViewBinding(CancelAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountActivity_ViewBinding(final CancelAccountActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw during binding if the layout lacks the id, naming the field in the
    // error.
    target.tvAccountDestory = Utils.findRequiredViewAsType(source, R.id.tv_account_destory, "field 'tvAccountDestory'", TextView.class);
    // The destroy button is both stored as a field and wired to onViewClicked, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.btn_destory, "field 'btnDestory' and method 'onViewClicked'");
    target.btnDestory = Utils.castView(view, R.id.btn_destory, "field 'btnDestory'", Button.class);
    btnDestoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // The back button is wired by id only and kept here just for unbinding.
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'onViewClicked'");
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancelAccountActivity target = this.target;
    // Nulling target before clearing the fields makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountDestory = null;
    target.btnDestory = null;
    target.titleName = null;

    // The listeners are removed so the detached views no longer reach the activity.
    btnDestoryView.setOnClickListener(null);
    btnDestoryView = null;
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
  }
}
