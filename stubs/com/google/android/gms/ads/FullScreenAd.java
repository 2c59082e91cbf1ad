/* Stand-in for the Google Mobile Ads SDK, an ad service that no machine here can reach: lets the app's ads code run. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Base of the stand-in's full-screen formats: showing one runs its callbacks in the service's order. */
public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    /** Answers on the main looper, later, as the service does. */
    protected static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    protected void showAd(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem() {
            });
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
