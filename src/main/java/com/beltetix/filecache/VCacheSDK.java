/*
 * Process-wide holder: the first initSDK call keeps the context and builds a Volley ImageLoader
 * backed by the VCacheBitmap singleton; later calls return at once.
 */
package com.beltetix.filecache;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VCacheSDK
{
	private static Context context;
	private VCacheSDK()
	{

	}

	public static Context getContext()
	{

		return context;
	}

	public static ImageLoader imageLoader;
	public static void initSDK(Context cxt){
		// This check runs without the lock, and the one at 197 repeats it under the lock, so
		// racing callers build only one request queue.
		if(initialized)
			return;

		synchronized(VCacheSDK.class) {
			if(!initialized) {
				sharedInstance = new VCacheSDK();
				context = cxt;
				RequestQueue queue = Volley.newRequestQueue(context);
				VCacheBitmap cache = VCacheBitmap.getInstance();
				imageLoader = new ImageLoader(queue, cache);
				// The volatile flag is set last, so a thread that sees true also sees the assigned
				// fields.
				initialized = true;
			}
		}
	}

	public static VCacheSDK instance()	{

		// Null until initSDK has run.
		return sharedInstance;
	}

	private static VCacheSDK sharedInstance = null;

	private static volatile boolean initialized = false;
	
}
