package com.garterix.cash.listeners;

import android.view.View;

import com.garterix.cash.Withdrawal;

/**
 * Closes the withdrawal screen when the answer dialog's button is clicked.
 */
public class WithdrawalCloseListener implements View.OnClickListener {
        public final Withdrawal withdrawalHost;

        public WithdrawalCloseListener(Withdrawal host) {
            this.withdrawalHost = host;
        }

        @Override
        public final void onClick(View v) {
            withdrawalHost.backDispatcher.onBackPressed();
        }
    }
