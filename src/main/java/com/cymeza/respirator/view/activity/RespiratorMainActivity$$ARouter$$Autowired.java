/*
 * Fills the launch fields of RespiratorMainActivity from its intent extras through ARouter's
 * ISyringe hook. The field must already hold its values before any code reads deviceSn, deviceId
 * or productLineId. Missing string extras leave those fields null.
 */
package com.cymeza.respirator.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RespiratorMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RespiratorMainActivity substitute = (RespiratorMainActivity)target;
    substitute.deviceSn = substitute.getIntent().getStringExtra("device_sn");
    substitute.deviceName = substitute.getIntent().getStringExtra("device_name");
    substitute.deviceId = substitute.getIntent().getStringExtra("device_id");
    // When there is no "device_status" extra, the field keeps its current value, which is 0 from
    // its initializer.
    substitute.deviceStatus = substitute.getIntent().getIntExtra("device_status", substitute.deviceStatus);
    substitute.productLineId = substitute.getIntent().getStringExtra("product_line_id");
  }
}
