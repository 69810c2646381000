package com.beltetix.module.transport;

public final class R {
    private R() {
    }
}
