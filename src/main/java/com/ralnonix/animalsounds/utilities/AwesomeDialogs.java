/*
 * Builds and shows the app's info and progress dialogs through the AwesomeDialog library, with
 * callers reaching one shared instance through getInstance. The unlock dialog sends a pro item
 * either to AdsManager or to the purchase flow for the unlock-all product. The favorites dialog
 * reads the stored favorites JSON and either appends the item when its name is new and writes the
 * list back, or shares the app. progressDialogAwesome and stopProgressAwesome share the
 * progressDialog field, so the first must run before the second.
 */
package com.ralnonix.animalsounds.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.ralnonix.animalsounds.R;
import com.ralnonix.animalsounds.ads.AdsManager;

import java.util.ArrayList;
import java.util.List;

public class AwesomeDialogs {

    /**
     * Created on the first getInstance call and returned by every later call; the check is not
     * synchronized.
     */
    private static AwesomeDialogs instance;

    public static AwesomeDialogs getInstance() {
        if (instance == null)
            instance = new AwesomeDialogs();
        return instance;
    }

    private AwesomeDialogs() {
    }

    /**
     * Holds only the most recently shown progress dialog; a second progressDialogAwesome call
     * replaces the reference, which leaves the earlier dialog out of reach of stopProgressAwesome.
     */
    AwesomeProgressDialog progressDialog;

    /**
     * The activity hosts the dialog and is also passed to the ad and billing calls; dataClass and
     * id go unchanged to AdsManager.getInstance, and view goes to runAllAds.
     */
    public void inappAwesomeDialog(final Activity activity, final DataClass dataClass,
                                   final View view,
                                   final Integer id) {

        /* Offers to unlock a pro item either by watching a full ad or by purchasing the unlock */
        new AwesomeInfoDialog(activity)
                .setTitle(activity.getString(R.string.unlock) + " '"
                        + dataClass.getImgName().toUpperCase() + "'")
                .setMessage(activity.getString(R.string.waitABitToOpen) +
                        "\n" + activity.getString(R.string.or) + "\n" +
                        activity.getString(R.string.permanentlyUnlock))
                .setColoredCircle(R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_unlock, R.color.white)
                .setCancelable(true)
                .setPositiveButtonText(activity.getString(R.string.watchFullAd))
                .setPositiveButtonbackgroundColor(R.color.mainColor)
                .setPositiveButtonTextColor(R.color.white)
                .setNegativeButtonText(activity.getString(R.string.purchaseUnlock))
                .setNegativeButtonbackgroundColor(R.color.favoriteColor)
                .setNegativeButtonTextColor(R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // All ad handling for this item and id is left to AdsManager.
                        AdsManager.getInstance(dataClass, id).runAllAds(activity, view);
                    }
                })
                .setNegativeButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // Buys the unlock-all product rather than this single item; when that
                        // key's flag is set, DataClass.displayData gives no item a pro label.
                        InAppPurchase111.getInstance().purchaseProduct(activity,Supporter.UNLOCK_ALL_PRODUCT_KEY);
                    }
                })
                .show();
    }

    /**
     * Favorites are read once, when the dialog is built, and the closures below work on that
     * in-memory list; a missing preference gives an empty list.
     */
    public void addshareAwesomeDialog(final Context context, final DataClass dataClass) {
        String json = Supporter.retreiveFromSharedPreference(context,
                context.getString(R.string.favoriteSharedPrefference));
        final List<DataClass> lstFavPack;
        if (json != null) {
            lstFavPack = Supporter.fromJson(json);
        } else {
            lstFavPack = new ArrayList<>();
        }
        new AwesomeInfoDialog(context)
                .setTitle("Add to Favorites OR Share with Friends")
                .setMessage("Add this Sticker's Pack to Favorites" +
                        "\nAND\n" +
                        "Share this App with Friends")
                .setColoredCircle(R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setCancelable(true)
                .setPositiveButtonText("Add to Favorites")
                .setPositiveButtonbackgroundColor(R.color.dialogErrorBackgroundColor)
                .setPositiveButtonTextColor(R.color.white)
                .setNegativeButtonText("Share with Friends")
                .setNegativeButtonbackgroundColor(R.color.dialogInfoBackgroundColor)
                .setNegativeButtonTextColor(R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // Matches by image name only; entries with a null name are skipped, and
                        // the loop keeps running after a match, which does not change the result.
                        boolean addFav = false;
                        for (DataClass dc : lstFavPack) {
                            if (dc.getImgName() != null && dc.getImgName().equals(dataClass.getImgName())) {
                                addFav = true;
                            }
                        }
                        if (addFav == false) {
                            // The whole list, old entries plus the new one, is serialized and
                            // written back under the same preference key, replacing the stored
                            // JSON.
                            lstFavPack.add(dataClass);
                            String json = Supporter.toJson(context, lstFavPack);
                            Supporter.saveToSharedPreference(context, json,
                                    context.getString(R.string.favoriteSharedPrefference));
                            SweetDialogs.getInstance().addedToFavSweetAlert(context, dataClass);
                        } else {
                            // A duplicate leaves the stored list untouched.
                            Supporter.showToast(context, context.getString(R.string.favAlreadyAdded));
                        }

                    }
                })
                .setNegativeButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        Supporter.shareMyAppWithIcon(context, R.mipmap.ic_launcher);
                    }
                })
                .show();
    }

    /**
     * The dialog is cancelable, so the user may dismiss it before stopProgressAwesome is called.
     */
    public void progressDialogAwesome(Context context) {
        progressDialog = new AwesomeProgressDialog(context);
        progressDialog
                .setTitle(context.getString(R.string.wait))
                .setMessage(context.getString(R.string.preparingDownload))
                .setColoredCircle(R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setCancelable(true)
                .show();
    }

    /**
     * Precondition: progressDialogAwesome must have run first, otherwise progressDialog is null
     * and this throws a NullPointerException; it hides only the dialog from the latest such call.
     */
    public void stopProgressAwesome() {
        progressDialog.hide();
    }
}
