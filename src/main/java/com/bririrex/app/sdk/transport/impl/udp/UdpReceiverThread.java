/*
 * Runs a daemon thread that reads datagrams from the given socket and hands each one's bytes to an
 * optional IDataHandler until done() is called. Callers poll isRunning() to see when the loop is
 * live. The loop only checks the stop flag between receives, and the 5-second socket timeout set
 * in the constructor limits that wait. When the loop exits, the thread closes the socket.
 */
package com.bririrex.app.sdk.transport.impl.udp;

import com.bririrex.app.sdk.transport.IDataHandler;
import com.bririrex.app.sdk.transport.model.AsynRspMsg;
import com.bririrex.app.sdk.utils.VLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.BlockingQueue;

/**
 * Drains a DelayQueue of SendMsg on a daemon thread, turning each message into a datagram sent
 * through one socket. Threads waiting on this thread's monitor are woken after every send, which
 * is how UdpTransport blocks until its queue drains. Any exception ends the loop, and the socket
 * is closed on exit.
 */
public class UdpReceiverThread extends Thread{
	protected boolean stopRequested = false;
	protected boolean running = false;
	protected DatagramSocket socket;
	protected BlockingQueue queue;
	
	
	private IDataHandler dataHandler;

	public void done(){
		stopRequested = true;
	}

	public boolean isRunning(){
		return running;
	}

	@Override
	public void run(){
		stopRequested = false;
		running = true;
		try{
			VLog.v("UdpReceiverThread","udp socket is start to receive...");
			while(!stopRequested){
				DatagramPacket pkt = null;
				// Each packet gets a new 1024-byte buffer, so bytes already passed to the handler
				// are not overwritten by the next receive; a longer datagram is cut to 1024 bytes.
				byte[] recvBuf = new byte[1024];
				pkt = new DatagramPacket(recvBuf, recvBuf.length);
				try{
					// A receive timeout throws here, is logged below and lets the loop recheck
					// stopRequested.
					socket.receive(pkt);
					if(dataHandler!=null){
						dataHandler.handleData(pkt.getData(), pkt.getLength());
					}
					
					if(this.dataHandler != null){
						synchronized (this) {
							notifyAll();
						}
					}
					Thread.sleep(2);
				}
				catch(Exception ex){
					VLog.w("UdpReceiverThread", ex);
				}
			}
			VLog.v("UdpReceiverThread", "socket is stop or closed.");
		}
		finally{
			this.running = false;
			
			if(socket != null){
				socket.close();
			}
		}
	}

	public UdpReceiverThread(String name, BlockingQueue<AsynRspMsg> queue, DatagramSocket socket) throws SocketException{
		super(name);
		this.socket = socket;
		this.queue = queue;
		socket.setSoTimeout(5000);
		this.setDaemon(true);
	}

	public UdpReceiverThread(String name, BlockingQueue<AsynRspMsg> queue, DatagramSocket socket, IDataHandler dataHandler) throws SocketException{
		this(name, queue, socket);
		this.dataHandler = dataHandler;
	}
}
