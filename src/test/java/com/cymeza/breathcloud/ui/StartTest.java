/*
 * Tests app start through SplashActivity, whose privacy dialog appears 2000 ms after launch.
 * Agreeing opens login, and the next start skips the dialog. Refusing finishes the splash without
 * starting anything. Leaving before the dialog is due shows it on return. A stored user with
 * permissions already granted goes to MainActivity, whose tabs show fragments in fl_container,
 * except tab 2, which opens the mall page. shown checks that at most one tab fragment is visible.
 */
package com.cymeza.breathcloud.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cymeza.basecommon.constant.HttpConstant;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.LoginActivity;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.activity.SplashActivity;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;
import com.cymeza.breathcloud.ui.fragment.HealthFragment;
import com.cymeza.breathcloud.ui.fragment.HomeFragment;
import com.cymeza.breathcloud.ui.fragment.MineFragment;
import com.cymeza.respirator.utils.SPUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, the first-run privacy dialog, and the screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Host host;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void agreeingOpensLoginAndTheNextStartSkipsTheDialog() {
        host.launch(SplashActivity.class);
        // The dialog is due two seconds after launch, so the clock is moved past it before the
        // button is clicked.
        host.advance(2000);
        host.click(R.id.btn_sure);
        assertTrue(host.follow() instanceof LoginActivity);

        // On the second start the agreement is already stored, so the splash finishes without the
        // dialog.
        Activity splash = host.launch(SplashActivity.class);
        host.advance(2000);
        assertTrue(splash.isFinishing());
        // Only the login screen is left as a root.
        assertEquals(1, host.roots().size());
        assertTrue(host.follow() instanceof LoginActivity);
    }

    @Test
    public void refusingClosesTheApp() {
        Activity splash = host.launch(SplashActivity.class);
        host.advance(2000);
        host.click(R.id.btn_refuse);
        assertTrue(splash.isFinishing());
        // Refusing starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheDialogIsDueShowsItOnReturn() {
        // The controller is built directly so the lifecycle can be driven by hand.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The two seconds pass while the splash is stopped, and the dialog is shown once it
        // resumes.
        splash.pause().stop();
        host.advance(2000);
        splash.start().resume();
        host.idle();
        // The privacy dialog is looked up by the fragment tag "all".
        DialogFragment privacy = (DialogFragment) splash.get().getSupportFragmentManager().findFragmentByTag("all");
        privacy.getDialog().findViewById(R.id.btn_sure).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoredUserStartsOnTheHomeTabAndEachTabOpens() {
        // The permission flag and a stored user id send the splash straight to MainActivity.
        SPUtils.setParam(context, "all_permission", true);
        UserUtils.saveUserId(context, "1001");
        host.launch(SplashActivity.class);
        host.advance(2000);
        MainActivity main = (MainActivity) host.follow();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(shown(main) instanceof HomeFragment);

        tabs.getTabAt(1).select();
        host.idle();
        assertTrue(shown(main) instanceof HealthFragment);

        tabs.getTabAt(2).select();
        host.idle();
        // Tab 2 starts the mall page instead of showing a fragment, and the selection goes back to
        // tab 1.
        Intent mall = shadowOf(main).getNextStartedActivity();
        assertEquals(StaticH5Activity.class.getName(), mall.getComponent().getClassName());
        assertTrue(mall.getExtras().toString().contains(HttpConstant.URL_YIAN_MALL));
        assertEquals(1, tabs.getSelectedTabPosition());

        tabs.getTabAt(3).select();
        host.idle();
        assertTrue(shown(main) instanceof MineFragment);
    }

    /**
     * Returns the one visible fragment in fl_container, or null if none is visible; a second
     * visible one fails the test.
     */
    private static Fragment shown(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_container && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }
}
