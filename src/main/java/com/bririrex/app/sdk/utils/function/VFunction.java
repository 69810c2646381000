/*
 * Value object for one feature entry, built from an XML function element. init reads the name,
 * action, enable, comma-separated languages and regions, apiMfr and object attributes, and the
 * setters can override any of them afterwards. FunctionUtils' handler creates one instance per
 * function element and indexes it by getName. The FUNCTION_CAMERA_* keys are attributes of the
 * enclosing fwfunction element, not of function. The getters return the arrays themselves, so
 * changing them through a getter changes this instance.
 */
package com.bririrex.app.sdk.utils.function;

import android.text.TextUtils;

import java.util.Arrays;

import org.xml.sax.Attributes;

/**
 * 功能类<br>
 *     名字、动作、开关、语言、地区等参数
 */
public class VFunction {
    private static final String  TAG             = "VFunction";
    /** 属性key:功能名 **/
    public static final String FUNCTION_ATTR_NAME = "name";
    /** 属性key:功能对应动作 **/
    public static final String FUNCTION_ATTR_ACTION = "action";
    /** 属性key:功能是否开启 **/
    public static final String FUNCTION_ATTR_ENABLE = "enable";
    /** 属性key:功能支持语种 **/
    public static final String FUNCTION_ATTR_LANGUAGE = "language";
    /** 属性key:功能支持地区 **/
    public static final String FUNCTION_ATTR_REGION = "region";
    /** 属性key:功能apimfr **/
    public static final String FUNCTION_ATTR_AIPMFR = "apiMfr";
    /** 属性key:功能object **/
    public static final String FUNCTION_ATTR_OBJECT = "object";
    /** xml key:模式名 **/
    public static final String FUNCTION_CAMERA_MODE = "mode";
    /** xml key:模式父key **/
    public static final String FUNCTION_CAMERA_PARENT = "parent";
    
    private String name;
    private String action;
    /**
     * Stays false unless the enable attribute is exactly "true", so an entry with no attribute or
     * a misspelled one is disabled.
     */
    private boolean enable = false;
    /**
     * Empty arrays rather than null when the attributes are absent, so callers can iterate without
     * a null check unless a setter has stored null.
     */
    private String[] languages = new String[0];
    private String[] regions = new String[0];
    private String   apiMfr;
    private Object obj;

    public String getAction() {
        return action;
    }

    public String getApiMfr() {
        return apiMfr;
    }

    public String[] getLanguages() {
        return languages;
    }

    public String getName() {
        return name;
    }

    public Object getObj() {
        return obj;
    }

    public String[] getRegions() {
        return regions;
    }

    public void init(Attributes att){
        name = att.getValue("name");
        String actionAtt = att.getValue(VFunction.FUNCTION_ATTR_ACTION);
        // 非restart时一律为soon
        action = "restart".equals(actionAtt)?actionAtt:"soon";
        String enableAtt = att.getValue(VFunction.FUNCTION_ATTR_ENABLE);
        // Any other value keeps the current setting: on a fresh instance, "TRUE" or "yes" leaves
        // enable false.
        if (!TextUtils.isEmpty(enableAtt) && (enableAtt.equals("true") || enableAtt.equals("false"))){
            enable = "true".equals(enableAtt);
        }
        String languageAtt = att.getValue(VFunction.FUNCTION_ATTR_LANGUAGE);
        if (!TextUtils.isEmpty(languageAtt)){
            // split does not trim, so "zh, en" yields "zh" and " en".
            languages = languageAtt.split(",");
        }
        String regionAtt = att.getValue(VFunction.FUNCTION_ATTR_REGION);
        if (!TextUtils.isEmpty(regionAtt)){
            regions = regionAtt.split(",");
        }

        apiMfr = att.getValue(FUNCTION_ATTR_AIPMFR);
        // Stores the attribute's raw String, or null when the attribute is absent.
        obj = att.getValue(FUNCTION_ATTR_OBJECT);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setApiMfr(String apiMfr) {
        this.apiMfr = apiMfr;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLanguages(String[] languages) {
        this.languages = languages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setRegions(String[] regions) {
        this.regions = regions;
    }

    @Override
    public String toString() {
        return "VFunction{" +
                "name='" + name + '\'' +
                ", action='" + action + '\'' +
                ", enable=" + enable +
                ", languages=" + Arrays.toString(languages) +
                ", regions=" + Arrays.toString(regions) +
                ", apiMfr='" + apiMfr + '\'' +
                ", obj=" + obj +
                '}';
    }
}
