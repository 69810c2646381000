/*
 * An EditText whose getCodeStr normalises the typed country code: it trims the text, removes every
 * leading plus and adds one back on request.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field of a phone number's country code, shown as "+86".
 */
public class PhoneCodeEditText extends EditText {

    public PhoneCodeEditText(Context context) {
        super(context);
    }

    public PhoneCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneCodeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The code, with its leading "+" or without it: "+86" or "86"; empty when there is none. */
    public String getCodeStr(boolean withPlus) {
        String code = getText() == null ? "" : getText().toString().trim();
        // Strips all leading pluses: " ++86 " becomes "86", and a lone "+" becomes empty.
        while (code.startsWith("+")) {
            code = code.substring(1);
        }
        if (code.isEmpty()) {
            return "";
        }
        return withPlus ? "+" + code : code;
    }
}
