/*
 * Manages a banner and an interstitial from the Google Mobile Ads SDK through one shared instance.
 * Every public method first reads the remove-ads flag from InAppPurchase111 and does nothing when
 * it is true. The banner is bound to mAdView by showBannerGoogle, and the pause, resume and
 * destroy methods act on that same view, so showBannerGoogle has to run first. The interstitial is
 * held in mInterstitialAd, cleared once shown and reloaded after the user closes it.
 * showInterstitialAdWithCounter throttles how often it appears using the shared
 * Supporter.counterAds.
 */
package com.ralnonix.animalsounds.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralnonix.animalsounds.R;
import com.ralnonix.animalsounds.utilities.InAppPurchase111;
import com.ralnonix.animalsounds.utilities.Supporter;

public class GoogleAds {
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static GoogleAds instance;
    /**
     * Banner view found in showBannerGoogle; null until that method has run with ads enabled.
     */
    private AdView mAdView;
    /**
     * A loaded interstitial that has not been shown yet. It is null before the first load
     * finishes, after a failed load, and from the moment an ad is shown.
     */
    private InterstitialAd mInterstitialAd;

    public static GoogleAds getInstance() {
        if (instance == null) {
            instance = new GoogleAds();
        }
        return instance;
    }

    /**
     * Initializes the SDK only for users without the remove-ads purchase. The completion callback
     * is empty, so nothing here waits for initialization. The context is cast to Activity and must
     * be one.
     */
    public void initMobileAds(final Context context) {
        boolean removeAdsPref = InAppPurchase111.getInstance().getPurchaseItemValueFromPref((Activity)context, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsPref) {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }
    }

    /**
     * Looks up R.id.adView inside the given view, so that view must contain the banner layout.
     */
    public void showBannerGoogle(View view, Context context) {
        boolean removeAdsPref = InAppPurchase111.getInstance().getPurchaseItemValueFromPref((Activity)context, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsPref) {
            mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Visibility follows the load result: GONE on failure so an empty banner takes no
            // layout space, VISIBLE once an ad arrives.
            mAdView.setAdListener(new AdListener() {
                                      @Override
                                      public void onAdClicked() {
                                          // Code to be executed when the user clicks on an ad.
                                      }

                                      @Override
                                      public void onAdClosed() {
                                          // Code to be executed when the user is about to return
                                          // to the app after tapping on an ad.
                                      }

                                      @Override
                                      public void onAdFailedToLoad(LoadAdError adError) {
                                          // Code to be executed when an ad request fails.
                                          mAdView.setVisibility(View.GONE);
                                      }

                                      @Override
                                      public void onAdLoaded() {
                                          // Code to be executed when an ad finishes loading.
                                          mAdView.setVisibility(View.VISIBLE);
                                      }

                                      @Override
                                      public void onAdOpened() {
                                          // Code to be executed when an ad opens an overlay that
                                          // covers the screen.
                                      }
                                  }
            );
        }
    }


    public void loadInterstitialAd(final Context context) {
        boolean removeAdsPref = InAppPurchase111.getInstance().getPurchaseItemValueFromPref((Activity)context, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsPref) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The interstitial ad unit id is read from the interstitialID string resource.
            String interstrialStr = context.getResources().getString(R.string.interstitialID);

            InterstitialAd.load(context, interstrialStr, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            Log.d("TAG", "Ad Loded.");
                            // A new full-screen callback is attached to each loaded ad, so every
                            // ad carries its own reload-on-dismiss step.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed; load the next ad.
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Closing the ad starts the next load, which refills
                                    // mInterstitialAd after onAdShowedFullScreenContent cleared
                                    // it.
                                    loadInterstitialAd(context);
                                }

                                // A failed show leaves mInterstitialAd set and starts no reload,
                                // so the same ad object stays available to showInterstitialAd.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                // Clearing the field when the ad appears keeps the same ad from
                                // being shown twice. showInterstitialAd does nothing until the
                                // reload after dismissal completes.
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Nothing in this class retries after a failed load. Another
                            // loadInterstitialAd call is needed to get an ad.
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    public void showInterstitialAd(final Activity activity){
        boolean removeAdsPref = InAppPurchase111.getInstance().getPurchaseItemValueFromPref((Activity)activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if(!removeAdsPref) {
            // With no ad loaded this returns silently, and the caller gets no indication of
            // whether anything was shown.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
            }
        }
    }

    /**
     * Counts calls in Supporter.counterAds and tries an interstitial on the seventh. Example: the
     * counter goes from 6 to 7, showInterstitialAd is called, and the counter resets to 0 whether
     * or not an ad was actually loaded.
     */
    public void showInterstitialAdWithCounter(Context context){
        boolean removeAdsPref = InAppPurchase111.getInstance().getPurchaseItemValueFromPref((Activity)context, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsPref) {
            // Show an interstitial only on every seventh call
            Supporter.counterAds++;
            if (Supporter.counterAds == 7) {
                showInterstitialAd((Activity) context);
                Supporter.counterAds = 0;
            }
        }
    }

    /**
     * destoryAds, pauseAds and resumeAds forward the host activity's lifecycle to the banner. They
     * require that showBannerGoogle already set mAdView while the remove-ads flag had the same
     * value.
     */
    public void destoryAds(Activity activity){
        boolean removeAdsPref = InAppPurchase111.getInstance().getPurchaseItemValueFromPref((Activity)activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if(!removeAdsPref){
            mAdView.destroy();
        }
    }

    public void pauseAds(Activity activity){
        boolean removeAdsPref = InAppPurchase111.getInstance().getPurchaseItemValueFromPref((Activity)activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if(!removeAdsPref) {
            mAdView.pause();
        }
    }

    public void resumeAds(Activity activity){
        boolean removeAdsPref = InAppPurchase111.getInstance().getPurchaseItemValueFromPref((Activity)activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if(!removeAdsPref) {
            mAdView.resume();
        }
    }

}
