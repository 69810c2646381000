/*
 * Builds an EditText whose filters come from InputFilterUtils.getFilters and checks what setText
 * leaves in it.
 */
package com.bririrex.app.ui.util.input_filter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device password fields of the device account page take the filters
 * "space", "emoji" and "device_pwd_length": typed spaces and emoji are dropped and the
 * password is capped at 31 characters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFilterUtilsTest {

    private EditText passwordField() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        // Each name picks one filter, and setFilters applies the whole chain to every text that is
        // set or typed.
        edit.setFilters(InputFilterUtils.getFilters(new String[]{"space", "emoji", "device_pwd_length"}));
        return edit;
    }

    @Test
    public void spacesAndEmojiAreDropped() {
        EditText edit = passwordField();
        // The two spaces, the surrogate pair and U+2764 are dropped, leaving "abcd12", so a single
        // BMP character counts as emoji too.
        edit.setText("ab c\uD83D\uDE00d 12\u2764");
        assertEquals("abcd12", edit.getText().toString());
    }

    @Test
    public void passwordIsCappedAt31() {
        EditText edit = passwordField();
        // 40 digits go in and 31 are left.
        edit.setText("0123456789012345678901234567890123456789");
        assertEquals(31, edit.getText().length());
    }
}
