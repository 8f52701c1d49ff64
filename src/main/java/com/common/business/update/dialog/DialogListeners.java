package com.common.business.update.dialog;

/**
 * Listeners of the update dialog's buttons.
 */
public class DialogListeners {

    public interface DialogListener {
        /** the confirm (upgrade / install) button */
        void confirmClick();

        /** the close image or the cancel button */
        void closeClick();
    }
}
