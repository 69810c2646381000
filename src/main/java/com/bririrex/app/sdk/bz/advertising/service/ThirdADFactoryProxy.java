/*
 * Holds one process-wide IThirdADFactory that callers reach through getInstance. initFactory
 * installs a real factory; until then, getInstance lazily creates a placeholder whose create
 * methods return null, so callers must handle a null handler.
 */
package com.bririrex.app.sdk.bz.advertising.service;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class ThirdADFactoryProxy {
    private static volatile IThirdADFactory instance;

    private static class EmptyThirdADFactory implements IThirdADFactory {

        @Override
        public ADHandler createSplash(int type, Activity activity, ViewGroup placeholder) {
            return null;
        }

        @Override
        public ADHandler createBanner(int type, Context context, ViewGroup placeholder) {
            return null;
        }
    }

    public static IThirdADFactory getInstance(){
        if(instance == null){
            synchronized (ThirdADFactoryProxy.class){
                if(instance == null){
                    instance = new EmptyThirdADFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces whatever factory getInstance may already have handed out; passing null makes the
     * next getInstance call create the placeholder again.
     */
    public static void initFactory(IThirdADFactory factory){
        instance = factory;
    }

}
