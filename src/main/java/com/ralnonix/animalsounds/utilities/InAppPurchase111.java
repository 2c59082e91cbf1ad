/*
 * Runs a one-time in-app purchase through the Play Billing library and records ownership in a
 * private preferences file. purchaseProduct builds a new BillingClient whose listener receives
 * purchase results. It then connects that client, and on a successful setup it queries the
 * product's details and launches the purchase screen. Each returned purchase for the requested
 * product is checked through Security.verifyPurchase with LICENSE_KEY and acknowledged if needed.
 * It is then stored as a true boolean under the product id in PREF_FILE, and the calling activity
 * is recreated. The single shared instance keeps the latest BillingClient, which destroyBilling
 * closes.
 */
package com.ralnonix.animalsounds.utilities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InAppPurchase111 {


    /**
     * Public key text passed to Security.verifyPurchase on each signature check; a purchase whose
     * check returns false is not recorded.
     */
    public String LICENSE_KEY = "BASE64_LICENSE_KEY_PLACEHOLDER";

    private static InAppPurchase111 instance;

    /**
     * Replaced on each purchaseProduct call; the listeners and handlers below use whichever client
     * the field holds when they run.
     */
    private BillingClient billingClient;
    /**
     * Creates the instance on the first call and returns that same object afterwards, so all
     * callers share one billingClient field.
     */
    public static InAppPurchase111 getInstance() {

        if (instance == null) {

            instance = new InAppPurchase111();
        }

        return instance;
    }

    private InAppPurchase111() {    }

    /**
     * Builds the client with a purchases listener bound to this activity and product id, then
     * starts the connection. enablePendingPurchases lets purchases arrive in the PENDING state,
     * which the handler reports with a toast.
     */
    private void initBillingConnection(final Activity activity, final String product_id) {
        billingClient = BillingClient
                .newBuilder(activity)
                .enablePendingPurchases()//Don't forget this line...
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {


                        // An OK code with a null list matches neither this branch nor the two
                        // below, so it ends in the generic error toast.
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

                            for(Purchase purchase : purchases){

                                handleNonConcumablePurchase(purchase, activity, product_id);
                            }
                        } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

                            // No purchase list comes with this code, so owned in-app purchases are
                            // read back from the client and sent through the same handler, which
                            // can restore a missing stored flag.
                            Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                            List<Purchase> purchases_list = result.getPurchasesList();
                            if(purchases_list != null) {
                                for(Purchase p : purchases_list){
                                    handleNonConcumablePurchase(p, activity, product_id);
                                }
                            }

                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

                            Supporter.showToast(activity, "Purchase Canceled");
                        } else {

                            Supporter.showToast(activity, "Error " + billingResult.getDebugMessage());
                        }
                    }
                }).build();

        connectToGooglePlayBilling(activity, product_id);
    }

    /**
     * On disconnection this calls itself again with the same arguments; a later successful setup
     * runs getProductInformation again, which opens the purchase screen again.
     */
    private void connectToGooglePlayBilling(final Activity activity, final String product_id) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

                connectToGooglePlayBilling(activity, product_id);
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Product details are requested only when the result is OK and the client also
                // reports itself ready.
                if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && billingClient.isReady()) {

                    getProductInformation(activity, product_id);
                }
                // Checked separately from the OK branch, so an ITEM_ALREADY_OWNED setup result
                // goes straight to owned-purchase handling without showing the purchase screen.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

                    Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchases_list = result.getPurchasesList();
                    if(purchases_list != null) {
                        for(Purchase p : purchases_list){
                            handleNonConcumablePurchase(p, activity, product_id);
                        }
                    }

                }
            }
        });
    }

    /**
     * Public entry point. Each call creates and connects a new client, so the purchase screen
     * appears only after the asynchronous setup and details query have both finished.
     */
    public void purchaseProduct(Activity activity, String productId) {

        initBillingConnection(activity, productId);
    }

    /**
     * Preferences file holding one boolean per product id, written by savePurchaseItemValueToPref
     * and read by getPurchaseItemValueFromPref.
     */
    public final static String PREF_FILE = "InAppAnimalSoundsPref";

    /**
     * Asks for the details of exactly one in-app product and opens the purchase screen for the
     * first result. A non-OK result, a null list or an empty list shows the debug message as an
     * error toast instead.
     */
    private void getProductInformation(final Activity activity, String productId) {

        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();

        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null &&skuDetailsList.size() > 0) {

                    SkuDetails skuDetails = skuDetailsList.get(0);

                    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                } else {
                    Supporter.showToast(activity, "Error " + billingResult.getDebugMessage());
                }
            }
        });
    }

    private void handleConsumedPurchases(Purchase purchase, final Activity activity, final String product_id) {

        if(purchase.getSkus().contains(product_id) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            try {
                if(!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {

                    Supporter.showToast(activity, "Error : Invalid Purchase");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Supporter.showToast(activity, "Error : Invalid Purchase");
                return;
            }


            ConsumeParams params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {

                    if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) {

                        savePurchaseItemValueToPref(activity, product_id, true);

                        Supporter.showToast(activity, "Purchased Consumed Sucessfully!");
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                        activity.startActivity(activity.getIntent());
                        activity.overridePendingTransition(0, 0);

                    }
                }
            });

        } else if (purchase.getSkus().contains(product_id)&&purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {

            Supporter.showToast(activity, "Purchase is Pending. Please complete Transaction");
        } else if(purchase.getSkus().contains(product_id)&&purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {

            Supporter.showToast(activity, "Purchase Status Unknown. Please try again");
        }
    }

    /**
     * Acts only on purchases whose product list contains product_id; other purchases are ignored.
     * For PURCHASED, a false signature check or an IOException shows an invalid-purchase toast and
     * stops. An unacknowledged purchase is acknowledged, and its flag is saved only when the
     * acknowledgement returns OK. An already acknowledged purchase with a false flag gets the flag
     * without a second acknowledgement; if the flag is already true, nothing happens.
     */
    private void handleNonConcumablePurchase(Purchase purchase, final Activity activity, final String product_id) {

        if(purchase.getSkus().contains(product_id) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            try {
                if(!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {

                    Supporter.showToast(activity, "Error : Invalid Purchase");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Supporter.showToast(activity, "Error : Invalid Purchase");
                return;
            }

            if(!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            // Saved before the activity is finished and started again, so the
                            // value is in the file when the screen is rebuilt.
                            savePurchaseItemValueToPref(activity, product_id, true);

                            Supporter.showToast(activity, "Purchased Acknowledged Sucessfully!");
                            // Finishing and starting the same intent recreates the screen; the
                            // zero arguments suppress the exit and enter animations.
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                            activity.startActivity(activity.getIntent());
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                });
            } else if(getPurchaseItemValueFromPref(activity, product_id) == false) {

                // Example: a purchase acknowledged earlier but with no stored key reads false
                // here, since getBoolean defaults to false. The flag is therefore written and the
                // screen is reloaded.
                savePurchaseItemValueToPref(activity, product_id, true);
                Toast.makeText(activity, product_id+" Item Already Purchased.", Toast.LENGTH_SHORT).show();        //If item is purchased but shared pref value not saved
                activity.finish();
                activity.overridePendingTransition(0, 0);
                activity.startActivity(activity.getIntent());
                activity.overridePendingTransition(0, 0);
            }
        } else if (purchase.getSkus().contains(product_id)&&purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {

            Supporter.showToast(activity, "Purchase is Pending. Please complete Transaction");
        } else if(purchase.getSkus().contains(product_id)&&purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {

            Supporter.showToast(activity, "Purchase Status Unknown. Please try again");
        }
    }

    /**
     * Passes LICENSE_KEY, the purchase's original JSON and its signature to
     * Security.verifyPurchase; callers treat a false result and an IOException the same way.
     */
    private boolean verifyValidSignature(String signedData, String signature) throws IOException {

        return Security.verifyPurchase(LICENSE_KEY, signedData, signature);
    }

    /**
     * Does nothing if purchaseProduct was never called, because the client is then still null.
     */
    public void destroyBilling() {

        if(billingClient != null) {

            billingClient.endConnection();
        }
    }

    private SharedPreferences getPreferenceObject(Activity activity) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        return activity.getSharedPreferences(PREF_FILE, 0);
    }

    private SharedPreferences.Editor getPreferenceEditObject(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }

    public boolean getPurchaseItemValueFromPref(Activity activity, String product_id) {
        // Returns false for any product id that was never stored.
        return getPreferenceObject(activity).getBoolean(product_id, false);
    }

    private void savePurchaseItemValueToPref(Activity activity, String product_id, boolean value) {
        // commit writes before returning, so the flag is stored before the callers recreate the
        // activity.
        getPreferenceEditObject(activity).putBoolean(product_id, value).commit();
    }
}
