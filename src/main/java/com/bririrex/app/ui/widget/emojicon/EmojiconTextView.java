/*
 * A TextView that renders emoji codes as spans. Every setText, including the one in init, copies
 * the text into a SpannableStringBuilder and runs EmojiconHandler.addEmojis over it at
 * mEmojiconSize. setString and setStrings first convert plain strings with
 * StringUtils.phraseStr2EmojiText, and getString converts the shown text back.
 */
package com.bririrex.app.ui.widget.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.util.DisplayUtils;

public class EmojiconTextView extends TextView {

    private int mEmojiconSize = 2;

    public EmojiconTextView(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Fallback size is 2 plus the text size plus 2dp in pixels, truncated to int; the
        // emojiconSize attribute overrides it.
        mEmojiconSize += this.getTextSize() + DisplayUtils.dip2px(getContext(), 2.0f);
        
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, mEmojiconSize);
            a.recycle();
        }

        // The super constructor's setText ran before this class's fields were set, while the size
        // was still 0. Setting the text again rebuilds the spans at the computed size.
        setText(getText());
    }
    
    public String getString(){
        // Wrapped in a SpannableString because getText returns a plain CharSequence.
        return EmojiconHandler.phraseEmoji2Str(getContext(), new SpannableString(getText()));
    }

    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }
    
    public void setString(String str){
        if(StringUtils.isEmpty(str)){
            str = "";
        }
        
        setText(StringUtils.phraseStr2EmojiText(str));
    }
    
    public void setString(String str, boolean local){
        if(StringUtils.isEmpty(str)){
            str = "";
        }
        SpannableStringBuilder builder = StringUtils.phraseStr2EmojiText(str); 
        // The bold suffix keeps its span, because setText copies the whole builder into a new
        // SpannableStringBuilder.
        builder.append(Html.fromHtml("<b>(楼主)</b>"));
        setText(builder);
    }
    
    public void setString(int id){
        setString(getContext().getString(id));
    }
    
    public void setStrings(CharSequence... strs){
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

    @Override
    public void setText(CharSequence text, BufferType type) {
        // null becomes empty text. The copy keeps any spans already on the incoming text, and
        // addEmojis adds its own on top.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        EmojiconHandler.addEmojis(getContext(), builder, mEmojiconSize);
        super.setText(builder, type);
    }
}
