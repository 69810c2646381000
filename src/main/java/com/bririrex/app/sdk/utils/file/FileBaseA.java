/*
 * Abstract class with no members, so subclasses inherit only Object's methods.
 */
package com.bririrex.app.sdk.utils.file;

public abstract class FileBaseA {

}
