/*
 * Single-method contract that each device API's reply parser implements, such as the NVT XML
 * handler.
 */
package com.bririrex.app.sdk.transport.phraser;

import com.bririrex.app.sdk.transport.model.RspMsg;

/**
 * Turns a device's raw reply and its HTTP status into a RspMsg.
 */
public interface IRawRspPhraser {
	RspMsg phrase(String dataStr, int httpResponseCode);
}
