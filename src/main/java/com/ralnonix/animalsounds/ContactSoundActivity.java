package com.ralnonix.animalsounds;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.Supporter;
import com.ralnonix.animalsounds.utilities.SweetDialogs;

/**
 * The contact sound of both lists: SweetDialogs.phoneSweetDialog hands the sound here, the
 * contact picker opens, and the picked contact gets the sound as its ringtone.
 */
public abstract class ContactSoundActivity extends Activity implements SweetDialogs.iContactSound {

    private static final int PICK_CONTACT_REQUEST = 1;
    private DataClass contactSound;

    @Override
    public void onSoundAdded(DataClass sound) {
        contactSound = sound;
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                PICK_CONTACT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (requestCode == PICK_CONTACT_REQUEST && resultCode == RESULT_OK && data != null && contactSound != null) {
            Uri soundUri = Supporter.addSoundToMediaStore(this, contactSound, RingtoneManager.TYPE_RINGTONE);
            if (soundUri != null) {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, soundUri.toString());
                getContentResolver().update(data.getData(), values, null, null);
            }
        }
    }
}
