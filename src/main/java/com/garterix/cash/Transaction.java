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
import com.garterix.cash.model.modelids;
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
    public ArrayList<modelids> transactions;
    public AdManager adManager;
    public LinearLayout bannerContainer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.initialize(this);
        setContentView(R.layout.activity_transaction);
        prefs = new ScratchPrefs(this);
        adManager = new AdManager(this);
        bannerContainer = findViewById(R.id.baner_btm);
        adManager.showBannerAd(bannerContainer);

        layoutManager = new GridLayoutManager(this, 1);
        transactions = new ArrayList<>();
        recyclerView = findViewById(R.id.listViewGetNetworkUSer);
        totalCoinsText = findViewById(R.id.txt_total_coin);
        backButton = (ImageView) findViewById(R.id.img_back);

        backButton.setOnClickListener((view) -> backDispatcher.onBackPressed());

        totalCoinsText.setText(prefs.getWinPrice() + "");
        dbHelper = new RewardLogger(this);
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        cursor = readableDatabase.rawQuery("SELECT * FROM tbl_spin", null);
        cursor.moveToFirst();
        cursor.getCount();
        for (int i = 0; i < cursor.getCount(); i++) {
            modelids modelids = new modelids();
            modelids.setId(cursor.getInt(0));
            modelids.setName(cursor.getString(1));
            modelids.setAmount(cursor.getString(2));
            modelids.setDate(cursor.getString(3));
            modelids.setTime(cursor.getString(4));
            modelids.setStatus(cursor.getString(5));
            transactions.add(modelids);
            cursor.moveToNext();
        }
        cursor.close();
        dbHelper.close();

        adapter = new TransactionAdapter(this,transactions);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
