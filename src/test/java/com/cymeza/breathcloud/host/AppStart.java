package com.cymeza.breathcloud.host;


import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.ui.activity.LoginActivity;
import com.cymeza.breathcloud.ui.activity.SplashActivity;
import com.cymeza.breathcloud.ui.activity.VerifyCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app under Robolectric as Android would, from the launcher, with the backend
 * stand-in, and prints each screen a person reaches. Not a test (surefire does not pick it up by name).
 * -Dprivacy=refuse refuses the privacy dialog; -Dphone=NUMBER goes on to log in, reading the SMS code that the
 * stand-in sends to that phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host host = new Host(System.out);
        try {
            host.launch(SplashActivity.class);
            System.out.print(host.screen());
            // Two seconds of the main thread's clock pass, so whatever the splash screen posted
            // with a delay has run before the screen is printed again.
            host.advance(2000);
            System.out.print(host.screen());
            // The privacy buttons are clicked only while the splash screen is current and not
            // finishing; otherwise it has already moved on.
            if (host.current() instanceof SplashActivity && !host.current().isFinishing()) {
                host.click("refuse".equals(System.getProperty("privacy")) ? R.id.btn_refuse : R.id.btn_sure);
                System.out.print(host.screen());
            }
            host.follow();
            System.out.print(host.screen());
            String phone = System.getProperty("phone");
            if (phone != null && host.current() instanceof LoginActivity) {
                host.sendCode(phone);
                System.out.print(host.screen());
                String code = host.backend.smsCode(phone);
                System.out.println("(the phone receives the code " + code + ")");
                host.enterCode(code);
                // follow() inside the condition starts whatever screen the app opens once the code
                // is checked. The wait ends on the first screen that is not the verification one,
                // or after ten seconds.
                host.waitUntil(() -> !(host.follow() instanceof VerifyCodeActivity));
                System.out.print(host.screen());
            }
        } finally {
            // The backend is stopped even when a step throws, so its server does not outlive the
            // run.
            host.stop();
        }
    }
}
