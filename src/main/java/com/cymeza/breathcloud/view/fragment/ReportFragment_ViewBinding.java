/*
 * Wires a ReportFragment to the views of its inflated layout and later detaches it again. The
 * constructor looks up each required view by resource id, casts it to the field's declared type
 * and stores it on the fragment. Nine of those views also get a click listener that forwards to
 * the fragment's single onViewClicked handler, and the binder keeps those nine views so unbind can
 * remove the listeners. unbind must run at most once, after a successful bind, and clears every
 * fragment field the constructor set together with those listeners.
 */
package com.cymeza.breathcloud.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.utils.chart.BreakLineChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.PieChart;
import com.hedgehog.ratingbar.RatingBar;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

/**
 * Holds the bound fragment until unbind; a null target marks the binding as already cleared.
 */
public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;
  /**
   * Each ClickView field holds the same view object that was assigned to the fragment's matching
   * field, so unbind can still reach it after the fragment fields are nulled and detach its
   * listener.
   */
  private View pressureChartClickView;
  private View leak90ChartClickView;
  private View treatmentTimeChartClickView;
  private View ahiChartClickView;
  private View startDateLayoutClickView;
  private View endDateLayoutClickView;
  private View shareBtnClickView;
  private View emptyLayoutClickView;
  private View downBtnClickView;

  /**
   * source is the root that every lookup searches. Every view here is required, so the first id
   * that is absent, or whose view has another type, throws IllegalStateException and stops
   * binding; fields assigned before it stay set and the rest stay untouched. For example, a layout
   * without share_btn fails at that lookup after the pie chart fields are already filled in.
   */
  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view: it is found untyped first so the same object
    // can be both cast into the fragment field and remembered in this binder for listener removal.
    View view;
    // The quoted description appears only in the exception message, naming the field the missing
    // view was meant for.
    target.reportBanner = Utils.findRequiredViewAsType(source, R.id.reportBanner, "field 'reportBanner'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ViewPagerIndicator.class);
    // The description names both the field and the handler because this id serves both; castView
    // then checks the type separately and reports a mismatch as IllegalStateException rather than
    // a raw ClassCastException.
    view = Utils.findRequiredView(source, R.id.pressure_chart_view, "field 'pressureChartView' and method 'onViewClicked'");
    target.pressureChartView = Utils.castView(view, R.id.pressure_chart_view, "field 'pressureChartView'", BreakLineChart.class);
    this.pressureChartClickView = view;
    // The listener captures the constructor's target parameter, not this.target, so clearing
    // this.target in unbind does not stop it; only removing the listener does. The debouncing base
    // class ignores a repeat click that arrives before the main thread has finished with the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine clickable views call this same handler with the clicked view, so the fragment
        // must tell them apart, for instance by the view's id.
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as the pressure chart: look up, cast, remember, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.leak_90_chart_view, "field 'leak90ChartView' and method 'onViewClicked'");
    target.leak90ChartView = Utils.castView(view, R.id.leak_90_chart_view, "field 'leak90ChartView'", BreakLineChart.class);
    this.leak90ChartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The view stored in treatmentTimeChartClickView is the one later detached in unbind; both
    // must refer to the same object.
    view = Utils.findRequiredView(source, R.id.treatment_time_chart_view, "field 'treatmentTimeChartView' and method 'onViewClicked'");
    target.treatmentTimeChartView = Utils.castView(view, R.id.treatment_time_chart_view, "field 'treatmentTimeChartView'", BreakLineChart.class);
    this.treatmentTimeChartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahi_chart_view, "field 'ahiChartView' and method 'onViewClicked'");
    target.ahiChartView = Utils.castView(view, R.id.ahi_chart_view, "field 'ahiChartView'", BreakLineChart.class);
    this.ahiChartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dateSelectLayout = Utils.findRequiredViewAsType(source, R.id.date_select_layout, "field 'dateSelectLayout'", LinearLayout.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    target.startWeekTv = Utils.findRequiredViewAsType(source, R.id.start_week_tv, "field 'startWeekTv'", TextView.class);
    // The start and end date rows are clickable containers, while the date and week text views
    // inside them are bound without listeners.
    view = Utils.findRequiredView(source, R.id.start_date_layout, "field 'startDateLayout' and method 'onViewClicked'");
    target.startDateLayout = Utils.castView(view, R.id.start_date_layout, "field 'startDateLayout'", LinearLayout.class);
    this.startDateLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
    target.endWeekTv = Utils.findRequiredViewAsType(source, R.id.end_week_tv, "field 'endWeekTv'", TextView.class);
    // The end date row mirrors the start date row and reaches the same handler, so the fragment
    // has to check which row was tapped.
    view = Utils.findRequiredView(source, R.id.end_date_layout, "field 'endDateLayout' and method 'onViewClicked'");
    target.endDateLayout = Utils.castView(view, R.id.end_date_layout, "field 'endDateLayout'", LinearLayout.class);
    this.endDateLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The three rating bars are bound without any listener from this binder.
    target.ahiStarBar = Utils.findRequiredViewAsType(source, R.id.ahi_star_bar, "field 'ahiStarBar'", RatingBar.class);
    target.leakStarBar = Utils.findRequiredViewAsType(source, R.id.leak_star_bar, "field 'leakStarBar'", RatingBar.class);
    target.noiseStarBar = Utils.findRequiredViewAsType(source, R.id.noise_star_bar, "field 'noiseStarBar'", RatingBar.class);
    target.totalBranchTv = Utils.findRequiredViewAsType(source, R.id.total_branch_tv, "field 'totalBranchTv'", TextView.class);
    target.unscrambleTv = Utils.findRequiredViewAsType(source, R.id.unscramble_tv, "field 'unscrambleTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.pieChartLayout = Utils.findRequiredViewAsType(source, R.id.pie_chart_layout, "field 'pieChartLayout'", CardView.class);
    // The share and down buttons are ImageViews, not Buttons; each field type must match its
    // layout element or castView throws.
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    this.shareBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The empty-state card is clickable too and forwards to the same handler as the charts.
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'onViewClicked'");
    target.emptyLayout = Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", CardView.class);
    this.emptyLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The layout containers from here on are bound as plain views with no listener.
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'scoreLayout'", LinearLayout.class);
    target.treatmentTimeLayout = Utils.findRequiredViewAsType(source, R.id.treatment_time_layout, "field 'treatmentTimeLayout'", LinearLayout.class);
    target.leakLayout = Utils.findRequiredViewAsType(source, R.id.leak_layout, "field 'leakLayout'", LinearLayout.class);
    target.pressureLayout = Utils.findRequiredViewAsType(source, R.id.pressure_layout, "field 'pressureLayout'", LinearLayout.class);
    // Tidal volume, rr and mve charts get no listener, so unlike the pressure, leak,
    // treatment-time and ahi charts, clicks on them do not reach onViewClicked.
    target.tidalVolumeChartView = Utils.findRequiredViewAsType(source, R.id.tidal_volume_chart_view, "field 'tidalVolumeChartView'", BreakLineChart.class);
    target.tidalVolumeLayout = Utils.findRequiredViewAsType(source, R.id.tidal_volume_layout, "field 'tidalVolumeLayout'", LinearLayout.class);
    target.rrChartView = Utils.findRequiredViewAsType(source, R.id.rr_chart_view, "field 'rrChartView'", BreakLineChart.class);
    target.rrLayout = Utils.findRequiredViewAsType(source, R.id.rr_layout, "field 'rrLayout'", LinearLayout.class);
    target.mveChartView = Utils.findRequiredViewAsType(source, R.id.mve_chart_view, "field 'mveChartView'", BreakLineChart.class);
    target.mveLayout = Utils.findRequiredViewAsType(source, R.id.mve_layout, "field 'mveLayout'", LinearLayout.class);
    target.apneaIndexLayout = Utils.findRequiredViewAsType(source, R.id.apnea_index_layout, "field 'apneaIndexLayout'", LinearLayout.class);
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.body_layout, "field 'bodyLayout'", LinearLayout.class);
    // Bound as a CandleStickChart; the fragment field must be declared with a type this cast can
    // satisfy.
    target.useTimesCatterChart = Utils.findRequiredViewAsType(source, R.id.use_times_catter_chart, "field 'useTimesCatterChart'", CandleStickChart.class);
    target.useTimeScatterLayout = Utils.findRequiredViewAsType(source, R.id.use_time_scatter_layout, "field 'useTimeScatterLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.down_btn, "field 'downBtn' and method 'onViewClicked'");
    target.downBtn = Utils.castView(view, R.id.down_btn, "field 'downBtn'", ImageView.class);
    this.downBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.downAvgLayout = Utils.findRequiredViewAsType(source, R.id.down_avg_layout, "field 'downAvgLayout'", LinearLayout.class);
    // copdAvgLayout is a CardView while its osa counterpart is a LinearLayout; each field type
    // follows its own layout element.
    target.copdAvgLayout = Utils.findRequiredViewAsType(source, R.id.copd_avg_layout, "field 'copdAvgLayout'", CardView.class);
    target.osaAvgLayout = Utils.findRequiredViewAsType(source, R.id.osa_avg_layout, "field 'osaAvgLayout'", LinearLayout.class);
    target.sniLayout = Utils.findRequiredViewAsType(source, R.id.sni_layout, "field 'sniLayout'", LinearLayout.class);
    target.copdUseTimeTv = Utils.findRequiredViewAsType(source, R.id.copd_use_time_tv, "field 'copdUseTimeTv'", TextView.class);
    target.copdLeakTv = Utils.findRequiredViewAsType(source, R.id.copd_leak_tv, "field 'copdLeakTv'", TextView.class);
    target.copdIpapTv = Utils.findRequiredViewAsType(source, R.id.copd_ipap_tv, "field 'copdIpapTv'", TextView.class);
    target.copdEpapTv = Utils.findRequiredViewAsType(source, R.id.copd_epap_tv, "field 'copdEpapTv'", TextView.class);
    target.copdTvTv = Utils.findRequiredViewAsType(source, R.id.copd_tv_tv, "field 'copdTvTv'", TextView.class);
    target.copdRrTv = Utils.findRequiredViewAsType(source, R.id.copd_rr_tv, "field 'copdRrTv'", TextView.class);
    target.copdMveTv = Utils.findRequiredViewAsType(source, R.id.copd_mve_tv, "field 'copdMveTv'", TextView.class);
    target.copdSniTv = Utils.findRequiredViewAsType(source, R.id.copd_sni_tv, "field 'copdSniTv'", TextView.class);
    target.userTimeChartTv = Utils.findRequiredViewAsType(source, R.id.user_time_chart_tv, "field 'userTimeChartTv'", TextView.class);
    target.treatmentTimeChartTv = Utils.findRequiredViewAsType(source, R.id.treatment_time_chart_tv, "field 'treatmentTimeChartTv'", TextView.class);
    target.leakChartTv = Utils.findRequiredViewAsType(source, R.id.leak_chart_tv, "field 'leakChartTv'", TextView.class);
    target.pressureChartTv = Utils.findRequiredViewAsType(source, R.id.pressure_chart_tv, "field 'pressureChartTv'", TextView.class);
    target.tidalVolumeChartTv = Utils.findRequiredViewAsType(source, R.id.tidal_volume_chart_tv, "field 'tidalVolumeChartTv'", TextView.class);
    target.rrChartTv = Utils.findRequiredViewAsType(source, R.id.rr_chart_tv, "field 'rrChartTv'", TextView.class);
    target.mveChartTv = Utils.findRequiredViewAsType(source, R.id.mve_chart_tv, "field 'mveChartTv'", TextView.class);
    target.ahiChartTv = Utils.findRequiredViewAsType(source, R.id.ahi_chart_tv, "field 'ahiChartTv'", TextView.class);
    // Network-state icon and text are bound as a pair with no listener.
    target.netStateIm = Utils.findRequiredViewAsType(source, R.id.net_state_im, "field 'netStateIm'", ImageView.class);
    target.netStateTv = Utils.findRequiredViewAsType(source, R.id.net_state_tv, "field 'netStateTv'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.notConnectDeviceLayout = Utils.findRequiredViewAsType(source, R.id.not_connect_device_layout, "field 'notConnectDeviceLayout'", LinearLayout.class);
    // bindDeviceBtn is a Button whose clicks are not forwarded to onViewClicked by this binder.
    target.bindDeviceBtn = Utils.findRequiredViewAsType(source, R.id.bind_device_btn, "field 'bindDeviceBtn'", Button.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // Last lookup; only once it succeeds is the binder fully constructed and able to be unbound.
    target.connectStateTipsTv = Utils.findRequiredViewAsType(source, R.id.connect_state_tips_tv, "field 'connectStateTipsTv'", TextView.class);
  }

  /**
   * Must be called once per binder; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    // Copying to a local lets this.target be cleared first, so a repeated call fails at the check
    // even though the fields are still being reset below.
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree, so those
    // views can be released while the fragment object lives on; code that reads these fields
    // afterwards sees null.
    target.reportBanner = null;
    target.indicatorView = null;
    target.pressureChartView = null;
    target.leak90ChartView = null;
    target.treatmentTimeChartView = null;
    target.ahiChartView = null;
    target.dateSelectLayout = null;
    target.dateLayout = null;
    target.startDateTv = null;
    target.startWeekTv = null;
    target.startDateLayout = null;
    target.endDateTv = null;
    target.endWeekTv = null;
    target.endDateLayout = null;
    target.ahiStarBar = null;
    target.leakStarBar = null;
    target.noiseStarBar = null;
    target.totalBranchTv = null;
    target.unscrambleTv = null;
    target.scrollView = null;
    target.pieChart = null;
    target.pieChartLayout = null;
    target.shareBtn = null;
    target.emptyLayout = null;
    target.scoreLayout = null;
    target.treatmentTimeLayout = null;
    target.leakLayout = null;
    target.pressureLayout = null;
    target.tidalVolumeChartView = null;
    target.tidalVolumeLayout = null;
    target.rrChartView = null;
    target.rrLayout = null;
    target.mveChartView = null;
    target.mveLayout = null;
    target.apneaIndexLayout = null;
    target.bodyLayout = null;
    target.useTimesCatterChart = null;
    target.useTimeScatterLayout = null;
    target.downBtn = null;
    target.downAvgLayout = null;
    target.copdAvgLayout = null;
    target.osaAvgLayout = null;
    target.sniLayout = null;
    target.copdUseTimeTv = null;
    target.copdLeakTv = null;
    target.copdIpapTv = null;
    target.copdEpapTv = null;
    target.copdTvTv = null;
    target.copdRrTv = null;
    target.copdMveTv = null;
    target.copdSniTv = null;
    target.userTimeChartTv = null;
    target.treatmentTimeChartTv = null;
    target.leakChartTv = null;
    target.pressureChartTv = null;
    target.tidalVolumeChartTv = null;
    target.rrChartTv = null;
    target.mveChartTv = null;
    target.ahiChartTv = null;
    target.netStateIm = null;
    target.netStateTv = null;
    target.llTitle = null;
    target.rlTitle = null;
    target.notConnectDeviceLayout = null;
    target.bindDeviceBtn = null;
    target.titleName = null;
    target.connectStateTipsTv = null;

    // These views cannot be null here: the constructor completes only after finding all nine, and
    // a failed constructor yields no binder to unbind. Removing each listener breaks the link from
    // the view back to the fragment captured in the anonymous listener.
    pressureChartClickView.setOnClickListener(null);
    pressureChartClickView = null;
    leak90ChartClickView.setOnClickListener(null);
    leak90ChartClickView = null;
    treatmentTimeChartClickView.setOnClickListener(null);
    treatmentTimeChartClickView = null;
    ahiChartClickView.setOnClickListener(null);
    ahiChartClickView = null;
    startDateLayoutClickView.setOnClickListener(null);
    startDateLayoutClickView = null;
    endDateLayoutClickView.setOnClickListener(null);
    endDateLayoutClickView = null;
    shareBtnClickView.setOnClickListener(null);
    shareBtnClickView = null;
    emptyLayoutClickView.setOnClickListener(null);
    emptyLayoutClickView = null;
    // The down button is the last of the nine; any new clickable binding needs a field, a
    // constructor block and a matching pair of lines here.
    downBtnClickView.setOnClickListener(null);
    downBtnClickView = null;
  }
}
