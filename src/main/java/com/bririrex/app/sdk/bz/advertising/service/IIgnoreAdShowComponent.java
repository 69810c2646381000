package com.bririrex.app.sdk.bz.advertising.service;

/**
 * 标记接口, 不含任何方法
 */
public interface IIgnoreAdShowComponent {
}
