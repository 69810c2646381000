/*
 * Adapter that shows an array of Emojicon items, each row a text view set to the item's emoji
 * string. Row views are reused through a ViewHolder stored in the view's tag.
 */
package com.bririrex.app.ui.widget.emojicon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.emojicon.emoji.Emojicon;

class EmojiAdapter extends ArrayAdapter<Emojicon> {
    public EmojiAdapter(Context context, Emojicon[] emojicons) {
        super(context, R.layout.emojicon_item, emojicons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated and tagged only when nothing is recycled. Recycled rows already carry
        // their holder, so the tag read below works in both cases.
        if (convertView == null) {
            convertView = VViewInflate.inflate(R.layout.emojicon_item, null);
            holder = new ViewHolder();
            holder.emojiText = convertView.findViewById(R.id.emojicon_icon);
            convertView.setTag(holder);
        }

        Emojicon emojicon = getItem(position);
        holder = (ViewHolder) convertView.getTag();
        holder.emojiText.setText(emojicon.getEmoji());

        return convertView;
    }

    static class ViewHolder {
        TextView emojiText;
    }
}
