/*
 * Jackson-bound data. ignoreUnknown makes the mapper skip JSON fields this class lacks instead of
 * failing the whole parse.
 */
package com.bririrex.app.sdk.bz.cloud.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/** The CDN hosts of images, videos and data, and the hosts they replace. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CdnModel {

    public String imgCdn;
    public String imgClip;
    public String videoCdn;
    public String dataCdn;
    public List<String> oldHost;
}
