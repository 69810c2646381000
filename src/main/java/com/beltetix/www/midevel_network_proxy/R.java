package com.beltetix.www.midevel_network_proxy;

public final class R {
    private R() {
    }
}
