/*
 * Callback receiving the selector, the clicked address entry and an int id.
 */
package com.bririrex.app.ui.widget.addrselector;

import com.bririrex.app.sdk.bz.devnet.model.AddrInterface;

public interface OnItemClickListener {
        void itemClick(AddressSelector selector, AddrInterface addrInterface, int id);
        }
