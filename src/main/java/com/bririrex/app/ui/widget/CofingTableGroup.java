/*
 * A vertical group for settings rows that puts a divider line at index 0 and a title at index 1,
 * ahead of any children added later such as those inflated from XML. Styled attributes set the
 * line size and colour and the title height, colour, size and text. setGroupName shows or hides
 * the line and title together. onLayout reruns it on every layout, so the header follows the
 * visibility of the rows below it.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.ui.util.DisplayUtils;

/**
 * 设置分组
 */
public class CofingTableGroup extends LinearLayout {

    public final ImageView groupLine;
    public final TextView groupName;
    /**
     * Per-instance switch that starts from SHOW_GROUP_NAME; when false, the line and title stay
     * hidden whatever the rows show.
     */
    public boolean isShowGroupName= SHOW_GROUP_NAME;
    public static final boolean SHOW_GROUP_NAME = GlobalConfig.isBeltetixCustom();

    public static final int MARGING_DP = 14;

    public CofingTableGroup(Context context) {
        this(context, null);
    }

    public CofingTableGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CofingTableGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CofingTableGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr,defStyleRes);
        groupName = new TextView(context);
        groupLine = new ImageView(context);
        // init configures both views and adds them at fixed indices 0 and 1, which the visibility
        // scan in setGroupName relies on.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CofingTableGroup,defStyleAttr,defStyleRes);
        init(context,typedArray);
    }

    private void init(Context context, TypedArray typedArray) {
        setOrientation(VERTICAL);
        int lintHeight = typedArray.getDimensionPixelSize(R.styleable.CofingTableGroup_groupLineSize,getResources().getDimensionPixelSize(R.dimen.divider_line));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,lintHeight);
        groupLine.setBackgroundColor(typedArray.getColor(R.styleable.CofingTableGroup_groupLineColor,getResources().getColor(R.color.color_e2e2e2)));
        addView(groupLine,0,linearLayoutParams);
        int textHeight =typedArray.getDimensionPixelSize(R.styleable.CofingTableGroup_groupNameHeight,DisplayUtils.dip2px(context,50f));
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,textHeight);
        groupParams.leftMargin = DisplayUtils.dip2px(context,MARGING_DP);
        groupName.setGravity(Gravity.CENTER_VERTICAL);
        groupName.setTextColor(typedArray.getColor(R.styleable.CofingTableGroup_groupNameColor,getResources().getColor(R.color.color_6d6d6d)));
        // The size is applied in pixels because the attribute and its default are already resolved
        // with getDimensionPixelSize.
        groupName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimensionPixelSize(R.styleable.CofingTableGroup_groupNameSize, getResources().getDimensionPixelSize(R.dimen.font_size_14)));
        addView(groupName, 1, groupParams);
        setGroupName(typedArray.getString(R.styleable.CofingTableGroup_groupName));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-evaluates with the current title, so a row that becomes visible or gone is reflected
        // at the next layout pass.
        setGroupName(groupName.getText());
    }
    /**
     * 判断子项是否有visibel的view
     */
    public void setGroupName(CharSequence name){
        groupName.setText(name);
        boolean isNeedShow = false;
        if(!TextUtils.isEmpty(name)){
            try{
                // Scanning starts at index 2 to skip the line and title. The header shows only if
                // the name is non-empty and at least one later child is VISIBLE, so a group whose
                // rows are all GONE or INVISIBLE hides its header.
                for(int index = 2;index<getChildCount();index++){
                    if(getChildAt(index).getVisibility()==View.VISIBLE){
                        isNeedShow = true;
                        break;
                    }
                }
            }catch (Exception e){
            }
        }
        groupLine.setVisibility(isShowGroupName&&isNeedShow?View.VISIBLE:View.GONE);
        groupName.setVisibility(isShowGroupName&&isNeedShow?View.VISIBLE:View.GONE);
    }
}
