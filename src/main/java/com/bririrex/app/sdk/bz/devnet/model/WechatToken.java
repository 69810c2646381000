/*
 * Holds a named access token together with its expire value.
 */
package com.bririrex.app.sdk.bz.devnet.model;

/**
 * 微信公众号Token
 */

public class WechatToken {

    //accesstoken的名字0:公众号1：APP
    public String name;
    public String token;
    public long expire;
}
