/*
 * Tests the offline store finder against the backend through Host, with location, coarse location
 * and calls granted and a fixed last-known GPS position. The Host writes every backend request to
 * log, and listWithDistances counts the store-list requests in it to know when the screen has
 * asked with and without a position. It then picks a city in the wheel picker and waits for rows
 * with real distances and that city's addresses. The tests then check order and distances, calling
 * and copying a store, and the empty notice for a search with no store.
 */
package com.cymeza.breathcloud.ui;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.RequestOfflineStore;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.presenter.OfflineStorePresenter;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.activity.OfflineStoreActivity;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding an offline experience store: nearest first from where the phone is, calling one, the city picker. */
@RunWith(RobolectricTestRunner.class)
public class OfflineStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    /**
     * Filled by the Host's PrintStream as requests are served; listWithDistances counts
     * occurrences of the store-list path in it.
     */
    private final java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();

    /**
     * The screen asks for the list twice, before and after it knows where the phone is, and shows the answer that
     * comes last; waits for both, then picks a city and waits for the list to have distances and that city's stores.
     */
    private void listWithDistances(OfflineStoreActivity activity, String city) {
        // split with limit -1 keeps trailing empty pieces, so the piece count is occurrences plus
        // one: two requests give three pieces, hence greater than 2.
        assertTrue(host.waitUntil(() -> log.toString().split("offlineStore/getBy", -1).length > 2));
        host.click(R.id.ll_city);
        AddressPicker picker = (AddressPicker) ShadowDialog.getLatestDialog();
        LinkageWheelLayout wheels = picker.getWheelLayout();
        // The city is looked up by its label in the first wheel, so the label must match the
        // picker's data exactly.
        int index = wheels.getFirstWheelView().indexOf(city);
        wheels.getFirstWheelView().setSelectedPosition(index);
        // setSelectedPosition only moves the wheel; onWheelSelected is also called so the layout
        // runs its own handling for that index, as a user's scroll would.
        wheels.onWheelSelected(wheels.getFirstWheelView(), index);
        picker.getOkView().performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A third request follows the pick. The first row must show a distance instead of the
        // placeholder, and the last row an address in the picked city, so both the position and
        // the city reached the list.
        assertTrue(host.waitUntil(() -> log.toString().split("offlineStore/getBy", -1).length > 3
                && list.getChildCount() > 0 && !Host.texts(list.getChildAt(0)).contains("-- km")
                && Host.texts(list.getChildAt(list.getChildCount() - 1)).toString().contains("门店地址：" + city)));
        assertEquals(city, ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
    }

    @Before
    public void setUp() throws Exception {
        // Autoflush on the PrintStream keeps log current while the tests poll it.
        host = new Host(new java.io.PrintStream(log, true));
        host.signIn("1001");
        // The user has allowed location and calls; the phone's last position is Tian'anmen, Beijing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last position, so the screen can read a location
        // without waiting for a fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void storesNearestFirstThenCallCopyAndPickACity() {
        host.launch(MainActivity.class);
        host.click(R.id.ll_offline_experience);
        OfflineStoreActivity activity = (OfflineStoreActivity) host.follow();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        listWithDistances(activity, "北京市");

        // the picked city's stores only
        assertEquals(2, list.getAdapter().getItemCount());
        // The nearest store comes first with its distance to one decimal and a masked phone
        // number.
        assertEquals(Arrays.asList("忆安呼吸健康体验店（朝阳店）", "6.2 km", "门店地址：北京市朝阳区建国路88号SOHO现代城A座1层",
                "联系电话：010****1234"), Host.texts(list.getChildAt(0)));
        // The second row is farther, 10.8 km against 6.2 km, which shows the list is sorted
        // nearest first.
        assertEquals(Arrays.asList("忆安呼吸健康体验店（海淀店）", "10.8 km"), Host.texts(list.getChildAt(1)).subList(0, 2));

        list.getChildAt(0).findViewById(R.id.iv_phone).performClick();
        // Idling lets the call dialog's fragment transaction run before it is looked up by its
        // "call" tag.
        host.idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("call")).requireView();
        // The dialog shows the full number, unlike the masked one in the row.
        assertEquals("01085881234", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        dialog.findViewById(R.id.tv_call).performClick();
        // With CALL_PHONE granted in setUp, the tap starts a direct ACTION_CALL rather than
        // opening the dialer.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01085881234", call.getDataString());

        list.getChildAt(0).findViewById(R.id.iv_copy).performClick();
        host.idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("北京市朝阳区建国路88号SOHO现代城A座1层", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy tap both fills the clipboard with the row's address and shows a toast, which
        // the host's screen text carries.
        assertTrue(host.screen().contains("-- toast: 复制成功"));
    }

    @Test
    public void aSearchWithNoStoreShowsTheEmptyNotice() {
        // Launched directly rather than from the home tile; the same location wait still applies.
        OfflineStoreActivity activity = host.launch(OfflineStoreActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        listWithDistances(activity, "北京市");

        RequestOfflineStore search = new RequestOfflineStore();
        search.setName("拉萨");
        // Origins are "latitude,longitude" in that order, the same point given to the location
        // manager in setUp.
        search.setOrigins("39.9087,116.3975");
        // The presenter is called with the open screen, so its answer replaces the city's list
        // already shown.
        new OfflineStorePresenter(activity).requestStoreList(search);
        View empty = activity.findViewById(R.id.ll_empty);
        assertTrue(host.waitUntil(() -> empty.getVisibility() == View.VISIBLE));
        // The empty notice comes with an emptied adapter, not with the earlier rows left in place.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(host.screen().contains("该城市暂无体验店"));
    }
}
