/*
 * Fills AddRespiratorScanActivity's four launch fields from its intent extras, using the same key
 * strings that the input screen defines.
 */
package com.cymeza.breathcloud.ui.activity.adddevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddRespiratorScanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddRespiratorScanActivity substitute = (AddRespiratorScanActivity)target;
    substitute.deviceName = substitute.getIntent().getStringExtra("device_name");
    substitute.deviceId = substitute.getIntent().getStringExtra("device_id");
    // When the device_type extra is missing, the field keeps its current value, which is 0 unless
    // it was set earlier.
    substitute.deviceType = substitute.getIntent().getIntExtra("device_type", substitute.deviceType);
    substitute.productLineId = substitute.getIntent().getStringExtra("product_line_id");
  }
}
