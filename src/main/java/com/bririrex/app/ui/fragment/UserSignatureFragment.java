/*
 * Edits the signature (the des field) of a User handed in through setParameters. setParameters
 * must be called before onCreateView, which reads user.des to fill the edit box. The box is capped
 * at 40 characters. The Save menu item calls doSave, which writes the text into the user and sends
 * it to the server in the background. On success the user is also stored in the local DAO and the
 * screen closes; on failure the old text is put back and a toast is shown.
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
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

/**
 * 账户签名设置
 */
public class UserSignatureFragment extends AbsFragment {
    private EmojiconEditText editText;
    private User user;
    /**
     * Enforced through InputFilter.LengthFilter, which counts Java chars, so a character outside
     * the basic plane uses two of the 40.
     */
    private final static int max_length = 40;//字符最大长度


    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.user_title_set_signature);
    }

    @Override
    public boolean onBack() {
        // Hides the soft keyboard before leaving so it does not stay open over the previous
        // screen.
        if(inputMethodManager != null && editText != null)
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        return super.onBack();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        MenuItem saveBtn = menu.findItem(R.id.action_save_btn);
        // The icon is removed so the item shows as text, and a black span is laid over the whole
        // title.
        saveBtn.setIcon(null);
        SpannableString ss = new SpannableString(saveBtn.getTitle());
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), 0);
        saveBtn.setTitle(ss);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Returning true marks the Save tap as handled so it is not passed on.
        if (itemId == R.id.action_save_btn) {
            doSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.account_fragment_signature_layout, null);
        editText = view.findViewById(R.id.signature_edit);
        // Throws if setParameters has not supplied a user before the view is created.
        editText.setString(user.des);
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max_length)});
        return view;
    }

    @Override
    public void setParameters(Object parameters) {
        // Anything other than a User here causes a ClassCastException.
        this.user = (User)parameters;
    }

    private void doSave() {
        // Kept so the shared User object can be rolled back if the server rejects the change.
        final String previousDes = user.des;
        // Written into the User before the request, so updateUser sends the new text; callers
        // holding this object see it at once.
        user.des = editText.getString();
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected Integer doInBackground(Object... uris) {
                return AppLib.getInstance().userMgr.updateUser(user);
            }

            @Override
            protected void onPostExecute(Integer retCode) {
                // Only a return code of 0 counts as saved; any other code restores the old
                // signature and leaves the screen open.
                if (retCode == 0) {
                    // The local copy is updated only after the server accepts the change.
                    AppLib.getInstance().userMgr.userDao.update(user);
                    finish();
                } else {
                    user.des = previousDes;
                    VToast.makeShort(R.string.comm_msg_save_failed);
                }
            }
        });
    }

    private boolean isDataOk() {
        Editable editable = editText.getText();
        if (editable == null || StringUtils.isEmpty(editable.toString().trim())) {
            editText.setError(getStrings(R.string.comm_msg_input_cannot_blank));
            return false;
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        return true;
    }
}
