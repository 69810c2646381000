/*
 * Downloads one numbered block of a file over HTTP on its own thread, requesting a byte range and
 * writing the bytes into the shared target file at that block's offset. Each chunk read is
 * reported to the owning ParallelDownloader, which records the block's position for resuming and
 * adds to the running total. The volatile flags finished, isStopped, isErred and isAlreadyRunOut
 * are what the downloader's polling loop reads to decide whether to restart, wait or report.
 * stopDownload sets a request flag that run checks before connecting, before opening the file and
 * between chunks.
 */
package com.bririrex.app.sdk.transport.utils.httpparalleldownload;

import android.net.Network;

import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载线程
 */
public class ParallelDownloadThread extends Thread {

	private URL url;

	private ParallelDownloader downloader;

	private File file;

	private Network network;

	private long blockSize;

	/**
	 * Block ids are 1-based, so block 1 starts at file offset 0.
	 */
	private int blockId = -1;

	/**
	 * Bytes already written within this block, not the absolute file offset; set to -1 after an
	 * exception.
	 */
	private long downloadedLength;

	private long fileSize;

	private volatile boolean finished = false;

	public volatile boolean isStopped = false;

	public volatile boolean isErred = false;

	private boolean stopRequested = false;

	public boolean isAlreadyRunOut = false;

	public ParallelDownloadThread(ParallelDownloader downloader, URL url, File file, long blockSize,
			long downloadedLength, int blockId, long fileSize) {
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.downloader = downloader;
		this.blockId = blockId;
		this.downloadedLength = downloadedLength;
		this.fileSize = fileSize;
	}

	public long getDownLength() {
		return downloadedLength;
	}

	/**
	 * @return 下载是否完成
	 */
	public boolean isFinish() {
		// The last block can be shorter than blockSize, so it only counts as done through the
		// finished flag set when the stream ends.
		if (finished || downloadedLength >= blockSize) {
			return true;
		}
		return false;
	}

	@Override
	public void run() {
		if (downloadedLength < blockSize) {// 未下载完成
			HttpURLConnection conn = null;
			RandomAccessFile randOut = null;
			InputStream inStream = null;
			try {
				if (stopRequested) {
					isStopped = true;
					return;
				}
				if(network != null) {
					conn = (HttpURLConnection) network.openConnection(url);
				} else {
					conn = (HttpURLConnection) url.openConnection();
				}
				conn.setConnectTimeout(ParallelDownloader.DEFAULT_HTTP_CONNECT_TIMEOUT);
				conn.setReadTimeout(ParallelDownloader.DEFAULT_HTTP_READ_TIMEOUT);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept", "*/*");
				conn.setRequestProperty("Referer", url.toString());
				conn.setRequestProperty("Charset", "UTF-8");
				
				// Example: blockSize 1000, blockId 3, downloadedLength 200 gives start 2200 and
				// end 2999; with fileSize 2500 the end is clamped to 2499.
				long startPos = blockSize * (blockId - 1) + downloadedLength;

				long endPos = blockSize * blockId - 1;// 结束位置
				if (endPos >= fileSize) {// 结束位置不超过文件末尾
					endPos = fileSize - 1;
				}
				conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);

				conn.setRequestProperty("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0;" + " .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30;"
								+ " .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				conn.setRequestProperty("Connection", "Keep-Alive");
				inStream = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int offset = 0;
				VLog.v("ParallelDownloadThread", "Thread "+ blockId + " start download from position " + startPos + ",end:" + endPos);
				
				if (stopRequested) {
					isStopped = true;
					return;
				}
				randOut = new RandomAccessFile(file, "rw");
				randOut.seek(startPos);

				// A stop ends the loop after at most one more 1024-byte chunk; the interrupt from
				// stopDownload can also make a blocked read throw into the catch.
				while (!stopRequested && (offset = inStream.read(buffer, 0, 1024)) != -1) {
					randOut.write(buffer, 0, offset);
					downloadedLength += offset;
					downloader.recordBlockPosition(blockId, downloadedLength);
					downloader.addDownloadedBytes(offset);
				}
				
				if(stopRequested) {
					isStopped = true;
				} else {
					this.finished = true;
				}
			} catch (Exception e) {
				if(stopRequested) {
					isStopped = true;
				} else { 
					isErred = true;
				}
				// The downloader restarts a failed block from its position in blockData, not from
				// this field; -1 keeps isFinish false.
				downloadedLength = -1;
				VLog.e("ParallelDownloadThread", e);
			} finally {
				if (conn != null) { 
					conn.disconnect();
				}
				IoUtils.closeSilently(inStream);
				IoUtils.closeSilently(randOut);
				
				// isAlreadyRunOut is set last, after the connection and file are closed, so the
				// downloader's wait loop knows this thread no longer holds the file.
				VThreadUtil.sleep(100);
				isAlreadyRunOut = true;
			}
		}
	}

	public void setNetwork(Network network) {
		this.network = network;
	}
	
	public void stopDownload() {
		stopRequested = true;
		// If run has already ended unfinished, nothing else will set isStopped, so it is set here.
		if(isAlreadyRunOut && !isFinish()) {
			isStopped = true;
		}
		
		this.interrupt();
	}
}
