/*
 * Declares a callback with a boolean-returning result hook and a cancel hook.
 */
package com.bririrex.app.ui.widget.dialog;

public interface DlgCallBack {

	public boolean numCallBack(Object info, boolean isNumDialog);


    public void cancel();

}
