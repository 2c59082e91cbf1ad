/*
 * Loads and shows one rewarded interstitial ad and performs the tapped control's action once the
 * reward is earned. initRewardedInterstital initializes the Mobile Ads SDK and starts the first
 * load only after initialization completes; after that, each dismissal triggers the next load.
 * getInstance keeps the control id and data object in static fields, which the reward listener
 * reads at reward time. showRewardedInsterstitial reports whether an ad was ready, letting the
 * caller try another ad source.
 */
package com.ralnonix.animalsounds.ads;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.ralnonix.animalsounds.R;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.Supporter;
import com.ralnonix.animalsounds.utilities.SweetDialogs;

public class RewardedInterstitial {
    /**
     * A ready ad or null. It is cleared on load failure, when the ad is shown, and when showing
     * fails, so a non-null value is an ad that has not been shown yet.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    private static RewardedInterstitial instance;
    static Integer id;
    static DataClass dataClass;
    /**
     * Player for the sound reward; the previous one is handed to Supporter.stopPlaying before a
     * new one replaces it.
     */
    MediaPlayer mp;

    public static RewardedInterstitial getInstance(DataClass dataClass, Integer id){
        RewardedInterstitial.dataClass = dataClass;
        RewardedInterstitial.id = id;
        if(instance==null){
            instance = new RewardedInterstitial();
        }
        return instance;
    }

    /**
     * Unlike GoogleAds, this initialization does not check the remove-ads flag. Loading waits for
     * the SDK initialization callback, so the first load never starts before the SDK is ready.
     */
    public void initRewardedInterstital(Activity activity){
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadRewardedInterstitial(activity);
            }
        });

    }

    private void loadRewardedInterstitial(Activity activity) {
        // Fixed ad unit id. The activity given to initRewardedInterstital is captured here and
        // reused for every reload.
        RewardedInterstitialAd.load(activity, "ca-app-pub-0000000000000000/1111111111",
                new AdRequest.Builder().build(),
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        rewardedInterstitialAd = ad;
                        Log.e("Activity", "onAdLoaded");
                        // This callback is attached to each new ad, and it is what keeps the load
                        // cycle going.
                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i("Activity", "onAdFailedToShowFullScreenContent");
                                // A failed show drops the ad without starting a new load, so show
                                // returns false until another load succeeds.
                                rewardedInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("Activity", "onAdShowedFullScreenContent");
                                // Cleared at show time so a second call cannot show the same ad.
                                // The field stays null until the reload started on dismissal
                                // finishes.
                                rewardedInterstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i("Activity", "onAdDismissedFullScreenContent");
                                // The next ad is requested only after the user closes the current
                                // one.
                                loadRewardedInterstitial(activity);
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("Actiity", "onAdFailedToLoad");
                        // No retry here. Because loadRewardedInterstitial is private, only another
                        // initRewardedInterstital call or a dismissal can start a new load, and
                        // until then callers fall back to other sources.
                        rewardedInterstitialAd = null;
                    }
                });
    }

    public boolean showRewardedInsterstitial(final Activity activity){

        if (rewardedInterstitialAd != null) {
            // The listener fires later than this method returns, so the switch sees whatever id
            // and dataClass the most recent getInstance call stored.
            rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Settings buttons open their dialog directly below API 23, or only after
                    // Supporter.grantPermission returns true on newer versions. The image id
                    // replays the animal sound, and any other id does nothing.
                    switch (id) {
                        case R.id.alarm_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission(activity);
                                if (permission)
                                    SweetDialogs.getInstance().alarmSweetDialog(activity, dataClass);
                            } else {
                                SweetDialogs.getInstance().alarmSweetDialog(activity, dataClass);
                            }
                            break;
                        case R.id.phone_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission(activity);
                                if (permission)
                                    SweetDialogs.getInstance().phoneSweetDialog(activity, dataClass);
                            } else {
                                SweetDialogs.getInstance().phoneSweetDialog(activity, dataClass);
                            }
                            break;

                        case R.id.notification_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission(activity);
                                if (permission)
                                    SweetDialogs.getInstance().notificationSweetDialog(activity, dataClass);
                            } else {
                                SweetDialogs.getInstance().notificationSweetDialog(activity, dataClass);
                            }
                            break;

                        case R.id.ringtone_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission(activity);
                                if (permission)
                                    SweetDialogs.getInstance().ringtoneSweetDialog(activity, dataClass);
                            } else {
                                SweetDialogs.getInstance().ringtoneSweetDialog(activity, dataClass);
                            }
                            break;

                        case R.id.imageID:
                            // The previous player is passed to Supporter.stopPlaying before mp is
                            // replaced, so repeated rewards do not lose the old player reference.
                            Supporter.stopPlaying(mp);
                            mp = MediaPlayer.create(activity, dataClass.getImgSound());
                            mp.start();
                            break;

                    }
                }

            });
            // true only means the ad was asked to show; the reward, if any, arrives later through
            // the listener.
            return true;
        }else{
            return false;
        }
    }
}
