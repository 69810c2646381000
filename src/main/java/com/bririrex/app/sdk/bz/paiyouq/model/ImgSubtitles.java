/*
 * Holds the two language strings of an image's subtitle, read from JSON.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A subtitle for an image, in Chinese and English. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImgSubtitles {

    public String cn;
    public String en;
}
