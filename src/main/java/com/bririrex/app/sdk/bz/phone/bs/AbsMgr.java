/*
 * Base of PhoneMgr's parts, each with a start step and a stop step.
 */
package com.bririrex.app.sdk.bz.phone.bs;

/** A part of the phone manager (PhoneMgr), set up by init and released by destroy. */
public abstract class AbsMgr {

    public abstract void init();

    public abstract void destroy();
}
