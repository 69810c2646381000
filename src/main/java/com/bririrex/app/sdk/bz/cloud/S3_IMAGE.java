package com.bririrex.app.sdk.bz.cloud;

public class S3_IMAGE {
}
