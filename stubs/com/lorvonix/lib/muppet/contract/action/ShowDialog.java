/*
 * Stand-in for the host's "showDialog" action: its params hold the dialog to show.
 */
package com.lorvonix.lib.muppet.contract.action;

import com.lorvonix.lib.muppet.contract.DialogContract;

public class ShowDialog {

    public static final String NAME = "showDialog";

    public static class Param {
        private DialogContract.DialogData dialogData;

        public DialogContract.DialogData getDialogData() {
            return dialogData;
        }
    }
}
