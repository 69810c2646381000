/*
 * Uploads one local file as a single multipart/form-data part in a raw HttpURLConnection POST. The
 * request runs in fixed-length streaming mode, so the total size is computed first from the part
 * header, the file length and the closing boundary. The file is then sent in singleUploadSize
 * chunks, and the running byte count goes to the listener after each chunk. The response is read
 * only when a listener is given. The shorter overloads fill in the field name and file name.
 */
package com.bririrex.app.sdk.bz.update.db;

import android.text.TextUtils;

import com.bririrex.app.sdk.transport.exception.TransportException;
import com.bririrex.app.sdk.transport.listener.UploadProgressListener;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 模拟post提交，上传文件
 */
public class TempHttpFileUploader {

	public final static int DEFAULT_HTTP_CONNECT_TIMEOUT = 30000;
	public final static int DEFAULT_HTTP_READ_TIMEOUT = 30000;

	private final static String TAG = "FileUploader";
	private static final String CHARSET = "utf-8"; // 设置编码

	/**
	 * Chunk size in bytes (512 KiB by default). It is a public field, so callers can change it
	 * before an upload.
	 */
	public int singleUploadSize = 1024 * 512;

	public boolean startUpload(String url, String fieldName, String fileName, File localFile, UploadProgressListener listener)
			throws TransportException {
		// The two shorter overloads can pass null here, and null becomes "*".
		if (fieldName == null)
			fieldName = "*";
		// Bad arguments throw instead of returning false. A missing file counts as bad input.
		if (TextUtils.isEmpty(url) || localFile == null || !localFile.exists() || TextUtils.isEmpty(fileName)) {
			throw new TransportException("param invalid.");
		}
		FileInputStream fileInputStream = null;
		OutputStream outputStream = null;
		BufferedReader reader = null;
		try {
			// A random UUID makes it very unlikely that the boundary text appears inside the file
			// bytes.
			String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
			String CONTENT_TYPE = "multipart/form-data"; // 内容类型
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			/* 允许Output，不使用Cache */
			conn.setRequestMethod("POST");
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);

			StringBuffer startSB = new StringBuffer();
			startSB.append("--");
			startSB.append(BOUNDARY);
			startSB.append("\r\n");
			startSB.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n");
			startSB.append("Content-Type: " + "application/octet-stream" + "\r\n");
			startSB.append("\r\n");

			StringBuffer endSB = new StringBuffer();
			endSB.append("\r\n");
			endSB.append("--" + BOUNDARY + "--\r\n");
			VLog.e(TAG, "localFile:" + localFile);
			VLog.e(TAG, "startSB:" + startSB.toString());
			VLog.e(TAG, "endSB:" + endSB.toString());

			// The declared length must equal the bytes written. Header, file and trailer all use
			// the same default-charset getBytes(). For example, a 150-byte header, a 1000-byte
			// file and a 44-byte trailer (2+2+36+4) give 1194.
			conn.setFixedLengthStreamingMode(startSB.toString().getBytes().length + (int) localFile.length() + endSB.toString().getBytes().length);
			conn.connect();
			outputStream = conn.getOutputStream();
			outputStream.write(startSB.toString().getBytes());

			fileInputStream = new FileInputStream(localFile);
			if (null != listener) {
				listener.onStart(localFile.length());
			}
			// 分块上传，每块大小为singleUploadSize
			byte[] buffer = new byte[singleUploadSize];
			int len = -1;
			long count = 0;
			// 开始上传
			while ((len = fileInputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
				// Flushing each chunk makes the reported count follow the bytes handed to the
				// connection.
				outputStream.flush();
				count += len;
				if (null != listener)
					listener.onUploadSize(count);
			}
			outputStream.write(endSB.toString().getBytes());
			outputStream.flush();

			// Closing the output ends the request body before the response is read. The finally
			// block closes the streams again.
			IoUtils.closeSilently(outputStream);
			IoUtils.closeSilently(fileInputStream);

			// Without a listener, the status is never read and the method returns true once the
			// body is written.
			if (null != listener) {
				// 得到服务器的响应
				int res = conn.getResponseCode();

				// For statuses of 400 and above, getInputStream throws. The upload then lands in
				// the catch with code 4113, not in the 4112 branch below.
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String msg = "";
				while ((msg = reader.readLine()) != null) {
					VLog.v(TAG, "upload--" + msg);
				}

				IoUtils.closeSilently(reader);
				VLog.v(TAG, "upload response code:" + res);
				if (HttpURLConnection.HTTP_OK == res || HttpURLConnection.HTTP_CREATED == res) {
				} else {
					listener.onUpError(new TransportException("conn.getResponseCode()" + conn.getResponseCode(),
							4112));
				}
				// onFinish is called even after onUpError reported an unexpected status.
				listener.onFinish(localFile.getCanonicalPath());
			}
			return true;
		} catch (Exception e) {
			if (null != listener)
				listener.onUpError(new TransportException(4113, e));
			VLog.e(TAG, "file upload exception: ", e);
		} finally {
			IoUtils.closeSilently(outputStream);
			IoUtils.closeSilently(fileInputStream);
			IoUtils.closeSilently(reader);
		}
		// False is reached only after an exception.
		return false;
	}

	public boolean startUpload(String url, File localFile, UploadProgressListener listener) throws TransportException {
		// The field name becomes "*" and the part is named after the local file.
		return startUpload(url, null, localFile.getName(), localFile, listener);
	}

	public boolean startUpload(String url, String fieldName, File localFile, UploadProgressListener listener) throws TransportException {
		return startUpload(url, fieldName, localFile.getName(), localFile, listener);
	}

}
