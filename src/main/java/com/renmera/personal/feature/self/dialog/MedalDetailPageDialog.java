package com.renmera.personal.feature.self.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog page of a member's medals. The coach appraisal rows keep a field of this type; they
 * open a writer's medals through the {@code /myAccount/openMedalDialog} service.
 */
public class MedalDetailPageDialog extends Dialog {

    public MedalDetailPageDialog(Context context) {
        super(context);
    }
}
