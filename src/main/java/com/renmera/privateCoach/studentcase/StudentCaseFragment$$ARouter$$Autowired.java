/*
 * Sets StudentCaseFragment.couchId from the coachId entry of the fragment's arguments when ARouter
 * injects it. The arguments Bundle must exist, and a missing key yields 0.
 */
package com.renmera.privateCoach.studentcase;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StudentCaseFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StudentCaseFragment substitute = (StudentCaseFragment)target;
    substitute.couchId = substitute.getArguments().getInt("coachId");
  }
}
