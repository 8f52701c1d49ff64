/*
 * Injects route arguments into SelectPayTypeActivity for ARouter: inject casts the target, looks
 * up the router's SerializationService, and copies the intent's "order_no" string extra into
 * orderNo, replacing any value already there.
 */
package com.renmera.fitness.main.payorder;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectPayTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectPayTypeActivity substitute = (SelectPayTypeActivity)target;
    substitute.orderNo = substitute.getIntent().getStringExtra("order_no");
  }
}
