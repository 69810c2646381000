/*
 * Keeps no state of its own and reads the positioned images from LocalResService's image dao each
 * time they are asked for, so its lifecycle methods have nothing to do.
 */
package com.bririrex.app.sdk.bz.albummgr.handler;

import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;

import java.util.List;

/** The local album on a map: the images that carry a position. */
public class AlbumMapModeHandler extends AbsAlbumModeHandler {

    private final LocalResService localResSer;

    public AlbumMapModeHandler(LocalResService localResService) {
        localResSer = localResService;
    }

    /** At most max images with a position. */
    public List<VImage> getGpsImgs(int max) {
        // Passes true and max straight to queryGpsImg; how many images come back, up to max, rests
        // with that dao.
        return localResSer.imageDao.queryGpsImg(true, max);
    }

    /** The map reads the images when it is shown; there is nothing to load before. */
    @Override
    public void init() {
    }

    @Override
    public void reInit() {
    }

    @Override
    public void destory() {
    }
}
