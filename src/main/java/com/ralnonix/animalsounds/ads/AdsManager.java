/*
 * Loads two rewarded ad types and shows whichever is ready, trying the rewarded interstitial
 * before the rewarded ad. getInstance writes the data object and control id into static fields on
 * every call. runAllAds passes them on to both ad singletons, so a reward acts on the most recent
 * tap.
 */
package com.ralnonix.animalsounds.ads;

import android.app.Activity;
import android.view.View;

import com.ralnonix.animalsounds.R;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.Supporter;

public class AdsManager {
    static DataClass dataClass;
    static Integer id;
    private static AdsManager instance;

    /**
     * The stored data and id are replaced even when the instance already exists, so call this
     * again before each runAllAds.
     */
    public static AdsManager getInstance(DataClass dataClass, Integer id){
        AdsManager.dataClass = dataClass;
        AdsManager.id = id;
        if(instance==null){
            instance = new AdsManager();
        }
        return instance;
    }
    private AdsManager(){

    }

    public void loadAllAds(Activity activity){
        RewardedInterstitial.getInstance(dataClass, id).initRewardedInterstital(activity);
        GoogleRewardedAds.getInstance(dataClass, id).loadGoogleRewardedAd(activity);
    }

    public void runAllAds(Activity activity, View rootView){

        // Try the rewarded interstitial first, then the rewarded ad; warn the user if neither is ready
        if(RewardedInterstitial.getInstance(dataClass, id).showRewardedInsterstitial(activity)){

        }else if(GoogleRewardedAds.getInstance(dataClass, id).showGoogleRewardedAd(activity)){

        }else{
            // Reached only when both show methods returned false, meaning neither ad had finished
            // loading.
            Supporter.snackBarToast(rootView, activity.getString(R.string.waitABit)+"\n"+
                    activity.getString(R.string.checkInternet));
        }

    }

}
