/*
 * Copies the coachId Intent extra into StudentCaseActivity.couchId when ARouter injects the
 * activity. If the extra is absent, getIntExtra falls back to the field's current value, so
 * couchId keeps what it already held (0 unless set earlier).
 */
package com.renmera.privateCoach.studentcase;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StudentCaseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StudentCaseActivity substitute = (StudentCaseActivity)target;
    substitute.couchId = substitute.getIntent().getIntExtra("coachId", substitute.couchId);
  }
}
