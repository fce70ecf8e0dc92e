/*
 * Shows a list of RewardRecord rows in a RecyclerView: onCreateViewHolder inflates row_transaction
 * and RowHolder looks up its three text views once, then onBindViewHolder fills them from the
 * record at the given position. The adapter keeps the caller's list itself, not a copy, and
 * getItemCount reads its current size on each call.
 */
package com.garterix.cash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garterix.cash.model.RewardRecord;
import com.garterix.cashwin.R;

import java.util.ArrayList;

/**
 * Shows each logged reward with its name, amount and date.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.RowHolder> {
    public Context context;
    public ArrayList<RewardRecord> transactions;

    public TransactionAdapter(Context context, ArrayList<RewardRecord> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        RewardRecord transaction = transactions.get(position);
        holder.nameText.setText(transaction.getName());
        // The amount is a String, so the CharSequence overload of setText is used and the value
        // shows as stored, e.g. "20".
        holder.amountText.setText(transaction.getAmount());
        holder.dateText.setText(transaction.getDate());
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Keeps the row's views so binding needs no findViewById calls; the record's time and status
     * are not shown.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView amountText;
        public TextView dateText;

        public RowHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_name);
            amountText = itemView.findViewById(R.id.txt_amount);
            dateText = itemView.findViewById(R.id.txt_date);
        }
    }
}
