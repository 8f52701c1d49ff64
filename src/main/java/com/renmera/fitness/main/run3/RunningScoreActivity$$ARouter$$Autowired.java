/*
 * ARouter injector that fills RunningScoreActivity.runningId from the launch intent's extras.
 */
package com.renmera.fitness.main.run3;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RunningScoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RunningScoreActivity substitute = (RunningScoreActivity)target;
    // Without extras, or without a "runningId" key, the field keeps its current value.
    substitute.runningId = substitute.getIntent().getExtras() == null ? substitute.runningId : substitute.getIntent().getExtras().getString("runningId", substitute.runningId);
  }
}
