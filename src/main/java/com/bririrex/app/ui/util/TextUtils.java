/*
 * Builds styled text for views. Three helpers fill an HTML template and parse it with
 * Html.fromHtml, while the dye overloads attach spans directly to a SpannableString. The color
 * helpers resolve their color through the application context from VApplication, so that context
 * must be available before they are called.
 */
package com.bririrex.app.ui.util;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.bririrex.app.VApplication;

/**
 * 文本的工具
 */
public class TextUtils {

    /** 
     * html的色彩文本 
     * @param text
     * @param argb
     * @return
     */ 
    public static Spanned drawColor(CharSequence text, int argb){
    	// The int goes to getColor, so it is used as a color resource id; the resolved ARGB value
    	// is what gets formatted below.
    	int color = VApplication.getContext().getResources().getColor(argb);
    	// Padding with eight zeros and then keeping the last six hex digits yields RRGGBB and
    	// drops alpha: 0xFF00FF00 gives "ff00ff00", kept as "00ff00"; 0x000000FF gives only "ff",
    	// which is padded and cut to "0000ff".
    	String temp = "00000000" + Integer.toHexString(color);
    	temp = "#" + temp.substring(temp.length()-6, temp.length());
    	String html = "<font color=\"colorvalue\">text</font>";
    	html = html.replace("colorvalue", temp);
    	// Null text becomes an empty string, leaving an empty colored tag rather than failing.
    	html = html.replace("text", text == null ? "" : text);
    	return Html.fromHtml(html);
    }

    /** 
     * html的下划线与色彩文本 
     * @param text
     * @param argb
     * @return
     */ 
    public static Spanned drawColorAndUnderLine(CharSequence text, int argb) {
    	int color = VApplication.getContext().getResources().getColor(argb);
    	String temp = "00000000" + Integer.toHexString(color);
    	temp = "#" + temp.substring(temp.length() - 6, temp.length());
    	String html = "<font color=\"colorvalue\"><u>text</u></font>";
    	html = html.replace("colorvalue", temp);
    	html = html.replace("text", text == null ? "" : text);
    	return Html.fromHtml(html);
    }

    /** 
     * html的下划线文本 
     * @param text
     * @return
     */ 
    public static Spanned drawUnderLine(CharSequence text) {
        String html = "<u>text</u>";
        html = html.replace("text", text == null ? "" : text);
        return Html.fromHtml(html);
    }

    /** 
     * 染色字体 
     * @param context
     * @param text
     * @param colorId
     * @param textAppearanceId
     * @return
     */ 
    public static Spanned dye(Context context, CharSequence text, int colorId, int textAppearanceId) {
        Spanned investFunds;

        // A null text becomes a single space so the spans below still cover one character instead
        // of a zero-length range.
        if (text == null) {
            text = " ";
        }
    	SpannableString span = new SpannableString(text);
        int dyeColor = context.getResources().getColor(colorId);

    	// EXCLUSIVE_EXCLUSIVE keeps text inserted later at either end outside the appearance span
    	// and the background span.
    	span.setSpan(new TextAppearanceSpan(context, textAppearanceId), 0, text.length(),
    			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    	//染色
    	span.setSpan(new BackgroundColorSpan(dyeColor), 0, text.length(),
    			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	investFunds = span;

        return investFunds;
    }

    /** 
     * 染色字体 
     * @param context
     * @param text
     * @param textAppearanceId
     * @return
     */ 
    public static Spanned dye(Context context, CharSequence text, int textAppearanceId) {
        Spanned investFunds;

        if (text == null) {
            text = " ";
        }
    	SpannableString span = new SpannableString(text);

    	span.setSpan(new TextAppearanceSpan(context, textAppearanceId), 0, text.length(),
    			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	investFunds = span;

        return investFunds;
    }

    /**
     * 超链接
     * @param text HTML代码
     * @param href
     * @return
     */
    public static Spanned hyperlink(CharSequence text, String href) {
        String html = "<a href='#href'>#text</a>";
        html = html.replace("#text", text == null ? "" : text);
        html = html.replace("#href", href == null ? "" : href);
        return Html.fromHtml(html);
    }

    public static boolean isEmpty(CharSequence str) {
        // Only null or zero length counts as empty; a string of spaces returns false.
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }
}
