/*
 * Checks IdentifyUtils against fixed inputs: checkIDCard needs 18 characters, a matching check
 * character in either case and a valid date, and isBankNo needs digits that pass Luhn, with spaces
 * allowed.
 */
package com.bririrex.app.ui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The checks of the one-key report's private data (OneKeyReportSettingActivity).
 */
public class IdentifyUtilsTest {

    @Test
    public void identityCardNeedsItsCheckCharacterAndARealDate() {
        assertTrue(IdentifyUtils.checkIDCard("11010519491231002X"));
        assertTrue(IdentifyUtils.checkIDCard("11010519491231002x"));
        // The same number as the first, with only the check character changed.
        assertFalse(IdentifyUtils.checkIDCard("110105194912310021"));
        assertFalse(IdentifyUtils.checkIDCard("110105194913310027"));
        assertFalse(IdentifyUtils.checkIDCard("1101051949123100"));
        assertFalse(IdentifyUtils.checkIDCard(null));
    }

    @Test
    public void bankCardNeedsItsLuhnDigit() {
        assertTrue(IdentifyUtils.isBankNo("4111 1111 1111 1111"));
        // Luhn on 4111111111111111: the doubled digits give 8 plus seven 2s, which is 22, and the
        // others give eight 1s, which is 8, for a total of 30; a final 2 makes 31, not a multiple
        // of 10.
        assertFalse(IdentifyUtils.isBankNo("4111111111111112"));
        assertFalse(IdentifyUtils.isBankNo("41111"));
        assertFalse(IdentifyUtils.isBankNo("4111a11111111111"));
    }
}
