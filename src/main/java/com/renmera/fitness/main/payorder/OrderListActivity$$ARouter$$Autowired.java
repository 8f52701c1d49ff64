/*
 * Fills OrderListActivity's autowired field when ARouter injects it: it fetches ARouter's
 * serialization service, casts the target and copies the "tab_index" intent extra into
 * strTabIndex.
 */
package com.renmera.fitness.main.payorder;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderListActivity substitute = (OrderListActivity)target;
    // getStringExtra gives null when the extra is absent or not a String, replacing any earlier
    // value.
    substitute.strTabIndex = substitute.getIntent().getStringExtra("tab_index");
  }
}
