/*
 * Checks that AESUtils.encrypt hides a password and that decrypt gives it back under the same
 * 16-character key, and that a wrong key, text that is not Base64 or a short key gives null rather
 * than throwing.
 */
package com.norravo.ui_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The directory login keeps the password as AESUtils.encrypt gives it and reads it back with decrypt. */
@RunWith(RobolectricTestRunner.class)
public class AESUtilsTest {
    private static final String KEY = "YOUR_AD_USER_KEY";

    @Test
    public void savedPasswordReadsBack() {
        String saved = AESUtils.encrypt(KEY, "s3cret pass");
        assertNotEquals("s3cret pass", saved);
        assertEquals("s3cret pass", AESUtils.decrypt(KEY, saved));
    }

    @Test
    public void wrongKeyOrBrokenTextGivesNull() {
        String saved = AESUtils.encrypt(KEY, "s3cret pass");
        // This key has the same 16 characters as KEY, so only its content differs from the one
        // used to encrypt.
        assertNull(AESUtils.decrypt("ANOTHER_KEY_1234", saved));
        assertNull(AESUtils.decrypt(KEY, "not base64 at all"));
        assertNull(AESUtils.encrypt("short", "text"));
    }
}
