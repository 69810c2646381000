/*
 * Shows the user's tasks as two expandable lists, one for rule codes between 1000 and 2000 and one
 * for codes between 2000 and 3000, with the user's gold total above them. onCreate connects both
 * adapters to the rule lists and then fills those lists synchronously from the task manager. Each
 * onResume queries task progress in the background and hands one merged progress list to both
 * adapters. Each rule is one group with exactly one child row, and a click on that child's action
 * area is routed by rule code to a sharing, profile or phone-binding screen. When the activity
 * finishes after progress has loaded, the gold value is returned to the caller as the result.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.grade.AddRule;
import com.bririrex.app.sdk.bz.usermgr.model.task.TaskInfo;
import com.bririrex.app.sdk.bz.usermgr.model.task.TaskProgress;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserTaskActivity extends AbsActionbarActivity {
    private TextView               userScore;
    private ExpandableListView     dailyTaskListView, freshmanTaskListView;
    /**
     * The adapters keep references to these same list instances, so rules are added to them in
     * place; assigning new lists here would leave the adapters showing the old ones.
     */
    private List<AddRule>          dailyTaskRule      = new ArrayList<>(), freshManTaskRule = new ArrayList<>();
    /**
     * Starts empty and is replaced rather than appended to whenever progress arrives, so repeated
     * resumes never pile up duplicate entries.
     */
    private List<TaskProgress>     totalTaskProgressList   = new ArrayList<>();
    private TaskExpandListAdapter  dailyTaskAdapter, freshManTaskAdapter;
    /**
     * Stays null until a progress query succeeds with a non-null payload; finish returns a result
     * only once this is set.
     */
    private TaskInfo               userTaskInfo;
    private ActionBar              actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the views, and initView must run before
        // initData, which calls setAdapter on those views.
        setContentView(R.layout.activity_user_task);
        initActionBar();
        initView();
        initData();
    }
    
    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.task_title_text);
    }
    
    private void initView() {
        userScore = findViewById(R.id.user_score);
        dailyTaskListView = findViewById(R.id.daily_task_list);
        freshmanTaskListView = findViewById(R.id.freshman_task_list);
    }
    
    private void initData() {
        // Both adapters are built before getRemoteData runs, because getRemoteTaskRule calls
        // notifyDataSetChanged on them.
        dailyTaskAdapter = new TaskExpandListAdapter(UserTaskActivity.this, dailyTaskRule, totalTaskProgressList);
        freshManTaskAdapter = new TaskExpandListAdapter(UserTaskActivity.this, freshManTaskRule, totalTaskProgressList);
        dailyTaskListView.setAdapter(dailyTaskAdapter);
        freshmanTaskListView.setAdapter(freshManTaskAdapter);
        getRemoteData();
    }
    
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes through the overridden finish, so the gold result is attached before the
            // activity closes.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    private void getRemoteData() {
        getRemoteTaskRule();
    }
    
    // Codes between 1000 and 2000 are daily tasks, between 2000 and 3000 freshman tasks
    private void getRemoteTaskRule() {
        // Read synchronously on the UI thread during onCreate. A null result leaves both lists
        // empty, but the adapters are still notified.
        List<AddRule> rules = AppLib.getInstance().userMgr.taskMgr.getTaskRules();
        if(rules != null) {
            int code;
            for(AddRule item : rules) {
                code = item.code;
                // The bounds are exclusive: 1028 goes to the daily list and 2024 to the freshman
                // list, while 1000, 2000, 3000 and any code outside both ranges land in neither
                // list.
                if(code > 1000 && code < 2000) {
                    dailyTaskRule.add(item);
                }else if(code > 2000 && code < 3000) {
                    freshManTaskRule.add(item);
                }
            }
        }
        dailyTaskAdapter.notifyDataSetChanged();
        freshManTaskAdapter.notifyDataSetChanged();
    }

    private void getRemoteUserTaskInfo() {
        // The query runs in doInBackground off the UI thread; onPostExecute runs on the UI thread,
        // so views and adapters are only touched there.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, SvrRstWrapper<TaskInfo>>() {
            @Override
            protected SvrRstWrapper doInBackground(Object... params) {
                return AppLib.getInstance().userMgr.taskMgr.taskNao.queryAllUserTask();
            }
            
            @Override
            protected void onPostExecute(SvrRstWrapper svrRst) {
                // A non-zero faultNo shows a network error toast and leaves the previously shown
                // progress and score as they were.
                if (svrRst.faultNo == 0) {
                    userTaskInfo = (TaskInfo) svrRst.obj;
                    if(userTaskInfo != null) {
                        List<TaskProgress> uniqueTasks = userTaskInfo.uniqueTask;
                        List<TaskProgress> normalTasks = userTaskInfo.normalTasks;
                        List<TaskProgress> progresss = new ArrayList<TaskProgress>();
                        // Unique tasks come first, so if a code appears in both lists, the
                        // first-match search in updateTaskProgress uses the uniqueTask entry.
                        progresss.addAll(uniqueTasks);
                        progresss.addAll(normalTasks);
                        totalTaskProgressList = progresss;
                        dailyTaskAdapter.updateTaskInfo(totalTaskProgressList);
                        freshManTaskAdapter.updateTaskInfo(totalTaskProgressList);
                        // Concatenating with an empty string passes a String to setText; passing
                        // the int directly would make TextView treat it as a string resource id.
                        userScore.setText(userTaskInfo.gold + "");
                    }
                } else {
                    VToast.makeShort(R.string.svr_network_err);
                }
            }
        });
    }
    
    @Override
    public void finish() {
        // If progress never loaded, no result is set and the caller receives the default
        // RESULT_CANCELED with no data.
        if(userTaskInfo != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("gold",userTaskInfo.gold);
            setResult(Activity.RESULT_OK, resultIntent);
        }
        super.finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        getRemoteUserTaskInfo();
    }
    
    private void doOnclickTask(View view) {
        // The tag is the ChildVH that getChildView sets on the doAction layout. holder.rule is
        // refreshed on every bind, so a recycled row reports the rule it currently shows.
        ChildVH holder = (ChildVH) view.getTag();
        AddRule rule = holder.rule;
        switch (rule.code) {
            // Codes 1036, 1035 and 1029 have no click action, and updateAction hides their action
            // label.
            case 1036:
                break;
            case 1035:
                break;
            case 1029:
                break;
            case 1028:
                // The video selection screen is opened from the callback passed to
                // ShareUtils.checkShareEnable. CLEAR_TOP closes any activities above an existing
                // instance of that screen instead of stacking another one.
                ShareUtils.checkShareEnable(this, new ServerUiUtils.OnLogonCallback() {
                    
                    @Override
                    public void onLogon(boolean hasLogoned) {
                        Intent it = new Intent(UserTaskActivity.this, SharingVedioSelectActivity.class);
                        it.putExtra("select_inter_editpage", true);
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                    }
                });
                break;
            case 1037:
                // Same flow as 1028, but it opens the image selection screen.
                ShareUtils.checkShareEnable(this, new ServerUiUtils.OnLogonCallback() {
                    
                    @Override
                    public void onLogon(boolean hasLogoned) {
                        Intent imgIt = new Intent(UserTaskActivity.this, SharingImageSelectActivity.class);
                        imgIt.putExtra("select_inter_editpage", true);
                        imgIt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(imgIt);
                    }
                });
                break;
            case 2026:
            case 2025:
            case 2027:
                // All three profile-related freshman codes open the same user info screen.
                // SINGLE_TOP reuses it if it is already on top.
                Intent uInfoIt = new Intent(getContext(), UserInfoActivity.class);
                uInfoIt.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(uInfoIt);
                break;
            case 2024:
                // The phone-binding screen is opened with an empty number and area code and with
                // bind type 3.
                Intent bpIt = new Intent(this, VerfyPhoneActivity.class);
                bpIt.putExtra("extra_number", "");
                bpIt.putExtra("extra_area_code", "");
                bpIt.putExtra("extra_bind_phone_type", 3);
                bpIt.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(bpIt);
                break;
        }
    }
    
    class DoActionOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // This listener is attached only to the doAction layout, so the id check passes for
            // every click it receives.
            if(view.getId() == R.id.doAction) {
                doOnclickTask(view);
            }
        }
    }
    
    /**
     * Maps one rule list to groups, with a single child row per group. Progress is looked up by
     * rule code in a separate progress list that can be swapped later.
     */
    private class TaskExpandListAdapter extends BaseExpandableListAdapter {
        
        /**
         * Every group reports exactly this many children, so each rule expands to one detail row.
         */
        private final int childItem = 1;
        private Context context;
        private List<AddRule> rules;
        /**
         * Starts as the activity's initial empty list and is replaced through updateTaskInfo once
         * progress loads.
         */
        private List<TaskProgress> taskPgList;
        
        public TaskExpandListAdapter(Context context, List<AddRule> rules, List<TaskProgress> taskPgList) {
            this.context = context;
            this.rules = rules;
            this.taskPgList = taskPgList;
        }

        @Override
        public int getGroupCount() {
            // Guards against a null list, although the activity always passes non-null lists.
            if(rules == null) {
                return 0;
            }
            return rules.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childItem;
        }

        @Override
        public AddRule getGroup(int groupPosition) {
            return rules.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // No child object is exposed; getChildView reads the rule through getGroup instead.
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are simply positions, so the id of a rule changes if its position in the list
            // changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupVH holder;
            if(convertView == null) {
                holder = new GroupVH();
                // Inflated with a null parent, and the view holder is stored as the tag so
                // recycled views skip the findViewById lookups.
                convertView = VViewInflate.inflate(R.layout.task_expandlist_parentitem, null);
                holder.nameText = convertView.findViewById(R.id.daily_task_name);
                holder.icon = convertView.findViewById(R.id.daily_task);
                holder.scoreText = convertView.findViewById(R.id.task_score);
                holder.progressText = convertView.findViewById(R.id.task_complete_progress);
                holder.indicatorIcon = convertView.findViewById(R.id.group_indictor);
                convertView.setTag(holder);
            }else {
                holder = (GroupVH) convertView.getTag();
            }
            
            // The indicator arrow is reset on every bind, because recycled views may come from a
            // group with the opposite expanded state.
            if(isExpanded) {
                holder.indicatorIcon.setImageResource(R.drawable.list_icon_indictor_top);
            }else {
                holder.indicatorIcon.setImageResource(R.drawable.list_icon_indictor_down);
            }
            
            AddRule rule = getGroup(groupPosition);
            holder.nameText.setText(rule.des);
            // The (int) cast drops any fraction of maxNumber before it is formatted with the
            // task_score_text pattern.
            holder.scoreText.setText(String.format(getString(R.string.task_score_text), (int)rule.maxNumber));
            
            updateTaskProgress(holder, rule);
            updateTaskIcon(holder,rule);
            
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            ChildVH holder;
            if(convertView == null) {
                holder = new ChildVH();
                convertView = VViewInflate.inflate(R.layout.task_expandlist_childitem, null);
                holder.conditionText1 = convertView.findViewById(R.id.task_condition1);
                holder.conditionText2 = convertView.findViewById(R.id.task_condition2);
                holder.doActionLayout = convertView.findViewById(R.id.doAction);
                // A new listener is attached only when the view is first inflated. Recycled views
                // keep their listener and get a new rule through the holder.
                holder.doActionLayout.setOnClickListener(new DoActionOnclickListener());
                holder.actionText = convertView.findViewById(R.id.actionTv);
                convertView.setTag(holder);
                holder.doActionLayout.setTag(holder);
            }else {
                holder = (ChildVH) convertView.getTag();;
            }
            // The child row shows details of its own group's rule, because each group has exactly
            // one child.
            AddRule rule = (AddRule) getGroup(groupPosition);
            holder.rule = rule;
            updateTaskCondition(holder,rule.detailDes);
            updateAction(holder, rule);
            return convertView;
        }
        
        private void updateTaskProgress(GroupVH holder,AddRule rule) {
            if(rule == null) {
                return;
            }
            int code = rule.code;
            // Progress is measured in units of rule.rule; for example, maxNumber 50 with rule 10
            // gives a total of 5 steps.
            int totalProgress = (int) (rule.maxNumber / rule.rule);
            TaskProgress taskPg = null;
            // Linear search that takes the first progress entry whose code matches the rule's
            // code.
            for(TaskProgress item : taskPgList) {
                if(code == item.code) {
                    taskPg = item;
                    break;
                }
            }
            // If no progress entry matches, progressText is left as it is.
            if(taskPg != null) {
                int pgInf = (int) (taskPg.progress/rule.rule);
                // With rule 10 and total 5, a progress of 30 gives 3 and is shown in gray as a
                // 3-of-5 count; a progress of 50 gives 5, which is not below 5, so the red
                // complete text is shown.
                if(pgInf < totalProgress) {
                    holder.progressText.setText(String.format(getString(R.string.task_progress_text), pgInf,totalProgress));
                    holder.progressText.setTextColor(getResources().getColor(R.color.gray_80));
                }else {
                    holder.progressText.setText(getString(R.string.task_complete_text));
                    holder.progressText.setTextColor(getResources().getColor(R.color.red_f36858));
                }
            }
        }
        
        private void updateTaskCondition(ChildVH holder,String txt) {
            if (txt == null) {
                return;
            }
            // Text is split on "/" into two condition lines; only the first two parts are used,
            // and empty parts are kept, so a text like "a/" gives an empty second line.
            if(txt.contains("/")) {
                // Because the text contains "/", the split with limit -1 always yields at least
                // two elements, so conditions[1] exists.
                String[] conditions = txt.split("/", -1);
                if(null != conditions[0]) {
                    holder.conditionText1.setText(conditions[0]);
                }
                if(null != conditions[1]) {
                    holder.conditionText2.setText(conditions[1]);
                }
            }else {
                // Without a "/", only the first line is set and conditionText2 keeps whatever text
                // it already had.
                holder.conditionText1.setText(txt);
            }
        }
        
        private void updateAction(ChildVH holder,AddRule rule) {
            if(rule == null) {
                return;
            }
            
            int code = rule.code;
            String doAction = null;
            // Only six codes get an action label; all other codes, including 1035, 1036 and 1029,
            // fall through with no label.
            switch (code) {
                // 上传头像
                case 2025:
                    doAction = getString(R.string.task_action_upload_text);
                    break;
                // 更新位置
                case 2026:
                     doAction = getString(R.string.task_action_update_text);
                    break;
                // 填写信息
                case 2027:
                     doAction = getString(R.string.task_action_fill_text);
                    break;
                case 1028:
                    doAction = getString(R.string.task_action_video_text);
                    break;
                case 1037:
                    doAction = getString(R.string.task_action_img_text);
                    break;
                // 绑定手机号
                case 2024:
                    doAction = getString(R.string.task_action_bindphone_text);
                    break;
                default:
                    break;
            }
            if(!StringUtils.isEmpty(doAction)) {
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(String.format(getString(R.string.task_doaction_text), doAction));
            }else {
                // INVISIBLE rather than GONE keeps the label's space in the row layout.
                holder.actionText.setVisibility(View.INVISIBLE); 
            }
        }
        
        private void updateTaskIcon(GroupVH holder,AddRule rule) {
            if(rule == null) {
                return;
            }
            // -2 marks a code without an icon; the current image is kept then
            int iconId = -2;
            int code = rule.code;
            // Codes not listed here keep the image already in the view, whether from the layout or
            // from a recycled row.
            switch (code) {
                // 上传头像
                case 2025:
                    iconId = R.drawable.icon_task_update_avtion;
                    break;
                // 更新位置
                case 2026:
                    iconId = R.drawable.icon_task_update_location;
                    break;
                // 填写信息
                case 2027:
                    iconId = R.drawable.icon_task_sign;
                    break;
                // 绑定手机
                case 2024:
                    iconId = R.drawable.icon_task_bindphone;
                    break;
                    // 登陆
                case 1035:
                    iconId = R.drawable.icon_task_everylogin;
                    break;
                    // 评论
                case 1036:
                    iconId = R.drawable.icon_task_comment;
                    break;
                    // 分享
                case 1029:
                    iconId = R.drawable.icon_task_share;
                    break;
                case (1028):
                    iconId = R.drawable.icon_task_video;
                    break;
                case (1037):
                    iconId = R.drawable.icon_task_shareimg;
                    break;
                    
                
            }
            if (iconId != -2) {
                holder.icon.setImageResource(iconId);
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        
        public void updateTaskInfo(List<TaskProgress> taskPgList) {
            // Both adapters receive the same list instance. Notifying redraws the progress text
            // for every visible group.
            this.taskPgList = taskPgList;
            this.notifyDataSetChanged();
        }
    }
    
    /**
     * Caches the group row's child views. It is stored as the row view's tag.
     */
    static class GroupVH {
        ImageView icon;
        ImageView indicatorIcon;
        TextView nameText;
        TextView scoreText;
        TextView progressText;
    }
    
    static class ChildVH {
        /**
         * Set on every child bind, so the click handler always sees the rule of the row as
         * currently shown.
         */
        AddRule rule;
        TextView conditionText1;
        TextView conditionText2;
        TextView actionText;
        LinearLayout doActionLayout;
    }
}
