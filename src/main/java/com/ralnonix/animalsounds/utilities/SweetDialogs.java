/*
 * Shows SweetAlertDialog confirmations for sound items: deleting or adding favorites, setting a
 * sound as ringtone, alarm or notification, sharing the app, and handing a sound to the host for a
 * contact. Favorites are one JSON list in shared preferences, under the key from
 * R.string.favoriteSharedPrefference. The add and delete dialogs read or rebuild the whole list
 * through Supporter's JSON and preference helpers and write it back. Confirming an action usually
 * turns the same dialog into a success message with its confirm listener cleared. The single
 * shared instance also keeps the current progress dialog, so progressDialog must run before
 * stopProgress.
 */
package com.ralnonix.animalsounds.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ralnonix.animalsounds.R;
import com.ralnonix.animalsounds.adapters.FavoriteAdapter;

import java.util.ArrayList;
import java.util.List;

public class SweetDialogs {

    /**
     * Callback that the Context passed to phoneSweetDialog must implement; it receives the chosen
     * sound when the user confirms.
     */
    public interface iContactSound{
        void onSoundAdded(DataClass sound);
    }


    private static SweetDialogs instance;

    /**
     * Set by progressDialog and used by stopProgress; it is shared by every caller of the single
     * instance.
     */
    SweetAlertDialog pDialog;

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static SweetDialogs getInstance() {
        if (instance == null) {
            instance = new SweetDialogs();
        }
        return instance;
    }

    private SweetDialogs() {
    }

    /**
     * Deletes only after the user confirms. position must be a valid index into lstfavImages. The
     * list is changed in place, the adapter is notified, and the remaining list replaces the
     * stored JSON. Example: deleting index 1 from [Cat, Dog, Cow] stores [Cat, Cow].
     */
    public void deleteWithSweetDialog(final Context context,
                                      final int position,
                                      final List<DataClass> lstfavImages,
                                      final FavoriteAdapter fAdapter) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.areYouSureDeleteThisSound))
                .setCustomImage(R.drawable.ic_delete_all)
                .setContentText(context.getString(R.string.youcanAddItAnyTime))
                .setConfirmText(context.getString(R.string.yesDeleteIt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        lstfavImages.remove(position);
                        fAdapter.notifyDataSetChanged();
                        String json = Supporter.toJson(context, lstfavImages);
                        Supporter.saveToSharedPreference(context,
                                json,
                                context.getString(R.string.favoriteSharedPrefference));
                        // The dialog is reused as the success message; clearing the confirm
                        // listener stops a second press from removing another item at the same
                        // position.
                        sDialog.setTitleText(context.getString(R.string.deleted))
                                .setContentText(context.getString(R.string.soundDeleted))
                                .setConfirmText(context.getString(R.string.ok))
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }


    /**
     * Informational only; nothing is stored. A named sound appears upper-cased in quotes before
     * the addedToFavPack text, for example 'CAT'. A null name falls back to the generic
     * addedToFavorites title.
     */
    public void addedToFavSweetAlert(Context context, DataClass dc) {
        if(dc.getImgName() != null) {
            new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("'" + dc.getImgName().toUpperCase() + "' " + context.getString(R.string.addedToFavPack))
                    .setCustomImage(R.drawable.ic_favorite)
                    .setConfirmText(context.getString(R.string.ok))
                    .show();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText(context.getString(R.string.addedToFavorites))
                    .setCustomImage(R.drawable.ic_favorite)
                    .setConfirmText(context.getString(R.string.ok))
                    .show();
        }
    }


    /**
     * Tells the user the item must be purchased before it can be added to favorites. The name is
     * upper-cased directly, so dc must have a non-null name.
     */
    public void proStickersSweetAlert(Context context, DataClass dc) {

        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.youcantAdd)+" '" + dc.getImgName().toUpperCase() + "' "+context.getString(R.string.purchaseToAddToFav))
                .setCustomImage(R.drawable.ic_dialog_info)
                .setConfirmText(context.getString(R.string.ok))
                .show();
    }

    /**
     * Offers two actions: the confirm button adds dataClass to the stored favorites, and the
     * cancel button, labelled for sharing, shares the app.
     */
    public void addshareSweetDialog(final Context context, final DataClass dataClass) {

        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.favOrShare))
                .setCustomImage(R.drawable.ic_dialog_info)
                .setContentText(context.getString(R.string.addThisToFav)+"\n"+context.getString(R.string.or)+"\n"+context.getString(R.string.shareThisApp))
                .setConfirmText(context.getString(R.string.addToFav))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        List<DataClass> fav_sound_list = new ArrayList<>();
                        // With no stored JSON the list starts empty, so the first favorite is
                        // always added.
                        String favReceivedJson = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.favoriteSharedPrefference));
                        if (favReceivedJson != null) {
                            fav_sound_list = Supporter.fromJson(favReceivedJson);
                        }
                        boolean isExist = false;
                        for (DataClass dc : fav_sound_list
                        ) {
                            if (dc.getImgName() != null) {
                                // Entries with a null name are skipped. The loop does not stop
                                // at the first match.
                                if (dc.getImgName().equals(dataClass.getImgName())) {
                                    isExist = true;
                                }
                            }
                        }
                        // Example: with [Cat, Dog] stored and dataClass named Dog, isExist is
                        // true, so only a toast appears and the dialog stays as it was. A new name
                        // is appended instead, and the whole list is saved.
                        if (isExist == false) {
                            fav_sound_list.add(dataClass);
                            String json = Supporter.toJson(context, fav_sound_list);
                            Supporter.saveToSharedPreference(context,
                                    json,
                                    context.getString(R.string.favoriteSharedPrefference));
                            sDialog.setTitleText(context.getString(R.string.stickerPackAdded))
                                    .setContentText(context.getString(R.string.addedToFavorites))
                                    .setConfirmText(context.getString(R.string.ok))
                                    .setConfirmClickListener(null)
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        } else {
                            Supporter.showToast(context, context.getString(R.string.favPackAlreadyAdded));
                        }
                    }
                })
                .setCancelText(context.getString(R.string.sharewithFriends))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Runtime permission checks apply from Android M onward, and earlier
                        // versions share directly. The casts require the context to be an
                        // Activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Supporter.checkPermission((Activity) context)) {
                                Supporter.shareMyAppWithIcon(context, R.mipmap.ic_launcher);
                            } else {
                                Supporter.requestPermission((Activity) context);
                            }
                        } else {
                            Supporter.shareMyAppWithIcon(context, R.mipmap.ic_launcher);
                        }
                        // Closes the dialog whether the share ran or a permission request was made
                        // instead.
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }


    /**
     * Stores the new dialog in pDialog, replacing any earlier reference, so stopProgress can only
     * reach the latest one.
     */
    public void progressDialog(Context context){
        pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setCustomImage(R.drawable.cat_roar);
        pDialog.setTitleText(context.getString(R.string.wait)+" "+context.getString(R.string.preparingDownload));
        // Back presses and outside touches cannot close it, so it stays open until stopProgress
        // dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
    }


    /**
     * Requires progressDialog to have run first; otherwise pDialog is null and this throws
     * NullPointerException.
     */
    public void stopProgress() {
        pDialog.getProgressHelper().stopSpinning();
        pDialog.dismiss();
    }

    /**
     * Passes RingtoneManager.TYPE_RINGTONE to Supporter.setSoundAs on confirm. alarmSweetDialog
     * and notificationSweetDialog follow the same steps with their own type constants and texts.
     */
    public void ringtoneSweetDialog(final Context context, final DataClass dataClass) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.ringtone))
                .setCustomImage(R.drawable.ic_ringtone)
                .setContentText("Add this sound as Ringtone")
                .setConfirmText(context.getString(R.string.yesBtn))
                .setCancelText(context.getString(R.string.cancelBtn))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Supporter.setSoundAs(context, dataClass, RingtoneManager.TYPE_RINGTONE);
                        // The title becomes the sound's name, and the dialog switches to success
                        // as soon as setSoundAs returns.
                        sDialog.setTitleText(dataClass.getImgName())
                                .setContentText("has been set as ringtone sound")
                                .setConfirmText(context.getString(R.string.ok))
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }

    /**
     * Same flow as ringtoneSweetDialog, with RingtoneManager.TYPE_ALARM as the sound type.
     */
    public void alarmSweetDialog(final Context context, final DataClass dataClass) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.alarm))
                .setCustomImage(R.drawable.ic_alarm)
                .setContentText("Add this sound as Alarm")
                .setConfirmText(context.getString(R.string.yesBtn))
                .setCancelText(context.getString(R.string.cancelBtn))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Supporter.setSoundAs(context, dataClass, RingtoneManager.TYPE_ALARM);
                        sDialog.setTitleText(dataClass.getImgName())
                                .setContentText("has been set as alarm sound")
                                .setConfirmText(context.getString(R.string.ok))
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }


    /**
     * Same flow as ringtoneSweetDialog, with RingtoneManager.TYPE_NOTIFICATION as the sound type.
     */
    public void notificationSweetDialog(final Context context, final DataClass dataClass) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.notification))
                .setCustomImage(R.drawable.ic_notification)
                .setContentText("Add this sound as Notification")
                .setConfirmText(context.getString(R.string.yesBtn))
                .setCancelText(context.getString(R.string.cancelBtn))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Supporter.setSoundAs(context, dataClass, RingtoneManager.TYPE_NOTIFICATION);
                        sDialog.setTitleText(dataClass.getImgName())
                                .setContentText("has been set as notification sound")
                                .setConfirmText(context.getString(R.string.ok))
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }


    /**
     * Adds to the same stored favorites list as addshareSweetDialog, but finds duplicates by image
     * path rather than by name. There is no cancel listener, so the cancel button only relies on
     * the dialog's own handling.
     */
    public void favoriteSweetDialog(final Context context, final DataClass dataClass) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.favorite))
                .setCustomImage(R.drawable.ic_favorite)
                .setContentText("Add this sound as Favorite")
                .setConfirmText(context.getString(R.string.yesBtn))
                .setCancelText(context.getString(R.string.cancelBtn))

                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        List<DataClass> fav_sound_list = new ArrayList<>();
                        String favReceivedJson = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.favoriteSharedPrefference));
                        if (favReceivedJson != null) {
                            fav_sound_list = Supporter.fromJson(favReceivedJson);
                        }
                        boolean isExist = false;
                        for (DataClass dc : fav_sound_list
                        ) {
                            // Equal path strings give equal hash codes, so a repeated path is
                            // detected. Every stored entry and dataClass need a non-null path
                            // here, and the loop keeps going after a match.
                            if (dc.getImgPath().hashCode() == dataClass.getImgPath().hashCode()) {
                                isExist = true;
                            }
                        }
                        if (isExist == false) {
                            fav_sound_list.add(dataClass);
                            String json = Supporter.toJson(context, fav_sound_list);
                            Supporter.saveToSharedPreference(context,
                                    json,
                                    context.getString(R.string.favoriteSharedPrefference));
                            sDialog.setTitleText(dataClass.getImgName())
                                    .setContentText("has been set as Favorite sound")
                                    .setConfirmText(context.getString(R.string.ok))
                                    .setConfirmClickListener(null)
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        } else {
                            // The dialog stays in its original state, so the user can still cancel
                            // it.
                            Supporter.showToast(context, "This Sound has already been added to favorites!");
                        }
                    }
                })
                .show();
    }


    /**
     * Stores nothing itself: on confirm it hands dataClass to the context through iContactSound
     * and closes the dialog. The context must implement that interface, or the cast throws
     * ClassCastException.
     */
    public void phoneSweetDialog(final Context context, final DataClass dataClass) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.phone))
                .setCustomImage(R.drawable.ic_phone)
                .setContentText("Add this sound as Contact Number")
                .setConfirmText(context.getString(R.string.yesBtn))
                .setCancelText(context.getString(R.string.cancelBtn))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        iContactSound iSound = (iContactSound)context;
                        // Casting a null reference gives null, so this check only skips the
                        // callback when context is null.
                        if(iSound != null) {
                            iSound.onSoundAdded(dataClass);
                        }
                        sDialog.dismiss();
                    }
                })
                .show();
    }
}
