/*
 * Edits the nickname of a User passed in through setParameters and saves it in the background. The
 * save menu action first checks that the text is not blank. doSave then writes the new name into
 * the user and sends it through userMgr.updateUser on a background task. On a zero result it
 * stores the user in userDao, sends SVR_USER_NICKNAME_CHANGED and closes; any other result
 * restores the previous name and shows a failure toast. setParameters must run before
 * onCreateView, which reads user.nickName.
 */
package com.bririrex.app.ui.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.emojicon.EmojiconsLengthFilter;

public class UserNickNameFragment extends AbsFragment {

    private static final int max_length = 50;
    /**
     * Half of max_length, passed as the limit to the emoji-aware length filter: 50 / 2 = 25.
     */
    private static final int character_length = max_length / 2;

    private User user;

    private EmojiconEditText editText;

    public UserNickNameFragment() {

    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.user_title_set_nick_name);
    }

    @Override
    public boolean onBack() {
        // Hides the soft keyboard before leaving so it does not stay open over the previous
        // screen.
        if (inputMethodManager != null && editText != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        return super.onBack();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        MenuItem menuSave = menu.findItem(R.id.action_save_btn);
        menuSave.setIcon(null);
        // Removes the icon and colours the whole title black with a span, so the save item shows
        // as black text.
        SpannableString title = new SpannableString(menuSave.getTitle());
        title.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), 0);
        menuSave.setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.account_fragment_nick_name_layout, null);
        editText = view.findViewById(R.id.nick_name_edit);
        editText.setSingleLine();
        // Reads user directly, so setParameters must already have supplied one.
        editText.setString(user.nickName);
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max_length) });
        editText.setFilters(new EmojiconsLengthFilter(activity, false, character_length));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_btn) {
            if (isDataOk()) {
                doSave();
            }
            // The save click is consumed whether or not validation passed; a blank name leaves the
            // screen open with an error on the field.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void doSave() {
        // The new name is written into the user object before the request is sent, so the old name
        // is kept here to roll back on failure.
        final String previousNickName = user.nickName;
        user.nickName = editText.getString();
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected Integer doInBackground(Object... args) {
                return AppLib.getInstance().userMgr.updateUser(user);
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Skips all follow-up when the activity is gone, finishing or not shown; in that
                // case neither the local store update nor the rollback happens.
                if (getActivity() == null || getActivity().isFinishing() || !((AbsActionbarActivity) getActivity()).isActivityShow()) {
                    return;
                }
                // Only a result of 0 counts as success; the local user record is updated and
                // listeners are notified before the screen closes.
                if (result == 0) {
                    AppLib.getInstance().userMgr.userDao.update(user);
                    AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.SVR_USER_NICKNAME_CHANGED,
                            user);
                    finish();
                } else {
                    user.nickName = previousNickName;
                    int tip = R.string.comm_msg_save_failed;
                    VToast.makeShort(tip);
                }
            }
        });
    }

    @Override
    public void setParameters(Object parameter) {
        user = (User) parameter;
    }

    /**
     * xx不能为空
     */
    private boolean isDataOk() {
        // Trims before checking, so a name made only of spaces is rejected with an error shown on
        // the field; a valid name also hides the keyboard.
        Editable editable = editText.getText();
        if (editable == null || StringUtils.isEmpty(editable.toString().trim())) {
            String tip = getStrings(R.string.comm_msg_input_cannot_blank);
            editText.setError(tip);
            return false;
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        return true;
    }
}
