/*
 * Fetches ViewModels through ViewModelProvider, which returns the instance already in the owner's
 * store for the same key, or creates and stores one. The keyed overload lets one owner hold
 * several instances of one class.
 */
package com.bririrex.app.ui.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelUtils {

    public static <T extends ViewModel> T getViewModel(@NonNull ViewModelStoreOwner storeOwner,
                                                          Class<T> viewModelClass) {
        return new ViewModelProvider(storeOwner).get(viewModelClass);
    }

    public static <T extends ViewModel> T getViewModel(ViewModelStoreOwner storeOwner, String key,
                                           Class<T> viewModelClass) {
        return new ViewModelProvider(storeOwner).get(key, viewModelClass);
    }

}
