/*
 * Shows the user's saved favorite sound items as RecyclerView rows, each with an image, a name, an
 * optional pro badge and action buttons. Tapping the image plays that item's sound through one
 * MediaPlayer held by the adapter and shared by every row. The ringtone, alarm, notification and
 * phone buttons each open a matching SweetDialogs dialog; on Android 6.0 and later they do so only
 * after Supporter.grantPermission returns true. Delete passes the row position, the list and this
 * adapter to a dialog. Building the adapter also starts an interstitial ad load.
 */
package com.ralnonix.animalsounds.adapters;

import android.app.Activity;
import android.content.Context;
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
import com.ralnonix.animalsounds.ads.GoogleAds;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.Supporter;
import com.ralnonix.animalsounds.utilities.SweetDialogs;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> {


    /**
     * On Android 6.0 and later the click handler casts this to Activity for the permission check,
     * so it must be an Activity there.
     */
    Context mContext;
    /**
     * The same list object is handed to the delete dialog together with this adapter, so it is
     * shared rather than copied.
     */
    List<DataClass> lstFavorite;
    /**
     * Holds at most one player for the whole adapter. Each image tap replaces it, and
     * releasePlayer clears it.
     */
    MediaPlayer mp;

    public FavoriteAdapter(Context mContext, List<DataClass> lstFavorite) {
        this.mContext = mContext;
        this.lstFavorite = lstFavorite;
        // An interstitial is requested each time an adapter is created.
        GoogleAds.getInstance().loadInterstitialAd(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.favoriteadapter_template, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        DataClass dataClass = lstFavorite.get(i);
        myViewHolder.imageID.setImageResource(dataClass.getImgPath());
        myViewHolder.textID.setText(dataClass.getImgName());
        // Both branches are needed because holders are recycled. Without the GONE branch, a badge
        // set for a pro item would stay visible when the holder is reused for a normal item.
        if (dataClass.getProLabel() != null){
            myViewHolder.proLabel.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.proLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so any change to the list must be followed by a
        // matching notify call on this adapter.
        return lstFavorite.size();
    }

    /** Releases the last player. The activity calls this when it is destroyed. */
    public void releasePlayer() {
        Supporter.stopPlaying(mp);
        mp = null;
    }

    /**
     * One listener instance serves all six clickable views and dispatches on the view id. The name
     * and badge views get no listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageID, proLabel;
        ImageView ringtone, alarm, notification, phone, delete;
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
            delete = itemView.findViewById(R.id.delete_button);

            imageID.setOnClickListener(this);
            ringtone.setOnClickListener(this);
            alarm.setOnClickListener(this);
            notification.setOnClickListener(this);
            phone.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.imageID:
                    // The previous player is stopped before the new one is created, so only one
                    // sound plays at a time. For example, tapping item A and then item B stops A
                    // before B starts.
                    Supporter.stopPlaying(mp);
                    // getLayoutPosition maps the tap to the item currently drawn in this holder,
                    // which can differ from the position it was bound at.
                    mp = MediaPlayer.create(mContext, lstFavorite.get(getLayoutPosition()).getImgSound());
                    mp.start();
                    break;
                case R.id.ringtone_button:
                    // Runtime permissions exist only from API 23. Below that the dialog opens
                    // directly; at or above it, a false result from grantPermission means nothing
                    // opens on this tap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean permissionGranted = Supporter.grantPermission((Activity) mContext);
                        if (permissionGranted) {
                            SweetDialogs.getInstance().ringtoneSweetDialog(mContext, lstFavorite.get(getLayoutPosition()));
                        }
                    } else {
                        SweetDialogs.getInstance().ringtoneSweetDialog(mContext, lstFavorite.get(getLayoutPosition()));
                    }
                    break;
                case R.id.alarm_button:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean permissionGranted = Supporter.grantPermission((Activity) mContext);
                        if (permissionGranted) {
                            SweetDialogs.getInstance().alarmSweetDialog(mContext, lstFavorite.get(getLayoutPosition()));
                        }
                    } else {
                        SweetDialogs.getInstance().alarmSweetDialog(mContext, lstFavorite.get(getLayoutPosition()));
                    }
                    break;
                case R.id.notification_button:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean permissionGranted = Supporter.grantPermission((Activity) mContext);
                        if (permissionGranted) {
                            SweetDialogs.getInstance().notificationSweetDialog(mContext, lstFavorite.get(getLayoutPosition()));
                        }
                    } else {
                        SweetDialogs.getInstance().notificationSweetDialog(mContext, lstFavorite.get(getLayoutPosition()));
                    }
                    break;
                case R.id.phone_button:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean permissionGranted = Supporter.grantPermission((Activity) mContext);
                        if (permissionGranted) {
                            SweetDialogs.getInstance().phoneSweetDialog(mContext, lstFavorite.get(getLayoutPosition()));
                        }
                    } else {
                        SweetDialogs.getInstance().phoneSweetDialog(mContext, lstFavorite.get(getLayoutPosition()));
                    }
                    break;
                case R.id.delete_button:
                    // FavoriteAdapter.this is the outer adapter, not the holder, which gives the
                    // dialog the adapter that owns this row.
                    SweetDialogs.getInstance().deleteWithSweetDialog(mContext, getLayoutPosition(), lstFavorite, FavoriteAdapter.this);
                    break;
                default:
                    break;
            }
        }
    }

}
