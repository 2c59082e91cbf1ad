package com.ralnonix.animalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.RingtoneManager;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.Supporter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FavoriteActivityTest extends AppTest {

    @Test
    public void favouritesScreenListsPlaysSetsAndDeletesTheStoredSounds() {
        MainActivity main = main();
        assertTrue(shadowOf(main).clickMenuItem(R.id.favorites));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), open.getComponent().getClassName());
        FavoriteActivity empty = Robolectric.buildActivity(FavoriteActivity.class, open).setup().get();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        List<DataClass> sounds = DataClass.displayData(main);
        Supporter.saveToSharedPreference(main, Supporter.toJson(main, Arrays.asList(sounds.get(1), sounds.get(2))),
                main.getString(R.string.favoriteSharedPrefference));
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        click(activity, 0, R.id.imageID);
        assertEquals(R.raw.dog, lastPlayer().getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());

        click(activity, 0, R.id.alarm_button);
        confirm();
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        click(activity, 0, R.id.phone_button);
        confirm();
        assertEquals(ContactsContract.Contacts.CONTENT_URI, shadowOf(activity).getNextStartedActivityForResult().intent.getData());

        click(activity, 0, R.id.delete_button);
        confirm();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, sweet().getAlerType());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Cow"), favourites());
    }
}
