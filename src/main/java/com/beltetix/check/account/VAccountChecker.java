package com.beltetix.check.account;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks and masks account names: e-mail addresses and phone numbers are shown with their middle
 * hidden.
 */
public class VAccountChecker {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** "abcdef@x.com" as "ab***@x.com". */
    public static String filterEmail(String email) {
        if (!isEmail(email)) {
            return email;
        }
        int at = email.indexOf('@');
        String name = email.substring(0, at);
        String keep = name.length() <= 2 ? name.substring(0, 1) : name.substring(0, 2);
        return keep + "***" + email.substring(at);
    }

    /** A name of 7 or more characters with its middle four hidden, "13812345678" as "138****5678". */
    public static String filterNormal(String name) {
        if (name == null || name.length() < 7) {
            return name;
        }
        int start = (name.length() - 4) / 2;
        return name.substring(0, start) + "****" + name.substring(start + 4);
    }

    /**
     * The calling code of the phone's country, "86" in China; with plus, "+86".
     */
    public static String getCodeStr(boolean plus) {
        String country = Locale.getDefault().getCountry();
        String code;
        switch (country) {
            case "TW":
                code = "886";
                break;
            case "HK":
                code = "852";
                break;
            case "MO":
                code = "853";
                break;
            case "US":
            case "CA":
                code = "1";
                break;
            case "GB":
                code = "44";
                break;
            case "JP":
                code = "81";
                break;
            case "KR":
                code = "82";
                break;
            default:
                code = "86";
                break;
        }
        return plus ? "+" + code : code;
    }
}
