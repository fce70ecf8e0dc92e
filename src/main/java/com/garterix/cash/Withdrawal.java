/*
 * Runs the withdrawal screen, where a user asks to cash out their coin balance through one of
 * three payment methods. onCreate loads two preference stores, shows a banner ad and the current
 * balance, and turns the amount field into a live rupee preview using the configured coin rate.
 * Three image check boxes act as one choice, stored in paymentMethod. On submit, the code checks
 * the inputs against the minimum amount and the balance, copies them into fields, and posts them
 * with Volley; getParams later reads those fields, and the server's JSON "message" is shown in a
 * dialog.
 */
package com.garterix.cash;

import android.app.AlertDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garterix.cash.ads.AdManager;
import com.garterix.cash.core.BaseActivity;
import com.garterix.cash.core.VolleySingleton;
import com.garterix.cash.listeners.WithdrawalCloseListener;
import com.garterix.cash.prefs.GamePrefs;
import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cashwin.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrawal extends BaseActivity {

    public ImageView paypalCheck, bankCheck, paytmCheck,backButton;
    public TextView convertedRupeeText,totalCoinText;
    /**
     * Supplies the coin rate, minimum amount and API base URL used by the preview, validation and
     * request.
     */
    public GamePrefs withdrawalSettings;
    /**
     * Supplies the coin balance shown at start and checked before a request is sent.
     */
    public ScratchPrefs coinWallet;

    public EditText mobileInput, emailInput, amountInput;
    public CardView cardSubmit;
    public int amount;
    /**
     * These are filled on submit just before the request is queued, because getParams reads them
     * when Volley builds the POST body, not when the listener runs.
     */
    public String phone, email,amountText,deviceId;
    /**
     * Set by the check box listeners and sent as "payment_method".
     */
    public String paymentMethod = "";


    public AdManager adManager;
    public LinearLayout bannerLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.setTransparentStatusBar(Withdrawal.this);
        setContentView(R.layout.activity_withdrawal);

        withdrawalSettings = new GamePrefs(this);
        coinWallet = new ScratchPrefs(this);

        adManager = new AdManager(this);



        bannerLayout =findViewById(R.id.baner_btm);
        adManager.showBannerAd(bannerLayout);



        cardSubmit = findViewById(R.id.card_submit);

        paytmCheck = findViewById(R.id.img_paytm);
        paypalCheck = findViewById(R.id.img_paypal);
        bankCheck = findViewById(R.id.img_bank);
        backButton = findViewById(R.id.img_back);

        amountInput = findViewById(R.id.edt_amount);
        mobileInput = findViewById(R.id.edt_Mono);
        emailInput = findViewById(R.id.edt_email);

        convertedRupeeText = findViewById(R.id.txt_con_rupee);
        totalCoinText = findViewById(R.id.txt_total_coin);

        // The same getWinPrice value is the upper limit checked on submit.
        totalCoinText.setText(String.valueOf(coinWallet.getWinPrice()));

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field skips parsing and resets the preview instead.
                if (editable.length() != 0) {
                    // coins converted to rupees at the configured rate
                    double coins = Float.parseFloat(amountInput.getText().toString().trim());
                    // Example: 250 coins at a rate of 100 gives 2.5, which "##.##" shows as " ₹
                    // 2.5"; 1000 at a rate of 3 gives " ₹ 333.33", and trailing zeros are dropped.
                    convertedRupeeText.setText(" ₹ " + new DecimalFormat("##.##").format(coins / withdrawalSettings.getCoinRate()));
                } else {
                    convertedRupeeText.setText("₹ 00.00");

                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // handle the back button
                backDispatcher.onBackPressed();
            }
        });
        // These three listeners make the images behave like radio buttons: each fills its own box,
        // empties the other two, and overwrites paymentMethod.
        paytmCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytmCheck.setImageResource(R.drawable.check_box_fill);
                paymentMethod = "paytm";
                paypalCheck.setImageResource(R.drawable.check_box_emty);
                bankCheck.setImageResource(R.drawable.check_box_emty);


            }
        });
        paypalCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytmCheck.setImageResource(R.drawable.check_box_emty);
                paypalCheck.setImageResource(R.drawable.check_box_fill);
                paymentMethod = "paypal";
                bankCheck.setImageResource(R.drawable.check_box_emty);


            }
        });
        bankCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytmCheck.setImageResource(R.drawable.check_box_emty);
                paypalCheck.setImageResource(R.drawable.check_box_emty);
                bankCheck.setImageResource(R.drawable.check_box_fill);
                paymentMethod = "bank";

            }
        });



        cardSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks only the number of characters, so a 10-character entry passes this step.
                if (mobileInput.getText().toString().length() != 10) {

                    Toast.makeText(getApplicationContext(), "Enter Mobile No", Toast.LENGTH_SHORT).show();

                } else if (amountInput.getText().toString().matches("")) {

                    Toast.makeText(getApplicationContext(), "Enter Amount", Toast.LENGTH_SHORT).show();

                } else if(Integer.parseInt(amountInput.getText().toString()) >=  withdrawalSettings.getMinimumAmount()) {





                        // The amount must not exceed the stored balance; otherwise the inner else
                        // shows a toast.
                        if (coinWallet.getWinPrice() >=  Integer.parseInt(amountInput.getText().toString())) {



                            // The inputs are captured only after both checks pass; amountText
                            // keeps the raw text, and that text is what gets sent.
                            amount = Integer.parseInt(amountInput.getText().toString());
                            phone = mobileInput.getText().toString();
                            email = emailInput.getText().toString();
                            amountText = amountInput.getText().toString();
                            // The device's ANDROID_ID is sent with the request as "device_id".
                            deviceId = Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID);




                            // The target is the base URL from preferences plus a fixed endpoint
                            // name, and the request goes through the shared Volley queue.
                            VolleySingleton.getInstance(Withdrawal.this).addToRequestQueue(new StringRequest(Request.Method.POST, withdrawalSettings.getApiUrl() + "API_playment_request.php",


                                    new Response.Listener<String>()
                                    {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject json = new JSONObject(response);
                                                // getString throws JSONException if "message" is
                                                // missing, which sends control to the catch block
                                                // below, as a body that is not JSON does.
                                                String message = json.getString("message");
                                                final View promptView = getLayoutInflater().inflate(R.layout.scratchdialog, null);
                                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Withdrawal.this,
                                                        R.style.CustomDialog);
                                                alertDialogBuilder.setView(promptView);
                                                // Without cancel, back presses and outside taps do
                                                // not close the dialog, so the OK button and its
                                                // listener are the only way out.
                                                alertDialogBuilder.setCancelable(false);
                                                final Button closeButton = promptView.findViewById(R.id.savemoney);
                                                closeButton.setText("OK");
                                                final TextView messageText = promptView.findViewById(R.id.msg);
                                                // The server's message is added after a fixed
                                                // prefix, so the server text completes the sentence.
                                                messageText.setText("Your playment request " +message);
                                                // The listener gets this activity, so what happens
                                                // after OK is decided in WithdrawalCloseListener.
                                                closeButton.setOnClickListener(new WithdrawalCloseListener(Withdrawal.this));

                                                alertDialogBuilder.show();
                                            } catch (JSONException e) {
                                                // Shown when the response cannot be parsed; the
                                                // error is also logged.
                                                Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();

                                                Log.e("errprrr1", "" + e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // Called by Volley on network failures or error HTTP
                                            // statuses; no dialog is shown in that case.
                                            Toast.makeText(getApplicationContext(), "Server Error.!", Toast.LENGTH_SHORT).show();
                                        }
                                    }) {
                                @Override
                                public Map<String, String> getParams() {
                                    // Volley form-encodes these pairs as the POST body; all values
                                    // come from the fields set when the form was submitted.
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("phone", phone);
                                    params.put("email", email);
                                    params.put("payment_method", paymentMethod);
                                    params.put("amount", amountText);
                                    params.put("device_id", deviceId);
                                    Log.e("drrrrrrr",""+params);

                                    return params;
                                }
                            });

                        }  else {
                            // Shown when the balance is below the requested amount.
                            Toast.makeText(Withdrawal.this, "आपके खातेमें आवश्यक रकम नहीं हे.", Toast.LENGTH_SHORT).show();

                        }



                }else {
                    // The toast text includes the current minimum from preferences.
                    Toast.makeText(getApplicationContext(), "न्यूनतम "+withdrawalSettings.getMinimumAmount() + " रुपए डाले ", Toast.LENGTH_SHORT).show();

                }



            }
        });

    }
}
