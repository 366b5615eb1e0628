/*
 * Drives the About screen against the backend server with customer 1001 signed in. The first test
 * waits for the version check to mark a newer release and opens its notes. It then confirms the
 * update, checks that the downloaded file matches the file the backend stores byte for byte, and
 * checks that the app asks for the settings screen that allows installing unknown apps. The second
 * test removes the newer release, so nothing is offered, and follows the filing-number link into
 * the web page screen.
 */
package com.cymeza.breathcloud.ui;

import android.app.Dialog;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.cymeza.basecommon.constant.HttpConstant;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.AboutActivity;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About: the version, the update offered when the stand-in holds a newer one and its download, the filing page. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        // A new Host per test starts its own backend and points the app's base URL at it before
        // any screen opens.
        host = new Host();
        host.signIn("1001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedIntoTheAppsFiles() throws Exception {
        AboutActivity about = host.launch(AboutActivity.class);
        assertTrue(host.screen().contains("当前版本：v1.0.1.11"));
        // The marker shows only once the version request is answered off the main thread, so the
        // test waits instead of checking at once.
        assertTrue(host.waitUntil(() -> host.view(R.id.iv_new_version).getVisibility() == View.VISIBLE));
        host.click(R.id.tv_complete_version);
        assertTrue(host.screen().contains("2. 优化设备配网流程"));

        View progress = host.view(R.id.rl_progress);
        host.click(R.id.tv_right);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The test reads the downloaded file right after this request, so it relies on the file
        // being complete by the time the app asks for the install settings.
        assertTrue(host.waitUntil(() -> shadowOf(about).peekNextStartedActivityForResult() != null));
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(about).getNextStartedActivityForResult().intent.getAction());
        // The expected bytes come from the backend's own record of the release file, which is
        // stored as base64.
        byte[] apk = Base64.getDecoder().decode(host.backend.store.find("files", "name", "breathcloud-v1.0.2.0.apk")
                .get("base64").getAsString());
        assertArrayEquals(apk, Files.readAllBytes(new File(about.getExternalFilesDir(null), "temp.apk").toPath()));
        host.idle();
        assertFalse(host.screen().contains("发现新版本"));
    }

    @Test
    public void withNoNewerVersionNothingIsOfferedAndTheFilingPageOpens() {
        host.backend.store.removeAll("appVersions", "versionCode", "v1.0.2.0");
        host.launch(AboutActivity.class);
        assertTrue(host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.GONE, host.view(R.id.iv_new_version).getVisibility());
        Dialog loading = ShadowDialog.getLatestDialog();
        host.click(R.id.tv_complete_version);
        // With nothing newer, tapping the version opens no dialog: the latest dialog is still the
        // loading one.
        assertEquals(loading, ShadowDialog.getLatestDialog());

        host.click(R.id.tv_filing_number);
        assertTrue(host.follow() instanceof StaticH5Activity);
        // The page is loaded through the backend's h5 endpoint, with the filing URL encoded as its
        // url parameter.
        assertEquals(host.backend.baseUrl() + "h5?url=" + Uri.encode(HttpConstant.URL_FILING_NUMBER),
                shadowOf((WebView) host.view(R.id.web_view)).getLastLoadedUrl());
    }
}
