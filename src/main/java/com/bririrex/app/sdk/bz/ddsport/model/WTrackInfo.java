/*
 * A track-map element. curveFrame is bound by Jackson and not checked. Validity depends only on
 * the background icon existing under the owning watermarkModel, and only when the element draws.
 */
package com.bririrex.app.sdk.bz.ddsport.model;

import com.bririrex.app.sdk.utils.FileUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The track map of a sport-video watermark template. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WTrackInfo extends AbsBaseWater {

    public String curveFrame;

    /** Valid when it draws nothing, or its background icon is in the template. */
    @Override
    public boolean isValid() {
        return !isNeedDraw() || FileUtils.isFileExist(getFilePath(backgroundIconName));
    }

    @Override
    public String getFilePath(String name) {
        // Lacking a watermarkModel, the name is checked as the path itself.
        return watermarkModel == null ? name : watermarkModel.getFilePath(name);
    }
}
