package com.sollania.app.android.abonnement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.sollania.app.android.MenuActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.abonnement.billing.BillingConnector;
import com.sollania.app.android.abonnement.billing.BillingSession;
import com.sollania.app.android.abonnement.sku.AbonnementController;
import com.sollania.app.android.abonnement.sku.SkuAdapter;
import com.sollania.app.android.abonnement.sku.SkuItem;
import com.sollania.app.android.abonnement.sku.SkuRowBinder;
import com.sollania.app.android.abonnement.sku.SpacingDecoration;
import com.sollania.app.android.bonneAction.BonneActionActivity;
import com.sollania.app.android.defi.DefiActivity;
import com.sollania.app.android.histoireAMediter.HistoireAMediterActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprentissageActivity;
import com.sollania.app.android.relaxation.RelaxationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the products of the billing client, a header row first, with a button to buy each one.
 */
public class AbonnementActivity extends AppCompatActivity implements BillingSession {

    private RecyclerView recyclerView;
    private SkuAdapter adapter;
    private SkuRowBinder rowBinder;
    private BillingConnector billingConnector;

    @Override
    public BillingConnector getSubscriptionManager() {return billingConnector;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abonnement);

        adapter = new SkuAdapter();
        rowBinder = new SkuRowBinder(adapter, this, this);
        adapter.setListener(rowBinder);

        // Spacing of 16dp above the header and below the last row, 8dp between rows.
        float density = getResources().getDisplayMetrics().density;
        recyclerView = findViewById(R.id.recycler_abonnement);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingDecoration(adapter, (int) (16 * density), (int) (8 * density)));
        recyclerView.setAdapter(adapter);

        AbonnementController controller = new AbonnementController(this);
        billingConnector = new BillingConnector(this, controller.getListener());
    }

    /**
     * Called once the billing client is connected: fills the list with the "inapp" products that
     * have a handler.
     */
    public void onBillingReady() {
        List<String> productIds = rowBinder.getHandlers().findProductIdsByType(BillingClient.SkuType.INAPP);
        billingConnector.querySkuDetails(BillingClient.SkuType.INAPP, productIds, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                    return;
                }
                List<SkuItem> items = new ArrayList<>();
                items.add(new SkuItem(headerDetails(), 0, null));
                for (SkuDetails details : skuDetailsList) {
                    items.add(new SkuItem(details, 1, null));
                }
                adapter.setItems(items);
            }
        });
    }

    /**
     * A header row is a SkuItem too, so it gets details of its own that only carry its title.
     */
    private SkuDetails headerDetails() {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", "header");
            json.put("title", "Achats");
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Called when purchases change: the rows are bound again, which reads the purchases anew.
     */
    public void refreshPurchases() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Opened from a locked week, WEEK holds the code of the list it came from, which reopens
        // on its week picker. Opened from the menu, there is no WEEK.
        String origin = getIntent().getStringExtra("com.myzencoach.WEEK");
        Class<?> target = MenuActivity.class;
        if ("MED".equals(origin)) {
            target = RelaxationActivity.class;
        } else if ("HIS".equals(origin)) {
            target = HistoireAMediterActivity.class;
        } else if ("MIN".equals(origin)) {
            target = MinuteApprentissageActivity.class;
        } else if ("BON".equals(origin)) {
            target = BonneActionActivity.class;
        } else if ("DEF".equals(origin)) {
            target = DefiActivity.class;
        }
        Intent intent = new Intent(this, target);
        if (target != MenuActivity.class) {
            intent.putExtra("com.myzencoach.WEEK", "CAL");
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingConnector.destroy();
    }
}
