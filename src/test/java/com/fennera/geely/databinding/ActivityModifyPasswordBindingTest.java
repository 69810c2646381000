/*
 * Inflates ActivityModifyPasswordBinding with the application's inflater and checks that its
 * fields are the very views found by id in the inflated root. It also checks that the new-password
 * field is exactly an EditText.
 */
package com.fennera.geely.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.fennera.geely.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityModifyPasswordBindingTest {
  @Test
  public void bindsTheViewsOfTheLayoutThatAaptBuilt() {
    ActivityModifyPasswordBinding binding = ActivityModifyPasswordBinding.inflate(
        LayoutInflater.from(RuntimeEnvironment.getApplication()));

    // assertSame requires the same object, not just an equal view.
    assertSame(binding.btnConfirm, binding.getRoot().findViewById(R.id.btn_confirm));
    EditText newPassword = binding.getRoot().findViewById(R.id.et_new_password);
    assertSame(binding.etNewPassword, newPassword);
    // Comparing classes with assertEquals fails for any subclass of EditText.
    assertEquals(EditText.class, binding.etNewPassword.getClass());
  }
}
