package com.dalrotia.republic26january;

import android.content.Context;

/**
 * Placeholder for the code that keeps the app's hidden strings. It is not rebuilt: its one method
 * leaves AppPrefs as it is, so the theme list is fetched from the plain settings.
 */
public class DHKeyAgreement {
    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String hash, String mode, Context context) {
    }
}
