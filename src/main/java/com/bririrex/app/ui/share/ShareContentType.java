/*
 * Holds MIME type strings naming share content kinds, from plain text to any file type.
 */
package com.bririrex.app.ui.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public@interface ShareContentType
{
    String TEXT  = "text/plain";
    String IMAGE = "image/*";
    String VIDEO = "video/*";
    String AUDIO = "audio/*";
    String FILE  = "*/*";
}
