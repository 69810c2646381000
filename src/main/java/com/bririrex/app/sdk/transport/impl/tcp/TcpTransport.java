/*
 * start() opens the socket synchronously, then runs readLoop on a daemon thread until the peer
 * closes, a read fails or stop() clears isRunning. isRunning is the shared flag: readLoop reports
 * an end only if the flag was still set, so a caller's stop() brings no handleDataException. send
 * writes on the caller's thread under this object's lock. recv drains the queue that readLoop
 * fills. The instance can be started again after it stops, because start checks only isRunning.
 */
package com.bririrex.app.sdk.transport.impl.tcp;

import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.transport.IDataHandler;
import com.bririrex.app.sdk.transport.LongConnTransport;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A TCP client that holds a connection to a device: a reader thread hands each chunk it reads to
 * the data handler, as raw bytes, and, with enblaeUio(true), also as an AsynRspMsg that recv()
 * takes. When the device closes the connection or it fails, the handler gets
 * handleDataException(AV_TCP_END or AV_TCP_EXP).
 */
public class TcpTransport extends LongConnTransport {
	private static final String TAG = "TcpTransport";
	public static final int CONNECT_TIMEOUT_MS = 5000;
	/**
	 * 64 KiB read buffer; a single handleData call covers at most this many bytes, and chunk
	 * boundaries follow the reads, not the device's messages.
	 */
	private static final int BUFFER_SIZE = 64 * 1024;

	private ConnInfo connInfo;
	private IDataHandler dataHandler;
	/**
	 * Queueing for recv() is on by default.
	 */
	private volatile boolean uio = true;
	private volatile Socket socket;
	private Thread reader;
	/**
	 * Unbounded, so messages that recv() does not take keep accumulating.
	 */
	private final LinkedBlockingQueue<AsynRspMsg> recvQueue = new LinkedBlockingQueue<>();

	@Override
	public void init(ConnInfo connInfo) throws TransportUnInitiallizedException {
		// Null info and a null address are both rejected; the port is taken as given.
		if (connInfo == null || connInfo.ipAddr == null) {
			throw new TransportUnInitiallizedException("no connection info.");
		}
		this.connInfo = connInfo;
		this.isInited = true;
	}

	@Override
	public ConnInfo getConInfo() {
		return connInfo;
	}

	/**
	 * Whether what is read is also queued as messages for recv().
	 */
	public void enblaeUio(boolean enable) {
		this.uio = enable;
	}

	@Override
	public void setDataHandler(IDataHandler dataHandler) {
		this.dataHandler = dataHandler;
	}

	public boolean isRunning() {
		return isRunning;
	}

	@Override
	public synchronized void start() throws TransportUnInitiallizedException {
		if (!isInited) {
			throw new TransportUnInitiallizedException("start() called before init(). transport layer is not initialized.");
		}
		// A second start while connected does nothing.
		if (isRunning) {
			return;
		}
		final Socket s = new Socket();
		try {
			// Waits at most 5 s for the connection; TCP_NODELAY sends small commands without delay
			// for batching.
			s.connect(new InetSocketAddress(connInfo.ipAddr, connInfo.port), CONNECT_TIMEOUT_MS);
			s.setTcpNoDelay(true);
		} catch (IOException e) {
			try {
				// The unconnected socket is closed before the failure is reported as not
				// initialised.
				s.close();
			} catch (IOException ignored) {
			}
			throw new TransportUnInitiallizedException("Unable to connect " + connInfo + ": " + e, e);
		}
		// socket and isRunning are set before the thread starts, so readLoop sees itself running
		// from its first check.
		socket = s;
		isRunning = true;
		reader = new Thread("tcp rec thread " + connInfo) {
			@Override
			public void run() {
				readLoop(s);
			}
		};
		// Daemon, so a blocked read does not keep the process alive.
		reader.setDaemon(true);
		reader.start();
	}

	private void readLoop(Socket s) {
		int end = ErrCode.AV_TCP_END;
		try {
			InputStream in = s.getInputStream();
			byte[] buf = new byte[BUFFER_SIZE];
			int n;
			// isRunning is checked before each read. A read that is already blocked returns only
			// when stop() closes the socket.
			while (isRunning && (n = in.read(buf)) != -1) {
				IDataHandler handler = dataHandler;
				if (handler != null) {
					// The raw call gets the reused buffer, valid only until the next read, so a
					// handler must copy whatever it keeps.
					handler.handleData(buf, n);
				}
				if (uio) {
					// The queued message gets its own copy of exactly n bytes, because buf is
					// overwritten by the next read.
					AsynRspMsg msg = new AsynRspMsg(Arrays.copyOf(buf, n), n);
					recvQueue.offer(msg);
					if (handler != null) {
						handler.handleData(msg);
					}
				}
			}
		} catch (IOException e) {
			// After stop() the exception comes from closing the socket and is not a failure; only
			// while running does it become AV_TCP_EXP.
			if (isRunning) {
				VLog.w(TAG, e);
				end = ErrCode.AV_TCP_EXP;
			}
		} finally {
			// The flag read before clearing it separates an end caused by the peer or a failure
			// (true) from one caused by stop() (false); only the first is reported.
			boolean wasRunning = isRunning;
			isRunning = false;
			closeSocket(s);
			IDataHandler handler = dataHandler;
			if (wasRunning && handler != null) {
				handler.handleDataException(end);
			}
		}
	}

	private static void closeSocket(Socket s) {
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * Writes the message's payload to the connection.
	 */
	public void send(SendMsg msg) throws IOException {
		// Reading the volatile field once means a concurrent stop() that nulls it cannot change
		// the socket mid-call.
		Socket s = socket;
		if (s == null || !isRunning) {
			throw new IOException("not connected.");
		}
		OutputStream out = s.getOutputStream();
		// Locks this object so that writes from several threads do not interleave; start and stop
		// hold the same lock.
		synchronized (this) {
			out.write(msg.getPayload());
			out.flush();
		}
	}

	public AsynRspMsg recv(long timeoutInMillis) {
		try {
			// Returns null when nothing arrives within the timeout, or when the waiting thread is
			// interrupted.
			return recvQueue.poll(timeoutInMillis, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			return null;
		}
	}

	@Override
	public RspMsg sendSynCmd(SendMsg sendMsg) {
		throw new UnsupportedOperationException("TcpTransport is not support this operation.");
	}

	@Override
	public void stop() {
		stop(false);
	}

	/**
	 * Closes the connection; unless quickly, waits for the reader thread to end.
	 */
	@Override
	public void stop(boolean quickly) {
		Thread t;
		// Under the lock, stop cannot interleave with start. Clearing isRunning before closing
		// makes the reader treat the resulting socket exception as a stop, not a failure.
		synchronized (this) {
			if (!isRunning) {
				return;
			}
			isRunning = false;
			Socket s = socket;
			socket = null;
			if (s != null) {
				closeSocket(s);
			}
			t = reader;
		}
		// The reader is never joined from its own thread, where it would wait on itself; otherwise
		// the wait is at most 2 s.
		if (!quickly && t != null && t != Thread.currentThread()) {
			try {
				t.join(2000);
			} catch (InterruptedException ignored) {
			}
		}
	}

	@Override
	public void upload(String url, File file, UploadProgressListener progressListener) {
	}

	@Override
	public void download(String url, File file, DownloadProgressListener progressListener, boolean resumeFormCache) {
	}
}
