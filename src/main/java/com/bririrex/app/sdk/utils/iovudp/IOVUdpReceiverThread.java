/*
 * Runs a daemon loop that reads datagrams from the given socket and wraps each one, with its
 * sender's address and port, in an IOVUdpRspMsg. Each message is appended to the response queue
 * passed in by the creator, and threads waiting on this thread object are then notified. done()
 * only sets a flag, so the loop ends after the current receive returns or times out, and the
 * socket is closed when it exits.
 */
package com.bririrex.app.sdk.utils.iovudp;

import com.bririrex.app.sdk.utils.VLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.BlockingQueue;

public class IOVUdpReceiverThread extends Thread {
	private static final String TAG = "IOVUdpReceiverThread";
	protected boolean stopRequested = false;
	protected boolean running = false;
	protected DatagramSocket socket;
	protected BlockingQueue rspQueue;

	public IOVUdpReceiverThread(String string, BlockingQueue<IOVAsynRspMsg> rspQueue, DatagramSocket socket) throws SocketException {
		super(string);
		this.socket = socket;
		this.rspQueue = rspQueue;

		// The 5-second timeout makes receive() throw from time to time, so the loop can recheck
		// stopRequested instead of blocking forever.
		this.socket.setSoTimeout(5*1000);
		this.setDaemon(true);
	}

	private IOVAsynRspMsg createMsg(DatagramPacket datagramPacket, InetSocketAddress sender) {
		VLog.v(TAG, "[receive data]:"+new String(datagramPacket.getData(),0,datagramPacket.getLength()));
		return new IOVUdpRspMsg(datagramPacket.getData(), datagramPacket.getLength(),
				sender.getAddress(), sender.getPort());
	}

	public void done() {
		stopRequested = true;
	}

	public boolean isRunning() {
		return running;
	}

	public void run(){
		stopRequested = false;
		running = true;
		try {
			VLog.v(TAG, "socket is start to receive...");
			while(!stopRequested){
				if(socket.isClosed()){
					break;
				}

				// A fresh 1024-byte buffer on each pass means queued messages never share storage;
				// longer datagrams are cut to 1024 bytes.
				byte[] buffer = new byte[1024];

				DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);

				try {
					//阻塞性接收消息
					socket.receive(receivePacket);

					InetSocketAddress remoteAddr = (InetSocketAddress) receivePacket.getSocketAddress();

					rspQueue.add(createMsg(receivePacket, remoteAddr));
					VLog.v(TAG, "rspQueue size:"+rspQueue.size());

					synchronized(this){
						this.notifyAll();	
					}
					Thread.sleep(50);
				} catch (Exception e) {
					// Timeouts and other errors are only logged, so the loop keeps running.
					VLog.w(TAG, e);
				}
			}
			VLog.v(TAG, "socket is stop or closed.");
		} finally{
			running = false;
			if(socket != null){
				socket.close();
			}
		}
	}

}
