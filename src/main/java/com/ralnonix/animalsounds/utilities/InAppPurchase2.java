/*
 * Holds one lazily created shared instance behind a private constructor and has no other state or
 * behavior.
 */
package com.ralnonix.animalsounds.utilities;

public class InAppPurchase2 {

    private static InAppPurchase2 instance;

    public static InAppPurchase2 getInstance() {
        if (instance == null) {
            instance = new InAppPurchase2();
        }
        return instance;
    }

    private InAppPurchase2() {

    }
}
