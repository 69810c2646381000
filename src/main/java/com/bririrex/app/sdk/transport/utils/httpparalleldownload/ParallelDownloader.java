/*
 * Splits an HTTP download into equal numbered blocks fetched in parallel by ParallelDownloadThread
 * workers, and supervises them until all finish, one stops, or errors use up the retries. The
 * constructor makes a probe GET to learn the file size and derive the block size, optionally
 * seeding progress from a saved map of block id to bytes done. startDownload then sizes the target
 * file, starts one worker per unfinished block and polls their flags, restarting failed workers
 * and reporting progress to the listener. Workers write back through recordBlockPosition and
 * addDownloadedBytes, and getBlockIdsAndSizes turns the shared map into strings that the
 * comma-separated constructors parse to resume.
 */
package com.bririrex.app.sdk.transport.utils.httpparalleldownload;

import android.annotation.SuppressLint;
import android.net.Network;
import android.text.TextUtils;

import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 多线程下载器
 * 
 */
public class ParallelDownloader {
	private String url;

	/**
	 * Keys are block ids 1..threadSize, values are bytes done inside that block; workers update it
	 * through the synchronized recordBlockPosition.
	 */
	public Map<Integer, Long> blockData;// 缓存各线程下载的长度

	private ParallelDownloadThread[] threads;// 下载线程

	private long fileSize;// 文件大小
	
	private long blockSize;

	private File targetFile;

	/**
	 * Total bytes written across all blocks, seeded from a saved map and increased by workers
	 * through addDownloadedBytes.
	 */
	private long downloadedBytes = 0;

	private Network network;
	
	public static final String BLOCK_SPLIT_FLAG = ",";
	public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 60 * 1000;
	public static final int DEFAULT_HTTP_READ_TIMEOUT = 60 * 1000;

	public boolean isDownFinish;

	/**
	 * Counts restarts across all blocks together, not per block; the limit is 20.
	 */
	private int retryCount;
	
	/**
	 * Returns null when either string is empty, which the caller treats as a fresh download.
	 * Entries pair up by position: "1,2" with "500,0" gives {1=500, 2=0}.
	 */
	private static Map parseBlockData(String blockIds, String blockSizes) {
		Map blockData = null;
		if (!TextUtils.isEmpty(blockIds) && !TextUtils.isEmpty(blockSizes)) {
			logMessage("download info:" + blockIds + "," + blockSizes);
			blockData = new HashMap();
			String[] blockIdattrs = blockIds.split(BLOCK_SPLIT_FLAG);
			String[] blockSizeattrs = blockSizes.split(BLOCK_SPLIT_FLAG);
			for (int i = 0; i < blockSizeattrs.length; i++) {
				blockData.put(Integer.valueOf(blockIdattrs[i]), Long.valueOf(blockSizeattrs[i]));
			}
		}
		return blockData;
	}

	
	/**
	 * @param path
	 *            下载路径
	 * @param savedFile
	 *            要保存的文件
	 * @param threadSize
	 *            线程数
	 * @throws DownloadException
	 */
	public ParallelDownloader(String path, File savedFile, int threadSize) throws DownloadException {
		this(path, null, savedFile, threadSize);
	}
	
	/**
	 * @param path
	 *            下载路径
	 * @param blockIds
	 *            各块的id,以逗号分隔
	 * @param blockSizes
	 *            各块已下载的长度,以逗号分隔
	 * @param savedFile
	 *            要保存的文件
	 * @param threadSize
	 *            线程数
	 * @throws DownloadException
	 */
	public ParallelDownloader(String path, String blockIds,String blockSizes, File savedFile, int threadSize) throws DownloadException {
		this(path, parseBlockData(blockIds, blockSizes), savedFile,
				threadSize);
	}

	
	/**
	 * @param path
	 *            下载路径
	 * @param blockIds
	 *            各块的id,以逗号分隔
	 * @param blockSizes
	 *            各块已下载的长度,以逗号分隔
	 * @param savedFile
	 *            要保存的文件
	 * @param threadSize
	 *            线程数
	 * @throws DownloadException
	 */
	public ParallelDownloader(String path, String blockIds,String blockSizes, File savedFile, int threadSize, Network network) throws DownloadException {
		this(path, parseBlockData(blockIds, blockSizes), savedFile,
				threadSize, network);
	}

	/**
	 * @param path
	 *            下载路径
	 * @param blockData
	 *            各块已下载的长度,设置为null表示重新下载
	 * @param savedFile
	 *            要保存的文件
	 * @param threadSize
	 *            线程数
	 * @throws DownloadException
	 */
	public ParallelDownloader(String path, Map<Integer, Long> blockData, File savedFile, int threadSize) throws DownloadException {
		this(path, blockData, savedFile, threadSize, null);
	}
	
	/**
	 * @param path
	 *            下载路径
	 * @param blockData
	 *            各块已下载的长度,设置为null表示重新下载
	 * @param savedFile
	 *            要保存的文件
	 * @param threadSize
	 *            线程数
	 * @throws DownloadException
	 */
	public ParallelDownloader(String path, Map<Integer, Long> blockData, File savedFile, int threadSize, Network network) throws DownloadException {
		this.network = network;
		HttpURLConnection conn = null;
		InputStream inStream = null;
		// The parent directory is created before any network access.
		FileUtils.createIfNoExists(savedFile.getParent());
		try {
			this.url = path;
			URL downUrl = new URL(url);
			this.targetFile = savedFile;

			this.threads = new ParallelDownloadThread[threadSize];
			if(network != null) {
				conn = (HttpURLConnection) network.openConnection(downUrl);
			} else {
				conn = (HttpURLConnection) downUrl.openConnection();
			}
			conn.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
			conn.setReadTimeout(DEFAULT_HTTP_READ_TIMEOUT);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Referer", url);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			printResponseHeader(conn);
			int responseCode = conn.getResponseCode();
			inStream = conn.getInputStream();
			if (responseCode == 200) {
				// getContentLength returns an int and -1 when the length is unknown, so a missing
				// or zero length fails here.
				this.fileSize = conn.getContentLength();// 根据响应获取文件大小
				logMessage("orignfileSize: " + fileSize);
				if (this.fileSize <= 0)
					throw new DownloadException(ErrCode.DOWN_SIZE_NULL);
					
				this.blockData = blockData;
				
				// Ceiling division: fileSize 10 with 3 threads gives mod 1 and blockSize 4, so
				// blocks cover 0-3, 4-7 and 8-9, the last clamped by its worker.
				int blockMod = (int) (fileSize % threads.length);
				if (blockMod == 0)
					blockSize = fileSize / threads.length;
				else
					blockSize = fileSize / threads.length + 1;// 计算每条线程下载的数据长度
					
				//每块已下载数据size统计
				if(this.blockData != null && this.blockData.size() == threads.length) {
					for(int i = 0; i < threads.length; i++) {
						downloadedBytes += this.blockData.get(i + 1);
					}
					VLog.v("ParallelDownloader", "has downlod size:" + downloadedBytes);
				}

			}else {
				logMessage("responseCode: " + responseCode);
                throw new DownloadException(ErrCode.DOWN_SERVER_NO_RSP);
            }
		} catch (DownloadException e) {
			throw e;
		} catch (Exception e) {
			// Any failure other than a DownloadException, such as a bad URL or an I/O error, is
			// wrapped with code -1.
			throw new DownloadException(-1, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
				IoUtils.closeSilently(inStream);
			}
		}
	}


	public static void printResponseHeader(HttpURLConnection conn) {
		Map<String, String> header = getHttpResponseHeader(conn);

		for (Map.Entry<String, String> entry : header.entrySet()) {
			String key = entry.getKey() != null ? entry.getKey() + ":" : "";
			logMessage(key + entry.getValue());
		}
	}
	
	private static void logMessage(String msg) {
		VLog.v("ParallelDownloader", msg);
	}

	public static Map<String, String> getHttpResponseHeader(HttpURLConnection http) {
		Map<String, String> header = new LinkedHashMap<String, String>();
		// Walks header indexes until getHeaderField returns null; a null key, such as the status
		// line's, is kept as a null map key and printed without a prefix, and a repeated key keeps
		// only its last value.
		for (int i = 0;; i++) {
			String mine = http.getHeaderField(i);
			if (mine == null) {
				break;
			}
			header.put(http.getHeaderFieldKey(i), mine);
		}
		return header;
	}
	
	/**
	 * 累计已下载数据大小
	 * 
	 * @param size
	 */
	protected synchronized void addDownloadedBytes(int size) {
		downloadedBytes += size;
	}
	
	/**
	 * 更新指定块最后下载的位置
	 * 
	 * @param blockId
	 *            块id
	 * @param pos
	 *            最后下载的位置
	 */
	protected synchronized void recordBlockPosition(int blockId, long pos) {
		this.blockData.put(blockId, pos);
	}

	/**
	 * 获取已下载各个块的id及其大小，便于断点续传
	 */
	public String[] getBlockIdsAndSizes() {
		// Example: {1=500, 2=0} gives ["1,2", "500,0"]; HashMap order varies, but ids and sizes
		// stay paired by position. An empty map gives two empty strings.
		String[] blockinfo = new String[] { "", "" };
		boolean first = true;
		for (Integer id : this.blockData.keySet()) {
			if (first) {
				blockinfo[0] += id;
				blockinfo[1] += String.valueOf(this.blockData.get(id));
				first = false;
			} else {
				blockinfo[0] += BLOCK_SPLIT_FLAG + id;
				blockinfo[1] += BLOCK_SPLIT_FLAG + String.valueOf(this.blockData.get(id));
			}
		}
		return blockinfo;
	}

	/**
	 * 获取文件大小
	 */
	public long getFileSize() {
		return fileSize;
	}

	/**
	 * 实际下载线程数
	 */
	public int getThreadNum() {
		return threads.length;
	}

	@SuppressLint("UseSparseArrays")
    public long startDownload(DownloadProgressListener callBack) throws Exception {
		VLog.v("ParallelDownloader", "Start to parallel download file: " + url);
		URL downUrl = new URL(url);
		// A null map means a new download, so any existing file is deleted and every block starts
		// at 0; a saved map with the wrong entry count is reset to zeros but the file is kept.
		if (blockData == null) {// 首先进行判断是否是第一次下载
			if (targetFile.exists()) {
				// 删除已存在的文件
				targetFile.delete();
			}
			blockData = new HashMap<Integer, Long>();
			for (int i = 0; i < threads.length; i++) {// 初始化每条线程已经下载的数据长度为0
				blockData.put(i + 1, Long.valueOf(0));
			}
		} else {
			if (blockData.size() != threads.length) {
				blockData.clear();
				for (int i = 0; i < threads.length; i++) {
					// 初始化每条线程已经下载的数据长度为0
					blockData.put(i + 1, Long.valueOf(0));
				}
			}
		}
		
		//预先设置文件的长度
		RandomAccessFile randOut = null;
		try {
			randOut = new RandomAccessFile(targetFile, "rw");
			// Preallocating the full length lets each worker seek straight to its block offset.
			if (fileSize > 0)
				randOut.setLength(fileSize);
		} finally {
			IoUtils.closeSilently(randOut);
		}
		
		if(callBack != null) { 
			callBack.onStart(fileSize);
		}
		// 启动多个线程进行的下载
		for (int i = 0; i < threads.length; i++) {
			int blockid = i + 1;//blockId
			// 如果下载长度已经为文件全长,说明下载完成
			if (blockData.get(blockid) < blockSize && downloadedBytes < fileSize) {
				threads[i] = new ParallelDownloadThread(this, downUrl, targetFile, blockSize, blockData.get(blockid), blockid, fileSize);
				// 设置线程优先级
				threads[i].setPriority(Thread.NORM_PRIORITY);
				threads[i].setName("download_thread_"+i);
				threads[i].setNetwork(network);
				threads[i].start();
			} else {
				threads[i] = null;
			}
		}
		
		VThreadUtil.sleep(1000);
		boolean isDownStopped = false;
		boolean downloading = true;

		boolean isErred = false;
		int currentProgress = -1;
		// Each pass recomputes downloading, which stays true while any slot is non-null and
		// neither finished nor stopped; an erred worker is replaced by a new thread resuming from
		// its recorded position.
		while (downloading) {
			downloading = false;
			isDownStopped = false;
			
			boolean needRetry = false;
			//检查各个线程是否已经终止了
			for (int i = 0; i < threads.length; i++) {
				if(threads[i] == null || threads[i].isFinish() || threads[i].isStopped) {
					//如果已经停止了，就不能再下了
					if(threads[i] != null && threads[i].isStopped)
						isDownStopped = true;
					continue;
				}
				
				//如果出错了，就继续下
				if(threads[i].isErred) {
					VLog.d("ParallelDownloader", "thread i"+ i + "iserror");
					
					//重试次数未达上限则重启该线程
					if (retryCount < 20){
						VLog.d("ParallelDownloader", "thread i"+ i + "restart");
						threads[i] = new ParallelDownloadThread(this, downUrl, targetFile, blockSize, blockData.get(i+1), i+1, fileSize);
						threads[i].setPriority(Thread.NORM_PRIORITY);
						threads[i].setNetwork(network);
						threads[i].start();
						retryCount++;
						needRetry = true;
					} else if (isErred) {
						// 已停止所有线程，出错线程不再计为未完成
						continue;
					}
				}
				
				//仍有线程未完成
				downloading = true;
			}
			
			//重试次数用尽，停止所有线程
			if(retryCount >= 20 && downloading && !isErred) {
				for(ParallelDownloadThread t : threads) {
					if(t != null) {
						t.stopDownload();
					}
				}
				isErred = true;
			}
			
			int t;
			if(fileSize <= 0) {
				t = 0;
			} else { 
				// Example: 512 of 2048 bytes gives 25; the listener is called only when this whole
				// percentage changes, though it receives the byte count.
				t = (int) (downloadedBytes * 100 / fileSize);
			}
			if (callBack != null && t != currentProgress) {
				callBack.onDownloadSize(downloadedBytes);
				currentProgress = t;
			}

			if (callBack != null && callBack.isInterrupt()) {
				stopDownload();
				isDownStopped = true;
				break;
			}

			// A longer pause follows a restart to give the new worker time to connect.
			VThreadUtil.sleep(needRetry ? 1000 : 100);
		}
		
		//停止时等待所有线程退出
		while(isDownStopped) {
			boolean alread = false;
			for (int i = 0; i < threads.length; i++) {
				if(threads[i] != null && !threads[i].isAlreadyRunOut) {
					VThreadUtil.sleep(50);
					alread = true;
					break;
				}
			}
			if(!alread)
				break;
		}
		
		notifyResult(isDownStopped, downloading, isErred, callBack);
		
		VLog.v("ParallelDownloader", "End to parallel download file:" + url + ",download isStopped:" + isDownStopped + ",is err:" + isErred);
		return downloadedBytes;
	}
	
	private void notifyResult(boolean isDownStopped,  boolean downloading, boolean isErred,
			DownloadProgressListener callBack) {
		// Error takes precedence over stopped, and stopped over finished; after the retry limit
		// both flags are true, so the error is reported.
		if(isErred) {
			if(callBack != null) {
				callBack.onDownError(new TransportException(ErrCode.DOWN_SERVER_NO_RSP));
			}
		} else if(isDownStopped) { 
			if(callBack != null) callBack.onStopped(FileUtils.getFileName(this.url));
		} else if(!downloading) {
			isDownFinish = true;
			if(callBack != null) callBack.onFinish(FileUtils.getFileName(this.url));
		} 
	}
	
	/**
	 * 停止下载
	 */
	public void stopDownload() {
		// Finished blocks and null slots are skipped; each remaining worker gets the stop request
		// and an interrupt.
		for(int i = 0; i < threads.length; i++) {
			ParallelDownloadThread t = threads[i];
			if(t == null || t.isFinish()) {
				continue;
			}
			threads[i].stopDownload();
		}
	}

}
