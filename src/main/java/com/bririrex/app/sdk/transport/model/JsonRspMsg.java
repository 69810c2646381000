/*
 * Reply type for JSON bodies; it adds only the field for the parsed object.
 */
package com.bririrex.app.sdk.transport.model;

import org.json.JSONObject;

/**
 * A reply whose body is JSON: jsonRstData holds its "data" object, or the whole body.
 */
public class JsonRspMsg extends RspMsg {
	public JSONObject jsonRstData;
}
