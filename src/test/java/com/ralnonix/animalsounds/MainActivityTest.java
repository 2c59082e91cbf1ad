package com.ralnonix.animalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.InAppPurchase111;
import com.ralnonix.animalsounds.utilities.Supporter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MainActivityTest extends AppTest {

    private void bought(String productId) {
        app.getSharedPreferences(InAppPurchase111.PREF_FILE, 0).edit().putBoolean(productId, true).commit();
    }

    private long logged(String message) {
        return ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void listsEverySoundWithPictureNameAndProLabel() {
        MainActivity activity = main();
        String[] names = app.getResources().getStringArray(R.array.arrayNames);
        assertEquals(names.length, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View row = row(activity, i);
            ImageView picture = row.findViewById(R.id.imageID);
            assertEquals(app.getResources().getIdentifier(names[i], "drawable", app.getPackageName()),
                    shadowOf(picture.getDrawable()).getCreatedFromResId());
            assertEquals(i >= 4 ? View.VISIBLE : View.GONE, row.findViewById(R.id.prolabel).getVisibility());
        }
        assertEquals("Cat Roar", ((TextView) row(activity, 0).findViewById(R.id.textID)).getText().toString().trim());
        assertEquals("Dog", ((TextView) row(activity, 1).findViewById(R.id.textID)).getText().toString());

        bought(Supporter.UNLOCK_ALL_PRODUCT_KEY);
        MainActivity unlocked = main();
        for (int i = 0; i < names.length; i++) {
            assertEquals(View.GONE, row(unlocked, i).findViewById(R.id.prolabel).getVisibility());
        }
    }

    @Test
    public void tappingAPicturePlaysItsSoundAndStopsThePrevious() {
        MainActivity activity = main();
        click(activity, 0, R.id.imageID);
        ShadowMediaPlayer first = lastPlayer();
        assertEquals(R.raw.cat_roar, first.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());

        click(activity, 1, R.id.imageID);
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals(R.raw.dog, lastPlayer().getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
    }

    @Test
    public void setsTheSoundAsRingtoneNotificationOrAlarm() {
        MainActivity activity = main();
        int[][] buttonsAndTypes = {{R.id.ringtone_button, RingtoneManager.TYPE_RINGTONE},
                {R.id.notification_button, RingtoneManager.TYPE_NOTIFICATION}, {R.id.alarm_button, RingtoneManager.TYPE_ALARM}};
        for (int[] buttonAndType : buttonsAndTypes) {
            click(activity, 1, buttonAndType[0]);
            SweetAlertDialog dialog = sweet();
            confirm();
            assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
            assertEquals("Dog", dialog.getTitleText());
            Uri sound = RingtoneManager.getActualDefaultRingtoneUri(activity, buttonAndType[1]);
            assertTrue(sound.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
        }
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals("Dog", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(inserts.get(2).getContentValues().getAsBoolean(MediaStore.Audio.AudioColumns.IS_ALARM));
    }

    @Test
    public void withoutTheWriteSettingsGrantTheGrantScreenOpensInstead() {
        MainActivity activity = main();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(activity, 1, R.id.ringtone_button);
        assertNull(ShadowDialog.getLatestDialog());
        Intent grant = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
    }

    @Test
    public void thePickedContactGetsTheSoundAndACancelledPickNothing() {
        MainActivity activity = main();
        click(activity, 1, R.id.phone_button);
        confirm();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_CONTACTS, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(resolver.getUpdateStatements().isEmpty());

        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertTrue(update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE)
                .startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void favouriteStoresAFreeSoundOnceAndNoProSound() {
        MainActivity activity = main();
        click(activity, 1, R.id.favorite_button);
        confirm();
        assertEquals(Arrays.asList("Dog"), favourites());

        click(activity, 1, R.id.favorite_button);
        confirm();
        assertEquals("This Sound has already been added to favorites!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Dog"), favourites());

        click(activity, 5, R.id.favorite_button);
        assertTrue(sweet().getTitleText().startsWith(activity.getString(R.string.youcantAdd) + " 'SHEEP'"));
        assertEquals(Arrays.asList("Dog"), favourites());
    }

    @Test
    public void proSoundOpensThroughEitherRewardedAd() {
        MainActivity activity = main();
        click(activity, 4, R.id.imageID);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Unlock 'LION'"));
        idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(R.raw.lion, lastPlayer().getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());

        // The rewarded interstitial is used up and not loaded again yet: the rewarded ad shows.
        click(activity, 4, R.id.ringtone_button);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(activity.getString(R.string.ringtone), sweet().getTitleText());
    }

    @Test
    public void proSoundWithNoAdLoadedAsksToWait() {
        MainActivity activity = main();
        click(activity, 6, R.id.alarm_button);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(activity.getString(R.string.waitABit) + "\n" + activity.getString(R.string.checkInternet),
                ShadowToast.getTextOfLatestToast());
        assertTrue(players.isEmpty());
    }

    @Test
    public void purchaseUnlockIsCancelledOrRefusedAndItemsStayPro() {
        MainActivity activity = main();
        click(activity, 4, R.id.alarm_button);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());

        BillingClient.setPurchasedProductForTest(Supporter.UNLOCK_ALL_PRODUCT_KEY);
        click(activity, 4, R.id.alarm_button);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(InAppPurchase111.getInstance().getPurchaseItemValueFromPref(activity, Supporter.UNLOCK_ALL_PRODUCT_KEY));
        assertNotNull(DataClass.displayData(activity).get(4).getProLabel());
    }

    @Test
    public void removeAdsStartsThePurchaseAndOnceBoughtNoAdShows() {
        MainActivity activity = main();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.removeAds));
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());

        bought(Supporter.REMOVE_ADS_PRODUCT_KEY);
        MainActivity noAds = main();
        assertEquals(View.GONE, noAds.findViewById(R.id.adView).getVisibility());
        for (int tap = 0; tap < 7; tap++) {
            touch(noAds.findViewById(R.id.recyclerView), 0, false);
        }
        assertEquals(0, logged("The ad was shown."));
    }

    @Test
    public void bannerShowsOnceLoadedAndFollowsTheActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.adView).getVisibility());
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void everySeventhTapShowsTheInterstitialAndLoadsTheNext() {
        MainActivity activity = main();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int tap = 1; tap <= 6; tap++) {
            touch(list, 2, false);
        }
        assertEquals(0, logged("The ad was shown."));
        touch(list, 2, false);
        assertEquals(1, logged("The ad was shown."));
        long loads = logged("Ad Loded.");
        idle();
        assertEquals(loads + 1, logged("Ad Loded."));
    }

    @Test
    public void longPressAddsTheSoundOnceOrSharesTheApp() {
        MainActivity activity = main();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        touch(list, 2, true);
        assertEquals(activity.getString(R.string.favOrShare), sweet().getTitleText());
        confirm();
        assertEquals(Arrays.asList("Cow"), favourites());
        touch(list, 2, true);
        confirm();
        assertEquals(activity.getString(R.string.favPackAlreadyAdded), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Cow"), favourites());

        touch(list, 2, true);
        cancel();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ralnonix.animalsounds"));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
