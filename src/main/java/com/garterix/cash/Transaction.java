/*
 * Shows the reward history. onCreate loads a banner ad and shows the win total from preferences.
 * It then reads every row of tbl_spin into RewardRecord objects and hands the list to a
 * RecyclerView with a one-column grid. The table is read once, when the screen is created, so the
 * list does not refresh while the screen is open.
 */
package com.garterix.cash;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.cash.adapter.TransactionAdapter;
import com.garterix.cash.ads.AdManager;
import com.garterix.cash.core.BaseActivity;
import com.garterix.cash.database.RewardLogger;
import com.garterix.cash.model.RewardRecord;
import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cashwin.R;

import java.util.ArrayList;

public class Transaction extends BaseActivity {

    public ImageView backButton;
    public TextView totalCoinsText;
    public RecyclerView recyclerView;
    public ScratchPrefs prefs;
    public RewardLogger dbHelper;
    public Cursor cursor;
    public GridLayoutManager layoutManager;
    public TransactionAdapter adapter;
    public ArrayList<RewardRecord> transactions;
    public AdManager adManager;
    public LinearLayout bannerContainer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static initialisation runs before the AdManager instance is built for the banner.
        AdManager.initialize(this);
        setContentView(R.layout.activity_transaction);
        prefs = new ScratchPrefs(this);
        adManager = new AdManager(this);
        bannerContainer = findViewById(R.id.baner_btm);
        adManager.showBannerAd(bannerContainer);

        // A one-column grid lays the rows out as a vertical list.
        layoutManager = new GridLayoutManager(this, 1);
        transactions = new ArrayList<>();
        recyclerView = findViewById(R.id.listViewGetNetworkUSer);
        totalCoinsText = findViewById(R.id.txt_total_coin);
        backButton = findViewById(R.id.img_back);

        // The back arrow goes through the inherited backDispatcher.
        backButton.setOnClickListener((view) -> backDispatcher.onBackPressed());

        totalCoinsText.setText(prefs.getWinPrice() + "");
        dbHelper = new RewardLogger(this);
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        // Columns are read by position below, so the columns of tbl_spin must come in the order
        // id, name, amount, date, time and status.
        cursor = readableDatabase.rawQuery("SELECT * FROM tbl_spin", null);
        cursor.moveToFirst();
        // Bounded by getCount, so an empty table adds nothing even though moveToFirst found no
        // row.
        for (int i = 0; i < cursor.getCount(); i++) {
            RewardRecord record = new RewardRecord();
            record.setId(cursor.getInt(0));
            record.setName(cursor.getString(1));
            record.setAmount(cursor.getString(2));
            record.setDate(cursor.getString(3));
            record.setTime(cursor.getString(4));
            record.setStatus(cursor.getString(5));
            transactions.add(record);
            cursor.moveToNext();
        }
        // Cursor and helper are closed before the adapter is built; the records already hold the
        // values that were read.
        cursor.close();
        dbHelper.close();

        adapter = new TransactionAdapter(this,transactions);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
