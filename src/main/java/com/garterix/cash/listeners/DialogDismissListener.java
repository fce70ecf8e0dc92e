package com.garterix.cash.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.garterix.cash.Activity_Scratch_Card;

/**
 * Cancels the scratch card dialog and notifies the scratch card screen.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final Activity_Scratch_Card.ScratchCompleteListener host;
    public final AlertDialog dialog;

    public DialogDismissListener(Activity_Scratch_Card.ScratchCompleteListener host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Cancelling happens first; then the scratch card screen closes.
        dialog.cancel();
        host.scratchCard.backDispatcher.onBackPressed();
    }
}
