/*
 * Copies the "heartId" string and "type" int extras from the launching Intent into the result
 * activity's fields. Each field keeps its current value when its extra is absent.
 */
package com.renmera.fitness.main.fitblekit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FitBlekitWatcherResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FitBlekitWatcherResultActivity substitute = (FitBlekitWatcherResultActivity)target;
    // The extras bundle is null-checked before getString, while getIntExtra already falls back to
    // its default when there are no extras.
    substitute.heartId = substitute.getIntent().getExtras() == null ? substitute.heartId : substitute.getIntent().getExtras().getString("heartId", substitute.heartId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
