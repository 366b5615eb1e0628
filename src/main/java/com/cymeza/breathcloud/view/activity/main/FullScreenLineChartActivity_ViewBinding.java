package com.cymeza.breathcloud.view.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

/**
 * Binds FullScreenLineChartActivity's views from a root view and wires the return button. unbind()
 * undoes it once only.
 */
public class FullScreenLineChartActivity_ViewBinding implements Unbinder {
  private FullScreenLineChartActivity target;

  private View view7f080209;

  public FullScreenLineChartActivity_ViewBinding(FullScreenLineChartActivity target) {
    // The decor view is the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenLineChartActivity_ViewBinding(final FullScreenLineChartActivity target,
      View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", FrameLayout.class);
    // Throws with this description if the return button id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onClickView'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    // Held so unbind() can remove the listener.
    view7f080209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along; onClickView checks its id before finishing.
        target.onClickView(p0);
      }
    });
    target.chartIcon = Utils.findRequiredViewAsType(source, R.id.chart_icon, "field 'chartIcon'", ImageView.class);
    target.chartName = Utils.findRequiredViewAsType(source, R.id.chart_name, "field 'chartName'", TextView.class);
    target.chartValue = Utils.findRequiredViewAsType(source, R.id.chart_value, "field 'chartValue'", TextView.class);
    target.chartState = Utils.findRequiredViewAsType(source, R.id.chart_state, "field 'chartState'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.chartNameLayout = Utils.findRequiredViewAsType(source, R.id.chart_name_layout, "field 'chartNameLayout'", LinearLayout.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
  }

  @Override
  public void unbind() {
    FullScreenLineChartActivity target = this.target;
    // A repeated unbind() throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.returnBtn = null;
    target.chartIcon = null;
    target.chartName = null;
    target.chartValue = null;
    target.chartState = null;
    target.titleName = null;
    target.chartNameLayout = null;
    target.unit = null;

    // Detaching the listener releases its hold on the activity.
    view7f080209.setOnClickListener(null);
    view7f080209 = null;
  }
}
