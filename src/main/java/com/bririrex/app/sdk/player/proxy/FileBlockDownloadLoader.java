/*
 * Downloads one remote file into a local random-access file using several concurrent HTTP range
 * requests, so ranges can be read before the whole file has arrived. getInstance stops any
 * previous loader and starts a main task at offset 0; that task sizes the output file, sets
 * fileSize and records the response headers in buffer. Each DownloadTask covers [start,
 * start+writtenSize) and grows it as it writes. isExistLocalFileDate answers whether a requested
 * range is on disk and starts, trims or prunes tasks as a side effect. stopDownload ends every
 * task and moves the file into the cache as a complete or partial copy, reporting through
 * ProxyDownListener.
 */
package com.bririrex.app.sdk.player.proxy;

import android.text.TextUtils;

import com.bririrex.app.sdk.player.VPlayerConfig;
import com.bririrex.app.sdk.player.proxy.HttpServer.HttpServerCallBack;
import com.bririrex.app.sdk.player.proxy.HttpServer.ProxyDownListener;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.video.VideoLib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class FileBlockDownloadLoader {
    private static final String            TAG                   = "FileBlockDownloadLoader";

    /**
     * Loader-level flag, set by the constructor and cleared by stopAction; the tasks check their
     * own running flag instead.
     */
    private boolean                        running               = false;

    /** 下载文件大小,单位字节 */
    private long                           fileSize              = -1;

    /** 下载文件存储路径 */
    private String                         filePath              = "";

    /** 下载链接 */
    private String                         url                   = "";

    /** 下载队列 */
    private ArrayList						tasks 				  = 	  new ArrayList();

    /**
     * A cached pool, so every task added gets its own thread right away.
     */
    private final ExecutorService          executor              = Executors.newCachedThreadPool();

    private HttpServerCallBack             httpServerCallBack;

    /**
     * The one live loader; getInstance stops and replaces it.
     */
    private static FileBlockDownloadLoader instance        = null;

    /**
     * Cache folder from VPlayerConfig; the finished file is stored there under md5hash(url). The
     * main task or stopAction fills it in.
     */
    private File                           saveDir;
    
    /**
     * Receives the main task's status line and the first value of each response header, one per
     * line, ending with a blank line.
     */
    public StringBuffer                    buffer                = new StringBuffer();
    
    /**
     * 已清除的碎片任务写入的大小，计入下载总量
     */
    private long                           writtenSize; 
        
    /**
     * 已下载数据的大小
     */
    private long                           downloadedSize;

    /**
     * Set once a task has renamed the finished temp file into the cache, so stopAction deletes the
     * temp file instead of renaming it again.
     */
    private boolean                        fileSaved;

    /**
     * When true, tasks skip the completion save at the end of run.
     */
    private boolean                        playStopSave          = false;

    // 设置代理下载进度回调
    private ProxyDownListener              proxyDownListener;

    /**
     * Only the main task sizes the output file and fills buffer; it gets requestedStart -1 because
     * no read request created it.
     */
    private FileBlockDownloadLoader(String url , String locaPath ,
            HttpServerCallBack httpServerCallBack) {
        running = true;
        this.setUrl(url);
        this.setFilePath(locaPath);
        this.setHttpServerCallBack(httpServerCallBack);
       
        DownloadTask threadDownloadBlockState = new DownloadTask(0, true,false, -1);
        this.tasks.add(threadDownloadBlockState);
        executor.execute(threadDownloadBlockState);
        threadDownloadBlockState.setRunning(true);
    }

	/**
	 * 添加一条从start开始的下载任务
	 * @param start
	 * @param initiative
	 * @param requestStart
	 */
	private synchronized boolean addDownloadTask(long start , boolean initiative,long requestStart) {
		// Refuses a start that an existing task already has. It also refuses when pruned bytes
		// plus the running sum of written bytes exceed three times the file size. Example:
		// fileSize 1000, writtenSize 500, tasks with 1200 and 1400 bytes give 1700, then 3100 >
		// 3000, so false. Both checks run inside one loop, so a duplicate start later in the list
		// goes unseen once the limit has tripped.
		long tmpDownSize = 0;
		for( Object obj: tasks) {
			DownloadTask dt = (DownloadTask) obj;
			if(start==dt.getStart()){
				return false;
			}

			tmpDownSize += dt.getWrittenSize();
			if (this.getFileSize()>0 
					&& (writtenSize + tmpDownSize> this.getFileSize()*3)) {
				VLog.i(TAG, "addThreadDownloadTask check writenNum larger than the file size : "+start+",writenNum="+tmpDownSize);
				return false;
			}
		}

		VLog.v(TAG, "addThreadDownloadTask  : "+start+",size :"+tasks.size());
		DownloadTask threadDownloadBlockState = new DownloadTask(start, false,initiative,requestStart);
		this.tasks.add(threadDownloadBlockState);
		// Sorting after each add keeps the list in start order, which isFileCacheFinish needs when
		// it compares each end with the next start.
		Collections.sort(tasks);
		executor.execute(threadDownloadBlockState);
		threadDownloadBlockState.setRunning(true);

		return true;
	}

    /**
     * The class lock keeps two callers from each building a loader. The old loader is stopped
     * without saving, so its stopAction runs on this thread before the new main task starts.
     */
    public static FileBlockDownloadLoader getInstance(String url , String locaPath , HttpServerCallBack callBack){

        synchronized (FileBlockDownloadLoader.class) {
			if (instance != null) {
				instance.stopDownload(false, 0, false);
				instance = null;
			}
			
			instance = new FileBlockDownloadLoader(url, locaPath, callBack);
			return (instance);
		}
    }

    /**
     * Returns 32 lowercase hex characters, high nibble before low nibble for each byte. For
     * example, byte -1 gives (-1 >> 4) & 0x0f = 15 and -1 & 0x0f = 15, so "ff". Returns null for
     * an empty key or when MD5 is unavailable. getBytes uses the platform default charset.
     */
    public static String md5hash(String key) {
        String cacheKey;
        MessageDigest mDigest = null;
        if (TextUtils.isEmpty(key)) {
            VLog.e(TAG, "md5Hash input key is null");
            return null;
        }
        try {
            mDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return (null);
        }
        mDigest.update(key.getBytes());
        byte[] hash = mDigest.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            sb.append(Integer.toHexString((b >> 4) & 0x0f));
            sb.append(Integer.toHexString(b & 0x0f));
        }
        cacheKey = sb.toString();
        return cacheKey;
    }

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @return the fileSize
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * @return the httpServerCallBack
     */
    public HttpServerCallBack getHttpServerCallBack() {
        return httpServerCallBack;
    }

    public String getUrl() {
        return url;
    }

    void setProxyDownListener(ProxyDownListener listener) {
        this.proxyDownListener = listener;
    }

    /**
     * 停止下载
     * @param isSaveTempFile：是否保存临时文件到缓存
     * @param stopDurtion: 视频停止时，已播放的时间长度，用于截取
     */
    void stopDownload(final boolean isSaveTempFile,final long stopDurtion, final boolean isPlayStop) {
		VLog.v(TAG, "isSaveTempFile:" + isSaveTempFile + ",stopDurtion=" + stopDurtion + " isPlayStop:" + isPlayStop);
        // Saving may rename files and split the video, so that work runs on a new thread with
        // isStartSavaTask true. Without saving, stopAction runs on the caller's thread.
        if (isSaveTempFile) {
            new VRunnable("stop proxy") {
                @Override
                public void vrun() {
                    stopAction(isSaveTempFile, stopDurtion, true,isPlayStop);
                }
            }.start();
            
        }else {
            stopAction(isSaveTempFile, stopDurtion, false, isPlayStop);
        }
    }

	/**
	 * 判断请求区间的数据是否存在
	 * 
	 * @param fstart 文件的开始位置
	 * @param start
	 * @param length
	 */
	public synchronized boolean isExistLocalFileDate(long fstart, long start, long length) {
		// Distance in bytes past a running task's end within which a request waits for that task
		// instead of opening a new connection.
		final long maxFillConnectSize = 524288L;

		// 文件区间从该区间开始
		long positionFileStart = fstart + start;
		// 文件区间该区间结束
		long positionFileEnd = positionFileStart + length;
		// Clamps the range to the end of the file once the size is known. Example: fstart 0, start
		// 1000, length 500 gives [1000,1500), which becomes [1000,1200) when fileSize is 1200.
		if (getFileSize() >= 0 && positionFileEnd > getFileSize()) {
			positionFileEnd = getFileSize();
		}

		if (VPlayerConfig.IS_DEV_MOD) {
			VLog.v(TAG, "positionFileStart=" + positionFileStart + ",positionFileEnd=" + positionFileEnd);
		}

		for (Object obj : this.tasks) {
			DownloadTask dt = (DownloadTask) obj;

			if (VPlayerConfig.IS_DEV_MOD) {
				VLog.v(TAG,
						"isExistLocalFileDate:t{Start=" + dt.getStart() + ",Write=" + dt.getWrittenSize() + ",isRunning"
								+ dt.running + "}");
			}
			// One task covers the whole range, so the answer is true. If that task has stopped
			// short of the end of the file and no task starts exactly at its end, a read-ahead
			// task is started there. Its requestedStart is fstart, so
			// stopThreadDownloadTask(fstart) can stop it later.
			if (dt.getStart() <= positionFileStart && positionFileEnd <= dt.getEndPosition()) {
			    if(!dt.isRunning()){
			        if(dt.getEndPosition()< getFileSize()){
			            for(Object obj2: tasks){
			                DownloadTask dt2 = (DownloadTask) obj2;
			                if(dt2.getStart()==dt.getEndPosition()){
			                    return true;
			                }
			            }
			            VLog.v(TAG,"完全落在已下区间，且没有后续的下载任务，顺序补齐后续 ："+String.valueOf(dt.getEndPosition()));
			            addDownloadTask(dt.getEndPosition(),true,fstart);
			            return true;
			        }		        
			    }
				return true;
			} else if (dt.getStart() <= positionFileStart && positionFileStart < dt.getEndPosition()
					&& dt.getEndPosition() < positionFileEnd) {
				if (positionFileEnd > getFileSize() && dt.getEndPosition() == getFileSize()) {
					VLog.v(TAG, "文件已经下载完");
					return true;
				} else {
				    // A running task will reach the rest by itself, so the caller is told to wait.
				    if(dt.isRunning()){
				        return false;
				    }else{
				        // overStart is the first missing byte. Example: a task covering [0,1200)
				        // and a request for [1000,1500) give overStart 1200, with 300 bytes
				        // missing.
				        long overStart = dt.getEndPosition();
	                    VLog.v(TAG,"部分数据存在区间，超出部分大小 "+String.valueOf((positionFileEnd-overStart)) +"  文件请求start: "+positionFileStart +"   超出部分start: "+overStart
	                            +"   超出部分end : "+positionFileEnd);
	                    for(Object obj2: tasks){
                            DownloadTask dt2 = (DownloadTask) obj2;
                            // Some task already covers from overStart to the range end, so nothing
                            // new is started.
                            if(dt2.getStart()<=overStart && positionFileEnd<=dt2.getEndPosition() ){
                                VLog.v(TAG,"有区间连续覆盖，继续！");
                                return true;
                            }
                        }
	                    
	                    // Stopped fragments lying wholly inside [overStart, end) are removed, and
	                    // their bytes go into writtenSize so the budget still counts them. A
	                    // fragment that starts inside the gap and runs past the end gets its start
	                    // moved to the end, with writtenSize shrunk so its end stays put. Example:
	                    // [1300,1800) with end 1500 becomes start 1500, written 300. The new task
	                    // at overStart then stops when it meets that fragment. If that task is
	                    // added, its sort restores start order after setStart.
	                    synchronized(tasks){
	                        VLog.v(TAG,"没有连续区间覆盖，清除超出部分内的碎片");
	                        for(Iterator it=tasks.iterator();it.hasNext();){ 
	                            DownloadTask dt2 =(DownloadTask) it.next();
	                            if(overStart<=dt2.getStart()&&dt2.getEndPosition()<positionFileEnd && !dt2.isRunning() ){
	                                VLog.v(TAG,"发现并删除连接区间内碎片："+dt2.getStart() +"--"+dt2.getEndPosition());
	                                this.writtenSize += dt2.getWrittenSize();
	                                it.remove();
	                            }
	                            
	                            if(overStart<=dt2.getStart()&&dt2.getStart()<positionFileEnd&&dt2.getEndPosition()>positionFileEnd){
	                                VLog.v(TAG,"强行修改不完全碎片："+dt2.getStart()+"  为  : "+positionFileEnd);
	                                long dt2End = dt2.getEndPosition();
	                                dt2.setStart(positionFileEnd);
	                                dt2.writtenSize = dt2End - positionFileEnd;
	                            }
	                        } 
	                        VLog.v(TAG,"部分数据存在区间，启动一条任务补充超出部分:"+String.valueOf(overStart));
	                        addDownloadTask(overStart,true,fstart);
	                    }
	                    
	                    // The gap is not on disk yet, so the caller must wait even though filling
	                    // it has started.
	                    return false;
				    }
				}
			} 

		}

		// No task holds the range start. The loop returns on its first element, so only the first
		// task in list order is weighed. Example: a running task [0,100000) and a request at
		// 500000 give 624288 >= 500000, so the caller waits; a request at 700000 starts a new
		// task. With an empty list the loop is skipped and the result is false.
		for (Object obj : this.tasks) {
		    DownloadTask dt = (DownloadTask) obj;
		    if (dt.isRunning() && dt.getStart() <= positionFileStart && dt.getEndPosition()+maxFillConnectSize >= positionFileStart) {
		        VLog.v(TAG, "无交集，距离近等待 : "+positionFileStart);
		        return false;
		    } else {
				VLog.v(TAG, "无交集，发起一条新的连接进行下载 : "+positionFileStart);
		        addDownloadTask(positionFileStart,false,-1);
				return false;
		    }
		}

		VLog.v(TAG, "no match thread task . error .");
        return false;
    }

    /**
     * Every task with no written bytes is dropped, running or not. The file counts as complete
     * only when the sorted ranges leave no gap and the last one ends exactly at fileSize. Example:
     * [0,600) and [600,1000) with size 1000 give true; [0,500) and [600,1000) give false.
     * Overlapping ranges pass, and an empty list gives false.
     */
    public synchronized boolean isFileCacheFinish() {
        boolean checkResult = false;
        VLog.v(TAG, "--isFileCacheFinish--");
        Collections.sort(tasks);
        for(Iterator it=tasks.iterator();it.hasNext();){
            DownloadTask dt = (DownloadTask) it.next();
            VLog.v(TAG, "checkFileCache :  ["+dt.getStart()+"--"+String.valueOf(dt.getEndPosition())+"]");
            if(dt.getWrittenSize()<=0){ 
                it.remove();
            }
        }
        
        if(tasks.size()<=0){
            return checkResult;
        }
        
        for (int i = 0; i < tasks.size();i++) {
			if (i == tasks.size() - 1) {
				if(((DownloadTask) this.tasks.get(i)).getEndPosition()==getFileSize()){
					checkResult= true;
				}
				return checkResult;
			}
            if(((DownloadTask) this.tasks.get(i)).getEndPosition()<((DownloadTask) this.tasks.get(i+1)).getStart()){
            	return checkResult;
            }
        }
        checkResult= true;
        return checkResult;
    }

    /**
     * @param filePath
     *            the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @param fileSize
     *            the fileSize to set
     */
    public void setFileSize(long fileSize) {
        // The main task calls this with the content length of its response from offset 0.
        VLog.v(TAG, "===setFileSize : " + fileSize);
        this.fileSize = fileSize;
    }

    /**
     * @param imageDownloadCallBack
     *            the imageDownloadCallBack to set
     */
    public void setHttpServerCallBack(HttpServerCallBack imageDownloadCallBack) {
        this.httpServerCallBack = imageDownloadCallBack;
    }


    public void setPlayStopSava(boolean isplaystop) {
       this.playStopSave = isplaystop;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 停止指定起点的下载任务
     * @param start 从start开始停止
     */
    public synchronized void stopThreadDownloadTask(long start){

    	// Stops the task whose start equals start, and any read-ahead task whose requestedStart
    	// equals it. Each task notices at its next loop check and keeps its range in the list.
    	VLog.v(TAG,"mThreadDownloadBlockStates.size : "+tasks.size()+" want to Stop the range : "+start);
        for (Object object : this.tasks) {
        	DownloadTask threadDownloadBlockState = (DownloadTask) object;
			if (start == threadDownloadBlockState.getStart()) {
				VLog.v(TAG, "stopThreadDownloadTask by socket : " + start);
				threadDownloadBlockState.setRunning(false);
			}
			if (threadDownloadBlockState.isInitiative() && threadDownloadBlockState.getRequestedStart() == start) {
				VLog.v(TAG, "stopThreadDownloadTask by initivative : " + start);
				threadDownloadBlockState.setRunning(false);
			}
        }

    }
    
    /**
	 * 返回与后续任务区间重叠的大小，无重叠返回-1
	 * @param start
	 * @param length
	 */
	private synchronized long getSingleThreadOverlap(DownloadTask owner, long start, long length) {
		// Looks, in list order, for the first other task that starts after start and no later than
		// start+length. If that task is running or has data, the result is how far the owner ran
		// into it; if it is stopped and empty, the result is -1 and the owner continues. Example:
		// owner at 0 with 1300 written and a neighbour at 1200 give 100. Exact adjacency gives 0,
		// which the caller does not treat as a stop.
		long overlapSize = -1;
		for (Iterator it = tasks.iterator(); it.hasNext();) {
			DownloadTask dt = (DownloadTask) it.next();
			if (dt == owner) {
				continue;
			}

			if (start < dt.getStart()) {
				if (start + length >= dt.getStart()) {
					if (dt.isRunning() || dt.getWrittenSize() > 0) {
						overlapSize = start + length - dt.getStart();
						VLog.v(TAG, "isSingleThreadDownloadComplete find : " + dt.getStart());
						return overlapSize;
					} else {
						return -1;
					}
				}
			}

		}
		return overlapSize;
	}

    /**
     * One open-ended range request from start, written at its file offset. Tasks compare by start
     * only.
     */
    private class DownloadTask implements Runnable, Comparable {
        private long              start;
        private long              writtenSize = 0;
        private boolean              running     = false;
        private RandomAccessFile      outputFile;
        /**
         * Only the main task sizes the file, fills buffer, sets fileSize and fires onStart.
         */
        private boolean				mainTask;
        /**
         * Set for read-ahead tasks that isExistLocalFileDate starts; these can be stopped through
         * requestedStart.
         */
        private boolean				initiative;
        private long					requestedStart;  // 要求的开始点

        public DownloadTask(long start, boolean mainTask,boolean initiative,long requestedStart) {
            super();
            this.start = start;
            this.mainTask = mainTask;
            this.initiative = initiative;
            this.requestedStart = requestedStart;
        }


        public void setStart(long start) {
            this.start = start;
        }

        /**
         * End of the covered range, exclusive.
         */
        public long getEndPosition() {
            return this.start + writtenSize;
        }

        @Override
        public int compareTo(Object another) {
            return this.compareStart((DownloadTask) another);
        }

        public long getWrittenSize() {
            return writtenSize;
        }

        public boolean isInitiative() {
            return initiative;
        }


        public boolean isMainTask() {
            return mainTask;
        }


        public boolean isRunning() {
            return running;
        }


        @Override
        public void run() {
           
            HttpURLConnection httpRequest = null;
            InputStream inputStream = null;

            try {
                BasicHttpParams basciHttp = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(basciHttp, 20000);
				HttpConnectionParams.setSoTimeout(basciHttp, 20000);
				HttpConnectionParams.setSocketBufferSize(basciHttp, 8192 * 2);

                // 取得start位置开始的数据
                VLog.i(TAG, "[Thread " + Thread.currentThread().getName() + "] start download file range : " + start);
                URL requestUrl = new URL(getUrl());
                httpRequest = (HttpURLConnection) requestUrl.openConnection();
			    httpRequest.setConnectTimeout(60 * 1000);
			    httpRequest.setReadTimeout(60 * 1000);
                httpRequest.setRequestMethod("GET");
			    httpRequest.setRequestProperty("Accept", "*/*");
			    httpRequest.setRequestProperty("Referer", url);
			    httpRequest.setRequestProperty("Charset", "UTF-8");
			    httpRequest.setRequestProperty("Connection", "Keep-Alive");                    
			    httpRequest.setRequestProperty("User-Agent", "ddp/6.0.0");
                // The range is open-ended, so the task reads until it meets another range, hits
                // the budget, is stopped, or reaches the end of the stream.
                httpRequest.setRequestProperty("Range", "bytes=" + String.valueOf(start) + "-");
                httpRequest.connect();
                int responseCode = httpRequest.getResponseCode();
                // getContentLength returns -1 when the length is unknown or too large for an int.
                // Such responses go to the error branch below. For a 206 answer this is the byte
                // count from start, so only the main task's value is the whole size.
                long length = httpRequest.getContentLength();
				if (length > 0 && (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_PARTIAL_CONTENT)) {
					inputStream = httpRequest.getInputStream();
					// A 200 answer holds the file from offset 0, so the bytes before start are skipped.
					long skipped = 0;
					while (responseCode == HttpStatus.SC_OK && skipped < start) {
						long n = inputStream.skip(start - skipped);
						// skip may return fewer bytes than asked, so the loop repeats; a
						// non-positive return ends it instead of spinning.
						if (n <= 0) {
							break;
						}
						skipped += n;
					}
					if (isMainTask()) {
						saveDir = new File(VPlayerConfig.getTempCachePath());
						if (saveDir != null && !saveDir.exists()) {
							boolean reMkdirs = saveDir.mkdirs();
							if (!reMkdirs) {
								VLog.v(TAG, "save Foler not exits, reMkDirs = " + reMkdirs);
							}
						}
						
					    outputFile = new RandomAccessFile(getFilePath(), "rw");
						// The main task starts at 0, so length is the whole file and the output is
						// presized to it.
						outputFile.setLength(length);

						
						buffer.append("HTTP/1.1 ").append(responseCode==HttpStatus.SC_PARTIAL_CONTENT?"206 Partial Content":"200 OK").append("\n");
						Map<String, List<String>> fields = httpRequest.getHeaderFields();
						for (String key :fields.keySet()) {
							List<String> values = fields.get(key);
							if(values!=null&&!values.isEmpty())
								buffer.append(key).append(": ").append(values.get(0)).append("\n");
						}
						buffer.append("\n");

						setFileSize(length);
						if (proxyDownListener != null) {
			                proxyDownListener.onStart(getUrl(),getFileSize());
			            }

						VLog.i(TAG, "mainTask setFileSize : " + length);
					}

					// Other tasks open the same file. If the main task has not sized it yet but
					// the size is known, they presize it themselves.
					if (outputFile == null) {
						outputFile = new RandomAccessFile(getFilePath(), "rw");
                        if(outputFile.length()==0 && getFileSize()>0){
                            VLog.i(TAG, "set randomaccessfile length : " + getFileSize());
                            outputFile.setLength(getFileSize());
                        }
					}

					if (inputStream == null) {
						VLog.v(TAG, "inputStream is null");
                        setRunning(false);
                        if (proxyDownListener != null) {
    		                VLog.v(TAG, "HttpURLConnection inputStream == null");
                            proxyDownListener.onDownError(getUrl());
                            proxyDownListener = null;
                        }
                        if (getHttpServerCallBack()!=null) {
                            getHttpServerCallBack().onNetError();
                        }
						return;
					}
					
					// Seeking to start puts each task's bytes at their own offset, whatever the
					// other tasks have written.
					outputFile.seek(start);
                    byte buf[] = new byte[1310720];
                    int read = -1;
                    // The flag is read before each read, so setRunning(false) from another thread
                    // ends the task after at most one more buffer.
                    while (isRunning() && (read = inputStream.read(buf)) != -1) {
                    	if (VPlayerConfig.IS_DEV_MOD) {
                    		VLog.v(TAG,"start"+start+",--------------------------------read="+ read);
                    	}
						outputFile.write(buf, 0, read);

                        writtenSize += read;
                        long downSize = read;
                        boolean stop = false;
                        //如果下载到了交集，那么修改writeSize 使write不overlap
                        long overlapSize = getSingleThreadOverlap(this,start,writtenSize);
                        if(overlapSize>0){
                            writtenSize -= overlapSize;
                            downSize -= overlapSize;
                            VLog.v(TAG,"最终完成区间：["+start+"--"+(start+writtenSize)+"--over="+overlapSize+"]");
                            setRunning(false);
                            stop = true;
                        }
                        if(!stop && isOverDownloadLimit()){
                            setRunning(false); 
                            stop = true;
                        }
                        downloadedSize += downSize;
                        // Read into a local first, because stopAction or another task can set the
                        // field to null at any time.
                        ProxyDownListener progressListener = proxyDownListener;
                        if (progressListener != null) {
    		                progressListener.onDownloadProgressChanged(getUrl(), downloadedSize);
    		            }
                        if (stop) {
                            break;
                        }
					}

                    VLog.v(TAG,"====download file finish range====: " + start+",write="+writtenSize+",isRunning()="+isRunning()+",read="+read+" ,downSize="+downloadedSize+" ,fileSize="+fileSize);
                    // Tried only while the listener is still attached and every range joins up.
                    // The temp file is moved into saveDir under md5hash(url), fileSaved is set,
                    // and the listener is cleared so no later event reports this file again.
                    if (!playStopSave && downloadedSize >= getFileSize()) {
                        if (proxyDownListener != null) {
                            if (isFileCacheFinish()) {
                                File saveFile = new File(saveDir , md5hash(url));
                                File srcFile = getTempFile();
                                boolean isMoveSuccess = false;
                                if (srcFile.exists()) {
                                    isMoveSuccess = srcFile.renameTo(saveFile);
                                }
                                if (isMoveSuccess) {
                                	// 标注已保存
                                	fileSaved = true;
                                	VLog.v(TAG, "video temp file has been save to :" + saveFile.getAbsolutePath());
                                	proxyDownListener.onFinish(getUrl(), saveFile.getAbsolutePath() ,true);
                                	proxyDownListener = null;
                                }
                            }
                        }
                    }

				} else {
					// A non-2xx code or a non-positive length reports an error on both channels.
					// The listener is cleared so it hears about this file only once.
					setRunning(false);
                    if (proxyDownListener != null) {
    		            VLog.v(TAG, "HttpURLConnection connect, length = " + length +" code:"+responseCode);
                        proxyDownListener.onDownError(getUrl());
                        proxyDownListener = null;
                    }
                    if (getHttpServerCallBack()!=null) {
                        getHttpServerCallBack().onNetError();
                    }
                    return;
				}
            } catch (ClientProtocolException e) {
                VLog.e(TAG, e);
                if (proxyDownListener != null) {
    		       VLog.v(TAG,"HttpURLConnection ClientProtocolException:"+e);
                    proxyDownListener.onDownError(getUrl());
                    proxyDownListener = null;
                }
                if (getHttpServerCallBack()!=null) {
                    getHttpServerCallBack().onNetError();
                }
			} catch (IOException e) {
                VLog.e(TAG, e);
                if (proxyDownListener != null) {
    		       VLog.v(TAG,"HttpURLConnection IOException:"+e);
                    proxyDownListener.onDownError(getUrl());
                    proxyDownListener = null;
                }
                if (getHttpServerCallBack()!=null) {
                    getHttpServerCallBack().onNetError();
                }
			} finally {
                // Clearing running here marks the task as a finished fragment for
                // isExistLocalFileDate. disconnect sits in a try because httpRequest is still null
                // if URL creation or opening failed.
                setRunning(false);
                try {
                    final HttpURLConnection current=httpRequest;
                    httpRequest = null;
					current.disconnect();
                } catch (Exception e) {
                }
				IoUtils.closeSilently(inputStream);
				IoUtils.closeRandomAccessFile(outputFile);
            }
        }

        public void setRunning(boolean running) {
            this.running = running;
        }


		/**
		 * @param another
		 * @return
		 */
		public int compareStart(DownloadTask another) {
			// Orders tasks by start alone; equal starts compare as 0.
			if (this.start > another.getStart()) {
				return 1;
			} else if (this.start == another.getStart()) {
				return 0;
			} else if (this.start < another.getStart()) {
				return -1;
			}
			return 0;
		}


		/**
		 * @return the start
		 */
		public long getStart() {
			return start;
		}

        public long getRequestedStart() {
            return requestedStart;
        }
    }

    /**
     * 分段下载 结束
     * @param isPlayStop
     */
    private void stopAction(boolean isSaveTempFile,long stopDurtion,boolean isStartSavaTask,final boolean isPlayStop) {
        boolean success = false;
        VLog.v(TAG, "stopAction:"+isSaveTempFile);
        // Every task's flag is cleared under the loader lock, so no task is added or removed while
        // this runs. writenNum is only logged.
        running = false;
        long writenNum=0;
        synchronized (FileBlockDownloadLoader.this) {
            for (Object obj : FileBlockDownloadLoader.this.tasks) {
                DownloadTask threadDownloadBlockState = (DownloadTask) obj;
                threadDownloadBlockState.setRunning(false);
                writenNum += threadDownloadBlockState.getWrittenSize();
            }
        }
        
        VLog.i(TAG, "stop writenNum : " + writenNum);
        if (saveDir == null) {
            saveDir = new File(VPlayerConfig.getTempCachePath());
            if (!saveDir.exists()) {
                boolean reMkdirs = saveDir.mkdirs();
                if (!reMkdirs) {
                    VLog.v(TAG, "save Foler not exits, reMkDirs = " + reMkdirs);
                }
            }
        }
        boolean isCacheExist = false;
        long stopStartTime = System.currentTimeMillis();
		// Taken when playback stopped or the ranges don't cover the file.
		if (isPlayStop || !isFileCacheFinish()) {
			VLog.i(TAG, "Download file not complete url : " + url + "  fileSize : " + getFileSize());
			String tempFilePath = getTempFile().getAbsolutePath();
	        File tempFile = new File(tempFilePath);
	        if (proxyDownListener != null) {
	            // With a listener and saving requested, the temp file is renamed to the _temp
	            // name. If stopDurtion > 0, VideoLib.splitVideo gets 0 and the duration in seconds
	            // (15000 ms gives 15.0); a return of 0 means success. On split failure, or with no
	            // duration, the whole _temp file is renamed to _part. The listener gets onFinish
	            // with false, or onDownError.
	            if (isSaveTempFile) {
	                File tempVideo = new File(saveDir, md5hash(url) + "_temp");
	                File partVideo = new File(saveDir, md5hash(url) + "_part");
	                final boolean isCacheExist2 = tempFile.exists();
	                if (isCacheExist2) {
	                    success = tempFile.renameTo(tempVideo);
	                }
	                if (success) {
						if (stopDurtion > 0) {
		                		VLog.i(TAG, "split begin:--");
		                	long spTime = System.currentTimeMillis();
		                	float stopDurSec = ((float)stopDurtion)/1000;
		                	int splitRet = (VideoLib.getInstance().splitVideo(0,stopDurSec, tempVideo.getAbsolutePath(), partVideo.getAbsolutePath()));
		                	success = splitRet==0;
		                	VLog.i(TAG, "split end:" + success+",stopDurtion:"+stopDurtion+",durtion="+stopDurSec+",cost:"+(System.currentTimeMillis()-spTime));

		                	if(!success){//分断失败，返回视频原文件
		                		success = tempVideo.renameTo(partVideo);
		                	}
		                } else {
		                		success = tempVideo.renameTo(partVideo);
		                }
					}
					if (success) {
	                	VLog.i(TAG, "Set part video file write success !");
	                	if (proxyDownListener != null) {
	                		proxyDownListener.onFinish(getUrl(), partVideo.getAbsolutePath() ,false);
	                	}
					} else {
	                    VLog.i(TAG, "remove part video file to save Foler failed 2! isCacheExist=" + isCacheExist2);
	                    if (proxyDownListener != null) {
	                        proxyDownListener.onDownError(getUrl());
	                    }
	                }
	            } else {
	                // Without saving, the listener hears only onCanceled and the temp file stays.
	                proxyDownListener.onCanceled(getUrl());
	            }
	        } else {
	        	// With no listener the temp file is deleted: inline when already on the stop
	        	// thread, otherwise on a new thread so the caller isn't blocked.
	        	if (tempFile.exists()) {
					if (isStartSavaTask) {
	                    tempFile.delete();
	                } else {
	                    new VRunnable("dele temp file") {

	                        @Override
	                        public void vrun() {
	                            tempFile.delete();
	                        }

					    }.start();
	                }
	            }
	        }
		} else {
			VLog.i(TAG, "Download file complete success url : " + url + "  fileSize : " + getFileSize());
            File saveFile = new File(saveDir, md5hash(url));
            File tempFile = getTempFile();
            if (tempFile.exists()) {
                isCacheExist = true;
                // When a task already stored the file, this counts as success and the leftover
                // temp file is deleted. Otherwise the temp file is renamed into the cache.
                if(fileSaved){//已经保存过
                	VLog.i(TAG, "file bas been saved when download finish !");
                	success = true;
                	if(isStartSavaTask){
                        tempFile.delete();
                    }else{
                        new VRunnable("dele temp file") {

                            @Override
                            public void vrun() {
                                tempFile.delete();
                            }

                        }.start();
                    }
                }else{
                	success = tempFile.renameTo(saveFile);
                }
            }
            if (success) {
                VLog.i(TAG, "Set file write complete success !");
                if (proxyDownListener != null) {
                	proxyDownListener.onFinish(getUrl(), saveFile.getAbsolutePath() ,true);
                }
            } else {
                VLog.i(TAG, "remove video file to save Foler failed 1! isCacheExist=" + isCacheExist);
                if (proxyDownListener != null) {
                    proxyDownListener.onDownError(getUrl());
                }
            }
		}

        // Detaching the callback and the listener means tasks still winding down report nothing
        // more.
        setHttpServerCallBack(null);

        VLog.v(TAG, "stop use time : " + String.valueOf(System.currentTimeMillis()-stopStartTime));
        proxyDownListener = null;

    }

    /**
     * 检查下载总量是否超过文件大小的3倍，同时清除未写入数据的已停止任务
     * @return
     */
    private synchronized boolean isOverDownloadLimit() {
    	// Adds up every task's bytes plus those of pruned tasks, and removes stopped empty tasks
    	// along the way. Example: fileSize 1000, writtenSize 0, tasks with 1500 and 1600 bytes
    	// give 3100 > 3000, so true. The check runs inside the loop, so later empty tasks may go
    	// unpruned once it returns.
    	long all_downSize = 0;
        for(Iterator it=tasks.iterator();it.hasNext();){
            DownloadTask dt = (DownloadTask) it.next();
            all_downSize += dt.getWrittenSize(); 
            if(!dt.isRunning() && dt.getWrittenSize()<=0){ 
                VLog.i(TAG, "checkDownNum Write=0 remove : " + dt.getStart());
                it.remove();
            }
            if (getFileSize()>0 && writtenSize + all_downSize > getFileSize()*3) {
                VLog.i(TAG, "checkDownNum larger than the file size : " + all_downSize);
                return true;
            }
        }

        return false;
    }
    
    /**
     * The temp copy lives in the tmp subfolder of the temp cache path. It has the same
     * md5hash(url) name that the finished file gets in saveDir.
     */
    private File getTempFile() {
    	return (new File(VPlayerConfig.getTempCachePath() + "tmp/", md5hash(url)));
    }

}
