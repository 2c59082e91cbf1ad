/* Stand-in for the Unity Ads SDK (3.x), an ad service that no machine here can reach: lets the app's video ads code run. */
package com.unity3d.ads;

import android.app.Activity;

/** One video placement, ready once initialized; showing it plays it to the end. */
public class UnityAds {
    private static final String PLACEMENT_ID = "video";
    private static IUnityAdsListener listener;

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INTERNAL_ERROR
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        listener.onUnityAdsReady(PLACEMENT_ID);
    }

    public static boolean isReady() {
        return listener != null;
    }

    public static void show(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onUnityAdsStart(PLACEMENT_ID);
        listener.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED);
    }
}
