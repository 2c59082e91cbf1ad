/*
 * Shows the full catalogue of sound items as RecyclerView rows, using the same row pieces as the
 * favorites list plus a favorite button. Every click first checks the item's pro label. A null
 * label means the item is free, and the action runs directly: play the sound, open a
 * permission-gated set-as dialog, or open the add-to-favorites dialog. A non-null label sends the
 * tap to AdsManager and an in-app dialog, both given the clicked id so they know which action was
 * blocked; the favorite button instead shows a pro-stickers alert. One MediaPlayer field is shared
 * by all rows until releasePlayer clears it.
 */
package com.ralnonix.animalsounds.adapters;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.animalsounds.R;
import com.ralnonix.animalsounds.ads.AdsManager;
import com.ralnonix.animalsounds.utilities.AwesomeDialogs;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.Supporter;
import com.ralnonix.animalsounds.utilities.SweetDialogs;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder> {

    List<DataClass> lstItem;
    /**
     * Serves as the Context for players and dialogs and as the Activity for permission requests,
     * so no cast is needed.
     */
    Activity activity;
    /**
     * Holds at most one player at a time; each free image tap replaces it.
     */
    MediaPlayer mp;

    /**
     * Unlike the favorites list, no ad is requested here; ads are requested only when a pro item
     * is tapped.
     */
    public MainAdapter(Activity activity, List<DataClass> lstItem) {
        this.activity = activity;
        this.lstItem = lstItem;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView adds the row itself.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mainadapter_template, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        DataClass dataClass = lstItem.get(i);
        myViewHolder.imageID.setImageResource(dataClass.getImgPath());
        myViewHolder.textID.setText(dataClass.getImgName());
        // A non-null label marks a pro item. The GONE branch clears a badge left over from a
        // recycled holder.
        if (dataClass.getProLabel() != null){
            myViewHolder.proLabel.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.proLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts come straight from the list, so changes to it need a matching notify call.
        return lstItem.size();
    }

    /** Releases the last player. The activity calls this when it is destroyed. */
    public void releasePlayer() {
        Supporter.stopPlaying(mp);
        mp = null;
    }

    /**
     * One listener instance serves all six clickable views and dispatches on the view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageID, proLabel;
        ImageView ringtone, alarm, notification, phone, favorite;
        TextView textID;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageID = itemView.findViewById(R.id.imageID);
            textID = itemView.findViewById(R.id.textID);
            proLabel = itemView.findViewById(R.id.prolabel);
            ringtone = itemView.findViewById(R.id.ringtone_button);
            alarm = itemView.findViewById(R.id.alarm_button);
            notification = itemView.findViewById(R.id.notification_button);
            phone = itemView.findViewById(R.id.phone_button);
            favorite = itemView.findViewById(R.id.favorite_button);

            imageID.setOnClickListener(this);
            ringtone.setOnClickListener(this);
            alarm.setOnClickListener(this);
            notification.setOnClickListener(this);
            phone.setOnClickListener(this);
            favorite.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every case except the default reads the item at getLayoutPosition, the row currently
            // drawn in this holder.
            switch (v.getId()){
                case R.id.imageID:
                    // A null pro label means a free item, so the sound plays. For example, a free
                    // item stops any current sound and starts its own; a pro item opens the
                    // purchase flow instead and plays nothing.
                    if (lstItem.get(getLayoutPosition()).getProLabel() == null){
                        // Stopping first keeps at most one sound playing across the whole list.
                        Supporter.stopPlaying(mp);
                        mp = MediaPlayer.create(activity, lstItem.get(getLayoutPosition()).getImgSound());
                        mp.start();
                    } else {
                        // The item and this button's id go to AdsManager, and the same id and
                        // clicked view go to the dialog, so both refer to the same blocked action.
                        // Ads are requested before the dialog opens.
                        AdsManager.getInstance(lstItem.get(getLayoutPosition()), R.id.imageID).loadAllAds(activity);
                        AwesomeDialogs.getInstance().inappAwesomeDialog(activity, lstItem.get(getLayoutPosition()), v, R.id.imageID);
                    }
                    break;
                case R.id.ringtone_button:
                    if (lstItem.get(getLayoutPosition()).getProLabel() == null){
                        // Permission is checked only from API 23. A false result opens nothing on
                        // this tap; older versions open the dialog directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean permissionGranted = Supporter.grantPermission(activity);
                            if (permissionGranted) {
                                SweetDialogs.getInstance().ringtoneSweetDialog(activity, lstItem.get(getLayoutPosition()));
                            }
                        } else {
                            SweetDialogs.getInstance().ringtoneSweetDialog(activity, lstItem.get(getLayoutPosition()));
                        }
                    } else {
                        // The pro path mirrors the image case but passes the ringtone id.
                        AdsManager.getInstance(lstItem.get(getLayoutPosition()), R.id.ringtone_button).loadAllAds(activity);
                        AwesomeDialogs.getInstance().inappAwesomeDialog(activity, lstItem.get(getLayoutPosition()), v, R.id.ringtone_button);
                    }
                    break;
                case R.id.alarm_button:
                    if (lstItem.get(getLayoutPosition()).getProLabel() == null){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean permissionGranted = Supporter.grantPermission(activity);
                            if (permissionGranted) {
                                SweetDialogs.getInstance().alarmSweetDialog(activity, lstItem.get(getLayoutPosition()));
                            }
                        } else {
                            SweetDialogs.getInstance().alarmSweetDialog(activity, lstItem.get(getLayoutPosition()));
                        }
                    } else {
                        // Same pro handling, keyed by the alarm id.
                        AdsManager.getInstance(lstItem.get(getLayoutPosition()), R.id.alarm_button).loadAllAds(activity);
                        AwesomeDialogs.getInstance().inappAwesomeDialog(activity, lstItem.get(getLayoutPosition()), v, R.id.alarm_button);
                    }
                    break;
                case R.id.notification_button:
                    if (lstItem.get(getLayoutPosition()).getProLabel() == null){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean permissionGranted = Supporter.grantPermission(activity);
                            if (permissionGranted) {
                                SweetDialogs.getInstance().notificationSweetDialog(activity, lstItem.get(getLayoutPosition()));
                            }
                        } else {
                            SweetDialogs.getInstance().notificationSweetDialog(activity, lstItem.get(getLayoutPosition()));
                        }
                    } else {
                        // Same pro handling, keyed by the notification id.
                        AdsManager.getInstance(lstItem.get(getLayoutPosition()), R.id.notification_button).loadAllAds(activity);
                        AwesomeDialogs.getInstance().inappAwesomeDialog(activity, lstItem.get(getLayoutPosition()), v, R.id.notification_button);
                    }
                    break;
                case R.id.phone_button:
                    if (lstItem.get(getLayoutPosition()).getProLabel() == null){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean permissionGranted = Supporter.grantPermission(activity);
                            if (permissionGranted) {
                                SweetDialogs.getInstance().phoneSweetDialog(activity, lstItem.get(getLayoutPosition()));
                            }
                        } else {
                            SweetDialogs.getInstance().phoneSweetDialog(activity, lstItem.get(getLayoutPosition()));
                        }
                    } else {
                        // Same pro handling, keyed by the phone id.
                        AdsManager.getInstance(lstItem.get(getLayoutPosition()), R.id.phone_button).loadAllAds(activity);
                        AwesomeDialogs.getInstance().inappAwesomeDialog(activity, lstItem.get(getLayoutPosition()), v, R.id.phone_button);
                    }
                    break;
                case R.id.favorite_button:
                    // Only free items reach the favorite dialog. Pro items get an alert, and no ad
                    // is requested on this path.
                    if (lstItem.get(getLayoutPosition()).getProLabel() == null){
                        SweetDialogs.getInstance().favoriteSweetDialog(activity, lstItem.get(getLayoutPosition()));
                    } else {
                        SweetDialogs.getInstance().proStickersSweetAlert(activity, lstItem.get(getLayoutPosition()));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
