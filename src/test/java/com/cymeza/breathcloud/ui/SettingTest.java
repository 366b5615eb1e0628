/*
 * Tests the settings screen. The recommendation checkbox starts unchecked, and a click stores its
 * state, so a newly launched SettingActivity shows it checked. The privacy line and the
 * user-agreement line each open StaticH5Activity, whose WebView loads an h5 address on the
 * backend. page builds the expected address, and loadedPage reads the URL the WebView last loaded.
 */
package com.cymeza.breathcloud.ui;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.cymeza.basecommon.constant.HttpConstant;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.SettingActivity;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the recommendation toggle keeps its state; the agreements open on pages the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.signIn("1001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theToggleKeepsItsStateAndTheAgreementsOpen() {
        host.launch(SettingActivity.class);
        assertFalse(((CheckBox) host.view(R.id.cb_recommend)).isChecked());
        host.click(R.id.cb_recommend);
        // Launching again reads the stored state, not the old checkbox.
        host.launch(SettingActivity.class);
        assertTrue(((CheckBox) host.view(R.id.cb_recommend)).isChecked());

        host.click(R.id.line_privacy);
        assertEquals(page(HttpConstant.URL_PRIVACY), loadedPage());
        // Settings is launched again because the privacy line left the H5 page on top.
        host.launch(SettingActivity.class);
        host.click(R.id.line_user);
        assertEquals(page(HttpConstant.URL_USER), loadedPage());
    }

    private String page(String url) {
        // Uri.encode escapes ':' and '/' so the agreement address travels as a single query value.
        return host.backend.baseUrl() + "h5?url=" + Uri.encode(url);
    }

    private String loadedPage() {
        assertTrue(host.follow() instanceof StaticH5Activity);
        return shadowOf((WebView) host.view(R.id.web_view)).getLastLoadedUrl();
    }
}
