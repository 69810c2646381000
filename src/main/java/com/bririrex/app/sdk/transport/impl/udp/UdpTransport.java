/*
 * Provides a UDP long-connection transport that shares one MulticastSocket between a sender and a
 * receiver thread. init() opens the socket and builds both threads. start() runs them and
 * announces "start" to the server address. send() queues outgoing messages for the sender thread.
 * stop() queues "stop", waits for the queue to drain, then shuts both threads down and clears the
 * init flag, so init() must run again before another start().
 */
package com.bririrex.app.sdk.transport.impl.udp;

import android.util.Log;

import com.bririrex.app.sdk.transport.IDataHandler;
import com.bririrex.app.sdk.transport.LongConnTransport;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.listener.UploadProgressListener;
import com.bririrex.app.sdk.transport.model.AsynRspMsg;
import com.bririrex.app.sdk.transport.model.ConnInfo;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UdpTransport extends LongConnTransport{

	/**
	 * TTL applied only when the socket is bound to the AV data port.
	 */
	private int multicastTtl = 5;
	
	private ConnInfo connInfo;
	private LinkedBlockingQueue recvQueue;
	private DelayQueue sendQueue;
	private UdpSendThread sender;
	private UdpReceiverThread receiver;
	private IDataHandler dataHandler;
	private InetAddress serverAddr;
	
	public UdpTransport(){
		this.recvQueue = new LinkedBlockingQueue<AsynRspMsg>();
		this.sendQueue = new DelayQueue<SendMsg>();
	}
	
	
	@Override
	public ConnInfo getConInfo() {
		return connInfo;
	}

	@Override
	public void init(ConnInfo connInfo) throws TransportUnInitiallizedException {
		this.connInfo =  connInfo;
		MulticastSocket mSocket = null;
		try{
			mSocket = new MulticastSocket(connInfo.port);			
			VLog.v("UdpTransportLayer", "connInfo.port = " + connInfo.port);
			// On the AV data port the socket joins the multicast group, and init fails if it could
			// not bind that exact port.
			if(connInfo.port == NetworkContast.udpAvDataPort) {
				mSocket.setTimeToLive(this.multicastTtl);
				if (mSocket.getLocalPort() != NetworkContast.udpAvDataPort) {
					throw new TransportUnInitiallizedException("Unable to bind multicast socket to multicast port,"
							+ "port is used:"+ NetworkContast.udpAvDataPort);				
				}
				mSocket.joinGroup(NetworkContast.multicastAddress);
				
			} else {
				// For other ports, the actual bound port is written back into connInfo; for
				// example, port 0 becomes the ephemeral port the OS chose.
				connInfo.port = mSocket.getLocalPort();
			}
			
			this.sender = new UdpSendThread("send thread", this.sendQueue, mSocket);
			// The receiver captures dataHandler now, so setDataHandler() must be called before
			// init() for received data to reach it.
			this.receiver = new UdpReceiverThread("udp rec thread", this.recvQueue, mSocket, this.dataHandler);
			
			this.isInited = true;
		}catch(IOException ex2){
			throw new TransportUnInitiallizedException("Unable to open main socket." + 
					ex2.getLocalizedMessage(), ex2);
		}
		
		try {
			this.serverAddr = InetAddress.getByName(this.connInfo.ipAddr);
		} catch (UnknownHostException e) {
			// A lookup failure is only printed and leaves serverAddr null, which the later "start"
			// and "stop" messages then use.
			e.printStackTrace();
		}		
	}

	@Override
	public synchronized void stop(boolean quickly){
		// The quickly flag has no effect; this always delegates to the plain stop().
		stop();
	}

	/**
	 * Blocks until a message is available; interruption returns null.
	 */
	public AsynRspMsg recv(){
		try{
			return (AsynRspMsg) this.recvQueue.take();
		}catch(InterruptedException ex){
		}

		return null;
	}

	/**
	 * Returns null if nothing arrives within the timeout or the wait is interrupted.
	 */
	public AsynRspMsg recv(long timeoutInMillis){
		try{
			return (AsynRspMsg) this.recvQueue.poll(timeoutInMillis, TimeUnit.MILLISECONDS);
		}catch(InterruptedException ex){
		}

		return null;
	}

	@Override
	public RspMsg sendSynCmd(SendMsg sendMsg){
		throw new UnsupportedOperationException("UdpTransportLayer is not support this operation.");
	}

	public void send(SendMsg sendMsg, boolean blockUntilSent){
		Log.v("UdpTransportLayer", "message = " + sendMsg + ", blockUntilSent = " + blockUntilSent);
		sendQueue.add(sendMsg);
		if (blockUntilSent){
			synchronized(this.sender){ 
				// The loop rechecks after each notifyAll from the sender. The queue counts as
				// empty once the sender has polled the message out, which happens just before it
				// sends.
				while(!sendQueue.isEmpty()){
					try{
						this.sender.wait();
					}catch(InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void sendMulticast(SendMsg sendMsg){
		sendMsg.dstAddr = NetworkContast.multicastAddress;
		sendMsg.dstPort = NetworkContast.multicastPort;
		send(sendMsg, false);
	}

	public void sendMulticastBlocking(SendMsg sendMsg) throws InterruptedException {
		sendMsg.dstAddr = NetworkContast.multicastAddress;
		sendMsg.dstPort = NetworkContast.multicastPort;
		send(sendMsg, true);
	}

	@Override
    public void upload(String url,File file,UploadProgressListener progressListener){
		
    }
    
    @Override
    public void download(String url,File file,DownloadProgressListener progressListener,boolean resumeFormCache){
		
    }
	
	@Override
	public void setDataHandler(IDataHandler dataHandler) {
		this.dataHandler = dataHandler;	
	}

	@Override
	public void start() throws TransportUnInitiallizedException{
		if(!this.isInited)
			throw new TransportUnInitiallizedException("start() called before init(). transport layer is not initialized.");
		else {		
			sender.start();
			receiver.start();		
			// Polls every 100 ms until both threads have set their running flags; an interrupt
			// abandons the wait.
			while(!this.receiver.isRunning() || !this.sender.isRunning()){
				try{
					Thread.sleep(100);
				}catch(InterruptedException e){
					break;
				}
			}
			this.isRunning = true;
			send(new SendMsg(this.serverAddr, this.connInfo.port, "start"), false);
		}		
	}

	@Override
	public void stop(){
		if(!this.isRunning){
			return;
		}
		send(new SendMsg(this.serverAddr, this.connInfo.port, "stop"), false);
		
		try{
			synchronized(this.sender){ 
				while(!this.sendQueue.isEmpty()){
					try {
						this.sender.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
			// Both threads are signalled only after the "stop" message has left the queue, so it
			// is handed to the sender before shutdown. The receiver may need up to its 5-second
			// receive timeout to notice.
			receiver.done();
			sender.done();
			while((receiver.isRunning()||sender.isRunning())){
				try{
					VLog.v("UdpTransportLayer", "receiverThread.isRunning():" + receiver.isRunning() +
							",senderThread.isRunning()" + sender.isRunning());
					Thread.sleep(100);
				}catch(InterruptedException e){
					break;
				}
			}

		}finally{
			this.isRunning = false;
			this.isInited = false;
		}
		
	}
}
