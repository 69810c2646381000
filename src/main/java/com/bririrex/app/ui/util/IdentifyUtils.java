/*
 * Validates typed-in identity card and bank card numbers by their check digits: checkIDCard does a
 * weighted mod-11 check plus a date range test, and isBankNo does the Luhn sum.
 */
package com.bririrex.app.ui.util;

/**
 * Checks of the numbers a user types in: an identity card number and a bank card number.
 */
public class IdentifyUtils {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * An 18-character identity card number: 17 digits, a check character (digit or X) that
     * matches them, and a birth date that can be; or an older 15-digit number.
     */
    public static boolean checkIDCard(String idCard) {
        if (idCard == null) return false;
        String id = idCard.trim().toUpperCase();
        // A 15-digit number has a yyMMdd birth date at offsets 6 to 11 and no check character;
        // "19" is put in front so isDate can read it.
        if (id.matches("\\d{15}")) {
            return isDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]")) return false;
        if (!isDate(id.substring(6, 14))) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // sum % 11 picks the expected character: a remainder of 0 wants '1' and a remainder of 2
        // wants 'X'.
        return ID_CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        return month >= 1 && month <= 12 && day >= 1 && day <= 31;
    }

    /**
     * A bank card number: 12 to 19 digits whose last digit is their Luhn check digit.
     */
    public static boolean isBankNo(String bankNo) {
        if (bankNo == null) return false;
        String no = bankNo.replace(" ", "");
        if (!no.matches("\\d{12,19}")) return false;
        int sum = 0;
        boolean twice = false;
        // For 4111111111111111, reading from the right, eight 1s stay as they are (8) and seven 1s
        // double to 2 each (14). The leading 4 doubles to 8, giving 30, and 30 % 10 == 0 passes.
        for (int i = no.length() - 1; i >= 0; i--) {
            int d = no.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
