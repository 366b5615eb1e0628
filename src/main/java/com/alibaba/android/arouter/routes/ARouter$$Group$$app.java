/*
 * Registers the seven activity routes of the "app" group into the shared path-to-RouteMeta map
 * that ARouter passes to loadInto. Each entry pairs a path key with the target activity class, a
 * lowercased copy of the path, the group name, an optional map from extra names to integer type
 * codes, and the values -1 and Integer.MIN_VALUE (-2147483648). Routes without extras pass null
 * instead of a map.
 */
package com.alibaba.android.arouter.routes;

import com.cymeza.breathcloud.ui.activity.BlueToothConnectActivity;
import com.cymeza.breathcloud.ui.activity.DeviceUseHelpActivity;
import com.cymeza.breathcloud.ui.activity.HelpGuideActivity;
import com.cymeza.breathcloud.ui.activity.MainActivity;
import com.cymeza.breathcloud.ui.activity.StaticH5Activity;
import com.cymeza.breathcloud.ui.activity.adddevice.AddRespiratorScanActivity;
import com.cymeza.breathcloud.ui.activity.adddevice.BindDeviceScanPreActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the mixed-case path while the stored path is lowercased, so a lookup must use
    // the exact key string. put replaces any earlier entry under the same key. Each double-brace
    // HashMap is an anonymous subclass filled by its instance initializer.
    atlas.put("/app/AddRespiratorScanActivity", RouteMeta.build(RouteType.ACTIVITY, AddRespiratorScanActivity.class, "/app/addrespiratorscanactivity", "app", new HashMap<String, Integer>() {{put("device_name", 8); put("device_id", 8); put("product_line_id", 8); put("device_type", 3); }}, -1, -2147483648));
    atlas.put("/app/BindDeviceScanPreActivity", RouteMeta.build(RouteType.ACTIVITY, BindDeviceScanPreActivity.class, "/app/binddevicescanpreactivity", "app", null, -1, -2147483648));
    atlas.put("/app/BlueToothConnectActivity", RouteMeta.build(RouteType.ACTIVITY, BlueToothConnectActivity.class, "/app/bluetoothconnectactivity", "app", new HashMap<String, Integer>() {{put("device_status", 3); put("device_sn", 8); }}, -1, -2147483648));
    atlas.put("/app/DeviceUseHelpActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceUseHelpActivity.class, "/app/deviceusehelpactivity", "app", new HashMap<String, Integer>() {{put("product_line", 8); }}, -1, -2147483648));
    atlas.put("/app/HelpGuideActivity", RouteMeta.build(RouteType.ACTIVITY, HelpGuideActivity.class, "/app/helpguideactivity", "app", null, -1, -2147483648));
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, -2147483648));
    atlas.put("/app/StaticH5Activity", RouteMeta.build(RouteType.ACTIVITY, StaticH5Activity.class, "/app/statich5activity", "app", new HashMap<String, Integer>() {{put("h5_url", 8); }}, -1, -2147483648));
  }
}
