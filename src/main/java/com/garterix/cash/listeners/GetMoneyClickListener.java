/*
 * Handles a click on a spin dialog. Only when the stored code is "00" does it dismiss the dialog
 * and show a toast saying today's spins are over; any other code ignores the click.
 */
package com.garterix.cash.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.garterix.cash.Spin_activity;

/**
 * Dismisses the dialog and reports that today's spins are over when the code is "00".
 */
public class GetMoneyClickListener implements View.OnClickListener {

        public final Spin_activity activity;
        public final String code;
        public final AlertDialog dialog;

        public GetMoneyClickListener(Spin_activity activity, String code, AlertDialog dialog) {
            this.activity = activity;
            this.code = code;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            // matches checks the whole string, so "0" or "000" leave the dialog open.
            if (code.matches("00")) {
                dialog.dismiss();
                Toast.makeText(activity, "Today Spin Over..!", Toast.LENGTH_SHORT).show();
            }
        }
    }
