/*
 * Fills the shared route map with the eight activity routes of the "respirator" group. Each entry
 * is built the same way as in the app group: path key, activity class, lowercased path, group
 * name, an extras-to-type-code map or null, then -1 and Integer.MIN_VALUE.
 * ARouter$$Root$$respirator maps the name "respirator" to this class, and that mapping is how this
 * loader is reached.
 */
package com.alibaba.android.arouter.routes;

import com.cymeza.respirator.view.activity.BootPageActivity;
import com.cymeza.respirator.view.activity.ConnectActivity;
import com.cymeza.respirator.view.activity.ConnectFailActivity;
import com.cymeza.respirator.view.activity.ConnectSuccessActivity;
import com.cymeza.respirator.view.activity.ConnectingDeviceWIfiActivity;
import com.cymeza.respirator.view.activity.GuideActivity;
import com.cymeza.respirator.view.activity.NewConnectActivity;
import com.cymeza.respirator.view.activity.RespiratorMainActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$respirator implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/respirator/BootPageActivity", RouteMeta.build(RouteType.ACTIVITY, BootPageActivity.class, "/respirator/bootpageactivity", "respirator", new HashMap<String, Integer>() {{put("device_sn", 8); put("product_line_id", 8); }}, -1, -2147483648));
    // device_status is recorded with type code 8 here and in the two ConnectFail and NewConnect
    // routes. RespiratorMainActivity and the app group's BlueToothConnectActivity record it with
    // 3, so the same extra name carries different codes depending on the route.
    atlas.put("/respirator/ConnectActivity", RouteMeta.build(RouteType.ACTIVITY, ConnectActivity.class, "/respirator/connectactivity", "respirator", new HashMap<String, Integer>() {{put("device_status", 8); put("device_sn", 8); }}, -1, -2147483648));
    atlas.put("/respirator/ConnectFailActivity", RouteMeta.build(RouteType.ACTIVITY, ConnectFailActivity.class, "/respirator/connectfailactivity", "respirator", new HashMap<String, Integer>() {{put("device_status", 8); put("device_sn", 8); }}, -1, -2147483648));
    atlas.put("/respirator/ConnectSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, ConnectSuccessActivity.class, "/respirator/connectsuccessactivity", "respirator", null, -1, -2147483648));
    atlas.put("/respirator/ConnectingDeviceWIfiActivity", RouteMeta.build(RouteType.ACTIVITY, ConnectingDeviceWIfiActivity.class, "/respirator/connectingdevicewifiactivity", "respirator", null, -1, -2147483648));
    atlas.put("/respirator/GuideActivity", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/respirator/guideactivity", "respirator", new HashMap<String, Integer>() {{put("device_sn", 8); }}, -1, -2147483648));
    atlas.put("/respirator/NewConnectActivity", RouteMeta.build(RouteType.ACTIVITY, NewConnectActivity.class, "/respirator/newconnectactivity", "respirator", new HashMap<String, Integer>() {{put("device_status", 8); put("device_sn", 8); }}, -1, -2147483648));
    // This route declares the most extras in the group: five in all, device_status with code 3 and
    // the other four with code 8. HashMap iteration order need not follow the order of the put
    // calls.
    atlas.put("/respirator/RespiratorMainActivity", RouteMeta.build(RouteType.ACTIVITY, RespiratorMainActivity.class, "/respirator/respiratormainactivity", "respirator", new HashMap<String, Integer>() {{put("device_status", 3); put("device_name", 8); put("device_sn", 8); put("device_id", 8); put("product_line_id", 8); }}, -1, -2147483648));
  }
}
