/*
 * Connects ConnectNetStep2Activity to its layout. Each view is found by id under the source view
 * and stored in the matching activity field, and the three clickable views send clicks to
 * onClickView through debouncing listeners. unbind reverses this and may be called only once. The
 * click views are kept here so their listeners can be removed at that point.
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

public class ConnectNetStep2Activity_ViewBinding implements Unbinder {
  private ConnectNetStep2Activity target;

  private View returnBtnClickView;
  private View nextStepClickView;
  private View cantFindClickView;

  public ConnectNetStep2Activity_ViewBinding(ConnectNetStep2Activity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectNetStep2Activity_ViewBinding(final ConnectNetStep2Activity target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    View view;
    // If the layout lacks the id, findRequiredView fails with an error naming the quoted field and
    // method, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onClickView'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    returnBtnClickView = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous debounced click
    // has been handled. This keeps a double tap from starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step_2_btn, "field 'nextStepBtn' and method 'onClickView'");
    target.nextStepBtn = Utils.castView(view, R.id.next_step_2_btn, "field 'nextStepBtn'", Button.class);
    nextStepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cant_find_btn, "field 'cantFindBtn' and method 'onClickView'");
    target.cantFindBtn = Utils.castView(view, R.id.cant_find_btn, "field 'cantFindBtn'", TextView.class);
    cantFindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectNetStep2Activity target = this.target;
    // Clearing target first makes a second unbind throw, instead of touching click views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.returnBtn = null;
    target.nextStepBtn = null;
    target.cantFindBtn = null;
    target.ivGuide = null;
    target.tvDes = null;

    returnBtnClickView.setOnClickListener(null);
    returnBtnClickView = null;
    nextStepClickView.setOnClickListener(null);
    nextStepClickView = null;
    cantFindClickView.setOnClickListener(null);
    cantFindClickView = null;
  }
}
