/*
 * Runs a daemon loop that drains a DelayQueue of IOVSendMsg, turning each into a datagram
 * addressed to the message's dstAddr and dstPort and sending it on the socket. After each send it
 * notifies threads waiting on this thread object, which is how IOVUdpTransport waits for the queue
 * to empty. Any exception ends the loop, and the socket is closed on exit.
 */
package com.bririrex.app.sdk.utils.iovudp;

import com.bririrex.app.sdk.utils.VLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

public class IOVUdpSendThread extends Thread {
	private static final String TAG = "IOVUdpSendThread";
	protected boolean stopRequested = false;
	protected boolean running = false;
	protected DelayQueue sendQueue;
	protected DatagramSocket socket;

	public IOVUdpSendThread(String string, DelayQueue<IOVSendMsg> sendQueue, DatagramSocket socket) {
		super(string);
		this.sendQueue = sendQueue;
		this.socket = socket;
		this.setDaemon(true);
	}

	public IOVUdpSendThread(String string, DelayQueue<IOVSendMsg> sendQueue) throws SocketException {
		this(string, sendQueue, new DatagramSocket());
	}

	private DatagramPacket createDgPacket(IOVSendMsg sendMsg){
		byte[] buf = sendMsg.getPayload();
		VLog.v(TAG, "send to :"+sendMsg.dstAddr.getHostAddress()+",port:"+ sendMsg.dstPort);
		return new DatagramPacket(buf, buf.length, sendMsg.dstAddr, sendMsg.dstPort);
	}

	public void done() {
		stopRequested = true;
	}

	public boolean isRunning() {
		return running;
	}

	public void run() {
		stopRequested = false;
		running = true;

		try {
			while (!stopRequested) {
				try {
					// The one-second poll lets the loop recheck stopRequested when nothing is
					// queued.
					IOVSendMsg sendMsg = (IOVSendMsg) sendQueue.poll(1, TimeUnit.SECONDS);
					if (sendMsg != null) {
						VLog.v(TAG, "send msg: "+sendMsg.payloadStr);
						socket.send(createDgPacket(sendMsg));
						synchronized (this) {
							this.notifyAll();
						}

						Thread.sleep(50);
					} 
				} catch (Exception e) {
					// Unlike the receiver, any failure stops this thread for good.
					stopRequested=true;
					VLog.e(TAG, e);
				}
			}
		} finally {
			running = false;
			if (socket != null) {
				VLog.v(TAG, "upd send socket is closed.");
				socket.close();
			}
		}
	}

}
