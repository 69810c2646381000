/*
 * Declares an empty abstract type with no fields, methods or supertype beyond Object.
 */
package com.bririrex.app.ui.activity;

public abstract class ActivityBaseTwo {
}
