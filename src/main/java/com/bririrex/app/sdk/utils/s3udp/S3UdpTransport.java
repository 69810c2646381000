package com.bririrex.app.sdk.utils.s3udp;

import com.bririrex.app.sdk.utils.iovudp.IOVUdpTransport;

/**
 * The UDP broadcast transport that finds an S3 device on the Wi-Fi: the same transport as
 * IOVUdpTransport, under the name its router uses.
 */
public class S3UdpTransport extends IOVUdpTransport {
}
