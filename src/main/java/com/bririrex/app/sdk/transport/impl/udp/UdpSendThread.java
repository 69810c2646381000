package com.bririrex.app.sdk.transport.impl.udp;

import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.VLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

public class UdpSendThread extends Thread{
	protected boolean stopRequested = false;
	protected boolean running = false;

	protected DelayQueue queue;
	protected DatagramSocket socket;

	private DatagramPacket buildPacket(SendMsg sendMsg){
		final byte[] payload = sendMsg.getPayload();
		// Construct the packet
		VLog.v("UdpSendThread","send to :" + sendMsg.dstAddr.getHostAddress() + 
				",port:" + sendMsg.dstPort);
		DatagramPacket pkt = new DatagramPacket(payload, payload.length,
				sendMsg.dstAddr, sendMsg.dstPort);
		return pkt;
	}

	public void done(){
		stopRequested = true;
	}

	public boolean isRunning(){
		return running;
	}

	@Override
	public void run(){
		try{
			stopRequested = false;
			running = true;
			
			while(!stopRequested){
				try{
					// The 1-second poll timeout means a done() request is noticed within about a
					// second even when nothing is queued.
					SendMsg sendMsg = (SendMsg) queue.poll(1,TimeUnit.SECONDS);
					if(sendMsg == null){
						continue;
					}
					VLog.v("UdpSendThread","send msg: " + sendMsg.payloadStr);
					socket.send(buildPacket(sendMsg));
					synchronized(this){
						notifyAll();
					}
					// Spaces consecutive sends at least 50 ms apart.
					Thread.sleep(50);
				}catch(Exception ex) {
					// Any failure, including a send error or interruption, stops the thread
					// instead of retrying.
					stopRequested = true;
					VLog.e("UdpSendThread", ex);
				}
			}

		}finally{
			running = false;
			if(socket != null){
				VLog.v("UdpSendThread","upd send socket is closed.");
				socket.close();
			}
		}
	}


	public UdpSendThread(String name, DelayQueue<SendMsg> queue) throws SocketException{
		this(name, queue, new DatagramSocket());
	}


	public UdpSendThread(String name, DelayQueue<SendMsg> queue, DatagramSocket socket) {
		super(name);
		this.queue = queue;
		this.socket = socket;
		this.setDaemon(true);
	}
}
