package com.ralnonix.animalsounds;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.Supporter;
import com.ralnonix.animalsounds.utilities.SweetDialogs;

/**
 * The contact sound of both lists: SweetDialogs.phoneSweetDialog hands the sound here, the
 * contact picker opens, and the picked contact gets the sound as its ringtone. From Android 6 the
 * picker opens only once WRITE_CONTACTS is granted.
 */
public abstract class ContactSoundActivity extends Activity implements SweetDialogs.iContactSound {

    private static final int PICK_CONTACT_REQUEST = 1;
    private static final int CONTACTS_PERMISSION_REQUEST = 2;
    private DataClass contactSound;

    @Override
    public void onSoundAdded(DataClass sound) {
        contactSound = sound;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, CONTACTS_PERMISSION_REQUEST);
        }
    }

    // A refused request changes nothing.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CONTACTS_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        }
    }

    private void pickContact() {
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
