/*
 * Opens the fourth tab of MainActivity for a signed-in customer and checks that each of its five
 * entries starts the expected screen. The entries and screens arrays are paired by index.
 */
package com.cymeza.breathcloud.ui;

import android.content.Intent;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.ConsumableManageActivity;
import com.cymeza.breathcloud.ui.activity.HelpGuideActivity;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.activity.PersonalInfoActivity;
import com.cymeza.breathcloud.ui.activity.SettingActivity;
import com.cymeza.breathcloud.ui.activity.electroniccard.ElectronicCardListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        host.signIn("1001");
        MainActivity main = host.launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.idle();
        // Clearing first means each click's started activity is read first, rather than one left
        // from launching the tab.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        int[] entries = {R.id.line_setting, R.id.line_card, R.id.ll_personal_info, R.id.line_consumable_manager,
                R.id.line_help_feedback};
        Class<?>[] screens = {SettingActivity.class, ElectronicCardListActivity.class, PersonalInfoActivity.class,
                ConsumableManageActivity.class, HelpGuideActivity.class};
        for (int i = 0; i < entries.length; i++) {
            host.click(entries[i]);
            // If a click starts nothing, started is null and the test fails on getComponent.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

}
