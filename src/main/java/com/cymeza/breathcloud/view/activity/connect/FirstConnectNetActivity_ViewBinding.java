/*
 * Binds the twenty view fields of FirstConnectNetActivity by id and sends clicks from six views to
 * its onViewClicked handler through debouncing listeners. Those six views are also kept in this
 * object so unbind can detach their listeners after clearing the activity's fields. The binding is
 * single-use: once unbind has run, the target is null and any further call throws.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class FirstConnectNetActivity_ViewBinding implements Unbinder {
  private FirstConnectNetActivity target;

  /**
   * These six views hold a listener until unbind. They are stored apart from the activity fields
   * because telephone_tv has no field at all.
   */
  private View returnBtnClickView;
  private View isShowPswClickView;
  private View connectSuccessClickView;
  private View nextStepClickView;
  private View tryAgainClickView;
  private View telephoneTvClickView;

  public FirstConnectNetActivity_ViewBinding(FirstConnectNetActivity target) {
    // The single-argument form searches the window decor view, which covers the whole inflated
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public FirstConnectNetActivity_ViewBinding(final FirstConnectNetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent, so each of these
    // views must exist in the layout.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    returnBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // The password-visibility icon is both a field and a click source, so the same view is cast
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.is_show_psw, "field 'isShowPsw' and method 'onViewClicked'");
    target.isShowPsw = Utils.castView(view, R.id.is_show_psw, "field 'isShowPsw'", ImageView.class);
    isShowPswClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wifiPassword = Utils.findRequiredViewAsType(source, R.id.wifi_password, "field 'wifiPassword'", EditText.class);
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiName'", TextView.class);
    // Binding goes by id, not by field name. wifiPasswordRl is the input_psw_layout view cast to
    // LinearLayout, and if the layout changes it to another view type, the cast fails at bind
    // time.
    target.wifiPasswordRl = Utils.findRequiredViewAsType(source, R.id.input_psw_layout, "field 'wifiPasswordRl'", LinearLayout.class);
    target.connectView = Utils.findRequiredViewAsType(source, R.id.connect_view, "field 'connectView'", LinearLayout.class);
    target.connectLoadingIv = Utils.findRequiredViewAsType(source, R.id.connect_loading_iv, "field 'connectLoadingIv'", ImageView.class);
    target.goHomePageTime = Utils.findRequiredViewAsType(source, R.id.go_home_page_time, "field 'goHomePageTime'", TextView.class);
    // connect_success_view is a whole LinearLayout that takes clicks, not a button.
    view = Utils.findRequiredView(source, R.id.connect_success_view, "field 'connectSuccessView' and method 'onViewClicked'");
    target.connectSuccessView = Utils.castView(view, R.id.connect_success_view, "field 'connectSuccessView'", LinearLayout.class);
    connectSuccessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn' and method 'onViewClicked'");
    target.nextStepBtn = Utils.castView(view, R.id.next_step_btn, "field 'nextStepBtn'", Button.class);
    nextStepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // wifiManager holds the CardView with id connect_state_layout; it is a view, not a system
    // service.
    target.wifiManager = Utils.findRequiredViewAsType(source, R.id.connect_state_layout, "field 'wifiManager'", CardView.class);
    target.doing = Utils.findRequiredViewAsType(source, R.id.doing, "field 'doing'", TextView.class);
    target.connectState = Utils.findRequiredViewAsType(source, R.id.connect_state, "field 'connectState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.try_again_btn, "field 'tryAgainBtn' and method 'onViewClicked'");
    target.tryAgainBtn = Utils.castView(view, R.id.try_again_btn, "field 'tryAgainBtn'", Button.class);
    tryAgainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tryAgainLayout = Utils.findRequiredViewAsType(source, R.id.try_again_layout, "field 'tryAgainLayout'", LinearLayout.class);
    target.connectErrorTv = Utils.findRequiredViewAsType(source, R.id.connect_error_tv, "field 'connectErrorTv'", TextView.class);
    target.connectErrorTips = Utils.findRequiredViewAsType(source, R.id.connect_error_tips, "field 'connectErrorTips'", TextView.class);
    target.rlTelephone = Utils.findRequiredViewAsType(source, R.id.rl_telephone, "field 'rlTelephone'", RelativeLayout.class);
    target.beCareful = Utils.findRequiredViewAsType(source, R.id.be_careful, "field 'beCareful'", LinearLayout.class);
    // telephone_tv is looked up only for its click, so its description names the method alone.
    view = Utils.findRequiredView(source, R.id.telephone_tv, "method 'onViewClicked'");
    telephoneTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FirstConnectNetActivity target = this.target;
    // The null check makes unbind single-use. The activity fields are cleared before the listeners
    // are detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.titleName = null;
    target.isShowPsw = null;
    target.wifiPassword = null;
    target.wifiName = null;
    target.wifiPasswordRl = null;
    target.connectView = null;
    target.connectLoadingIv = null;
    target.goHomePageTime = null;
    target.connectSuccessView = null;
    target.nextStepBtn = null;
    target.wifiManager = null;
    target.doing = null;
    target.connectState = null;
    target.tryAgainBtn = null;
    target.tryAgainLayout = null;
    target.connectErrorTv = null;
    target.connectErrorTips = null;
    target.rlTelephone = null;
    target.beCareful = null;

    // Setting each listener to null drops that listener's reference to the activity, which it
    // captured as target.
    returnBtnClickView.setOnClickListener(null);
    returnBtnClickView = null;
    isShowPswClickView.setOnClickListener(null);
    isShowPswClickView = null;
    connectSuccessClickView.setOnClickListener(null);
    connectSuccessClickView = null;
    nextStepClickView.setOnClickListener(null);
    nextStepClickView = null;
    tryAgainClickView.setOnClickListener(null);
    tryAgainClickView = null;
    telephoneTvClickView.setOnClickListener(null);
    telephoneTvClickView = null;
  }
}
