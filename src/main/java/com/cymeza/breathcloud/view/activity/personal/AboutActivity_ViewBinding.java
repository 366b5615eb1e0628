/*
 * Binds AboutActivity's annotated views from a root view, which defaults to the window's decor
 * view. Taps on the back button and on the about row both go to onViewClicked through debouncing
 * listeners. unbind clears the fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.cymeza.breathcloud.view.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View returnBtnView;

  private View aboutLayoutView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id; the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    returnBtnView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onViewClicked'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // The target is nulled first, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.titleName = null;
    target.versionName = null;
    target.aboutLayout = null;
    target.iconImage = null;

    // The listeners are detached so that the views no longer reference the activity through them.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
  }
}
