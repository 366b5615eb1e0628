/*
 * Binds the login screen's views into the activity's fields and sends their clicks to the
 * activity's onViewClicked. The constructor looks up each view by id under a root view, stores it
 * on the activity, and attaches a debouncing listener to each clickable one, keeping its own
 * reference to that view. unbind() reverses this by nulling the activity's fields, removing every
 * listener and dropping its own references. It must run only once per binding, after the
 * constructor has finished.
 */
package com.cymeza.breathcloud.view.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

/**
 * Holds the bound activity until unbind, so a non-null target means the bindings are still live.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a repeated unbind call is detected.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the quoted field,
    // when the id is missing under source or the view is not of the given class.
    target.verfiCodeEt = Utils.findRequiredViewAsType(source, R.id.verfi_code_et, "field 'verfiCodeEt'", EditText.class);
    // One local is reused for every clickable view: it is found first, then cast into the
    // activity's field and kept as a plain View for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.verfi_code_btn, "field 'verfiCodeBtn' and method 'onViewClicked'");
    target.verfiCodeBtn = Utils.castView(view, R.id.verfi_code_btn, "field 'verfiCodeBtn'", TextView.class);
    // The listener is removed later through this field rather than through the activity's field,
    // because unbind nulls the activity's fields first.
    verfiCodeBtnClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // one has been handled, so rapid double taps reach onViewClicked only once.
    verfiCodeBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share one handler; it gets the clicked view, so it has to tell the
        // views apart, for example by their ids.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnClickView = view;
    loginBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_data_btn, "field 'lookDataBtn' and method 'onViewClicked'");
    target.lookDataBtn = Utils.castView(view, R.id.look_data_btn, "field 'lookDataBtn'", TextView.class);
    lookDataBtnClickView = view;
    lookDataBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_user_btn, "field 'regUserBtn' and method 'onViewClicked'");
    target.regUserBtn = Utils.castView(view, R.id.reg_user_btn, "field 'regUserBtn'", TextView.class);
    regUserBtnClickView = view;
    regUserBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agree_btn, "field 'userAgreeBtn' and method 'onViewClicked'");
    target.userAgreeBtn = Utils.castView(view, R.id.user_agree_btn, "field 'userAgreeBtn'", TextView.class);
    userAgreeBtnClickView = view;
    userAgreeBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_agree_btn, "field 'privacyAgreeBtn' and method 'onViewClicked'");
    target.privacyAgreeBtn = Utils.castView(view, R.id.privacy_agree_btn, "field 'privacyAgreeBtn'", TextView.class);
    privacyAgreeBtnClickView = view;
    privacyAgreeBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only stored in fields and get no click listener, so nothing here reacts to
    // taps on them.
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.verfiCodeTv = Utils.findRequiredViewAsType(source, R.id.verfi_code_tv, "field 'verfiCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordClickView = view;
    forgetPasswordClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // The password visibility icon is an ImageView, but it is still clickable and goes to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.is_show_psw, "field 'isShowPsw' and method 'onViewClicked'");
    target.isShowPsw = Utils.castView(view, R.id.is_show_psw, "field 'isShowPsw'", ImageView.class);
    isShowPswClickView = view;
    isShowPswClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", RelativeLayout.class);
    // The agreement checkbox is bound as a field only, with no listener attached here.
    target.isCheckAgree = Utils.findRequiredViewAsType(source, R.id.is_check_agree, "field 'isCheckAgree'", CheckBox.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    // Both the domestic and the abroad agreement rows are required, so the layout must contain
    // both even if one of them is never shown.
    target.llAbroadAgreement = Utils.findRequiredViewAsType(source, R.id.ll_abroad_agreement, "field 'llAbroadAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.abroad_user_agree_btn, "field 'abroadUserAgreeBtn' and method 'onViewClicked'");
    target.abroadUserAgreeBtn = Utils.castView(view, R.id.abroad_user_agree_btn, "field 'abroadUserAgreeBtn'", TextView.class);
    abroadUserAgreeBtnClickView = view;
    abroadUserAgreeBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.abroad_privacy_agree_btn, "field 'abroadPrivacyAgreeBtn' and method 'onViewClicked'");
    target.abroadPrivacyAgreeBtn = Utils.castView(view, R.id.abroad_privacy_agree_btn, "field 'abroadPrivacyAgreeBtn'", TextView.class);
    abroadPrivacyAgreeBtnClickView = view;
    abroadPrivacyAgreeBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is kept because this.target is cleared before the field clearing below.
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity holding no references to its views once the binding
    // is released.
    target.verfiCodeEt = null;
    target.verfiCodeBtn = null;
    target.loginBtn = null;
    target.lookDataBtn = null;
    target.regUserBtn = null;
    target.userAgreeBtn = null;
    target.privacyAgreeBtn = null;
    target.phoneNumberEt = null;
    target.phoneNumberTv = null;
    target.verfiCodeTv = null;
    target.forgetPassword = null;
    target.passwordEt = null;
    target.isShowPsw = null;
    target.passwordLayout = null;
    target.isCheckAgree = null;
    target.llAgreement = null;
    target.llAbroadAgreement = null;
    target.abroadUserAgreeBtn = null;
    target.abroadPrivacyAgreeBtn = null;

    // Each anonymous listener captured the final target parameter, so removing it stops the view
    // from keeping the activity reachable.
    verfiCodeBtnClickView.setOnClickListener(null);
    verfiCodeBtnClickView = null;
    loginBtnClickView.setOnClickListener(null);
    loginBtnClickView = null;
    lookDataBtnClickView.setOnClickListener(null);
    lookDataBtnClickView = null;
    regUserBtnClickView.setOnClickListener(null);
    regUserBtnClickView = null;
    userAgreeBtnClickView.setOnClickListener(null);
    userAgreeBtnClickView = null;
    privacyAgreeBtnClickView.setOnClickListener(null);
    privacyAgreeBtnClickView = null;
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;
    isShowPswClickView.setOnClickListener(null);
    isShowPswClickView = null;
    abroadUserAgreeBtnClickView.setOnClickListener(null);
    abroadUserAgreeBtnClickView = null;
    abroadPrivacyAgreeBtnClickView.setOnClickListener(null);
    abroadPrivacyAgreeBtnClickView = null;
  }

  /**
   * Each field holds the raw clickable View from the constructor, in the same set that unbind
   * detaches; none of them are read anywhere else.
   */
  private View privacyAgreeBtnClickView;
  private View isShowPswClickView;
  private View loginBtnClickView;
  private View regUserBtnClickView;
  private View verfiCodeBtnClickView;
  private View forgetPasswordClickView;
  private View userAgreeBtnClickView;
  private View abroadUserAgreeBtnClickView;
  private View lookDataBtnClickView;
  private View abroadPrivacyAgreeBtnClickView;
}
