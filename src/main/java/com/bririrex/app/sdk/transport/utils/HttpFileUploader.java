/*
 * Uploads a single file as one multipart/form-data POST. It writes a boundary preamble, streams
 * the file in singleUploadSize chunks with progress callbacks, and closes with the boundary
 * trailer. The body length is fixed in advance from the preamble, file and trailer sizes. After
 * sending, it reads the response and treats 200 or 201 as success.
 */
package com.bririrex.app.sdk.transport.utils;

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
 * The class HttpFileUploader.
 */
public class HttpFileUploader {
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 30000;
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 30*1000;

    /**
     * 512 KiB per read and write; progress is reported once per chunk.
     */
    public int singleUploadSize = 512 * 1024;

    /**
     * 上传文件值
     */
    public boolean startUpload(String fileUploadUrl, String uploadFormName,String uploadFileName,File file,UploadProgressListener listener) throws TransportException {
        // A null form field name becomes "*".
        if(uploadFormName == null) {
            uploadFormName = "*";
        }
        // Only these parameter checks throw; every later failure is caught and returned as false.
        if (TextUtils.isEmpty(fileUploadUrl) || file == null || !file.exists()|| TextUtils.isEmpty(uploadFileName)) {
            throw new TransportException("param invalid.");
        }

        OutputStream out = null;
        FileInputStream in = null;
        BufferedReader reader = null;
        try {
            //分界线
            final String boundary = UUID.randomUUID().toString();

            //---------------------设置HttpURLConnection--------
            URL url = new URL(fileUploadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);//向服务器写数据，默认false
            conn.setUseCaches(false);//不使用缓存
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            if(DEFAULT_HTTP_CONNECT_TIMEOUT > 0){
                conn.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
            }

            //向服务器传送流
            StringBuffer sb = new StringBuffer();
            sb.append("--");
            sb.append(boundary);
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"" + uploadFormName
                            + "\"; filename=\""+uploadFileName+"\"\r\n");
            sb.append("Content-Type: application/octet-stream" + "\r\n");
            sb.append("\r\n");

            StringBuffer endSb = new StringBuffer();
            endSb.append("\r\n");
            String endString = "--" + boundary + "--\r\n";
            endSb.append(endString);//数据分界线
            // The fixed length must equal preamble plus file plus trailer exactly, and is counted
            // in the bytes that are actually written.
            byte[] headBytes = sb.toString().getBytes();
            byte[] endBytes = endSb.toString().getBytes();
            // Fixed-length mode streams without buffering the whole body. If the file size changes
            // after this call, the byte count no longer matches and the write fails into the catch
            // block.
            conn.setFixedLengthStreamingMode((long) headBytes.length + file.length() + endBytes.length);
            conn.connect();
            out = conn.getOutputStream();
            out.write(headBytes);
            in = new FileInputStream(file);
            if(listener != null) {
                listener.onStart(file.length());
            }
            //文件对应匹配的二进制数据块
            byte []buffer = new byte[singleUploadSize];
            int len = 0;
            long size = 0;
            while((len=in.read(buffer)) != -1){
                out.write(buffer, 0, len);
                out.flush();
                size += len;
                //回调 上传进度
                if(listener != null) {
                    listener.onUploadSize(size);
                    //检测是否中断传输
                    if(listener.isInterrupt()) {
                        // Returns before the trailer is written, so the request body is left
                        // incomplete; finally closes the streams.
                        return false;
                    }
                }
            }

            out.write(endBytes);//最后添加换行
            out.flush();
            // Closing the output ends the request body before the response code is read.
            IoUtils.closeSilently(out);
            IoUtils.closeSilently(in);

            //开始获取数据
            int responseCode = conn.getResponseCode();
            if(listener != null) {
                // The response body is read and logged only when a listener is present.
                reader= new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    VLog.v("FileUploader", "upload--"+line);
                }
                IoUtils.closeSilently(reader);
                VLog.v("FileUploader", "upload response code:" +responseCode);
                if(HttpURLConnection.HTTP_OK != responseCode && HttpURLConnection.HTTP_CREATED != responseCode) {
                    // For a non-2xx code, onUpError is reported and onFinish below is still
                    // called.
                    listener.onUpError(new TransportException("conn.getResponseCode()"+conn.getResponseCode(),4112));
                }
                listener.onFinish(file.getCanonicalPath());
            }
            return HttpURLConnection.HTTP_OK == responseCode || HttpURLConnection.HTTP_CREATED == responseCode;
        } catch (Exception e) {
            if(listener != null) {
                listener.onUpError(new TransportException(4113,e));
            }
            VLog.e("FileUploader", "file upload exception: "+e);
            return false;
        } finally{
            IoUtils.closeSilently(out);
            IoUtils.closeSilently(in);
            IoUtils.closeSilently(reader);
        }
    }

    /**
     * 上传文件值
     */
    public boolean startUpload(String fileUploadUrl, File file,UploadProgressListener listener) throws TransportException {
        // Uses the file's own name as the upload file name, and "*" as the form field name.
        return startUpload(fileUploadUrl,null, file.getName(), file, listener);
    }

    /**
     * 上传文件值
     */
    public boolean startUpload(String fileUploadUrl, String uploadFormName, File file,UploadProgressListener listener) throws TransportException {
        // Uses the file's own name as the upload file name.
        return startUpload(fileUploadUrl,uploadFormName, file.getName(), file, listener);
    }
}
