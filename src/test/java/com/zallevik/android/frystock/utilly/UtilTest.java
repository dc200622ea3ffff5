/*
 * Pins down three helper rules under Robolectric. Util.getMD5Value gives the lowercase hex of the
 * UTF-8 bytes, Util.multiplyToTwoDecimals multiplies a decimal string and rounds to two places,
 * and PreferencesUtils.getString returns a default until a value has been stored. Each test
 * compares fixed inputs with expected strings.
 */
package com.zallevik.android.frystock.utilly;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of Util (MD5, multiplyToTwoDecimals) and PreferencesUtils' defaults. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void md5IsLowercaseHexOfUtf8() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.getMD5Value("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Util.getMD5Value("中文"));
    }

    @Test
    public void multiplyToTwoDecimalsScalesAndRounds() {
        // -0.0122 × 100 is -1.22, and 0.01234 × 100 is 1.234, which rounds to 1.23.
        assertEquals("-1.22", Util.multiplyToTwoDecimals("-0.0122", 100));
        assertEquals("1.23", Util.multiplyToTwoDecimals("0.01234", 100));
        // Concatenating the double gives Java's exponent form "-1.2E-4", so the method must accept
        // that notation; × 100 it is -0.012, which rounds to -0.01.
        assertEquals("-0.01", Util.multiplyToTwoDecimals("" + (-1.2E-4), 100));
    }

    @Test
    public void preferencesDefaultWhenUnsetAndStoredValueOtherwise() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", PreferencesUtils.getString(context, "token"));
        assertEquals("none", PreferencesUtils.getString(context, "token", "none"));
        PreferencesUtils.putString(context, "token", "t-1");
        assertEquals("t-1", PreferencesUtils.getString(context, "token"));
        assertEquals("t-1", PreferencesUtils.getString(context, "token", "none"));
    }
}
