/*
 * Runs the premium purchase screen for a weekly subscription: on create it connects billing, loads
 * cross-promotion data and wires the terms, privacy, buy and "not now" taps. A successful purchase
 * stores the premium flag and restarts into EasyMigrateActivity in a fresh task. "Not now" goes
 * through compaignDialog, which can show a promo dialog whose image compaignDialogData preloaded.
 * Every path that shows no dialog forwards to EasyMigrateActivity and finishes. The shared
 * clickLinked flag carries a promo tap across the trip to the external link, so onResume can
 * forward on return.
 */
package com.elbeno.elvizo.app.premium;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.elbeno.elvizo.R;
import com.elbeno.elvizo.app.EasyMigrateActivity;
import com.elbeno.elvizo.app.iab.AppBillingClient;
import com.elbeno.elvizo.app.iab.ProductItem;
import com.elbeno.elvizo.app.iab.interfaces.ConnectResponse;
import com.elbeno.elvizo.app.iab.interfaces.PurchaseResponse;
import com.elbeno.elvizo.app.iab.subscription.SubscriptionItem;
import com.elbeno.utils.AssetsRepo;
import com.elbeno.utils.Constants;
import com.elbeno.utils.ItemModel;
import com.elbeno.utils.TinyDB;
import com.elbeno.utils.UrlUtils;
import com.elbeno.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PremiumActivity extends AppCompatActivity {

    TextView tv_terms, tv_privacy, tvNotNow;
    Button tv_buy;
    AppBillingClient billingClient;
    /**
     * Holds the item from connect's ok callback; it stays null until that callback runs, and the
     * buy button passes whatever is here at tap time.
     */
    SubscriptionItem weeklySkuDetail = null ;
    /**
     * Assigned only when the promo dialog is shown; the promo click cancels it so its onFinish
     * cannot navigate a second time.
     */
    CountDownTimer countDownTimer;

    //Xpromo data
    ArrayList<ItemModel> filteredItems = new ArrayList<>();
    private ArrayList<ItemModel> itemModels = new ArrayList<>();
    /**
     * Set when the promo is tapped and read in onResume after the user comes back from the opened
     * link.
     */
    Boolean clickLinked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        initViews();
        // Fills filteredItems; compaignDialog only reads the list and never reloads it, so the
        // dialog depends on this call having run.
        compaignDialogData();
        billingClient = new AppBillingClient();

        // Until the ok callback fires, weeklySkuDetail is null, so a buy tap before then passes
        // null.
        getWeeklySubscriptionDetails();

        tv_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlUtils.openUrl(PremiumActivity.this, Constants.INSTANCE.getTERMS_AND_CONDITION_URL());
            }
        });

        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlUtils.openUrl(PremiumActivity.this, Constants.INSTANCE.getPRIVACY_POLICY_URL());
            }
        });

        tvNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compaignDialog();
            }
        });

        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingClient.purchaseSkuItem(PremiumActivity.this, weeklySkuDetail);
            }
        });
    }

    /**
     * Connects billing for the "weekly_sub" product with two callback sets: ConnectResponse
     * delivers the item list and PurchaseResponse reports the purchase outcome. Only the ok and
     * userCancelled callbacks act; the rest are empty.
     */
    private void getWeeklySubscriptionDetails() {
        billingClient.connect(this, "weekly_sub", new ConnectResponse() {
            @Override
            public void ok(List<SubscriptionItem> list) {
                // Each item overwrites weeklySkuDetail, so the last item in the list wins; an
                // empty list leaves the field and the stored purchase time unchanged.
                for (SubscriptionItem inAppItem : list) {
                    weeklySkuDetail = inAppItem;
                    TinyDB.getInstance(PremiumActivity.this).putLong("year_sub_buy_time", inAppItem.getSubscribedItem().getPurchaseTime());
                }
            }

            @Override
            public void disconnected() {

            }

            @Override
            public void error() {

            }

            @Override
            public void serviceDisconnected() {

            }

            @Override
            public void billingUnavailable() {

            }

            @Override
            public void itemUnavailable() {

            }

            @Override
            public void developerError() {

            }

            @Override
            public void serviceUnavailable() {

            }

            @Override
            public void featureNotSupported() {

            }
        }, new PurchaseResponse() {
            @Override
            public void ok(ProductItem productItem) {
                // The flag is persisted before navigating; NEW_TASK plus CLEAR_TASK empties the
                // back stack so Back cannot return to this screen.
                TinyDB.getInstance(PremiumActivity.this).putBoolean("is_premium", true);
                Intent i = new Intent(PremiumActivity.this, EasyMigrateActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            @Override
            public void userCancelled() {
                TinyDB.getInstance(PremiumActivity.this).putBoolean("is_premium", false);
            }

            @Override
            public void error(String string) {

            }

            @Override
            public void isAlreadyOwned() {

            }
        });
    }
    /**
     * Restarts this activity with its own intent; the zero transitions around finish and the
     * NO_ANIMATION flag suppress the animations so it looks like an in-place refresh.
     */
    public void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    private void initViews() {
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_terms = findViewById(R.id.tv_terms);
        tvNotNow  = findViewById(R.id.tvNotNow);
        tv_buy  = findViewById(R.id.tv_buy);
    }

    @Override
    protected void onResume() {
        // The flag is cleared first so a later resume does not forward again.
        if (clickLinked) {
            clickLinked = false;
            startActivity(new Intent(PremiumActivity.this, EasyMigrateActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void compaignDialogData() {
        // Loads only when Wi-Fi is connected and both the campaign name and the asset name are
        // non-empty.
        if (displayWiFiWarningIfNotDetected() && !Constants.INSTANCE.getCURRENT_CAMPAIGN().equals("") && !Constants.INSTANCE.getXPROMO_JSON().equals("")) {
            itemModels.addAll(AssetsRepo.INSTANCE.getJsonDataFromAsset(this, Constants.INSTANCE.getXPROMO_JSON(), "xpromo_campaigns"));
            for (ItemModel items : itemModels) {
                // For example, entries for campaigns A, B, A with current campaign A give two
                // filtered items, of which only the first is used.
                if (items.component1().equals(Constants.INSTANCE.getCURRENT_CAMPAIGN())) {
                    filteredItems.add(items);
                }
            }
            if (!filteredItems.isEmpty()) {
                // Warms the Glide cache so the image appears quickly when the dialog opens later.
                Glide.with(this).load(filteredItems.get(0).component3()).preload();
            }
        }
    }

    public void compaignDialog() {
        // The same three checks are repeated at tap time, so if Wi-Fi dropped since onCreate the
        // user is forwarded without a dialog.
        if (displayWiFiWarningIfNotDetected() && !Constants.INSTANCE.getCURRENT_CAMPAIGN().equals("") && !Constants.INSTANCE.getXPROMO_JSON().equals("")) {
            if (!filteredItems.isEmpty()) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Starts non-cancelable; the delayed handler below relaxes this after 4 seconds.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // A dim of 0.8 with FLAG_DIM_BEHIND darkens the screen behind; the null background
                // removes the default window frame.
                dialog.getWindow().setDimAmount((float) 0.8);

                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.setContentView(R.layout.xpromo_dialog);
                dialog.getWindow().setBackgroundDrawable(null);
                final Button cta = dialog.findViewById(R.id.cta);
                final ConstraintLayout dialog_container = dialog.findViewById(R.id.dialog_container);
                final ImageView img = dialog.findViewById(R.id.img);
                cta.setText(filteredItems.get(0).component4());
                Glide.with(PremiumActivity.this).load(filteredItems.get(0).component3()).into(img);
                // Shared by the button and the whole container. It cancels the timer so onFinish
                // cannot also navigate, then opens component2 as a link; forwarding to
                // EasyMigrateActivity is left to onResume on return.
                View.OnClickListener onClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickLinked = true;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(filteredItems.get(0).component2()));
                        startActivity(intent);
                    }
                };
                cta.setOnClickListener(onClick);
                dialog_container.setOnClickListener(onClick);

                // The dialog is shown only when Utils.SESSION_COMPLETE is true; otherwise the user
                // is forwarded at once.
                if (Utils.SESSION_COMPLETE) {
                    dialog.show();
                    // Fires only through Back or an outside touch once cancelling is enabled;
                    // dismiss() from the timer or the click does not trigger onCancel.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            startActivity(new Intent(PremiumActivity.this, EasyMigrateActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                        }
                    });

                    // Runs for 7000 ms with 1000 ms ticks; onTick is empty, so only onFinish
                    // matters.
                    countDownTimer = new CountDownTimer(7000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // If the user already cancelled, the dialog is no longer showing and
                            // this skips a second launch of EasyMigrateActivity.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                startActivity(new Intent(PremiumActivity.this, EasyMigrateActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            }
                        }
                    }.start();

                    // Timeline: from 0 to 4 s only the promo tap works, from 4 to 7 s Back and
                    // outside touches also close it, and at 7 s the timer forwards.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                        }
                    }, 4000);

                } else {
                    startActivity(new Intent(PremiumActivity.this, EasyMigrateActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }

            } else {
                startActivity(new Intent(PremiumActivity.this, EasyMigrateActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        } else {
            startActivity(new Intent(PremiumActivity.this, EasyMigrateActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    /**
     * Returns true only when Wi-Fi network info exists and reports connected, so mobile data alone
     * yields false; the result is logged on every call.
     */
    Boolean displayWiFiWarningIfNotDetected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        Boolean iswifiConnect = networkinfo != null && networkinfo.isConnected();
        Log.e("iswifiConnect", ">>" + iswifiConnect);
        return iswifiConnect;
    }
}
