/*
 * Extends the proxy HttpServer to remember that playback was stopped. Each of the three stop
 * overrides sets a flag before delegating to the superclass, and isStopped reports that flag.
 */
package com.bririrex.app.ui.networkvideo;

import com.bririrex.app.sdk.player.proxy.HttpServer;

public class HttpProxyServer extends HttpServer {
    
    //是否退出来
    private boolean isStopped = false;

    public HttpProxyServer(String serverStr,
            HttpServerCallBack callBack) {
        super(serverStr,callBack);
    }
    
    public boolean isStopped() {
        return isStopped;
    }

    @Override
    public void playStopAndSave(long currentTime) {
        isStopped = true;
        super.playStopAndSave(currentTime);
    }

    @Override
    public void stop() {
        isStopped = true;
        super.stop();
    }

    @Override
    public void stopAndSave(long currentTime) {
        isStopped = true;
        super.stopAndSave(currentTime);
    }

}
