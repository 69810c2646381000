/*
 * Contract for the local proxy server: listener wiring, port lookup and the stop variants.
 */
package com.bririrex.app.sdk.player.proxy;

public interface IHttpServer {

  void addProxyDownListener(HttpServer.ProxyDownListener proxyDownListener);

  int getPort();

  void playStopAndSave(long position);

  void setPlayStopSave(boolean en);

  void stop();

  void stopAndSave(long stopPos);

}
