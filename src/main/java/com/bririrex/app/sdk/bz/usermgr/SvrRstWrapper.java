/*
 * Pairs a parsed result with a fault code. The one-argument constructor leaves faultNo at 0, which
 * UpdateNao uses for success.
 */
package com.bririrex.app.sdk.bz.usermgr;

/**
 * 服务器返回的数据模型，对错误码进行了限定，友善错误信息。
 */
public class SvrRstWrapper<T> {
    /**
     * 错误码
     */
    public int faultNo = 0;
    /**
     * 解析后得到的返回对象。
     */
    public T obj;

    public SvrRstWrapper(T object) {
        this.obj = object;
    }

    public SvrRstWrapper(T object, int faultNo) {
        this.obj = object;
        this.faultNo = faultNo;
    }
}
