/*
 * Checks Security.verifyPurchase against a freshly generated RSA key pair. A SHA1withRSA signature
 * over the exact data passes, while changed data or an empty signature returns false. With the
 * LICENSE_KEY of either billing helper, the call throws IOException.
 */
package com.ralnonix.animalsounds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ralnonix.animalsounds.utilities.InAppPurchase;
import com.ralnonix.animalsounds.utilities.InAppPurchase111;
import com.ralnonix.animalsounds.utilities.Security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void onlyAValidSignatureByTheGivenKeyPasses() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The public key goes in as the Base64 of its X.509 encoding, without line breaks.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"unlock_all\",\"purchaseState\":1}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Swapping the product id in the body breaks the signature, so a signature made for one
        // product does not pass for another.
        assertFalse(Security.verifyPurchase(key, data.replace("unlock_all", "remove_ads"), signature));
        // An empty signature returns false rather than throwing.
        assertFalse(Security.verifyPurchase(key, data, ""));
        assertThrows(IOException.class, () -> Security.verifyPurchase(InAppPurchase111.getInstance().LICENSE_KEY, data, signature));
        assertThrows(IOException.class, () -> Security.verifyPurchase(InAppPurchase.getInstance().LICENSE_KEY, data, signature));
    }
}
