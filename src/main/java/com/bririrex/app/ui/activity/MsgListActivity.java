/*
 * Reads a serialized array of ResfragMsg from the intent and lists each message's user name and
 * avatar in a plain ListView. RESULT_OK is set as soon as the list is built, so every way out of
 * the screen reports it, even the back key.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fennera.geely.R;
import com.fennera.geely.databinding.MsgItemDetailBinding;
import com.bririrex.app.sdk.bz.paiyouq.model.ResfragMsg;
import com.bririrex.app.sdk.utils.RemoteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's new messages about his stories ("extra_msg_list"), each with the user it came from.
 * Leaving it counts them as read (RESULT_OK).
 */
public class MsgListActivity extends AbsActionbarActivity {
    public static final String EXTRA_MSG_LIST = "extra_msg_list";
    private final List<ResfragMsg> msgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        // Accepts any Object array and keeps only its ResfragMsg items; a missing extra or an
        // extra of any other kind gives an empty list.
        Object extra = getIntent().getSerializableExtra(EXTRA_MSG_LIST);
        if (extra instanceof Object[]) {
            for (Object o : (Object[]) extra) {
                if (o instanceof ResfragMsg) msgs.add((ResfragMsg) o);
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new MsgAdapter());
        setContentView(listView);
        setResult(RESULT_OK);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private class MsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return msgs.size();
        }

        @Override
        public ResfragMsg getItem(int position) {
            return msgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids; msgs only changes in onCreate, so they stay stable.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MsgItemDetailBinding holder;
            // Rows are recycled: a new row keeps its binding in its tag, and the binding is
            // fetched again when the ListView hands the row back.
            if (convertView == null) {
                holder = MsgItemDetailBinding.inflate(getLayoutInflater(), parent, false);
                convertView = holder.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (MsgItemDetailBinding) convertView.getTag();
            }
            ResfragMsg msg = getItem(position);
            // A message with no user shows an empty name and the unknown-user picture; otherwise a
            // recycled row would keep the previous user's.
            if (msg.occurUser == null) {
                holder.occurUserName.setString("");
                holder.userAvatar.setImageResource(R.drawable.user_img_unknown_user);
            } else {
                holder.occurUserName.setString(msg.occurUser.nickName);
                holder.userAvatar.setImageUrl(RemoteUtils.getImgDownUrls(msg.occurUser.coverPath));
            }
            return convertView;
        }
    }
}
