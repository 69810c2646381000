/*
 * Shows how experience is earned and the experience range for each of ten levels. Both lists come
 * from intent extras. The rule with code 21 is divided by 60 and also supplies a maximum. The rule
 * with code 22 is divided by 3600. These values fill the two rule texts, and the level list fills
 * ten "from–to" texts. onCreate reads the extras first, then sets up the action bar and views, and
 * only then fills them.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.usermgr.model.grade.AddRule;
import com.bririrex.app.sdk.bz.usermgr.model.grade.ExpLevel;

import java.util.ArrayList;

/**
 * 等级提示
 */
public class LevelTipActivity extends AbsActionbarActivity {
    /**
     * Compared with AddRule.code; rules with any other code are ignored.
     */
    private static final int APP_RULE_CODE = 21;
    private static final int DEVICE_RULE_CODE = 22;
	public static final String LEVEL_MAX_EXPLIST = "level_max_explist";
	public static final String GAIN_EXP_RULE = "gain_exp_rule";

	private ActionBar actionBar;
	/**
	 * These starting lists are replaced by the intent extras in initBundleData and may become null
	 * then, so the update methods check for null.
	 */
	private ArrayList<ExpLevel> levels = new ArrayList<ExpLevel>();				//升级所需经验等级规则
	private ArrayList<AddRule> rules = new ArrayList<AddRule>();				  //获得经验规则
	/**
	 * The three gain values stay 0 when no matching rule arrives, and the texts then show 0.
	 */
	private double gainExpByDevinRule;                                                    //行车数据产生经验
	private double gainExpByAppinRule;                                                    //app使用规则产生经验
	private double gainExpByAppMax;															//app使用规则产生经验的最大值
    private long appLocalLastRunningTime;

	/**
	 * 显示的视图
	 */
	private TextView deviceLevelUpRule;
	private TextView appLevelUpRule;

	private TextView level1RequiredExp;
	private TextView level2RequiredExp;
	private TextView level3RequiredExp;
	private TextView level4RequiredExp;
	private TextView level5RequiredExp;
	private TextView level6RequiredExp;
	private TextView level7RequiredExp;
	private TextView level8RequiredExp;
	private TextView level9RequiredExp;
	private TextView level10RequiredExp;

	/**
	 * 初始化actionbar
	 */
	private void initActionBar(){
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.level_title);
	}

	/**
	 * 初始化用户等级Activity传递的数据
	 */
	private void initBundleData() {
		// getParcelableArrayListExtra returns null when the extra is absent.
		levels =  getIntent().getParcelableArrayListExtra(LEVEL_MAX_EXPLIST);
		rules = getIntent().getParcelableArrayListExtra(GAIN_EXP_RULE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		initGainRule();
		updateGainRule();
		updateLevel();
	}

    /**
     * 初始化获取经验规则
     */
    private void initGainRule() {
        if (rules == null || rules.isEmpty()) { return; }

        // If a code appears twice, the later rule overwrites the earlier one's values.
        for (AddRule rule : rules) {
            switch (rule.code) {
                case APP_RULE_CODE:

                    // For example, a rule of 120 becomes 2.0.
                    gainExpByAppinRule = rule.rule/60.0;
                    gainExpByAppMax = rule.maxNumber;
                    break;
                case DEVICE_RULE_CODE:

                    // For example, a rule of 7200 becomes 2.0.
                    gainExpByDevinRule = rule.rule/3600.0;
                    break;

                default:

                    break;
            }
        }
    }

	/**
	 * 初始化视图
	 */
	private void initView() {
		deviceLevelUpRule = findViewById(R.id.device_level_up_rule);
		appLevelUpRule = findViewById(R.id.app_level_up_rule);

		level1RequiredExp = findViewById(R.id.level1_required_exp);
		level2RequiredExp = findViewById(R.id.level2_required_exp);
		level3RequiredExp = findViewById(R.id.level3_required_exp);
		level4RequiredExp = findViewById(R.id.level4_required_exp);
		level5RequiredExp = findViewById(R.id.level5_required_exp);
		level6RequiredExp = findViewById(R.id.level6_required_exp);
		level7RequiredExp = findViewById(R.id.level7_required_exp);
		level8RequiredExp = findViewById(R.id.level8_required_exp);
		level9RequiredExp = findViewById(R.id.level9_required_exp);
		level10RequiredExp = findViewById(R.id.level10_required_exp);
	}


    /**
     * 更新获取经验规则数据
     */
    private void updateGainRule() {
        // The int casts truncate before formatting, so 2.9 is shown as "2". The texts are set even
        // when no rules arrived, showing 0.
        deviceLevelUpRule.setText(String.format(getString(R.string.level_how_getxp_fromdevice_text),
                (int)gainExpByDevinRule + ""));
        appLevelUpRule.setText(String.format(getString(R.string.level_how_getxp_fromapp_text),
                (int)gainExpByAppinRule + "",
                (int)gainExpByAppMax + ""));
    }


	/**
	 * 更新用各等级所需经验数据
	 */
	private void updateLevel() {
		// Needs at least ten entries ordered by level, because indexes 0 to 9 are read. Level n
		// runs from one more than level n-1's maxExp up to its own maxExp, and level 1 starts at
		// 0. For example, maxExp values 100 and 300 give "0"–"100" and "101"–"300".
		if (levels == null || levels.isEmpty()) { return; }

		level1RequiredExp.setText(String.format(getString(R.string.level_exp_text), "0",
				(int)(levels.get(0)).maxExp + ""));
		level2RequiredExp.setText(String.format(getString(R.string.level_exp_text),
				((int)(levels.get(0)).maxExp + 1) + "",
				(int)(levels.get(1)).maxExp + ""));
		level3RequiredExp.setText(String.format(getString(R.string.level_exp_text),
				((int)(levels.get(1)).maxExp + 1) + "",
				(int)(levels.get(2)).maxExp + ""));
		level4RequiredExp.setText(String.format(getString(R.string.level_exp_text),
				((int)(levels.get(2)).maxExp + 1) + "",
				(int)(levels.get(3)).maxExp + ""));
		level5RequiredExp.setText(String.format(getString(R.string.level_exp_text),
				((int)(levels.get(3)).maxExp + 1) + "",
				(int)(levels.get(4)).maxExp + ""));
		level6RequiredExp.setText(String.format(getString(R.string.level_exp_text),
				((int)(levels.get(4)).maxExp + 1) + "",
				(int)(levels.get(5)).maxExp + ""));
		level7RequiredExp.setText(String.format(getString(R.string.level_exp_text),
				((int)(levels.get(5)).maxExp + 1) + "",
				(int)(levels.get(6)).maxExp + ""));
		level8RequiredExp.setText(String.format(getString(R.string.level_exp_text),
				((int)(levels.get(6)).maxExp + 1) + "",
				(int)(levels.get(7)).maxExp + ""));
		level9RequiredExp.setText(String.format(getString(R.string.level_exp_text),
				((int)(levels.get(7)).maxExp + 1) + "",
				(int)(levels.get(8)).maxExp + ""));
		level10RequiredExp.setText(String.format(getString(R.string.level_exp_text),
				((int)(levels.get(8)).maxExp + 1) + "",
				(int)(levels.get(9)).maxExp + ""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_tip);
		// The extras must be read before initData, and initView must run before it too, because
		// the update methods write into the found views.
		initBundleData();
		initActionBar();
		initView();
		initData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home-as-up arrow enabled in initActionBar closes the screen.
		if(id ==  android.R.id.home){
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

@Override
protected boolean shouldReconnectApCamera() {
    return false;
}
}
