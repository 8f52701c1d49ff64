/*
 * Copies CardActivity's card_type and selectCardId from the launching intent's extras under the
 * keys "cardType" and "cardId". A field keeps its current value when there are no extras or the
 * key is absent.
 */
package com.renmera.fitness.main.self.card;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CardActivity substitute = (CardActivity)target;
    // The getString overload with a default returns the field's existing value when the key is
    // missing, so the empty-string initial values survive.
    substitute.card_type = substitute.getIntent().getExtras() == null ? substitute.card_type : substitute.getIntent().getExtras().getString("cardType", substitute.card_type);
    substitute.selectCardId = substitute.getIntent().getExtras() == null ? substitute.selectCardId : substitute.getIntent().getExtras().getString("cardId", substitute.selectCardId);
  }
}
