package com.bririrex.app.sdk.utils;

/**
 * The account checks of com.beltetix.check.account.VAccountChecker, under the name that older
 * callers import.
 */
public class VAccountChecker extends com.beltetix.check.account.VAccountChecker {
}
