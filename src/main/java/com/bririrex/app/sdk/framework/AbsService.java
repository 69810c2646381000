/*
 * Keeps, for each message ID, a list of observers ordered by priority level and delivers messages
 * to them, as a base class for services. register and unRegister edit these lists, notifyMessage
 * walks a copy of one list from the highest level to the lowest, and destroy empties the map.
 * Every access to the observer map synchronizes on msgMap, so registration and delivery from
 * different threads run one at a time. Subclasses supply preInit, init and initData. The
 * constructor only stores the context and builds the maps.
 */
package com.bririrex.app.sdk.framework;

import android.content.Context;

import com.bririrex.app.sdk.utils.VLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 摘要：
 * 系统服务的抽象类
 *
 */
public abstract class AbsService {
	/**
	 * Replaced in the constructor with the runtime subclass's simple name, so log lines name the
	 * concrete service.
	 */
	public String TAG = AbsService.class.getSimpleName();

	private static final int MIN_LEVEL = 0;
	private static final int MAX_LEVEL = 1000;
	public Context mContext;
	/**
	 * Maps a message ID to its observers, kept sorted by descending level; also the lock object
	 * for every observer operation.
	 */
	private Map<Integer, List<MyObserver>> msgMap;
	private Map<Integer, Object> msgDataMap;

	public AbsService(Context context) {
		this.mContext = context;
		initInner();
	}

	/***
	 * 预初始化<br/>
	 * 只实现快速的操作
	 */
	public abstract void preInit();

	/***
	 * 初始化数据。<br/>
	 * 耗时的操作在子线程中执行
	 *
	 * @throws IOException *
	 */
	public abstract void initData() throws IOException;

	/**
	 * 初始化
	 */
	public abstract void init();

	/**
	 * Runs from the constructor before any subclass constructor body, so the maps exist before a
	 * subclass can register observers.
	 */
	private void initInner() {
		TAG = this.getClass().getSimpleName();
		msgMap = new LinkedHashMap<>();
		msgDataMap = new LinkedHashMap<>();
	}

	/**
	 * 销毁服务
	 */
	public void destroy() {
		// Removes every registration; later notifyMessage calls find no list for the ID and return
		// at once.
		synchronized (msgMap) {
			msgMap.clear();
		}
	}

	public Context getContext() {
		return mContext;
	}

	public void notifyMessage(int msgID, Object msgData) {
		notifyMessage(msgID, msgData, true);
	}

	public void register(int msgID, IMsgObserver observer) {
		// Level 0 is the lowest, so observers added this way run after any registered with a
		// higher level.
		register(msgID, 0, observer);
	}

	public void unRegister(IMsgObserver observer) {
		if (observer == null) {
			return;
		}
		// Removes the observer from every message ID's list, at most one entry per list; where a
		// list has no match, remove(null) leaves that list unchanged.
		synchronized (msgMap) {
			// 此处待优化
			for (Map.Entry<Integer, List<MyObserver>> t : msgMap.entrySet()) {
				List<MyObserver> value = t.getValue();
				MyObserver obs = null;
				for (MyObserver ob : value) {
					if (ob.observer.equals(observer)) {
						obs = ob;
						break;
					}
				}
				value.remove(obs);
			}
		}
	}

	/**
	 * 通知消息
	 *
	 * @param msgID   消息ID
	 * @param msgData 消息内容
	 * @param order   是否遵从observer order原则
	 */
	public void notifyMessage(int msgID, Object msgData, boolean order) {
		// One message ID is left out of verbose logging.
		if (msgID != 721156)
			VLog.v(TAG, "IMsgArrival msgID: 0x" + Integer.toHexString(msgID) + "  msgData: " + msgData);
		// Observers run while holding the lock, so an observer that registers or unregisters from
		// its callback on another thread will block; on the same thread the change takes effect
		// from the next notification.
		synchronized (msgMap) {
			List<MyObserver> observerList = msgMap.get(msgID);
			if (observerList == null) {
				return;
			}
			boolean enable = false;
			// Iterating over a copy stops the loop from failing with
			// ConcurrentModificationException when an observer changes this list from inside its
			// callback.
			Iterator<MyObserver> it = new ArrayList<>(observerList).iterator();
			while (it.hasNext()) {
				IMsgObserver o = it.next().observer;
				try {
					enable = o.msgArrival(msgID, msgData);
				} catch (Exception e) {
					// An observer that throws is logged, and the remaining observers still run.
					VLog.e(TAG, e);
				}
				if (enable && order) {// 返回true表示消息已被拦截，不再继续往下传递
					break;
				}
			}
		}
	}

	/**
	 * 增加一个观察者，等级一样时，观察者调用顺序由加入的先后决定
	 *
	 * @param msgID    消息ID
	 * @param order    优先级，0~1000，批量优先规则1000最高，但由于优先级顺序可能变化，不应依赖顺序的其他地方不应设为1000.
	 * @param observer 观察者
	 */
	public void register(int msgID, int order, IMsgObserver observer) {
		if (observer == null) {
			return;
		}
		synchronized (msgMap) {
			List<MyObserver> observerlist = msgMap.get(msgID);
			if (observerlist == null) {
				observerlist = new ArrayList<>();
				msgMap.put(msgID, observerlist);
			}
			// The equality check keeps one entry per observer per message ID; registering again
			// with a different order keeps the original level.
			boolean registered = false;
			for (MyObserver o : observerlist) {
				if (o.observer.equals(observer)) {
					registered = true;
					break;
				}
			}
			if (!registered) {
				observerlist.add(new MyObserver(order, observer));
				// Collections.sort is stable, so among equal levels the earlier registration stays
				// first; for example, levels 5, 0 and 5 added in that order run as the first 5,
				// then the second 5, then 0.
				Collections.sort(observerlist);
			}
			Object object = msgDataMap.get(msgID);
			if (object != null)
				observer.msgArrival(msgID, object);
		}
	}

	/**
	 * Unlike unRegister(observer), this touches only one message ID's list; a list left empty
	 * stays in the map, and notifyMessage then has no observers to call.
	 */
	public void unRegister(int msgID, IMsgObserver observer) {
		synchronized (msgMap) {
			if (observer == null || !msgMap.containsKey(msgID))
				return;
			List<MyObserver> observerList = msgMap.get(msgID);
			MyObserver obs = null;
			for (MyObserver ob : observerList) {
				if (ob.observer.equals(observer)) {
					obs = ob;
					break;
				}
			}
			observerList.remove(obs);
		}
	}

	private static class MyObserver implements Comparable<MyObserver> {
		private int level = MIN_LEVEL;
		public IMsgObserver observer;

		/**
		 * Clamps order into the range MIN_LEVEL to MAX_LEVEL: 1500 becomes 1000 and -5 becomes 0.
		 */
		public MyObserver(int order, IMsgObserver observer) {
			if (order < MIN_LEVEL) {
				order = MIN_LEVEL;
			} else if (order > MAX_LEVEL) {
				order = MAX_LEVEL;
			}

			this.level = order;
			this.observer = observer;
		}

		@Override
		public int compareTo(MyObserver another) {
			if (another == null) {
				return -1;
			} else if (another.level > level) {
				return 1;
			} else if (another.level < level) {
				return -1;
			}
			return 0;
		}
	}
}
