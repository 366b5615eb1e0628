/*
 * Checks the home tab of the current screens against the backend through Host, with customer 1001
 * signed in for every test. Article rows and recommended tiles must open the web screen with the
 * backend's h5 address wrapping the article link, which page builds and loadedPage reads back from
 * the WebView. Other tests empty the article list before a pull to refresh, close the app while a
 * refresh is still in flight and watch for crashes, and walk the first-login guide and the tips
 * dialog. tearDown stops the host after each test so no screen or store state leaks.
 */
package com.cymeza.breathcloud.ui;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: articles from the stand-in opened in the web screen; the first-login guide and the tips dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private Host host;
    private final Context context = RuntimeEnvironment.getApplication();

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
    public void articlesAndRecommendedReadingsOpenInTheWebScreen() {
        // Only this test saves the tips-remind flag; the others leave it as the Host starts it.
        UserUtils.saveTipsRemind(context, true);
        host.launch(MainActivity.class);
        RecyclerView list = host.view(R.id.recycler_view);
        // The order of titles is only read once all three rows have arrived.
        assertTrue(host.waitUntil(() -> list.getAdapter().getItemCount() == 3));
        String screen = host.screen();
        // indexOf positions in the screen text give the order of rows: the snoring article, then
        // the winter one, then the concentrator one.
        assertTrue(screen, screen.indexOf("打鼾不是睡得香") < screen.indexOf("慢阻肺患者冬季")
                && screen.indexOf("慢阻肺患者冬季") < screen.indexOf("制氧机的氧浓度与流量怎么选"));

        list.getChildAt(0).performClick();
        // Tapping a row opens the web screen on the backend's h5 page for that article, not on the
        // article link itself.
        assertEquals(page("https://article.example/school/snoring"), loadedPage());

        host.launch(MainActivity.class);
        // The first article's screen is left open, so the home screen is launched again and its
        // list reloaded before the tile is tapped.
        host.waitUntil(() -> ((RecyclerView) host.view(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        host.click(R.id.iv_4);
        assertEquals(page("https://article.example/tips/mask-care"), loadedPage());
    }

    @Test
    public void aRefreshWithNoArticlesLeftEmptiesTheList() {
        host.launch(MainActivity.class);
        RecyclerView list = host.view(R.id.recycler_view);
        assertTrue(host.waitUntil(() -> list.getAdapter().getItemCount() == 3));
        // The article links are removed while holding the store's own monitor, so the edit doesn't
        // interleave with other code that locks the store.
        synchronized (host.backend.store) {
            JsonArray links = host.backend.store.list("tipsLinks");
            while (links.size() > 0) {
                links.remove(0);
            }
        }
        // the list must hear of the change: without it the old rows stay until something else lays it out
        int[] told = {0};
        // Only onChanged is counted. A refresh that reported removals through the range callbacks
        // alone would never raise told, so the test requires a full change notice.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0]++;
            }
        });
        // autoRefresh returns true only when a refresh was actually started, so a false result
        // fails here instead of at the wait.
        assertTrue(((SmartRefreshLayout) host.view(R.id.refresh)).autoRefresh());
        assertTrue(host.waitUntil(() -> told[0] > 0));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void anAnswerForAClosedScreenIsDropped() throws Exception {
        // The list must have loaded once, so the refresh below is a second round of requests still
        // in flight when the app closes.
        host.launch(MainActivity.class);
        assertTrue(host.waitUntil(() -> ((RecyclerView) host.view(R.id.recycler_view)).getAdapter().getItemCount() == 3));
        // the user pulls to refresh and closes the app before the answers come
        assertTrue(((SmartRefreshLayout) host.view(R.id.refresh)).autoRefresh());
        host.close();
        // an error in an answer's callback reaches the main thread's handler, which ends the app
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept and put back in finally, so later tests on this thread
        // still crash normally.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // One real second lets the backend's answers arrive; idle then runs whatever callbacks
            // they posted to the main thread.
            Thread.sleep(1000);
            host.idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Any callback that touched the closed screen and threw ends up in crashes, whose text
        // becomes the failure message.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void firstLoginShowsTheGuideAndTheTipsDialogOnlyOnce() {
        UserUtils.saveIsFirstLogin(context, true);
        host.launch(MainActivity.class);
        // The guide has four pages; each tv_index tap moves to the next, and the tap on the last
        // page closes it.
        String[] pages = {"常用功能一键直达", "添加您的设备", "一日一题", "精选的健康文章"};
        for (String page : pages) {
            assertTrue(host.screen(), host.screen().contains(page));
            host.click(R.id.tv_index);
        }
        assertFalse(host.screen().contains(pages[3]));
        // Finishing the guide clears the first-login flag, which is why the relaunch below shows
        // neither the guide nor the dialog.
        assertFalse(UserUtils.isFirstLogin(context));

        assertTrue(host.screen(), host.screen().contains("稍后体验("));
        // The dialog's later button counts down and stays disabled until 5 s of clock have passed.
        assertFalse("disabled while counting down", host.view(R.id.tv_left).isEnabled());
        host.advance(5000);
        host.click(R.id.tv_left);
        assertFalse(host.screen().contains("温馨提示"));

        host.launch(MainActivity.class);
        // One second after the relaunch gives any dialog time to appear, so its absence is
        // meaningful.
        host.advance(1000);
        assertFalse(host.screen().contains("温馨提示"));
        assertFalse(host.screen().contains(pages[0]));
    }

    private String page(String url) {
        // Uri.encode escapes the reserved characters of the article link, with ':' becoming %3A
        // and '/' becoming %2F, so it travels as one query value.
        return host.backend.baseUrl() + "h5?url=" + Uri.encode(url);
    }

    private String loadedPage() {
        // Idling first lets the tap's start request run, so follow finds the web screen before its
        // last loaded URL is read.
        host.idle();
        assertTrue(host.follow() instanceof StaticH5Activity);
        return shadowOf((WebView) host.view(R.id.web_view)).getLastLoadedUrl();
    }
}
