/*
 * Robolectric tests that drive the app's public helpers from a started MainActivity and check what
 * the user would see: the add-or-share dialog, both kinds of progress dialog, the video ad reward
 * and the older billing helper. Each test gets its activity from main(). It reads results back
 * through Robolectric's shadows (latest dialog, toast, started activity) and through the AppTest
 * helpers favourites(), sweet(), texts() and lastPlayer(). Billing answers come from
 * BillingClient, whose owned product a test chooses with setPurchasedProductForTest.
 */
package com.ralnonix.animalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.ralnonix.animalsounds.ads.UnityVideoAds;
import com.ralnonix.animalsounds.utilities.AwesomeDialogs;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.InAppPurchase;
import com.ralnonix.animalsounds.utilities.Supporter;
import com.ralnonix.animalsounds.utilities.SweetDialogs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

public class PublicCallsTest extends AppTest {

    @Test
    public void awesomeAddOrShareAddsTheSoundOnceOrSharesTheApp() {
        MainActivity activity = main();
        // Item 2 of the display list is the sound stored as "Cow". android.R.id.button1 is the
        // dialog's positive button, which adds the sound to favourites.
        AwesomeDialogs.getInstance().addshareAwesomeDialog(activity, DataClass.displayData(activity).get(2));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(Arrays.asList("Cow"), favourites());
        // The confirmation appears as a Sweet dialog whose title puts the name in upper case
        // inside single quotes.
        assertEquals("'COW' " + activity.getString(R.string.addedToFavPack), sweet().getTitleText());

        // The same sound again, as a new item: it is already stored.
        AwesomeDialogs.getInstance().addshareAwesomeDialog(activity, DataClass.displayData(activity).get(2));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The second add gives a toast and no second list entry, so favourites keep no duplicates.
        assertEquals(activity.getString(R.string.favAlreadyAdded), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Cow"), favourites());

        AwesomeDialogs.getInstance().addshareAwesomeDialog(activity, DataClass.displayData(activity).get(2));
        // android.R.id.button2, the negative button, shares the app, which shows up as a chooser
        // intent being started.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void progressDialogsShowThenClose() {
        MainActivity activity = main();
        SweetDialogs.getInstance().progressDialog(activity);
        // The dialog is held in a local so that the check after stopProgress still sees this
        // dialog and not a later one.
        Dialog sweet = ShadowDialog.getLatestDialog();
        assertTrue(sweet.isShowing());
        // The title is the two strings joined by a single space.
        assertEquals(activity.getString(R.string.wait) + " " + activity.getString(R.string.preparingDownload),
                sweet().getTitleText());
        SweetDialogs.getInstance().stopProgress();
        assertFalse(sweet.isShowing());

        AwesomeDialogs.getInstance().progressDialogAwesome(activity);
        Dialog awesome = ShadowDialog.getLatestDialog();
        assertTrue(awesome.isShowing());
        // This dialog is checked through texts(), so the test only needs the message to appear in
        // one of its views.
        assertTrue(texts(awesome).contains(activity.getString(R.string.preparingDownload)));
        AwesomeDialogs.getInstance().stopProgressAwesome();
        assertFalse(awesome.isShowing());
    }

    @Test
    public void unityVideoRewardRunsTheActionOnceLoaded() {
        MainActivity activity = main();
        UnityVideoAds ads = UnityVideoAds.getInstance(DataClass.displayData(activity).get(4), R.id.imageID);
        // Before loadUnityAds runs, nothing is loaded, so showing returns false.
        assertFalse(ads.showUnityAds(activity));
        ads.loadUnityAds(activity);
        assertTrue(ads.showUnityAds(activity));
        // Showing after the load runs the reward straight away: item 4's sound, R.raw.lion, is
        // started for playback.
        assertEquals(R.raw.lion, lastPlayer().getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
    }

    @Test
    public void olderBillingHelperStoresEachOwnedProductUnderItsOwnId() throws Exception {
        MainActivity activity = main();
        // The account owns remove-ads, but the helper is created for unlock-all. The checks below
        // show that each owned product is stored under its own id, not under the helper's product.
        BillingClient.setPurchasedProductForTest(Supporter.REMOVE_ADS_PRODUCT_KEY);
        InAppPurchase billing = InAppPurchase.getInstance(activity, Supporter.UNLOCK_ALL_PRODUCT_KEY);
        billing.establishConnectionToBilling();
        assertTrue(billing.getPurchaseItemValueFromPref(Supporter.REMOVE_ADS_PRODUCT_KEY));
        assertFalse(billing.getPurchaseItemValueFromPref(Supporter.UNLOCK_ALL_PRODUCT_KEY));

        // The owned product is a static field in BillingClient. Clearing it and reconnecting turns
        // the stored flag back to false, and it also keeps this product from carrying into other
        // tests.
        BillingClient.setPurchasedProductForTest(null);
        billing.establishConnectionToBilling();
        assertFalse(billing.getPurchaseItemValueFromPref(Supporter.REMOVE_ADS_PRODUCT_KEY));

        billing.purchase();
        // The helper's own product is not owned, so the purchase flow ends as user-cancelled and
        // the helper shows this toast.
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        billing.destroyBilling();
        // billingClient is private, so it is read by reflection. Renaming the field makes this
        // test fail with NoSuchFieldException.
        Field client = InAppPurchase.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        assertFalse(((BillingClient) client.get(billing)).isReady());
    }
}
