/*
 * The names are shared mutable state, set by init and read through each constant's name field.
 */
package com.bririrex.app.sdk.bz.cloud;

/**
 * The S3 buckets the uploads go to, by kind. Their names come from the app's settings
 * (VSDK.S3_BUCKET_NAMES): a comma-separated list in the order of the constants; a bucket the
 * list leaves out keeps its own name in lower case.
 */
public enum S3_BUCKET {
    IMG, VIDEO, GPS, GIMG, DRIVE, AVATAR;

    public String name = name().toLowerCase();

    public static void init(String names) {
        // Example: "a,,c" sets IMG to a, VIDEO to its default because its entry is blank, GPS to
        // c, and the rest to defaults. Each call resets every name, so null restores all defaults.
        String[] parts = names == null || names.isEmpty() ? new String[0] : names.split(",");
        for (S3_BUCKET bucket : values()) {
            int i = bucket.ordinal();
            bucket.name = i < parts.length && !parts[i].trim().isEmpty() ? parts[i].trim()
                    : bucket.name().toLowerCase();
        }
    }
}
