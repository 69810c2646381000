/*
 * Empty abstract base class, with no fields or methods of its own.
 */
package com.bririrex.app.sdk.bz.gpsmgr.service;

public abstract class AbstractGpsComponent {
}
