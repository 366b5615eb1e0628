/*
 * Connects HomeFragment's view fields to the views of an inflated layout, sends taps on eleven of
 * those views to the fragment's onViewClicked, and undoes all of it on unbind. The constructor
 * looks up each view by resource id under the given source view, casts it to the field's declared
 * type and assigns it straight into the fragment's package-visible fields. For each clickable view
 * it also keeps the raw View in a private field and attaches a ButterKnife
 * DebouncingOnClickListener that forwards the click. unbind clears the fragment's fields, detaches
 * every listener and drops those private references. It may run only once per instance.
 */
package com.cymeza.breathcloud.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;
import com.cymeza.respirator.widgt.customerChart.GradientLineChart;
import com.cymeza.respirator.widgt.DoughnutView;
import com.cymeza.respirator.widgt.MonitorScrollView;
import com.cymeza.breathcloud.widget.TimeDistributionView;
import com.cymeza.breathcloud.widget.calendar.NewCalender;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Implements ButterKnife's Unbinder: whoever constructs it must keep the instance and call unbind
 * exactly once to release the views and listeners set up here.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private HomeFragment target;

  /**
   * This field and the ten after it hold the clickable views as they were found. unbind then
   * removes their listeners through these fields, because by that point it has already nulled the
   * fragment's own references to the same views.
   */
  private View emptyLayoutClick;

  private View selectDateTvClick;

  private View homeLayoutClick;

  private View tidalVolumeLayoutClick;

  private View mveLayoutClick;

  private View rrLayoutClick;

  private View ahiLayoutClick;

  private View retreatBtnClick;

  private View enterBtnClick;

  private View pressureLayoutClick;

  private View leakLayoutClick;

  /**
   * Binds every view during construction. source must contain every id used here, since a required
   * lookup that finds nothing throws IllegalStateException naming the quoted field. Fields
   * assigned before that point stay set on the fragment.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // Kept so that unbind later clears the same fragment that was filled here.
    this.target = target;

    // Scratch variable reused by each clickable view between its lookup, its cast and its listener
    // registration.
    View view;
    // findRequiredViewAsType finds and casts in one call. If the layout has a view of another
    // class under this id, the cast fails with an exception naming the field.
    target.homeScrollView = Utils.findRequiredViewAsType(source, R.id.home_scroll_view, "field 'homeScrollView'", MonitorScrollView.class);
    target.homeTitleLayout = Utils.findRequiredViewAsType(source, R.id.home_title_layout, "field 'homeTitleLayout'", TextView.class);
    target.tasksCompletedView = Utils.findRequiredViewAsType(source, R.id.tasks_completed_view, "field 'tasksCompletedView'", DoughnutView.class);
    target.chartPressure = Utils.findRequiredViewAsType(source, R.id.chart_pressure, "field 'chartPressure'", LineChart.class);
    target.chartLeak = Utils.findRequiredViewAsType(source, R.id.chart_leak, "field 'chartLeak'", GradientLineChart.class);
    target.chartAhi = Utils.findRequiredViewAsType(source, R.id.chart_ahi, "field 'chartAhi'", BarChart.class);
    // Clickable views are first fetched as a plain View because the same object is used three
    // times: cast into the fragment field, kept in emptyLayoutClick and given the listener. The
    // description names both the field and the method, so a failure points at both bindings.
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'onViewClicked'");
    target.emptyLayout = Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", CardView.class);
    emptyLayoutClick = view;
    // The debouncing listener ignores a further tap that arrives before it has been re-armed on
    // the main thread. Quick repeated taps therefore do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this same method along with the tapped view. Which card
        // or button was pressed is known only from that argument.
        target.onViewClicked(v);
      }
    });
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    // Same pattern as emptyLayout, but the cast here is to TextView, so the element with this id
    // in the layout must be a TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.select_date_tv, "field 'selectDateTv' and method 'onViewClicked'");
    target.selectDateTv = Utils.castView(view, R.id.select_date_tv, "field 'selectDateTv'", TextView.class);
    selectDateTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The calendar and its card are bound without a listener, unlike the date text just above.
    target.ncCalender = Utils.findRequiredViewAsType(source, R.id.nc_calender, "field 'ncCalender'", NewCalender.class);
    target.calenderLayout = Utils.findRequiredViewAsType(source, R.id.calender_layout, "field 'calenderLayout'", CardView.class);
    target.reportExplainTv = Utils.findRequiredViewAsType(source, R.id.report_explain_tv, "field 'reportExplainTv'", TextView.class);
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'hourTv'", TextView.class);
    target.pressureTv = Utils.findRequiredViewAsType(source, R.id.pressure_tv, "field 'pressureTv'", TextView.class);
    target.leakTv = Utils.findRequiredViewAsType(source, R.id.leak_tv, "field 'leakTv'", TextView.class);
    target.ahiTv = Utils.findRequiredViewAsType(source, R.id.ahi_tv, "field 'ahiTv'", TextView.class);
    target.sniTv = Utils.findRequiredViewAsType(source, R.id.sni_tv, "field 'sniTv'", TextView.class);
    target.hourProgressBar = Utils.findRequiredViewAsType(source, R.id.hour_progressBar, "field 'hourProgressBar'", ProgressBar.class);
    target.hourState = Utils.findRequiredViewAsType(source, R.id.hour_state, "field 'hourState'", TextView.class);
    target.leakState = Utils.findRequiredViewAsType(source, R.id.leak_state, "field 'leakState'", TextView.class);
    target.ahiState = Utils.findRequiredViewAsType(source, R.id.ahi_state, "field 'ahiState'", TextView.class);
    target.netStateIm = Utils.findRequiredViewAsType(source, R.id.net_state_im, "field 'netStateIm'", ImageView.class);
    target.netStateTv = Utils.findRequiredViewAsType(source, R.id.net_state_tv, "field 'netStateTv'", TextView.class);
    target.notConnectDeviceLayout = Utils.findRequiredViewAsType(source, R.id.not_connect_device_layout, "field 'notConnectDeviceLayout'", LinearLayout.class);
    // Cast to RelativeLayout: a change to this element's class in the layout must also be made
    // here and in the fragment field.
    view = Utils.findRequiredView(source, R.id.home_layout, "field 'homeLayout' and method 'onViewClicked'");
    target.homeLayout = Utils.castView(view, R.id.home_layout, "field 'homeLayout'", RelativeLayout.class);
    homeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.connectStateTipsTv = Utils.findRequiredViewAsType(source, R.id.connect_state_tips_tv, "field 'connectStateTipsTv'", TextView.class);
    target.bindDeviceBtn = Utils.findRequiredViewAsType(source, R.id.bind_device_btn, "field 'bindDeviceBtn'", Button.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // The tidal-volume, mve and rr cards each follow the same order: the clickable card, then its
    // chart, state text and value text.
    view = Utils.findRequiredView(source, R.id.tidal_volume_layout, "field 'tidalVolumeLayout' and method 'onViewClicked'");
    target.tidalVolumeLayout = Utils.castView(view, R.id.tidal_volume_layout, "field 'tidalVolumeLayout'", CardView.class);
    tidalVolumeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tidalVolumeChart = Utils.findRequiredViewAsType(source, R.id.tidal_volume_chart, "field 'tidalVolumeChart'", GradientLineChart.class);
    target.tidalVolumeState = Utils.findRequiredViewAsType(source, R.id.tidal_volume_state, "field 'tidalVolumeState'", TextView.class);
    target.tidalVolumeTv = Utils.findRequiredViewAsType(source, R.id.tidal_volume_tv, "field 'tidalVolumeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mve_layout, "field 'mveLayout' and method 'onViewClicked'");
    target.mveLayout = Utils.castView(view, R.id.mve_layout, "field 'mveLayout'", CardView.class);
    mveLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mveChart = Utils.findRequiredViewAsType(source, R.id.mve_chart, "field 'mveChart'", GradientLineChart.class);
    target.mveState = Utils.findRequiredViewAsType(source, R.id.mve_state, "field 'mveState'", TextView.class);
    target.mveTv = Utils.findRequiredViewAsType(source, R.id.mve_tv, "field 'mveTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rr_layout, "field 'rrLayout' and method 'onViewClicked'");
    target.rrLayout = Utils.castView(view, R.id.rr_layout, "field 'rrLayout'", CardView.class);
    rrLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rrChart = Utils.findRequiredViewAsType(source, R.id.rr_chart, "field 'rrChart'", GradientLineChart.class);
    target.rrState = Utils.findRequiredViewAsType(source, R.id.rr_state, "field 'rrState'", TextView.class);
    target.rrTv = Utils.findRequiredViewAsType(source, R.id.rr_tv, "field 'rrTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ahi_layout, "field 'ahiLayout' and method 'onViewClicked'");
    target.ahiLayout = Utils.castView(view, R.id.ahi_layout, "field 'ahiLayout'", CardView.class);
    ahiLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // sniLayout is a CardView like ahiLayout, but it gets no listener here, so taps on it never
    // reach onViewClicked through this class.
    target.sniLayout = Utils.findRequiredViewAsType(source, R.id.sni_layout, "field 'sniLayout'", CardView.class);
    target.homeTitleTv = Utils.findRequiredViewAsType(source, R.id.home_title_tv, "field 'homeTitleTv'", TextView.class);
    // retreatBtn and enterBtn are ImageViews that take clicks, not Button widgets.
    view = Utils.findRequiredView(source, R.id.retreat_btn, "field 'retreatBtn' and method 'onViewClicked'");
    target.retreatBtn = Utils.castView(view, R.id.retreat_btn, "field 'retreatBtn'", ImageView.class);
    retreatBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_btn, "field 'enterBtn' and method 'onViewClicked'");
    target.enterBtn = Utils.castView(view, R.id.enter_btn, "field 'enterBtn'", ImageView.class);
    enterBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.devicesStatusView = Utils.findRequiredViewAsType(source, R.id.devices_status_view, "field 'devicesStatusView'", CardView.class);
    target.homeItemIconIm = Utils.findRequiredViewAsType(source, R.id.home_item_icon_im, "field 'homeItemIconIm'", ImageView.class);
    target.homeItemIconIm1 = Utils.findRequiredViewAsType(source, R.id.home_item_icon_im1, "field 'homeItemIconIm1'", ImageView.class);
    // The clickable pressure card is bound after the icon fields above, and its click field is set
    // the same way as the earlier cards.
    view = Utils.findRequiredView(source, R.id.pressure_layout, "field 'pressureLayout' and method 'onViewClicked'");
    target.pressureLayout = Utils.castView(view, R.id.pressure_layout, "field 'pressureLayout'", CardView.class);
    pressureLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tidalVolumeIcon = Utils.findRequiredViewAsType(source, R.id.tidal_volume_icon, "field 'tidalVolumeIcon'", ImageView.class);
    target.mveIcon = Utils.findRequiredViewAsType(source, R.id.mve_icon, "field 'mveIcon'", ImageView.class);
    target.rrIcon = Utils.findRequiredViewAsType(source, R.id.rr_icon, "field 'rrIcon'", ImageView.class);
    target.homeItemIconIm2 = Utils.findRequiredViewAsType(source, R.id.home_item_icon_im2, "field 'homeItemIconIm2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.leak_layout, "field 'leakLayout' and method 'onViewClicked'");
    // leakLayout is cast to LinearLayout, not CardView like the other clickable metric cards.
    // Changing its element in the layout means changing this type and the fragment field as well.
    target.leakLayout = Utils.castView(view, R.id.leak_layout, "field 'leakLayout'", LinearLayout.class);
    leakLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeItemIconIm4 = Utils.findRequiredViewAsType(source, R.id.home_item_icon_im4, "field 'homeItemIconIm4'", ImageView.class);
    target.homeItemIconIm3 = Utils.findRequiredViewAsType(source, R.id.home_item_icon_im3, "field 'homeItemIconIm3'", ImageView.class);
    target.homeDataLayout = Utils.findRequiredViewAsType(source, R.id.home_data_layout, "field 'homeDataLayout'", LinearLayout.class);
    // The resource id here is camel-case (timeDistr), unlike the other ids; the field description
    // uses the same name.
    target.timeDistr = Utils.findRequiredViewAsType(source, R.id.timeDistr, "field 'timeDistr'", TimeDistributionView.class);
    target.llSick1 = Utils.findRequiredViewAsType(source, R.id.ll_sick1, "field 'llSick1'", LinearLayout.class);
    target.llSick2 = Utils.findRequiredViewAsType(source, R.id.ll_sick2, "field 'llSick2'", LinearLayout.class);
    target.pressureTv1 = Utils.findRequiredViewAsType(source, R.id.pressure_tv1, "field 'pressureTv1'", TextView.class);
    target.pressureTv2 = Utils.findRequiredViewAsType(source, R.id.pressure_tv2, "field 'pressureTv2'", TextView.class);
    // This is the last lookup. A field added to the fragment needs a matching line here and a
    // matching null assignment in unbind.
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
  }

  /**
   * Releases in two phases. First it clears the fragment's fields so the fragment no longer holds
   * the views. Then it removes the listeners, whose anonymous classes capture the fragment through
   * target and would otherwise keep it reachable from the views.
   */
  @Override
  public void unbind() {
    // Read into a local before this.target is cleared, because the rest of the method still needs
    // the fragment.
    HomeFragment target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once. None of the
    // clearing below runs again on that path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the instance counts as released even if a later step
    // throws.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added there but not here
    // keeps its view referenced after unbind.
    target.homeScrollView = null;
    target.homeTitleLayout = null;
    target.tasksCompletedView = null;
    target.chartPressure = null;
    target.chartLeak = null;
    target.chartAhi = null;
    target.emptyLayout = null;
    target.dataLayout = null;
    target.selectDateTv = null;
    target.ncCalender = null;
    target.calenderLayout = null;
    target.reportExplainTv = null;
    target.hourTv = null;
    target.pressureTv = null;
    target.leakTv = null;
    target.ahiTv = null;
    target.sniTv = null;
    target.hourProgressBar = null;
    target.hourState = null;
    target.leakState = null;
    target.ahiState = null;
    target.netStateIm = null;
    target.netStateTv = null;
    target.notConnectDeviceLayout = null;
    target.homeLayout = null;
    target.connectStateTipsTv = null;
    target.bindDeviceBtn = null;
    target.titleName = null;
    target.tidalVolumeLayout = null;
    target.tidalVolumeChart = null;
    target.tidalVolumeState = null;
    target.tidalVolumeTv = null;
    target.mveLayout = null;
    target.mveChart = null;
    target.mveState = null;
    target.mveTv = null;
    target.rrLayout = null;
    target.rrChart = null;
    target.rrState = null;
    target.rrTv = null;
    target.ahiLayout = null;
    target.sniLayout = null;
    target.homeTitleTv = null;
    target.retreatBtn = null;
    target.enterBtn = null;
    target.devicesStatusView = null;
    target.homeItemIconIm = null;
    target.homeItemIconIm1 = null;
    target.pressureLayout = null;
    target.tidalVolumeIcon = null;
    target.mveIcon = null;
    target.rrIcon = null;
    target.homeItemIconIm2 = null;
    target.leakLayout = null;
    target.homeItemIconIm4 = null;
    target.homeItemIconIm3 = null;
    target.homeDataLayout = null;
    target.timeDistr = null;
    target.llSick1 = null;
    target.llSick2 = null;
    target.pressureTv1 = null;
    target.pressureTv2 = null;
    target.tvPressure = null;

    // Listeners are removed through the saved click fields because the fragment's references were
    // nulled above. Each field is then dropped so this object holds no views.
    emptyLayoutClick.setOnClickListener(null);
    emptyLayoutClick = null;
    selectDateTvClick.setOnClickListener(null);
    selectDateTvClick = null;
    homeLayoutClick.setOnClickListener(null);
    homeLayoutClick = null;
    tidalVolumeLayoutClick.setOnClickListener(null);
    tidalVolumeLayoutClick = null;
    mveLayoutClick.setOnClickListener(null);
    mveLayoutClick = null;
    rrLayoutClick.setOnClickListener(null);
    rrLayoutClick = null;
    ahiLayoutClick.setOnClickListener(null);
    ahiLayoutClick = null;
    retreatBtnClick.setOnClickListener(null);
    retreatBtnClick = null;
    enterBtnClick.setOnClickListener(null);
    enterBtnClick = null;
    pressureLayoutClick.setOnClickListener(null);
    pressureLayoutClick = null;
    leakLayoutClick.setOnClickListener(null);
    leakLayoutClick = null;
  }
}
