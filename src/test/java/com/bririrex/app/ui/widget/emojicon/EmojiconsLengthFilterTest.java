/*
 * Types "abcd" one character at a time into an EditText watched by an EmojiconsLengthFilter with a
 * limit of 3, and checks that the text stops at "abc".
 */
package com.bririrex.app.ui.widget.emojicon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The nickname's length limit, as the user types it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiconsLengthFilterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theCharacterThatReachesTheLimitIsKept() {
        EditText edit = new EditText(context);
        edit.addTextChangedListener(new EmojiconsLengthFilter(context, false, 3));
        for (char c : "abcd".toCharArray()) {
            // Appending one character at a time fires the watcher after each, so the filter sees
            // the text grow past its limit.
            edit.append(String.valueOf(c));
        }
        assertEquals("abc", edit.getText().toString());
    }
}
