package com.garterix.cash.listeners;

import android.view.View;

import com.garterix.cash.Withdrawal;

/**
 * Notifies the withdrawal screen when the close button is clicked.
 */
public class WithdrawalCloseListener implements View.OnClickListener {
        public final Withdrawal.RequestCallback.ResultHandler withdrawalHost;

        public WithdrawalCloseListener(Withdrawal.RequestCallback.ResultHandler host) {
            this.withdrawalHost = host;
        }

        @Override
        public final void onClick(View v) {
            // The chain is read at click time, so parent, withdrawal and its listener must be set
            // by then.
            withdrawalHost.parent.withdrawal.dismissListener.onDismiss();
        }
    }
