/*
 * Runs Google Play Billing for in-app products and mirrors ownership into boolean
 * SharedPreferences entries keyed by product id. One shared instance keeps a static context and
 * product_id, and both are set only when a getInstance call with arguments creates that instance.
 * establishConnectionToBilling restores owned purchases and, on a successful connection, rewrites
 * the flag of every listed id. purchase connects if needed and launches the billing flow for
 * product_id, and the result comes back through onPurchasesUpdated. handlePurchases verifies the
 * signature, acknowledges new purchases, stores the flag and recreates the activity.
 */
package com.ralnonix.animalsounds.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InAppPurchase implements PurchasesUpdatedListener {


    /*****   SHARED PREFERENCE      MANAGEMENT     CODES    ******/
    public static final String PREF_FILE = "InAppAnimalSoundsPref";

    /**
     * Both preference helpers use the static context, so a getInstance overload that takes a
     * context must have created the instance before any flag is read or written.
     */
    private SharedPreferences getPreferenceObject() {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return pref.edit();
    }

    // product ids handled by this class
    private static final ArrayList<String> purchaseItemIDs = new ArrayList<String>() {{
        add(Supporter.REMOVE_ADS_PRODUCT_KEY);  /*index 0 ~ remove ads*/
        add(Supporter.UNLOCK_ALL_PRODUCT_KEY);/*index 1 ~ unlock all*/
        add(Supporter.TEST_PRODUCT_KEY);
    }};

    public String LICENSE_KEY = "YOUR_BASE64_LICENSE_KEY";
    public String TEST_PRODUCT_KEY = "android.test.purchased";
    private static InAppPurchase instance;
    /**
     * Shared by all callers; later getInstance calls with a different context or product id do not
     * replace these values.
     */
    private static Context context;
    private static String product_id;

    /**
     * The arguments are stored only when this call creates the instance; if another overload
     * created it first, they are dropped and product_id may stay null.
     */
    public static InAppPurchase getInstance(Context ctx, String pid) {

        if (instance == null) {
            instance = new InAppPurchase();
            context = ctx;
            product_id = pid;
        }
        return instance;
    }

    public static InAppPurchase getInstance(Context ctx) {

        if (instance == null) {
            instance = new InAppPurchase();
            context = ctx;
        }
        return instance;
    }

    /**
     * Returns the instance without setting context, so it works only after one of the other
     * overloads has run.
     */
    public static InAppPurchase getInstance() {
        if (instance == null) {
            instance = new InAppPurchase();
        }
        return instance;
    }

    private InAppPurchase() {

    }

    /**
     * Does nothing when product_id is already flagged as bought; otherwise it builds a client with
     * this object as the purchase listener and, once connected, syncs the stored flags with the
     * purchases the account owns.
     */
    public void establishConnectionToBilling() {
        if (!getPurchaseItemValueFromPref(product_id)) {
            billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
            // restore purchases already made on this account
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // To Check if the user has already purchased the Product or not
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                        List<Purchase> queryPurchases = queryPurchase.getPurchasesList();
                        if (queryPurchases != null && queryPurchases.size() > 0) {
                            // handlePurchases acts only on purchases that include product_id and
                            // may acknowledge them and recreate the activity; the loop below then
                            // sets flags for all listed ids.
                            handlePurchases(queryPurchases);
                        }

                    ArrayList<Integer> purchaseItemIndexes = new ArrayList<>();
                    if (queryPurchases != null && queryPurchases.size() > 0) {
                        for (Purchase purchase : queryPurchases) {
                            // Only the first SKU of each purchase is looked up. Example: if the
                            // account owns only the unlock-all product in the PURCHASED state,
                            // index 1 is recorded and set true, and the next loop then sets
                            // indexes 0 and 2 to false.
                            int index = purchaseItemIDs.indexOf(purchase.getSkus().get(0));
                            Supporter.showToast(context, purchase.getSkus().get(0));
                            if (index > -1) {
//Purchase item found
                                purchaseItemIndexes.add(index);
                                // save to preference
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    savePurchaseItemValueToPref(purchaseItemIDs.get(index), true);

                                } else {
                                    // A purchase in any state other than PURCHASED counts as not
                                    // owned.
                                    savePurchaseItemValueToPref(purchaseItemIDs.get(index), false);

                                }
                            }
                        }
                        // Any listed id with no matching purchase is reset to false, so a product
                        // the account no longer owns loses its flag.
                        for (int i = 0; i < purchaseItemIDs.size(); i++) {
                            if (purchaseItemIndexes.indexOf(i) == -1) {
                                savePurchaseItemValueToPref(purchaseItemIDs.get(i), false);
                            }
                        }
                    } else {// No Purchases found
                        // A null or empty purchase list clears every listed flag.
                        for (String id : purchaseItemIDs) {
                            savePurchaseItemValueToPref(id, false);
                        }
                    }
                }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }

            });

        }

        }

    // to save preference value
        private void savePurchaseItemValueToPref (String product_id, boolean value){
            // commit writes synchronously, so the flag is stored before any activity recreate that
            // follows.
            getPreferenceEditObject().putBoolean(product_id, value).commit();
        }

    /**
     * An id that was never written reads as false.
     */
    public boolean getPurchaseItemValueFromPref(String product_id){
        return  getPreferenceObject().getBoolean(product_id,false);
    }

        /*TO MAKE PURCHASE WE NEED billingClient Object   */
        private BillingClient billingClient;

        /**
         * Reuses a client that is ready; otherwise it replaces billingClient with a new one and
         * starts the purchase only after setup succeeds, showing the debug message on failure.
         */
        public void purchase () { //on purchase we check if already connected else try to connect

            if (billingClient != null && billingClient.isReady()) {
                initiatePurchase();

            } else {
                billingClient = BillingClient.newBuilder(context)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();

                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            initiatePurchase();
                        } else {
                            Toast.makeText(context, "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {

                    }
                });
            }

        }

        /*To Initiate PURCHASE  */
        private void initiatePurchase () {

            List<String> skuList = new ArrayList<>();
            // Queries only product_id, and the flow uses the first details returned.
            skuList.add(product_id);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(0))
                                    .build();
                            // The cast requires context to be an Activity; the result arrives in
                            // onPurchasesUpdated because this object is the client's listener.
                            billingClient.launchBillingFlow((Activity) context, flowParams);
                        } else {
                            Toast.makeText(context, "Purchase Item not Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


        // to check signature
        private boolean verifyValidSignature (String signedData, String signature) throws IOException {
            // Checks the purchase JSON and signature against LICENSE_KEY through
            // Security.verifyPurchase; handlePurchases treats its IOException as an invalid
            // purchase.
            return Security.verifyPurchase(LICENSE_KEY, signedData, signature);
        }

        /* handling Purchases */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK result with a null list fails this test, matches none of the cases below, and ends
        // in the generic error toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
        handlePurchases(purchases);
            /* 7: item already owned, so query and handle the existing purchases */
        } else if (billingResult.getResponseCode() == 7) {
            // Uses the billingClient field, so it relies on the client that launched the flow
            // still being assigned.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

            List<Purchase> purchasesList = purchasesResult.getPurchasesList();

            if (purchasesList != null) {
                handlePurchases(purchasesList);
            }


            /*purchase canceled by the user */
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(context, "Purchase Canceled", Toast.LENGTH_SHORT).show();
            /*any other error*/
        } else {
            Toast.makeText(context, "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

        void handlePurchases(List < Purchase > purchases) {
            for (Purchase purchase : purchases) {
                // A purchase counts only when its SKUs include product_id; index is then
                // product_id's position in purchaseItemIDs, and purchases of other products are
                // skipped.
                int index = purchase.getSkus().contains(product_id) ? purchaseItemIDs.indexOf(product_id) : -1;

                String purchaseId = purchase.getSkus().get(0);
                if (index > -1) {/*found an item*/

                    /*item is bought*/
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        try {
                            // A failed check or an IOException skips the purchase with a toast and
                            // stores nothing.
                            if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                                Toast.makeText(context, "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                                continue;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                   /* If the state is PURCHASED, acknowledge the purchase if it hasn't been
        acknowledged yet. */
                        if (!purchase.isAcknowledged()) {
                            // The flag is saved only in the acknowledgement callback and only if
                            // it returns OK; on any other result nothing is stored.
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        savePurchaseItemValueToPref(product_id, true);
                                        Toast.makeText(context, product_id + " Item Purchased", Toast.LENGTH_SHORT).show();
                                        ((Activity) context).recreate();
                                    }
                                }
                            });
                        } else {
                            //Grant entitlement to the user. and restart activity
                            if (!getPurchaseItemValueFromPref(product_id)) {
                                // Guarded by the stored flag, so an already acknowledged purchase
                                // recreates the activity only the first time it is granted, not on
                                // every restore.
                                savePurchaseItemValueToPref(product_id, true);
                                Toast.makeText(context, product_id + " Item Purchased.", Toast.LENGTH_SHORT).show();
                                ((Activity) context).recreate();
                            }
                        }
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        // A pending purchase leaves the stored flag unchanged.
                        Toast.makeText(context, product_id + " Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {

                        // An unknown state clears the flag and recreates the activity.
                        savePurchaseItemValueToPref(product_id, false);
                        Toast.makeText(context, product_id + " Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                        ((Activity) context).recreate();
                    }

                }
            }
        }

        /**
         * Does nothing when no client was ever built; otherwise it ends the connection of the
         * current billingClient.
         */
        public void destroyBilling () {
            if (billingClient != null) {
                billingClient.endConnection();
            }
        }
    }
