/*
 * Static helpers shared by the cache: an MD5 hex digest of a string, running AsyncTasks on a
 * shared pool, quiet closing, a URL pattern check, sleeping that ignores interruption, and taking
 * the last path segment of a URL.
 */
package com.beltetix.filecache.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.Closeable;
import java.security.MessageDigest;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils
{
	  public static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

	  static{
		  // When the pool's queue is full, the oldest waiting task is dropped instead of a
		  // RejectedExecutionException being thrown. This applies to every user of
		  // AsyncTask.THREAD_POOL_EXECUTOR in the process.
		  if(executor != null){
			  ((ThreadPoolExecutor) executor).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
		  }
        }
	  
	    /**
	     * @param plainText 算出该字符串对应的MD5码
	     * @return 加密后的字符串
     */
    public static String Md5(String plainText) {
        // Null or empty input, and any exception during hashing, return the input unchanged.
        if (plainText == null || plainText.equals("")) {
            return plainText;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5"); //如果现在想用sha-1加密就把md5改成sha-1
            char[] decDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            md.update(plainText.getBytes("UTF8"));  
            byte[] b = md.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
               // Each byte becomes two lowercase hex characters, high nibble first: 0xAB (171)
               // gives 171/16=10 'a' and 171%16=11 'b', so the result has 32 characters.
               buf.append(decDigits[(b[i]&0xff) / 16]);
                buf.append(decDigits[(b[i]&0xff) % 16]);
            }
            plainText = buf.toString();
        } catch (Exception e) {
        }
        return plainText;
    }
	  
	  @SuppressLint("NewApi")
	public static void asyncTaskExec(AsyncTask action){
		  action.executeOnExecutor(executor);
	  }
	  
	  @SuppressLint("NewApi")
	public static void asyncTaskExecParam(AsyncTask action, Object ... params){
		  action.executeOnExecutor(executor, params);
	  }

	public static void closeSilently(Closeable closable) {
		if(closable == null)
			return;
		try{
			closable.close();
		}catch (Throwable t){
		}
	}

	public static boolean isNetworkUrl(String urlString){
		   if (TextUtils.isEmpty(urlString)) {
			      return false;
			    }
			    String regex = "(http://|ftp://|https://|www)"
			        + "[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)*?" + "[^\u4e00-\u9fa5\\s]*";
			    Pattern urlRegex = Pattern.compile(regex);
			    Matcher m = urlRegex.matcher(urlString);
			    return m.matches();
		   }

	public static void sleep(long sleepTime){
		if(sleepTime > 0){
			try{
				// An interrupt is swallowed and the method simply returns early.
				Thread.sleep(sleepTime);
			}catch (InterruptedException ex){

			}
		}
	}
	 /***
		 * 主要用于获取url的tail的name.
     */
	public static String getFileName(String urlStr) {
		if (urlStr == null) {
			return "";
		}
		int lastSlash = urlStr.lastIndexOf('/');
		if (lastSlash != -1) {
			urlStr = urlStr.substring(lastSlash + 1, urlStr.length());
		}
		return urlStr;
	}
}
