package com.bririrex.app.ui.activity;

/**
 * The base of the screens that pick or edit a picture of the user's (the avatar).
 */
public abstract class AbsMediaPageActivity extends AbsActionbarActivity {
}
