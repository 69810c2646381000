/*
 * Describes one outgoing message (target address, port and string payload) for the UDP send queue.
 */
package com.bririrex.app.sdk.transport.model;

import java.net.InetAddress;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class SendMsg implements Delayed{
	protected int channelId = 0;
	
	public Terminal device;
	public InetAddress dstAddr;
	public int dstPort;
	public Object sendCmd;
	public String sendCmdStr;
	public Object paramObj;
	public String payloadStr;

	public byte[] getPayload(){
		if (null != payloadStr){
			// Encodes with the platform default charset; a null payloadStr gives an empty array,
			// which becomes a zero-length datagram.
			return payloadStr.getBytes();
		}else{
			return new byte[0];
		}
	}
	
	/**
	 * Takes the address and command port from the Terminal; payloadStr stays null.
	 */
	public SendMsg(Terminal device) {
		this.device = device;
		this.dstAddr = device.getInetAddress();
		this.dstPort = device.cmdPort;
	}
	
	/**
	 * payloadStr is stored here, so getPayload() returns its bytes for messages built
	 * this way.
	 */
	public SendMsg(Terminal device, String payloadStr) {
		this.device = device;
		this.dstAddr = device.getInetAddress();
		this.dstPort = device.cmdPort;
		this.payloadStr = payloadStr;
	}

	public SendMsg(InetAddress dstAddr, int dstPort, String payloadStr){
		this.dstAddr = dstAddr;
		this.dstPort = dstPort;
		this.payloadStr = payloadStr;
	}

	@Override
	public int compareTo(Delayed other){
		// Every pair compares as equal, so the queue imposes no priority between messages.
		return 0;
	}

	@Override
	public long getDelay(TimeUnit unit){
		// Always 0, so a DelayQueue hands each message out as soon as it is queued.
		return 0;
	}

	@Override
	public String toString() {
		return "SendMsg{channelId=" + channelId + ", device=" + device
				+ ", dstAddr=" + dstAddr + ", dstPort=" + dstPort
				+ ", sendCmd=" + sendCmd + ", sendCmdStr='" + sendCmdStr
				+ "', paramObj=" + paramObj + ", payloadStr='" + payloadStr
				+ "'}";
	}
}
