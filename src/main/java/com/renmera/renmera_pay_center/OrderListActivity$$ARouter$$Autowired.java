/*
 * Reads the "tab_index" string extra into the target OrderListActivity's strTabIndex, keeping the
 * field's current value when the intent has no extras or no such key.
 */
package com.renmera.renmera_pay_center;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderListActivity substitute = (OrderListActivity)target;
    substitute.strTabIndex = substitute.getIntent().getExtras() == null ? substitute.strTabIndex : substitute.getIntent().getExtras().getString("tab_index", substitute.strTabIndex);
  }
}
