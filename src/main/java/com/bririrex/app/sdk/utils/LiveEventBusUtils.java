/*
 * Thin static wrappers around LiveEventBus that post to and observe channels named by string keys,
 * either untyped or typed by a Class, with Boolean and Integer shortcuts. Senders and receivers
 * only meet through the same key (and type for typed channels). Lifecycle-bound observers are
 * reset on each registration, while forever observers must be removed explicitly with the matching
 * unregister call.
 */
package com.bririrex.app.sdk.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

public class LiveEventBusUtils {
    /**
     * Posts a null payload on the untyped channel, so observers of this key receive null and can
     * only react to the event itself.
     */
    public static void post(String key) {
        LiveEventBus.get(key).post(null);
    }

    /**
     * The type argument selects the typed channel for the key; observers must use the same key and
     * type through observeEvent to receive data.
     */
    public static <T> void postEvent(String key, Class<T> type, T data) {
        LiveEventBus.get(key, type).post(data);
    }

    public static void postBoolean(String key, Boolean data) {
        LiveEventBus.get(key, Boolean.class).post(data);
    }

    public static void postInt(String key, Integer data) {
        LiveEventBus.get(key, Integer.class).post(data);
    }

    public static void observe(LifecycleOwner owner, String key, @NonNull Observer<Object> observer) {
        Observable<Object> observable = LiveEventBus.get(key);
        // Removing the observer first means calling this again with the same observer object never
        // leaves it registered twice; the new registration then follows the given owner's
        // lifecycle.
        observable.removeObserver(observer);
        observable.observe(owner, observer);
    }

    public static void observeBoolean(LifecycleOwner owner, String key, @NonNull Observer<Boolean> observer) {
        Observable<Boolean> observable = LiveEventBus.get(key, Boolean.class);
        observable.removeObserver(observer);
        observable.observe(owner, observer);
    }

    public static void observeInt(LifecycleOwner owner, String key, @NonNull Observer<Integer> observer) {
        Observable<Integer> observable = LiveEventBus.get(key, Integer.class);
        observable.removeObserver(observer);
        observable.observe(owner, observer);
    }

    public static <T> void observeEvent(LifecycleOwner owner, String key, Class<T> type, @NonNull Observer<T> observer) {
        Observable<T> observable = LiveEventBus.get(key, type);
        observable.removeObserver(observer);
        observable.observe(owner, observer);
    }

    /**
     * Not bound to any lifecycle, so the observer keeps receiving events until
     * unregisterObserveForever is called with the same key and the same observer instance.
     */
    public static void registerObserveForever(String key, @NonNull Observer<Object> observer) {
        LiveEventBus.get(key).observeForever(observer);
    }

    public static void unregisterObserveForever(String key, @NonNull Observer<Object> observer) {
        LiveEventBus.get(key).removeObserver(observer);
    }
}
