/*
 * Copies the "order_no" intent extra into SelectPayTypeActivity.orderNo, keeping the field's
 * current value when the intent has no extras or lacks that key. It also fetches a
 * SerializationService from ARouter before reading the extra.
 */
package com.renmera.renmera_pay_center;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectPayTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectPayTypeActivity substitute = (SelectPayTypeActivity)target;
    substitute.orderNo = substitute.getIntent().getExtras() == null ? substitute.orderNo : substitute.getIntent().getExtras().getString("order_no", substitute.orderNo);
  }
}
