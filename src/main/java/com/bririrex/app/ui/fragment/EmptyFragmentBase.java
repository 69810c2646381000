/*
 * Declares an abstract base class with no fields or methods of its own.
 */
package com.bririrex.app.ui.fragment;

public abstract class EmptyFragmentBase {
}
