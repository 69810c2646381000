/*
 * Downloads a URL to a local file. downloadFile opens a registered connection through
 * openConnection and rejects a non-positive content length. Large downloads that the server can
 * resume go to HttpDownloaderMultiThreaded; otherwise transferData copies the stream, optionally
 * throttling, reporting progress and checking the byte count. Outcomes reach the listener as
 * start, progress, stopped, error or finish callbacks, and failures are also thrown as
 * IOException. closeHandler unregisters and disconnects the connection after a rejected length or
 * the single-threaded copy.
 */
package com.bririrex.app.sdk.transport.utils;

import android.net.Uri;

import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.DownloadProgressListener;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpDownloader {
	public static final int DEFAULT_HTTP_READ_TIMEOUT = 30000;
	public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 30000;
	public static final long DEFAULT_HTTP_READ_SHLEEP_TIME = 10L;
	protected final int connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
	protected final int readTimeout = DEFAULT_HTTP_READ_TIMEOUT;
	public static int BUFFER_SIZE = 8192;
	public static final int NORMAL_MODE = 2;
	public static final int HIGHT_MODE = 1;
	public int bandwidthMode = NORMAL_MODE;
	private boolean unthrottled;
	/**
	 * Number of progress steps over the whole file; the listener hears a new size only when the
	 * step changes.
	 */
	private int progressRange;
	private int progressIntervalMs = 100;

	public HttpDownloader() {
		this(false, 100);
	}

	public HttpDownloader(boolean unthrottled, int progressRange) {
		this.unthrottled = unthrottled;
		// Clamps the range to 10..500, so 5 becomes 10 and 1000 becomes 500.
		this.progressRange = progressRange > 500 ? 500 : progressRange;
		this.progressRange = this.progressRange < 10 ? 10 : this.progressRange;
	}

	private void closeHandler(HttpConnHandler httpHandler) {
		httpHandler.remove();
		try {
			// Failures in both calls are swallowed, so cleanup never throws from the finally
			// block.
			httpHandler.conn.getResponseCode();
		} catch (Exception e) {
		}
		try {
			httpHandler.conn.disconnect();
		} catch (Exception e) {
		}
	}

	public void downloadFile(String url, File dstFile, DownloadProgressListener listener, boolean fastModel, boolean enableMultiThreaded, int threadNum)
			throws IOException {
		// The buffer is 8192 bytes normally and 819200 in HIGHT_MODE, and fastModel doubles it.
		// For example, high mode plus fastModel gives 1638400 bytes.
		int localBuffSize = BUFFER_SIZE;
		if (bandwidthMode == HIGHT_MODE) {
			localBuffSize = BUFFER_SIZE * 100;
		}
		if (fastModel) {
			localBuffSize *= 2;
		}
		FileUtils.createIfNoExists(dstFile.getParent());
		HttpConnHandler httpHandler = openConnection(url);
		URLConnection downloadUrlConnection = httpHandler.conn;
		InputStream input = downloadUrlConnection.getInputStream();
		// getContentLength returns -1 when the length is unknown; that case and 0 are both
		// rejected before the destination file is opened.
		int contentLength = downloadUrlConnection.getContentLength();
		VLog.v("HttpDownloader", url + "::content Length--:" + contentLength);
		if (contentLength <= 0) {
			closeHandler(httpHandler);
			if (listener != null) {
				listener.onDownError(new TransportException("the content Length is null.", ErrCode.DOWN_SIZE_NULL));
			}
			throw new IOException("the content Length is null" + contentLength);
		}

		// 分段下载
		if (enableMultiThreaded && supportResumeDownload(url) && contentLength > 10485760) {
			// This path is taken only when multi-threading is enabled, a Range probe answers 206
			// and the length exceeds 10485760 bytes (10 MiB).
			HttpDownloaderMultiThreaded multiThreadDownloader = new HttpDownloaderMultiThreaded(url, dstFile.getPath(), threadNum,
					HttpDownloaderMultiThreaded.TIME_OUT, listener);
			multiThreadDownloader.get();
		}
		// 普通单线程下载
		else {
			OutputStream output = null;
			BufferedInputStream bufferedInput = null;
			try {
				bufferedInput = new BufferedInputStream(input, localBuffSize);
				if (listener != null) {
					listener.onStart(contentLength);
				}

				output = new BufferedOutputStream(new FileOutputStream(dstFile), localBuffSize);

				int result = transferData(httpHandler, bufferedInput, output, contentLength, localBuffSize, dstFile, listener);
				// Closing here flushes the buffered output before onFinish hands out the file
				// path; the finally block repeats the closes for the exception path.
				IoUtils.closeSilently(output);
				IoUtils.closeSilently(bufferedInput);
				if (result == ErrCode.DOWN_MANUAL_STOP) {
					if (listener != null) {
						listener.onStopped(url);
					}
				} else if (result != 0) {
					if (listener != null) {
						listener.onDownError(new TransportException("the download size is not equal contentLength:" + contentLength, result));
					}
					throw new IOException("the download size is not equal contentLength:" + contentLength);
				} else {
					if (listener != null) {
						listener.onFinish(dstFile.getCanonicalPath());
					}
				}
			} catch (Exception e) {
				// Exceptions here, including the size-mismatch IOException from above, are logged
				// and rethrown as IOException.
				VLog.v("HttpDownloader", "downloadFile Exception:" + dstFile.getParent() + " error：" + e);
				if (e instanceof IOException) {
					throw (IOException) e;
				}
				throw new IOException(e);
			} finally {
				closeHandler(httpHandler);
				IoUtils.closeSilently(output);
				IoUtils.closeSilently(bufferedInput);
			}
		}
	}

	public void downloadFile(String url, File dstFile, DownloadProgressListener listener, boolean fastModel, boolean enableMultiThreaded) throws IOException {
		downloadFile(url, dstFile, listener, fastModel, enableMultiThreaded, HttpDownloaderMultiThreaded.THREAD_NUM);
	}

	/**
	 * This overload always disables multi-threaded downloading.
	 */
	public void downloadFile(String url, File dstFile, DownloadProgressListener listener, boolean fastModel) throws IOException {
		// 是否支持多线程下载
		downloadFile(url, dstFile, listener, fastModel, false);
	}

	/**
	 * Copies until end of stream, updating the handler's length and load counters. It returns 0 on
	 * completion, DOWN_SIZE_INCORRECT when too few bytes arrived, or DOWN_MANUAL_STOP when the
	 * listener asks to stop.
	 */
	private int transferData(HttpConnHandler downloadHandler, InputStream inputStream, OutputStream output, int contentLength, int bufferSize,
			File dstFile, DownloadProgressListener listener) throws IOException {
		byte[] bytes = new byte[bufferSize];
		int allCount = 0;
		downloadHandler.length = contentLength;
		// 上次刷新读取progress位置
		int oldProgress = -1;
		// 上次更新的时间
		long startTimeMs = System.currentTimeMillis();
		while (true) {
			// 如果超过progressIntervalMs，则sleep指定时间
			if (!unthrottled && System.currentTimeMillis() - startTimeMs >= progressIntervalMs) {
				// Unless unthrottled, a 10 ms pause comes before the read whenever the report
				// timer has reached progressIntervalMs; an interrupted sleep is ignored.
				try {
					Thread.sleep(HttpDownloader.DEFAULT_HTTP_READ_SHLEEP_TIME);
				} catch (Exception e) {
				}
			}
			int count = inputStream.read(bytes, 0, bufferSize);
			if (count != -1) {
				allCount += count;
				output.write(bytes, 0, count);
				downloadHandler.load = allCount;
			} else {
				// 判断文件大小与实际大小的误差
				if (allCount + 1 < contentLength) {
					VLog.v("HttpDownloader", "contentLength:" + contentLength + ",allCount:" + allCount);
					// One byte short is tolerated and extra bytes are accepted. With a length of
					// 1000, 999 or more bytes return 0, while 998 gives 998 + 1 < 1000 and fails.
					return ErrCode.DOWN_SIZE_INCORRECT;
				} else {
					return 0;
				}
			}

			// ------报告下载进度
			// 若读取时间超过progressIntervalMs毫秒，则报告进度
			if (System.currentTimeMillis() - startTimeMs >= progressIntervalMs) {
				startTimeMs = System.currentTimeMillis();
				// 回调进度
				if (listener != null) {
					// A stop request is seen only at report times, so it takes effect up to about
					// progressIntervalMs later and only when a listener exists.
					if (listener.isInterrupt()) {
						return ErrCode.DOWN_MANUAL_STOP;
					}
					int progress = 0;
					if (contentLength <= 0) {
						progress = 0;
					} else {
						// For example, range 100, 2500000 of 10000000 bytes gives step 25.
						progress = (allCount * progressRange) / contentLength;
					}

					// The listener gets the byte count, not the step, and at most one call per
					// step.
					if (progress != oldProgress) {
						listener.onDownloadSize(allCount);
						oldProgress = progress;
					}
				}
				VLog.v("HttpDownloader", "contentLength:" + contentLength + ",allCount:" + allCount + ",count:" + count+" "+dstFile.getName());
			}
		}
	}

	protected HttpConnHandler openConnection(String urlStr) throws IOException {
		// Encodes characters such as spaces as %20, but leaves URL delimiters and existing percent
		// escapes intact.
		String encodeStr = Uri.encode(urlStr, "@#&=*+-_.,:!?()/~'%");
		HttpURLConnection conn = null;
		URL url = new URL(encodeStr);
		URLConnection urlConnection = url.openConnection();
		conn = (HttpURLConnection) urlConnection;
		conn.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
		conn.setReadTimeout(DEFAULT_HTTP_READ_TIMEOUT);
		// An empty Accept-Encoding keeps the platform from requesting gzip, so the content length
		// describes the bytes actually read.
		conn.setRequestProperty("Accept-Encoding", "");
		conn.addRequestProperty("Connection", "Close");
		HttpConnHandler httpHandler = new HttpConnHandler(urlStr, conn);
		// Registered here, the handler is listed by getConns until closeHandler removes it.
		httpHandler.watch();
		return httpHandler;
	}

	public boolean supportResumeDownload(String urlLocation) throws IOException {
		int ret = 0;
		boolean retFlag = false;
		// The probe uses a separate connection to the URL exactly as given, without the encoding
		// that openConnection applies.
		HttpURLConnection urlUrlConnection = (HttpURLConnection) new URL(urlLocation).openConnection();
		urlUrlConnection.setRequestProperty("Range", "bytes=0-");
		// A refused connect is treated as no resume support; other IOExceptions
		// propagate.
		while (true) {
			boolean ok = true;
			try {
				urlUrlConnection.connect();
				ret = urlUrlConnection.getResponseCode();
				urlUrlConnection.disconnect();
			} catch (ConnectException e) {
				ok = false;
				VLog.v("HttpDownloader", "* Connection problem, resume download not supported.");
				return false;
			}
			if (ok) {
				// A 206 Partial Content answer to the bytes=0- range means the server honours
				// ranges; every path returns, so the loop body runs once.
				if (ret == 206) {
					VLog.v("HttpDownloader", "* Support resume download");
					retFlag = true;
				} else {
					VLog.v("HttpDownloader", "* Doesn't support resume download");
					retFlag = false;
				}
				return retFlag;
			}
		}
	}
}
