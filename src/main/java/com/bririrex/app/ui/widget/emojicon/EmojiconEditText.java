/*
 * An EditText that shows emoji codes as emoji spans. setString and setStrings convert plain
 * strings with StringUtils.phraseStr2EmojiText. While the face-board flag is set, inserted text
 * longer than one character is converted in place. getString turns the spans back into a string
 * through EmojiconHandler.
 */
package com.bririrex.app.ui.widget.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.util.DisplayUtils;

/**
 * EditView that automatically replaces put emoji in place of text emoji
 * 
 */
public class EmojiconEditText extends EditText {

    private int mEmojiconSize = 2;
    private boolean isMyFaceBoard = false;

    public EmojiconEditText(Context context) {
        super(context);

        // This constructor skips init, so the size is the plain text size, with no 2dp margin and
        // no attribute lookup.
        mEmojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Adds to the starting 2, and the float sum is truncated to int. For example, 40px text
        // plus a 2dp value of 4px gives 2 + 40 + 4 = 46. The emojiconSize attribute, when set,
        // replaces this value.
        mEmojiconSize += getTextSize() + DisplayUtils.dip2px(getContext(), 2.0f);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, mEmojiconSize);
            a.recycle();
        }

        setText(getText());
    }
    
    public String getString(){
        return EmojiconHandler.phraseEmoji2Str(getContext(), getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Only insertions of two or more characters are scanned, and only over the inserted range,
        // so single typed characters are never converted.
        if (isMyFaceBoard && lengthAfter > 1) {
            EmojiconHandler.addEmojis(getContext(), getText(), start, start + lengthAfter, mEmojiconSize);
        }
    }
    
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }
    
    /**
     * Adds the filter as a TextWatcher rather than as an InputFilter, so each call adds one more
     * watcher.
     */
    public void setFilters(EmojiconsLengthFilter emojiconsLengthFilter) {
        addTextChangedListener(emojiconsLengthFilter);
    }
    
    public void setMyFaceBoard(boolean isMyFace) {
        isMyFaceBoard = isMyFace;
    }
    
    public void setString(String str){
	    // A null or empty string becomes "" before conversion.
	    if(StringUtils.isEmpty(str)){
	        str = "";
	    }
	    setText(StringUtils.phraseStr2EmojiText(str));
    }
    
    public void setString(int id){
        setString(getContext().getString(id));
    }
    
    public void setStrings(CharSequence... strs){
        // A null or empty array clears the text. Null elements are skipped, and CharSequences that
        // are not Strings are appended without conversion, keeping their spans.
        if(strs == null || strs.length == 0){
            setText("");  
            return;
        }
        
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (CharSequence str : strs) {
            if (str == null) {
                continue;
            }
            if (str instanceof String) {
                str = StringUtils.phraseStr2EmojiText((String) str);
            }
            ssb.append(str);
        }
        setText(ssb);
    }
}
