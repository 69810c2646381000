/*
 * A settings row built in code: a left-hand name and optional hint, plus one right-hand control
 * chosen by type (text, switch or spinner), an optional flag icon and a divider line. The
 * constructor creates every child view, styles it from the ConfigTableView attributes with
 * resource defaults, and then wires the click handlers. The stored type and full-area flag are
 * shared by setType, setSwitchFullArea and both listeners. Together they decide whether a tap on
 * the row or a change of the switch reaches the caller's listener.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.widget.switchbutton.SwitchButton;

/**
 *
 * 条目配置按钮
 */
public class ConfigTableView extends RelativeLayout {
    /**
     * Kept so that setTextDrawable can convert dp to pixels after construction.
     */
    private Context context;
    /**
     * Any value other than TYPE_SWITCH or TYPE_OPTION is treated as text mode by setType.
     */
    private int type = TYPE_TEXT;
    /**
     * When true, the whole row acts as the switch: the row click drives it and the switch itself
     * is disabled. When false, only the switch's own check changes are reported.
     */
    private boolean isSwitchFullArea = true;

    /**
     * The caller's listener. It is stored here instead of being handed to View, because the row
     * keeps its own internal click handler.
     */
    private View.OnClickListener listener;

    public final ImageView tableLine;
    public final TextView tableNameText;
    public final TextView tableHintText;
    public final TextView tableText;
    public final Spinner tableSpinner;
    public final SwitchButton tableSwitch;
    public final ImageView tableFlag;

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_SWITCH = 1;
    public static final int TYPE_OPTION = 2;

    public ConfigTableView(Context context) {
        this(context, null);
    }

    public ConfigTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The children are created before the attributes are read, since init styles them and fills
     * them from those attributes. initListener runs last, so the setChecked call inside init fires
     * no listener.
     */
    public ConfigTableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        tableLine = new ImageView(context);
        tableNameText = new TextView(context);
        tableHintText = new TextView(context);
        tableText = new TextView(context);
        tableSpinner = new Spinner(context);
        tableSwitch = new SwitchButton(context);
        tableFlag = new ImageView(context);

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ConfigTableView, defStyleAttr, defStyleRes);
        init(context, attr);
        initListener();
    }

    private void init(Context context, TypedArray attr) {
        this.context = context;

        // >> 修改条目高度
        RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(1, DisplayUtils.dip2px(context, 50));
        // An empty 1px-wide view 50dp tall gives the row its minimum height, because a
        // wrap-content RelativeLayout is as tall as its tallest child.
        TextView innerTable = new TextView(context);
        addView(innerTable, tableParams);

        // >> 添加条目底部线
        int size = getResources().getDimensionPixelSize(R.dimen.divider_line);
        // The line is full width, and its thickness comes from tableLineSize or falls back to the
        // divider_line dimension.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, attr.getDimensionPixelSize(R.styleable.ConfigTableView_tableLineSize, size));
        int color = getResources().getColor(R.color.white_translate_ff);
        color = attr.getColor(R.styleable.ConfigTableView_tableLineColor, color);
        tableLine.setBackgroundColor(color);
        addView(tableLine, lineParams);

        // >> 添加条目名字、备注
        int leftMargin = DisplayUtils.dip2px(context, 14);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        labelParams.leftMargin = leftMargin;
        // The vertical margins are half the 14dp left margin in pixels, using integer division.
        // For example, 42px becomes 21px.
        labelParams.topMargin = labelParams.bottomMargin = leftMargin / 2;
        // The 80dp right margin keeps long names and hints from running under the right-hand
        // control and the flag.
        labelParams.rightMargin = DisplayUtils.dip2px(context, 80);
        LinearLayout tableLabel = new LinearLayout(context);
        tableLabel.setOrientation(LinearLayout.VERTICAL);
        addView(tableLabel, labelParams);
        // >>> 添加条目名字
        tableNameText.setId(R.id.table_lable);
        color = getResources().getColor(R.color.black_full);
        color = attr.getColor(R.styleable.ConfigTableView_tableNameColor, color);
        tableNameText.setTextColor(color);
        size = getResources().getDimensionPixelSize(R.dimen.font_size_16);
        tableNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, attr.getDimensionPixelSize(R.styleable.ConfigTableView_tableNameSize, size));
        // The same layout params object is shared by the name and the hint; both wrap their
        // content.
        LinearLayout.LayoutParams paramsLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tableLabel.addView(tableNameText, paramsLabel);
        setName(attr.getString(R.styleable.ConfigTableView_tableName));
        // >>> 添加条目备注
        tableHintText.setId(R.id.table_hint);
        color = getResources().getColor(R.color.color_afafaf);
        color = attr.getColor(R.styleable.ConfigTableView_tableHintColor, color);
        tableLabel.addView(tableHintText, paramsLabel);
        tableHintText.setTextColor(color);
        size = getResources().getDimensionPixelSize(R.dimen.font_size_12);
        tableHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, attr.getDimensionPixelSize(R.styleable.ConfigTableView_tableHintSize, size));
        // An empty or missing hint attribute leaves the hint view GONE, so the name stays alone
        // and vertically centred.
        setHint(attr.getString(R.styleable.ConfigTableView_tableHint));


        // >> 添加条目字符
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.rightMargin = leftMargin;
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // 添加右侧图标
        Drawable drawable = attr.getDrawable(R.styleable.ConfigTableView_tableTextIcon);
        // The drawable goes at the end side of the text, with a 5dp gap. This is the same rule
        // setTextDrawable applies later.
        if (drawable != null) {
            tableText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            int textHint = DisplayUtils.dip2px(context, 5);
            tableText.setCompoundDrawablePadding(textHint);
        }
        // 添加内容
        color = getResources().getColor(R.color.color_afafaf);
        color = attr.getColor(R.styleable.ConfigTableView_tableTextColor, color);
        tableText.setTextColor(color);
        size = getResources().getDimensionPixelSize(R.dimen.font_size_14);
        tableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, attr.getDimensionPixelSize(R.styleable.ConfigTableView_tableTextSize, size));
        tableText.setId(R.id.table_text);
        addView(tableText, textParams);
        setText(attr.getString(R.styleable.ConfigTableView_tableText));

        // >> 添加条目附加图标
        RelativeLayout.LayoutParams imagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imagParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 40dp right margin places the flag to the left of the right-hand control, which sits
        // 14dp from the edge.
        imagParams.rightMargin = DisplayUtils.dip2px(context, 40);
        addView(tableFlag, imagParams);

        // >> 添加条目选项
        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text, the spinner and the switch all occupy the same right-aligned slot; setType
        // shows exactly one of them.
        spinnerParams.rightMargin = DisplayUtils.dip2px(context, 14);
        spinnerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        spinnerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tableSpinner.setId(R.id.table_option);
        addView(tableSpinner, spinnerParams);

        // >> 添加条目开关
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switchParams.rightMargin = leftMargin;
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tableSwitch.setId(R.id.table_switch);
        // 修改按钮滑的大小
        int m = DisplayUtils.dip2px(context, -5);
        tableSwitch.setThumbMargin(m, m, m, m);
        color = getResources().getColor(R.color.widget_switch_button_mtint_color);
        tableSwitch.setTintColor(color);
        addView(tableSwitch, switchParams);
        // 修改开关大小
        int switchWidth = DisplayUtils.dip2px(context, 20);
        // A height of 0 is passed along with the 20dp width; how SwitchButton treats it is up to
        // that class.
        tableSwitch.setThumbSize(switchWidth, 0);
        setChecked(attr.getBoolean(R.styleable.ConfigTableView_tableSwitchStatus, false));

        // setType runs after all children are added, so the visibilities and the switch's enabled
        // state are applied to views that exist.
        setType(attr.getInteger(R.styleable.ConfigTableView_tableType, TYPE_TEXT));
        // The flag starts hidden until setIcon is given a drawable.
        setIcon(null);
    }

    private void initListener() {
        // This goes through super because the overridden setOnClickListener only stores the
        // listener. The internal handler is installed once and reads type and listener on each
        // click.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == TYPE_SWITCH) {
                    // In full-area switch mode, a row tap clicks the switch and then reports this
                    // view. Both steps happen only when a listener is set. When full-area mode is
                    // off, row taps in switch mode are ignored.
                    if (isSwitchFullArea) {
                        if (listener != null) {
                            tableSwitch.performClick();
                            listener.onClick(ConfigTableView.this);
                        }
                    } else {
                        return;
                    }
                } else if (listener != null) {
                    // In text and option modes the tap is passed straight through, with v being
                    // this row.
                    listener.onClick(v);
                }
            }
        });

        tableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Check changes are forwarded only in switch mode with full-area off. That
                // includes changes made through setChecked, so a programmatic setChecked can also
                // fire the listener. In full-area mode the row handler has already reported the
                // tap.
                if (type == TYPE_SWITCH) {
                    if (!isSwitchFullArea) {
                        if (listener != null) {
                            listener.onClick(ConfigTableView.this);
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        });
    }

    public CharSequence getName() {
        return tableNameText.getText();
    }

    public CharSequence getText() {
        return tableText.getText();
    }

    public boolean isChecked() {
        return tableSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        tableSwitch.setChecked(checked);
    }

    public void setHint(String hint) {
        // TextUtils.isEmpty treats null and "" the same way, so both hide the hint view instead of
        // showing a blank line.
        if(TextUtils.isEmpty(hint)) {
            tableHintText.setVisibility(GONE);
        } else {
            tableHintText.setVisibility(VISIBLE);
            tableHintText.setText(hint);
        }
    }

    public void setIcon(Drawable drawable) {
        // Null hides the flag; any drawable replaces the image and shows it.
        if (drawable == null)
            tableFlag.setVisibility(View.GONE);
        else {
            tableFlag.setImageDrawable(drawable);
            tableFlag.setVisibility(View.VISIBLE);
        }
    }

    public void setName(String name) {
        tableNameText.setText(name);
    }

    public void setNameTextSize(int size, boolean isExquisite) {
        // This uses sp, whereas init sets sizes in raw pixels. The bold typeface is chosen when
        // isExquisite is true.
        tableNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        tableNameText.setTypeface(isExquisite ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    public void setSwitchFullArea(boolean b) {
        isSwitchFullArea = b;
        // The switch is disabled exactly when the full row handles the toggle.
        tableSwitch.setEnabled(!b);
    }

    public void setText(String text) {
        tableText.setText(text);
    }

    public void setTextDrawable(Drawable flag) {
        if (flag != null) {
            tableText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, flag, null);
            int textHint = DisplayUtils.dip2px(context, 5);
            tableText.setCompoundDrawablePadding(textHint);
        } else {
            // Clearing all four compound drawables removes any icon set in XML or earlier; the 5dp
            // padding is left as it was.
            tableText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setType(int type) {
        this.type = type;
        if (type == TYPE_SWITCH) {
            // INVISIBLE rather than GONE keeps the hidden controls in the layout, so the row's
            // measured size does not change between types.
            tableText.setVisibility(View.INVISIBLE);
            tableSwitch.setVisibility(View.VISIBLE);
            tableSpinner.setVisibility(View.INVISIBLE);
        } else if (type == TYPE_OPTION) {
            tableText.setVisibility(View.INVISIBLE);
            tableSwitch.setVisibility(View.INVISIBLE);
            tableSpinner.setVisibility(View.VISIBLE);
        } else {
            tableText.setVisibility(View.VISIBLE);
            tableSwitch.setVisibility(View.INVISIBLE);
            tableSpinner.setVisibility(View.INVISIBLE);
        }
        // Re-applying the full-area flag keeps the switch's enabled state in step with that flag
        // whenever the type changes.
        setSwitchFullArea(isSwitchFullArea);
    }
}
