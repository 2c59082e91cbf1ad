/*
 * Loads and shows one rewarded ad, and when the user earns the reward, runs the action for the
 * control that was tapped. getInstance stores that control id and its data object in static
 * fields. The reward listener reads those fields only when the reward arrives, so it uses the
 * values from the latest getInstance call. The next ad is requested as soon as the current one
 * appears on screen, and mRewardedAd is cleared when the user dismisses it. showGoogleRewardedAd
 * returns whether an ad was available, so a caller can fall back to another source.
 */
package com.ralnonix.animalsounds.ads;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralnonix.animalsounds.R;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.Supporter;
import com.ralnonix.animalsounds.utilities.SweetDialogs;

public class GoogleRewardedAds {
    /**
     * Currently loaded ad or null. The load callback sets it; a load failure or a dismissal clears
     * it.
     */
    private RewardedAd mRewardedAd;
    private static GoogleRewardedAds instance;
    static Integer id;
    static DataClass dataClass;
    /**
     * Player for the sound reward, kept across rewards so the previous player can be handed to
     * Supporter.stopPlaying before it is replaced.
     */
    MediaPlayer mp;

    public static GoogleRewardedAds getInstance(DataClass dataClass, Integer id){
        GoogleRewardedAds.dataClass = dataClass;
        GoogleRewardedAds.id = id;
        if(instance==null){
            instance = new GoogleRewardedAds();
        }
        return instance;
    }

    /**
     * Loads against a fixed ad unit id. The callbacks capture this activity, so each follow-up
     * load reuses it.
     */
    public void loadGoogleRewardedAd(Activity activity) {
        RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;

                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Starts loading the next ad as soon as this one appears, instead
                                // of waiting for the user to close it.
                                loadGoogleRewardedAd(activity);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the reference makes showGoogleRewardedAd return false
                                // until a load callback sets it again.
                                mRewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }
                        });

                    }
                });
    }

    public boolean showGoogleRewardedAd(final Activity context){

        if (mRewardedAd != null) {
            // The reward listener runs after this method has returned. It therefore reads id and
            // dataClass as they are when the reward is earned, not as they were when show was
            // called.
            mRewardedAd.show(context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // On API 23 and above, each settings button opens its dialog only if
                    // Supporter.grantPermission returns true; on older versions the dialog opens
                    // directly. An id that matches no case grants nothing.
                    switch (id) {
                        case R.id.alarm_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission(context);
                                if (permission)
                                    SweetDialogs.getInstance().alarmSweetDialog(context, dataClass);
                            } else {
                                SweetDialogs.getInstance().alarmSweetDialog(context, dataClass);
                            }
                            break;
                        case R.id.phone_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission(context);
                                if (permission)
                                    SweetDialogs.getInstance().phoneSweetDialog(context, dataClass);
                            } else {
                                SweetDialogs.getInstance().phoneSweetDialog(context, dataClass);
                            }
                            break;

                        case R.id.notification_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission(context);
                                if (permission)
                                    SweetDialogs.getInstance().notificationSweetDialog(context, dataClass);
                            } else {
                                SweetDialogs.getInstance().notificationSweetDialog(context, dataClass);
                            }
                            break;

                        case R.id.ringtone_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission(context);
                                if (permission)
                                    SweetDialogs.getInstance().ringtoneSweetDialog(context, dataClass);
                            } else {
                                SweetDialogs.getInstance().ringtoneSweetDialog(context, dataClass);
                            }
                            break;

                        case R.id.imageID:
                            // The old player goes to Supporter.stopPlaying before mp is pointed at
                            // a new one, so the earlier reference is not dropped untouched.
                            Supporter.stopPlaying(mp);
                            mp = MediaPlayer.create(context, dataClass.getImgSound());
                            mp.start();
                            break;

                    }}
            });
            // true means a show was requested, not that the user finished the ad or earned the
            // reward.
            return true;
        }else{
            return false;
        }
    }
}
