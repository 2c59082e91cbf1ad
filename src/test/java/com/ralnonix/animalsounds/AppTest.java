package com.ralnonix.animalsounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ralnonix.animalsounds.ads.AdsManager;
import com.ralnonix.animalsounds.ads.GoogleAds;
import com.ralnonix.animalsounds.ads.GoogleRewardedAds;
import com.ralnonix.animalsounds.ads.RewardedInterstitial;
import com.ralnonix.animalsounds.ads.UnityVideoAds;
import com.ralnonix.animalsounds.utilities.AwesomeDialogs;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.InAppPurchase;
import com.ralnonix.animalsounds.utilities.InAppPurchase111;
import com.ralnonix.animalsounds.utilities.Supporter;
import com.ralnonix.animalsounds.utilities.SweetDialogs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Starts each test as a new process of the app would, and drives its screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        // The app's singletons would outlive a test in Robolectric's shared sandbox.
        for (Class<?> singleton : new Class<?>[]{GoogleAds.class, GoogleRewardedAds.class, RewardedInterstitial.class,
                UnityVideoAds.class, AdsManager.class, InAppPurchase.class, InAppPurchase111.class,
                SweetDialogs.class, AwesomeDialogs.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Supporter.counterAds = 0;
        BillingClient.setPurchasedProductForTest(null);
        app = RuntimeEnvironment.getApplication();
        for (String name : app.getResources().getStringArray(R.array.arrayNames)) {
            int sound = app.getResources().getIdentifier(name, "raw", app.getPackageName());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(400, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    protected MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of that position, scrolled into view and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(android.app.Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.recyclerView), position);
    }

    protected static void click(android.app.Activity activity, int position, int viewId) {
        row(activity, position).findViewById(viewId).performClick();
    }

    /** A tap, or with longPress a long press, on the row's empty top edge. */
    protected static void touch(RecyclerView list, int position, boolean longPress) {
        View child = row(list, position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + 2;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void confirm() {
        sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    protected static void cancel() {
        sweet().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
    }

    protected ShadowMediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    protected List<String> favourites() {
        String json = Supporter.retreiveFromSharedPreference(app, app.getString(R.string.favoriteSharedPrefference));
        List<String> names = new ArrayList<>();
        if (json != null) {
            for (DataClass dc : Supporter.fromJson(json)) {
                names.add(dc.getImgName());
            }
        }
        return names;
    }

    /** Every text that a dialog shows. */
    protected static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
