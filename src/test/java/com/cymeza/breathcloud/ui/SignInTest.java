/*
 * Tests signing in and out against the backend held by Host. sendCode requests an SMS code, and
 * the code the backend issued is read back and entered. Success is seen in the saved user id, name
 * and token, and in MainActivity on top. Other tests cover the resend countdown, a wrong code, a
 * bad phone number, an unknown token, logging out and deleting the account. tearDown clears the
 * backend.today property, which only the deletion test sets.
 */
package com.cymeza.breathcloud.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.AccountLogoffActivity;
import com.cymeza.breathcloud.ui.activity.LoginActivity;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.activity.SettingActivity;
import com.cymeza.breathcloud.ui.activity.VerifyCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Signing in with phone and SMS code, session expiry, logging out and deleting the account, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String PHONE = "13800000001";
    private Host host;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
        // The property is cleared so a date set by one test cannot reach the next.
        System.clearProperty("backend.today");
    }

    private VerifyCodeActivity sendCode(String phone) {
        return (VerifyCodeActivity) host.sendCode(phone);
    }

    @Test
    public void theSmsCodeLogsInSavesTheUserAndOpensMain() {
        sendCode(PHONE);
        TextView countDown = host.view(R.id.tv_count_down);
        // The resend control is disabled right after a code is sent.
        assertFalse(countDown.isEnabled());
        host.enterCode(host.backend.smsCode(PHONE));
        assertTrue(host.waitUntil(() -> host.follow() instanceof MainActivity));
        assertEquals("1001", UserUtils.getUserId(context));
        assertEquals("张建国", UserUtils.getUserName(context));
        assertFalse(UserUtils.getToken(context).isEmpty());
    }

    @Test
    public void theResendCountdownRunsSixtySeconds() {
        sendCode(PHONE);
        TextView countDown = host.view(R.id.tv_count_down);
        // Still disabled at 30 s; after 61 s in all it is enabled, which brackets the sixty
        // seconds.
        host.advance(30000);
        assertFalse(countDown.isEnabled());
        host.advance(31000);
        assertTrue(countDown.isEnabled());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() {
        VerifyCodeActivity verify = sendCode(PHONE);
        // This picks a code that surely differs from the one issued.
        host.enterCode(host.backend.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        // The server's message may come as a toast or as screen text, and either one passes.
        assertTrue(host.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())
                || host.screen().contains("验证码错误")));
        assertTrue(host.follow() == verify && !verify.isFinishing());
        // No user id is saved after the failed attempt.
        assertEquals("", UserUtils.getUserId(context));
    }

    @Test
    public void aBadPhoneNumberIsRefusedBeforeAnyRequest() {
        host.launch(LoginActivity.class);
        // Seven digits is too short. The rules box is checked so that only the phone check can
        // refuse.
        host.type(R.id.et_phone, "1380000");
        ((CheckBox) host.view(R.id.cb_rule)).setChecked(true);
        host.click(R.id.tv_get_code);
        assertTrue(host.screen().contains(context.getString(R.string.app_input_right_phone_numk)));
        // No code was issued for the number, so no request reached the backend.
        assertNull(host.backend.smsCode("1380000"));
        assertTrue(host.follow() instanceof LoginActivity);
    }

    @Test
    public void anUnknownTokenTakesTheUserBackToLogin() {
        // A user id with a token the backend does not know; the logout request is rejected and
        // leads back to login.
        UserUtils.saveUserId(context, "1001");
        UserUtils.saveToken(context, "expired");
        MainActivity main = host.launch(MainActivity.class);
        host.launch(SettingActivity.class);
        host.click(R.id.tv_logout);
        // tv_right confirms the logout dialog.
        host.click(R.id.tv_right);
        assertTrue(host.waitUntil(main::isFinishing));
        assertTrue(host.follow() instanceof LoginActivity);
    }

    @Test
    public void loggingOutGoesToLoginAndClearsTheUser() {
        host.signIn("1001");
        host.launch(SettingActivity.class);
        host.click(R.id.tv_logout);
        host.click(R.id.tv_right);
        assertTrue(host.waitUntil(() -> host.follow() instanceof LoginActivity));
        assertEquals("", UserUtils.getUserId(context));
    }

    @Test
    public void deletingTheAccountRemovesTheUserAndTheNextLoginCreatesAFreshOne() {
        System.setProperty("backend.today", "2026-12-10");  // the week of 1004's answer sheet
        host.signIn("1004");
        host.launch(AccountLogoffActivity.class);
        host.click(R.id.tv_logoff);
        // Here tv_left is the button that confirms the deletion.
        host.click(R.id.tv_left);
        assertTrue(host.waitUntil(() -> host.follow() instanceof LoginActivity));

        assertTrue(host.logIn("13800000004") instanceof MainActivity);
        assertNotEquals("1004", UserUtils.getUserId(context));  // 1004 was the largest id
        // The fresh account counts as a first login.
        assertTrue(UserUtils.isFirstLogin(context));
        // none of the deleted account's quiz history
        assertTrue(host.waitUntil(() -> host.screen().contains("长期家庭氧疗")));
        host.click(R.id.daily_tip);
        host.follow();
        // The new account starts with no correct answers this week.
        assertTrue(host.screen(), host.screen().contains("本周答对题数: 0"));
    }
}
