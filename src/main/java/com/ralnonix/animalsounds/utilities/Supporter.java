package com.ralnonix.animalsounds.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnonix.animalsounds.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Static helpers shared by the adapters, dialogs and ads: product ids, sounds, permissions,
 * stored preferences and sharing.
 */
public class Supporter {

    public static final String REMOVE_ADS_PRODUCT_KEY = "remove_ads";
    public static final String UNLOCK_ALL_PRODUCT_KEY = "unlock_all";
    public static final String TEST_PRODUCT_KEY = "android.test.purchased";

    /** Taps counted towards the next interstitial (GoogleAds.showInterstitialAdWithCounter). */
    public static int counterAds = 0;

    private static final String PREF_FILE = "AnimalSoundsPref";
    private static final int STORAGE_PERMISSION_REQUEST = 100;

    /** Stops and releases the player; null, before the first tap, does nothing. */
    public static void stopPlaying(MediaPlayer mp) {
        if (mp != null) {
            mp.stop();
            mp.release();
        }
    }

    /**
     * True when the app may change the system's sounds. Otherwise the system screen that grants
     * it to this package opens, and false is returned.
     */
    public static boolean grantPermission(Activity activity) {
        if (Settings.System.canWrite(activity)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        return false;
    }

    /**
     * The storage permission that sharing the app's icon needs below Android 10; from Android 10
     * the app adds its own icon to the media store without it.
     */
    public static boolean checkPermission(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Below Android 10 only: asks for the storage permission that sharing needs. */
    public static void requestPermission(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                STORAGE_PERMISSION_REQUEST);
    }

    /**
     * type is RingtoneManager's TYPE_RINGTONE (1), TYPE_NOTIFICATION (2) or TYPE_ALARM (4): the
     * item's sound becomes that type's default sound.
     */
    public static void setSoundAs(Context context, DataClass dataClass, int type) {
        Uri soundUri = addSoundToMediaStore(context, dataClass, type);
        if (soundUri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(context, type, soundUri);
        }
    }

    /**
     * Puts the item's raw sound into the media store as an audio entry of the given type, titled
     * with the item's name. Returns its uri, or null when it could not be written.
     */
    public static Uri addSoundToMediaStore(Context context, DataClass dataClass, int type) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, dataClass.getImgName().trim());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, dataClass.getJointImgName() + ".ogg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        return saveToMediaStore(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, dataClass.getImgSound());
    }

    private static Uri saveToMediaStore(Context context, Uri collection, ContentValues values, int resource) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getResources().openRawResource(resource);
             OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            return null;
        }
        return uri;
    }

    /** null when nothing is stored under the key. */
    public static String retreiveFromSharedPreference(Context context, String key) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveToSharedPreference(Context context, String value, String key) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String toJson(Context context, List<DataClass> dataClasses) {
        return new Gson().toJson(dataClasses);
    }

    public static List<DataClass> fromJson(String json) {
        return new Gson().fromJson(json, new TypeToken<List<DataClass>>() {
        }.getType());
    }

    /** First letter upper case, the rest lower case. */
    public static String capitalizeFirstLetter(String text) {
        if (text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message from the given view's screen. */
    public static void snackBarToast(View rootView, String message) {
        Toast.makeText(rootView.getContext(), message, Toast.LENGTH_LONG).show();
    }

    /** Opens a chooser to share the app's store link, with its icon saved as an image. */
    public static void shareMyAppWithIcon(Context context, int iconRes) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, context.getPackageName() + ".png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri iconUri = saveToMediaStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, iconRes);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.shareThisApp)
                + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, iconUri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.sharewithFriends)));
    }
}
