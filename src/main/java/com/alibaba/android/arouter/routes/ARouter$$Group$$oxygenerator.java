/*
 * Registers the one route of the "oxygenerator" group: when ARouter loads this group, it maps an
 * activity route for OxygenMainActivity into the shared route table.
 */
package com.alibaba.android.arouter.routes;

import com.cymeza.breathcloud.ui.activity.OxygenMainActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$oxygenerator implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path, while the meta holds a lower-cased copy; the inline
    // map pairs each extra name, device_status and device_sn, with an integer code.
    atlas.put("/oxygenerator/OxygenMainActivity", RouteMeta.build(RouteType.ACTIVITY, OxygenMainActivity.class, "/oxygenerator/oxygenmainactivity", "oxygenerator", new HashMap<String, Integer>() {{put("device_status", 3); put("device_sn", 8); }}, -1, -2147483648));
  }
}
