// Stand-in for the Baidu map SDK's exception for a phone whose Baidu map app can't navigate (none installed).
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
