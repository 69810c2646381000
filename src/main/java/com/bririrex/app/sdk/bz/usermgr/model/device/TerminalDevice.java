package com.bririrex.app.sdk.bz.usermgr.model.device;

public class TerminalDevice {
}
