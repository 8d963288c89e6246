package com.common.util;

/**
 * Opens the app's sealed constants (keys and names kept as hex strings in the code).
 * <p>
 * By the owner's rule these constants stay sealed: there is no decoder here, and no plain value
 * is put in their place. {@link #decrypt(String)} answers an empty string for every input, which
 * the callers take as "no key set".
 */
public class CipherUtils {

    /**
     * Decodes nothing: always returns an empty string (never null), whatever the sealed value.
     */
    public static String decrypt(String sealedHex) {
        return "";
    }
}
