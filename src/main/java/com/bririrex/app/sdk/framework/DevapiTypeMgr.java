/*
 * Maps a device API type code (0, 1 or 2) to the HTTP method, URL prefix, data handler and
 * per-module message handler used to talk to that kind of camera. The shared instance from
 * getInstance holds handlerMap, a cache keyed first by API type and then by module ID.
 * getMsgHandler fills that cache lazily, so each supported pair gets one handler object that is
 * reused on later calls. getIDataHandler instead builds a new handler on every call. Unknown API
 * types fall back to POST and an empty URL prefix, and they get no message handler.
 */
package com.bririrex.app.sdk.framework;

import android.util.SparseArray;

import com.bririrex.app.sdk.api.IMsgHandler;
import com.bririrex.app.sdk.api.QuickMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.handler.DeviceAlbumHandler;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.handler.DeviceBasicHandler;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.handler.DeviceConfigHandler;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.handler.DeviceLiveHandler;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.handler.DeviceManageHandler;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.handler.DeviceMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.handler.DeviceSmartHandler;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.handler.DeviceTrackHandler;
import com.bririrex.app.sdk.bz.devmgr.router.npd.handler.NpdBasicHandler;
import com.bririrex.app.sdk.bz.devmgr.router.npd.handler.NpdConfigHandler;
import com.bririrex.app.sdk.bz.devmgr.router.npd.handler.NpdManageHandler;
import com.bririrex.app.sdk.bz.devmgr.router.npd.handler.NpdMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.handler.NvtAlbumHandler;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.handler.NvtBasicHandler;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.handler.NvtConfigHandler;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.handler.NvtLiveHandler;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.handler.NvtManageHandler;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.handler.NvtMsgHandler;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.handler.NvtQuickMsgHandler;
import com.bririrex.app.sdk.transport.IDataHandler;
import com.bririrex.app.sdk.transport.constant.NetworkContast;

/**
 * 
 * 摄像机API类型管理类
 *
 */
public class DevapiTypeMgr {
	
	/**
	 * Module IDs used as the inner key of handlerMap and as the selector in getMsgHandler.
	 */
	public static final int DEV_MODULE = 1;
	public static final int ALBUM_MODULE=2;
	public static final int MEDIA_MODULE = 3;
	public static final int TRACK_MODULE=4;
	public static final int CONFIG_MODULE = 5;
	public static final int MANAGE_MODULE = 6;
	public static final int BASIC_MODULE = 7;
	public static final int SMART_MODULE = 0x8;
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null; the public
	 * constructor still allows separate instances, each with its own cache.
	 */
	private static DevapiTypeMgr instance = new DevapiTypeMgr();
	//一个设备不同模块都默认用一个处理体
	public SparseArray<SparseArray<IMsgHandler>> handlerMap;
	
	public DevapiTypeMgr() {
		handlerMap = new SparseArray<>();
	}
	
	public static DevapiTypeMgr getInstance(){
		return instance;
	}
	
	//获取设备系统的HTTP请求方式
	public int getCmdHttpMethod(int devApiType){
		// Starts as POST, so any code other than 1 or 2, including 0 and unknown values, uses
		// POST.
		int methodType = NetworkContast.HTTP_METHOD_POST;
		switch (devApiType) {
		case 0:
			methodType = NetworkContast.HTTP_METHOD_POST;
			break;
		case 1:
			methodType = NetworkContast.HTTP_METHOD_GET;
			break;
		case 2:
			methodType = NetworkContast.HTTP_METHOD_GET;
			break;
		default:
			break;
		}
		return methodType;
	}

	//获取设备系统的HTTP请求URL前缀
	public String getHttpUrlPre(int devApiType) {
		// Unknown API types return an empty prefix rather than null.
		String preUrl = "";
		switch (devApiType) {
			case 0:
				preUrl = "/vcam/cmd.cgi?cmd=";
				break;
			case 1:
				preUrl = "/?";
				break;
			case 2:
				preUrl = "/cgi-bin/";
				break;
			default:
				break;
		}
		return preUrl;
	}
	//获取不同设备系统的消息处理
	public IDataHandler getIDataHandler(Device device){
		IDataHandler handler;
		// Only API type 1 gets the Nvt handler; every other value, including unknown ones, gets
		// QuickMsgHandler. A null device throws NullPointerException here.
		if(device.devApiType == 1){
			handler = new NvtQuickMsgHandler(device);
		}else{
			handler = new QuickMsgHandler(device);
		}
		return handler;
	}
	
	//获取设备msg请求解析
	public IMsgHandler getMsgHandler(int  moduleId, int devApiType){
		IMsgHandler msgHandler = null;
		//判断指定设备和模块的handler是否已存在
		if(handlerMap.get(devApiType) != null){
			msgHandler = handlerMap.get(devApiType).get(moduleId);
			if(msgHandler != null){
				return msgHandler;
			}
		}
		// Supported pairs: type 0 covers all eight modules, type 1 covers all but TRACK and SMART,
		// and type 2 covers only DEV, CONFIG, MANAGE and BASIC. For example, type 2 with
		// ALBUM_MODULE leaves msgHandler null.
		switch (devApiType) {
			case 0:
				switch (moduleId) {
					case DEV_MODULE:
						msgHandler = new DeviceMsgHandler();
						break;
					case MANAGE_MODULE:
						msgHandler = new DeviceManageHandler();
						break;
					case ALBUM_MODULE:
						msgHandler = new DeviceAlbumHandler();
						break;
					case CONFIG_MODULE:
						msgHandler = new DeviceConfigHandler();
						break;
					case TRACK_MODULE:
						msgHandler = new DeviceTrackHandler();
						break;
					case MEDIA_MODULE:
						msgHandler = new DeviceLiveHandler();
						break;
					case BASIC_MODULE:
						msgHandler = new DeviceBasicHandler();
						break;
					case SMART_MODULE:
						msgHandler = new DeviceSmartHandler();
						break;
					default:
						break;
				}
				break;
			case 1:
				switch (moduleId) {
					case DEV_MODULE:
						msgHandler = new NvtMsgHandler();
						break;
					case CONFIG_MODULE:
						msgHandler = new NvtConfigHandler();
						break;
					case ALBUM_MODULE:
						msgHandler = new NvtAlbumHandler();
						break;
					case MANAGE_MODULE:
						msgHandler = new NvtManageHandler();
						break;
					case MEDIA_MODULE:
						msgHandler = new NvtLiveHandler();
						break;
					case BASIC_MODULE:
						msgHandler = new NvtBasicHandler();
						break;
					default:
						break;
				}
				break;
			case 2:
				switch (moduleId) {
					case DEV_MODULE:
						msgHandler = new NpdMsgHandler();
						break;
					case CONFIG_MODULE:
						msgHandler = new NpdConfigHandler();
						break;
					case MANAGE_MODULE:
						msgHandler = new NpdManageHandler();
						break;
					case BASIC_MODULE:
						msgHandler = new NpdBasicHandler();
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
		// Only non-null results are cached, so an unsupported pair runs the switch again and
		// returns null on every call.
		if (msgHandler != null) {
			//缓存设备对应的handler模块
			if(handlerMap.get(devApiType) == null){
				// The first handler for an API type creates that type's inner array.
				SparseArray<IMsgHandler> mh_array = new SparseArray<>();
				mh_array.put(moduleId,msgHandler);
				handlerMap.put(devApiType,mh_array);
			}else{
				handlerMap.get(devApiType).put(moduleId, msgHandler);
			}
		}
		return msgHandler;
	}
	
}
