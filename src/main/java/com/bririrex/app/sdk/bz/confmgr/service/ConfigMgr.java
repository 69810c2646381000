/*
 * Owns the single stored settings row. preInit loads the first row through the DAO, or inserts a
 * default row when the table is empty, then increments the use counter, saves the row and passes
 * it to the phone manager. Later calls read and change the shared config field and write each
 * change back through configDao, so preInit has to run before them. The locale helpers keep the
 * stored language and country in step with LanguageMgr. The data-collection getter reconciles two
 * stored flags against firmware support.
 */
package com.bririrex.app.sdk.bz.confmgr.service;

import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.confmgr.db.VConfigDao;
import com.bririrex.app.sdk.bz.confmgr.model.VConfig;
import com.bririrex.app.sdk.bz.devmgr.handler.FeatureSupportChecker;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.framework.language.VTimeFormat;
import com.bririrex.app.sdk.utils.VLog;

import java.util.List;
import java.util.Locale;

public class ConfigMgr extends AbsService{
  
  private static final String TAG = "ConfigMgr";
  
  public VConfigDao configDao;
  public VConfig config;

  public ConfigMgr(Context context){
    super(context);
  }
  
  @Override
  public void preInit() {
    configDao = new VConfigDao(mContext);
    try {
      List<VConfig> configs = configDao.queryAll();
      // Only the first row is used, and any further rows are ignored.
      if(configs.size()>0){
        config = configs.get(0);
      }else{
        config = new VConfig();
        configDao.insert(config);
        // The table is queried again after the insert so that config becomes the instance the DAO
        // returns. If that query comes back empty, the unsaved default stays in use.
        configs = configDao.queryAll();
        if(!configs.isEmpty())
          config = configs.get(0);
      }
      // Every launch that reaches this point is counted, including the first one, whose row was
      // just inserted, so a fresh install records 1.
      config.appUseTimes++;
      configDao.update(config);
    } catch (Exception e) {
      VLog.e(TAG, "init config exception: "+config,e);
      // config is still null if queryAll threw before any assignment. In that case an in-memory
      // default is used and is never saved.
      if(config==null)
        config = new VConfig();
    }
    // This runs after the catch, so the phone manager gets a config even when loading failed.
    AppLib.getInstance().phoneMgr.setConfig(config);
  }
  
  @Override
  public void init() {
    VTimeFormat.init(mContext);
  }

  @Override
  public void initData() {
    
  }

  /**
  * 更新app本地语言
  */
  public void updateAppLocale(){
    Locale newLocale = mContext.getResources().getConfiguration().locale;
    String language = newLocale.getLanguage();
    String country = newLocale.getCountry();
    
    // 系统的locale跟app的locale不一致时,重新设置app的locale
    if(GlobalConfig.curLocale != null &&
       (!GlobalConfig.curLocale.getLanguage().equals(language) ||
        !GlobalConfig.curLocale.getCountry().equals(country))){
      setCurLocal(GlobalConfig.curLocale);
    }
  }
  
  public Locale getCurLocale(){
    // With no stored language, the app mode's default locale is returned. Otherwise a locale is
    // built from the stored language and country.
    if(config==null || config.language==null){
      return GlobalConfig.appMode.defaultLocale;
    }else
      return new Locale(config.language, config.country);
  }
  
  public boolean setCurLocal(Locale locale) {
    // If LanguageMgr rejects the locale, nothing is stored and false is returned.
    if(!LanguageMgr.setCurLocal(mContext, locale)){
      return false;
    }
    if (config != null) {
      config.language = locale.getLanguage();
      config.country = locale.getCountry();
      configDao.update(config);
    } else {
      config = new VConfig();
      config.language = locale.getLanguage();
      config.country = locale.getCountry();
      configDao.insert(config);
    }
    return true;
  }
  
  public boolean isAllowCollectDriveData(){
    // When the two flags agree, their shared value is returned. When they differ, supported
    // firmware selects allowCollectBainianData and unsupported firmware selects
    // allowCollectDriveData. With the constructor defaults (true and false), supported firmware
    // gives true and unsupported firmware gives false.
    if (config.allowCollectBainianData != config.allowCollectDriveData)//选项不一致
    {
      if(FeatureSupportChecker.isSupportCollectDriveData(null)){//固件支持收集行车数据
        return config.allowCollectBainianData;
      }
      else{//固件不支持
        return config.allowCollectDriveData;
      }
    }
    return config.allowCollectBainianData;
  }
  
  public void setAllowCollectDriveData(boolean allow){
    // Writing the same value to both flags makes them equal, so later reads no longer depend on
    // the firmware check.
    config.allowCollectBainianData = allow;
    config.allowCollectDriveData = allow;
    configDao.update(config);
  }
  
  public void recordCrashNum(){
    if(config!=null){
      config.crashNum++;
      configDao.update(config);
    }
  }
}
