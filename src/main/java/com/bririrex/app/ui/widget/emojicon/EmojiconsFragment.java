/*
 * Builds the board's pages by scanning the app's drawables when the view is created, shows each
 * page as a grid in a ViewPager, and turns taps into edits of whatever EditText holds the
 * activity's focus. Pages come from emojiconPages, sorted by pageOf; the tab buttons only move the
 * pager, and input and backspace both go through focusedEditText, so they do nothing while no text
 * field is focused.
 */
package com.bririrex.app.ui.widget.emojicon;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bririrex.app.ui.widget.emojicon.emoji.Emojicon;
import com.fennera.geely.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The emoji board: the app's emoji pictures (the emoji_HEX drawables) on five pages (people,
 * nature, objects, places, symbols) chosen by the tab buttons. A tapped emoji goes into the text
 * field that has the focus, and the backspace button deletes there.
 */
public class EmojiconsFragment extends Fragment {
    /**
     * Page indexes as pageOf returns them; they follow the order of TAB_IDS, so tab i opens page
     * i.
     */
    static final int PEOPLE = 0, NATURE = 1, OBJECTS = 2, PLACES = 3, SYMBOLS = 4;
    private static final int[] TAB_IDS = {R.id.emojis_tab_0_people, R.id.emojis_tab_1_nature,
            R.id.emojis_tab_2_objects, R.id.emojis_tab_3_cars, R.id.emojis_tab_4_punctuation};

    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emojicons, container, false);
        // Built by reflection over R.drawable on every view creation, so the scan repeats each
        // time the view is recreated.
        final List<List<Emojicon>> pages = emojiconPages();
        pager = view.findViewById(R.id.emojis_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // test.
                return v == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                // A fresh grid is inflated for every page the pager brings in, and destroyItem
                // removes it again.
                View page = inflater.inflate(R.layout.emojicon_grid, parent, false);
                GridView grid = page.findViewById(R.id.EmojiGridView);
                final List<Emojicon> emojicons = pages.get(position);
                grid.setAdapter(new EmojiAdapter(parent.getContext(), emojicons.toArray(new Emojicon[0])));
                grid.setOnItemClickListener((adapterView, item, index, id) -> input(emojicons.get(index)));
                parent.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int page = i;
            view.findViewById(TAB_IDS[i]).setOnClickListener(v -> pager.setCurrentItem(page));
        }
        view.findViewById(R.id.emojis_backspace).setOnClickListener(v -> backspace());
        return view;
    }

    private EditText focusedEditText() {
        // Null when the fragment has no activity or the focused view is not an EditText.
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        return focus instanceof EditText ? (EditText) focus : null;
    }

    /** Puts the emoji in place of the focused field's selection. */
    void input(Emojicon emojicon) {
        EditText editText = focusedEditText();
        if (editText == null || emojicon == null) {
            return;
        }
        // A field with no cursor reports -1, which becomes 0 so the emoji goes at the start; start
        // and end are ordered because a selection made backwards has its start after its end.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    void backspace() {
        EditText editText = focusedEditText();
        if (editText != null) {
            // Sends a DEL key-down to the field, so the field's own key handling does the deletion
            // instead of this code editing the text.
            editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
        }
    }

    /** The emojis that have a picture, by page. */
    static List<List<Emojicon>> emojiconPages() {
        List<List<Emojicon>> pages = new ArrayList<List<Emojicon>>();
        for (int i = 0; i < TAB_IDS.length; i++) {
            pages.add(new ArrayList<Emojicon>());
        }
        for (Field field : R.drawable.class.getFields()) {
            String name = field.getName();
            if (!name.startsWith("emoji_")) {
                continue;
            }
            // The part after emoji_ is split on underscores, one hex number per code point, so
            // emoji_1f1e6_1f1e8 gives two code points; a name with any non-hex part is skipped.
            String[] hex = name.substring("emoji_".length()).split("_");
            int[] codePoints = new int[hex.length];
            try {
                for (int i = 0; i < hex.length; i++) {
                    codePoints[i] = Integer.parseInt(hex[i], 16);
                }
            } catch (NumberFormatException e) {
                continue;
            }
            // Only the first code point chooses the page; within a page the order is that of
            // getFields, which Java does not fix.
            pages.get(pageOf(codePoints[0])).add(Emojicon.fromCodePoints(codePoints));
        }
        return pages;
    }

    /** The page of an emoji, by the Unicode block of its first code point. */
    static int pageOf(int cp) {
        // Ranges are tested in order and do not overlap: 0x1F600 goes to PEOPLE, 0x1F680 to
        // PLACES, and anything matching none, such as 0x2705, to SYMBOLS.
        if (cp >= 0x1F600 && cp <= 0x1F64F || cp >= 0x1F440 && cp <= 0x1F4AF || cp >= 0x1F910 && cp <= 0x1F9FF) {
            return PEOPLE;
        }
        if (cp >= 0x1F300 && cp <= 0x1F37F || cp >= 0x1F400 && cp <= 0x1F43F || cp >= 0x2600 && cp <= 0x2604) {
            return NATURE;
        }
        if (cp >= 0x1F380 && cp <= 0x1F3FF || cp >= 0x1F4B0 && cp <= 0x1F5FF) {
            return OBJECTS;
        }
        if (cp >= 0x1F680 && cp <= 0x1F6FF || cp >= 0x1F1E6 && cp <= 0x1F1FF) {
            return PLACES;
        }
        return SYMBOLS;
    }
}
