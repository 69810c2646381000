/*
 * Holds one outgoing UDP datagram: a text payload plus a destination address and port taken from
 * the target device, with extra caller fields carried alongside. It implements Delayed so that it
 * can be queued in the DelayQueue that IOVUdpSendThread polls.
 */
package com.bririrex.app.sdk.utils.iovudp;

import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.bz.devmgr.model.Device;

import java.net.InetAddress;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class IOVSendMsg implements Delayed{

	public String payloadStr;
	public InetAddress dstAddr;
    public int dstPort;
	protected int retryCount=0;
	public Device device;
	public Object paramObj;
	public AbsApi sendCmd;
	public String sendCmdStr;

	public IOVSendMsg(Device device){
		this.device = device;
		this.dstAddr = device.getInetAddress();
		this.dstPort = this.device.cmdPort;
	}
	public IOVSendMsg(Device device, String payloadStr){
		this.payloadStr = payloadStr;
		this.device = device;
		this.dstAddr = device.getInetAddress();
		this.dstPort = this.device.cmdPort;
	}

	/**
	 * Encodes the text with the platform default charset. A null payload gives a zero-length
	 * array, so an empty datagram is sent.
	 */
	public byte[] getPayload() {
		if (payloadStr != null)
			return payloadStr.getBytes();
		else
			return new byte[0];

	}

	@Override
	public int compareTo(Delayed another) {
		return 0;
	}

	/**
	 * A delay of zero makes each message available to poll() as soon as it is queued.
	 */
	@Override
	public long getDelay(TimeUnit timeUnit) {
		return 0;
	}
}
