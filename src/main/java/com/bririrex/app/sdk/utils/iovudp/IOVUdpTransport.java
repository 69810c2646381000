/*
 * Joins one UDP socket to a pair of worker threads: init() opens a MulticastSocket and builds both
 * IOVUdpSendThread and IOVUdpReceiverThread on it. Calls must go in the order init(), start(),
 * then send or stop. send() places messages on the DelayQueue that the sender drains, and replies
 * collect in asynReceiveRspMsgs, which callers read through getasynReceiveRspMsgs().
 */
package com.bririrex.app.sdk.utils.iovudp;

import com.bririrex.app.sdk.transport.IDataHandler;
import com.bririrex.app.sdk.transport.LongConnTransport;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.transport.listener.UploadProgressListener;
import com.bririrex.app.sdk.transport.model.ConnInfo;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.transport.model.SendMsg;
import com.bririrex.app.sdk.utils.VLog;

import java.io.File;
import java.io.IOException;
import java.net.MulticastSocket;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class IOVUdpTransport extends LongConnTransport{
	private static final String TAG = "UdpTransportLayer";
	private IOVUdpSendThread senderThread; 
	private IOVUdpReceiverThread receiveThread;
	private LinkedBlockingQueue<IOVAsynRspMsg> recvQueue;                // 接收队列
	private DelayQueue<IOVSendMsg> sendQueue;                            // 发送队列
	private ConnInfo connInfo;
	private int multicastTtl = 5; 
	private LinkedBlockingQueue<IOVAsynRspMsg> asynReceiveRspMsgs;     // 异步命令响应消息

	public IOVUdpTransport(){
		recvQueue =  new LinkedBlockingQueue<IOVAsynRspMsg>();
		sendQueue = new DelayQueue<IOVSendMsg>();
		asynReceiveRspMsgs = new LinkedBlockingQueue<IOVAsynRspMsg>();
	}

	public LinkedBlockingQueue<IOVAsynRspMsg> getasynReceiveRspMsgs( ){
		return asynReceiveRspMsgs;
	}

	@Override
	public void init(ConnInfo info) throws TransportUnInitiallizedException{
		connInfo = info;
		try{
			MulticastSocket socket =  new MulticastSocket(connInfo.port);
			// On the multicast port the socket must really hold that port and join the group. Any
			// other port, including 0, is replaced by the port actually bound, so connInfo reports
			// it.
			if(connInfo.port==NetworkContast.multicastPort){
				socket.setTimeToLive(multicastTtl);
				if(socket.getLocalPort()!=NetworkContast.multicastPort){
					throw new TransportUnInitiallizedException("Unable to bind multicast socket to multicast port,port is used:"+NetworkContast.multicastPort);
				}
				socket.joinGroup(NetworkContast.multicastAddress);
			}
			else{
				connInfo.port =socket.getLocalPort();
			}
			senderThread = new IOVUdpSendThread("send thread", sendQueue, socket);
			isInited = true;
			receiveThread = new IOVUdpReceiverThread("receive thread", asynReceiveRspMsgs, socket);

		}catch(IOException e){
			// I/O failures, such as the port being in use, are rewrapped so callers see a single
			// exception type.
			throw new TransportUnInitiallizedException("Unable to open main socket."+e.getLocalizedMessage(), e);
		}catch(Throwable t){
			throw t;
		}
	}

	/**
	 * Blocks until a message arrives; an interrupt returns null instead of propagating.
	 */
	public IOVAsynRspMsg recv(){
		IOVAsynRspMsg msg = null;
		try {
			msg = recvQueue.take();
		} catch (InterruptedException e) {
			return null;
		}
		return msg;
	}

	public IOVAsynRspMsg recv(long millisecond){
		IOVAsynRspMsg msg = null;
		try {
			// Null means the wait timed out.
			msg = recvQueue.poll(millisecond, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			return null;
		}
		return msg;
	}

	/**
	 * 发送消息,blocking为true时阻塞直到发送队列为空
	 * @param sendMsg
	 */
	public void send(IOVSendMsg sendMsg, boolean blocking){
		sendQueue.add(sendMsg);
		if(blocking){
			// Waits on the sender thread's monitor, which it notifies after every send, and
			// rechecks the queue on each wake-up. An interrupt is printed and the wait goes on.
			synchronized(senderThread){
				while(!sendQueue.isEmpty()){
					try {
						senderThread.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void sendMulticast(IOVSendMsg sendMsg){
		// The destination is rewritten in place on the caller's object.
		sendMsg.dstAddr = NetworkContast.multicastAddress;
		sendMsg.dstPort = NetworkContast.multicastPort;
		send(sendMsg,false);
	}

	public void sendMulticastBlocking(IOVSendMsg sendMsg){
		sendMsg.dstAddr = NetworkContast.multicastAddress;
		sendMsg.dstPort = NetworkContast.multicastPort;
		send(sendMsg,true);
	}

	/**
	 * 启动发送和接收线程
	 * @throws TransportUnInitiallizedException 
	 */
	public void start() throws TransportUnInitiallizedException{
		if(!isInited){
			throw new TransportUnInitiallizedException("start() called before init(). transport layer is not initialized.");
		}

		senderThread.start();
		receiveThread.start();

		// Only the sender's startup is awaited, polling every 100 ms. An interrupt stops the wait
		// but still marks the transport running.
		while(!senderThread.isRunning()){
			try{
				Thread.sleep(100);
			}catch(InterruptedException e){
				break;
			}
		}

		isRunning = true;
	}

	public void stop(){
		if(!isRunning){return;}
		try{
			// Lets queued messages go out before the sender is told to stop.
			synchronized(senderThread){
				while(!sendQueue.isEmpty()){
					try {
						senderThread.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// done() only sets flags. Each thread closes the shared socket when its loop exits,
			// and the receiver may need up to its 5-second timeout to notice.
			senderThread.done();
			if (receiveThread != null && receiveThread.isRunning()){
				receiveThread.done();
			}

			while(senderThread.isRunning()){
				try{
					VLog.v(TAG,"receiverThread.isRunning():"+",senderThread.isRunning()"+ senderThread.isRunning());
					Thread.sleep(100);
				}catch(InterruptedException e){
					break;
				}
			}
		}finally{
			// Cleared even when stopping fails, so init() must run again before start().
			isRunning = false;
			isInited =false;
		}
	}

	@Override
	public void download(String remotePath, File file,
			DownloadProgressListener listener, boolean resume) {

	}

	@Override
	public ConnInfo getConInfo() {
		return null;
	}

	@Override
	public void upload(String remotePath, File file,
			UploadProgressListener listener) {

	}

	@Override
	public RspMsg sendSynCmd(SendMsg sendMsg) {
		return null;
	}

	@Override
	public void stop(boolean quickly) {
		stop();
	}

	@Override
	public void setDataHandler(IDataHandler dataHandler) {
		// Replies are queued for getasynReceiveRspMsgs(); this transport hands nothing to a handler.
	}
}
