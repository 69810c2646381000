/*
 * Base reply type that the transport's parsers fill in, and subclass to hold parsed forms of the
 * body.
 */
package com.bririrex.app.sdk.transport.model;

/**
 * A reply to a command. faultNo 0 means success; device is the terminal that answered; dataStr
 * holds the raw body and cusObj what a handler parsed out of it for the caller.
 */
public class RspMsg {
	/**
	 * Starts at 0, so a reply counts as a success until a parser sets an error code.
	 */
	public int faultNo = 0;
	public Terminal device;
	public String dataStr;
	public Object cusObj;

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{faultNo=" + faultNo + ", dataStr='" + dataStr + "'}";
	}
}
