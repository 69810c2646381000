/*
 * Measures length with EmojiconHandler.getEmojiTextLength and cuts only inside the text just
 * inserted, keeping a prefix of it. A single character is dropped whole. A plain-text insertion
 * loses exactly the excess. A two-character insertion whose length differs from its character
 * count is dropped whole. Longer mixed insertions are split into parts and kept part by part while
 * length remains. The shared fields needsTrim, deleteStart and deleteEnd tie the two callbacks to
 * the TextWatcher call order of a single edit.
 */
package com.bririrex.app.ui.widget.emojicon;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Trims newly entered text once the measured length exceeds maxLength; the cut range is worked out
 * in onTextChanged and applied in afterTextChanged.
 */
public class EmojiconsLengthFilter implements TextWatcher {
    public final static int MODE_CHAR = 0;
    public final static int MODE_REAL = 1;

    Context context;
    int maxLength;
    boolean countReal;
    
    /**
     * In non-real mode each multi-character part costs 2 toward the length.
     */
    final int emojiLength = 2;
    boolean needsTrim;
    int deleteStart;
    int deleteEnd;

    public EmojiconsLengthFilter(Context context, boolean countReal, int maxLength) {
        this.context = context;
        this.countReal = countReal;
        this.maxLength = maxLength;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (needsTrim) {
            try {
                // The delete fires the watchers again. That pass sees count 0, clears needsTrim
                // and returns, so the cut is not applied twice. Any exception from the delete is
                // logged and the text is left as is.
                editable.delete(deleteStart, deleteEnd);
            } catch (Exception e) {
                VLog.e("EmojiconsLengthFilter.afterTextChanged", e);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reset on every change, so a range from an earlier edit is never applied.
        needsTrim = false;
        if (count < 1) {
            return;
        }
        
        //未超过最大长度
        int curLen = EmojiconHandler.getEmojiTextLength(context, countReal, s);
        // Trimming starts only when the length exceeds maxLength.
        if(curLen <= maxLength){
            return;
        }
        needsTrim = true;
        
       int end = start + count;
       if(count == 1){
           deleteStart = start;
           deleteEnd = end;
           return;
       }
       
       CharSequence variedStr = s.subSequence(start, end);
       int variedLen = EmojiconHandler.getEmojiTextLength(context, countReal, variedStr);
       //当前变更串长度等于字符数，直接删除
       if(variedLen == count){
           deleteEnd = end;
           deleteStart = deleteEnd - (curLen - maxLength);
           return;
       }
       
       if(count == emojiLength){
           deleteStart = start;
           deleteEnd = start + emojiLength;
           return;
       }
       
       //变更串以外的部分
       CharSequence waitStr = null;
       SpannableStringBuilder ssb = new SpannableStringBuilder();       
       ssb.append(s.subSequence(0, start));
       ssb.append(s.subSequence(end, s.length()));
       waitStr = ssb;
       
       //变更串以外部分的长度
       int otherLen = EmojiconHandler.getEmojiTextLength(context, countReal, waitStr);
       // Length still allowed for the insertion once the untouched text is counted.
       int leftLen = maxLength - otherLen;
       int deleteAddCount = 0;
       
       //将变更串拆分为普通字符和表情，按剩余长度计算可保留的部分
       List<String> strParts = new ArrayList<String>();
       EmojiconHandler.formatEmojiText(context, variedStr, Integer.MAX_VALUE, strParts);
       // Length-1 parts cost 1. Longer parts cost their length in real mode or 2 otherwise, and
       // each one kept moves the cut start by 2. For example, with leftLen 3, real mode and parts
       // "a", "b" and a 3-character part: a and b leave 1, the loop stops, and the cut starts at
       // start + 2.
       for (String str: strParts) {
           if(leftLen < 1){
               break;
           }
           if(str.length() == 1){
               leftLen -= 1;
               deleteAddCount += 1;
               continue;
           }
           if(countReal){
               if(leftLen < str.length()){
                   break;
               }
               leftLen -= str.length();
           }else{
               if(leftLen < emojiLength){
                   break;
               }
               leftLen -= emojiLength;
           }
           deleteAddCount += emojiLength;
       }
       
       deleteStart = start + deleteAddCount;
       deleteEnd = end;
    }

}
