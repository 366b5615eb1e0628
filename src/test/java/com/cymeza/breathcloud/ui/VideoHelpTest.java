/*
 * Robolectric tests that drive the device-use help screen and the installation guide through Host,
 * signed in as customer 1001 before each test and stopped after it. Both tests open a list of help
 * videos and start the first one with play(). They then check the player's state and the URL that
 * JCMediaManager holds as the one currently playing. Starting a second video, closing the screen
 * or switching to another tab must each put the earlier player back to CURRENT_STATE_NORMAL. The
 * first test also opens a connection to the video URL to check its content type.
 */
package com.cymeza.breathcloud.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.DeviceUseHelpActivity;
import com.cymeza.breathcloud.ui.activity.InstallGuideActivity;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.respirator.view.activity.RespiratorSettingActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Help videos of a product line (device-use help) and the installation guide's product-line tabs. */
@RunWith(RobolectricTestRunner.class)
public class VideoHelpTest {

    /**
     * Created in setUp and stopped in tearDown, so each test gets its own host.
     */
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


    /** Starts a video; on mobile data the player asks first (once), and the user goes on. */
    private void play(JCVideoPlayerStandard player) {
        player.startButton.performClick();
        host.idle();
        // Only a showing AlertDialog is confirmed; when the player starts without asking, the
        // helper stops after the first idle.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling again lets the player act on the confirmation before the caller reads
            // currentState.
            host.idle();
        }
    }

    @Test
    public void useHelpListsTheLineVideosAndPlaysOne() throws Exception {
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), RespiratorSettingActivity.class);
        settings.putExtra("device_sn", "AS10000001");
        settings.putExtra("product_line", "1");
        host.launch(settings);
        host.click(R.id.ll_use_help);
        DeviceUseHelpActivity activity = (DeviceUseHelpActivity) host.follow();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Wait until the list has laid out a row before reading the adapter, since rows appear
        // only after the screen has its data.
        assertTrue(host.waitUntil(() -> list.getChildCount() > 0));
        assertEquals(3, list.getAdapter().getItemCount());
        // screen() joins visible texts in order, so this also checks that the first two titles
        // appear in this order.
        assertTrue(host.screen().contains("呼吸机开机与压力设置\n  面罩的佩戴与调整"));

        JCVideoPlayerStandard player = list.getChildAt(0).findViewById(R.id.player);
        play(player);
        // PREPARING rather than playing: the test checks only that playback began and that the URL
        // was registered globally.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals(player.url, JCMediaManager.CURRENT_PLAYING_URL);
        // A real request to the player's URL confirms that the list hands out MP4 links; the
        // connection is closed right after.
        HttpURLConnection video = (HttpURLConnection) new URL(player.url).openConnection();
        assertEquals("video/mp4", video.getContentType());
        video.disconnect();

        // another video stops the first; leaving the screen stops all
        JCVideoPlayerStandard second = list.getChildAt(1).findViewById(R.id.player);
        play(second);
        // JCVideoPlayer keeps a single current player, so starting the second resets the first to
        // NORMAL.
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertEquals(second.url, JCMediaManager.CURRENT_PLAYING_URL);
        host.close();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, second.currentState);
    }

    @Test
    public void installGuideShowsEachLineAsATabWithItsVideos() {
        host.launch(MainActivity.class);
        host.click(R.id.iv_install_guide);
        InstallGuideActivity activity = (InstallGuideActivity) host.follow();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits on the adapter count, not on children, because the first tab's items arrive after
        // the screen opens.
        assertTrue(host.waitUntil(() -> list.getAdapter().getItemCount() == 3));
        // Two product lines give two tabs, and the first is selected on entry.
        assertEquals(2, tabs.getTabCount());
        assertEquals("呼吸机", tabs.getTabAt(0).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        JCVideoPlayerStandard player = list.getChildAt(0).findViewById(R.id.player);
        play(player);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);

        // another tab stops the video
        tabs.getTabAt(1).select();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        // The second tab's videos replace the first's in the same RecyclerView, so the count goes
        // from three to two.
        assertTrue(host.waitUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("制氧机", tabs.getTabAt(1).getText().toString());
        assertTrue(host.screen().contains("制氧机开机与流量调节\n  湿化瓶与吸氧管的安装"));
    }
}
