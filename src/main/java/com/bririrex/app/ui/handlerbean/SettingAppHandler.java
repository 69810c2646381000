/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.bririrex.app.ui.handlerbean;

public class SettingAppHandler {

}
