/*
 * Implemented by players that step through a device's recorded files: setDevVideoFiles and
 * setCurDevIp give them the files and host, and singleFilePlayEnd reports the end of each one.
 */
package com.bririrex.app.sdk.player;

import java.util.List;

/**
 * A player that plays a device's recorded files one after another: it is given the list and the
 * device's address, and is told when one file has ended.
 */
public interface PlayerSpecialOprateInterface {
    void setDevVideoFiles(List<? extends VPlayerFile> devVideoFiles);

    void setCurDevIp(String devIp);

    void singleFilePlayEnd();
}
