/*
 * Grants the same control actions as the Google reward classes, but through Unity Ads videos.
 * loadUnityAds initializes Unity Ads with a listener whose finish callback performs the action for
 * the stored control id only when the video ran to completion, and otherwise shows a toast.
 * showUnityAds plays a video when one is ready and returns whether it did, so a caller can fall
 * back. getInstance rewrites the static id and data object on each call, and the listener reads
 * them when a video finishes.
 */
package com.ralnonix.animalsounds.ads;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;

import com.ralnonix.animalsounds.R;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.Supporter;
import com.ralnonix.animalsounds.utilities.SweetDialogs;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityVideoAds {
    private static UnityVideoAds instance;
    static Integer id;
    static DataClass dataClass;
    MediaPlayer mp;

    private String GAME_ID = "YOUR_UNITY_GAME_ID";

    public static UnityVideoAds getInstance(DataClass dataClass, Integer id){
        UnityVideoAds.dataClass = dataClass;
        UnityVideoAds.id = id;
        if(instance==null){
            instance = new UnityVideoAds();
        }
        return instance;
    }

    private UnityVideoAds(){

    }

    /**
     * The listener is registered once, at initialization, and serves every later show. That is why
     * it reads the static id rather than a value captured at show time. The context is cast to
     * Activity and must be one.
     */
    public void loadUnityAds(final Context context){
        UnityAds.initialize((Activity)context, GAME_ID, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // Grant the reward only when the video was watched to the end
                if(finishState== UnityAds.FinishState.COMPLETED){
                    // Same mapping as the Google reward classes: on API 23 and above, settings
                    // buttons open their dialog only after the permission check passes, and the
                    // image id plays its sound.
                    switch (id) {
                        case R.id.alarm_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission((Activity)context);
                                if (permission)
                                    SweetDialogs.getInstance().alarmSweetDialog(context, dataClass);
                            } else {
                                SweetDialogs.getInstance().alarmSweetDialog(context, dataClass);
                            }
                            break;
                        case R.id.phone_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission((Activity)context);
                                if (permission)
                                    SweetDialogs.getInstance().phoneSweetDialog(context, dataClass);
                            } else {
                                SweetDialogs.getInstance().phoneSweetDialog(context, dataClass);
                            }
                            break;

                        case R.id.notification_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission((Activity)context);
                                if (permission)
                                    SweetDialogs.getInstance().notificationSweetDialog(context, dataClass);
                            } else {
                                SweetDialogs.getInstance().notificationSweetDialog(context, dataClass);
                            }
                            break;

                        case R.id.ringtone_button:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean permission = Supporter.grantPermission((Activity)context);
                                if (permission)
                                    SweetDialogs.getInstance().ringtoneSweetDialog(context, dataClass);
                            } else {
                                SweetDialogs.getInstance().ringtoneSweetDialog(context, dataClass);
                            }
                            break;

                        case R.id.imageID:
                            // The old player is handed to Supporter.stopPlaying before mp points
                            // at the new one.
                            Supporter.stopPlaying(mp);
                            mp = MediaPlayer.create(context, dataClass.getImgSound());
                            mp.start();
                            break;
                    }
                }else{
                    // Every finish state other than COMPLETED, such as a skipped video, ends here,
                    // and the user only sees a hint.
                    Supporter.showToast(context, context.getString(R.string.toOpenLetsFinish));
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {

            }
        });
    }

    /**
     * Returns false when no video is ready, so the caller can try another source. UnityAds.show
     * returns before the video ends, and the reward is delivered later through onUnityAdsFinish.
     */
    public boolean showUnityAds(Activity activity) {
        if (UnityAds.isReady()) {
            UnityAds.show(activity);
            return true;
        } else {
            return false;
        }
    }

}
