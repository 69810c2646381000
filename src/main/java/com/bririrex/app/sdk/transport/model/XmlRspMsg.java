/*
 * Reply type for XML bodies; it adds only the parsed DOM.
 */
package com.bririrex.app.sdk.transport.model;

import org.w3c.dom.Document;

/**
 * A reply whose body is XML, parsed into rstDom (null when the body did not parse).
 */
public class XmlRspMsg extends RspMsg {
	public Document rstDom;
}
