/*
 * Gives typed access to the nine required children of the activity_choose_phone_code layout, whose
 * root must be a LinearLayout. The children include an EditText, a ListView, a SideBarList and
 * several TextViews and ImageViews. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up each id in a fixed order, stops at the first one it cannot find and
 * throws a NullPointerException naming that resource. Otherwise it hands all nine views to the
 * private constructor, so a binding never holds a null view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.listview.SideBarList;

public final class ActivityChoosePhoneCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancelSearch;

    @NonNull
    public final ImageView btnClearSearch;

    /**
     * Typed as EditText, so the view with id et_search_code must be an EditText or a subclass, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final EditText etSearchCode;

    @NonNull
    public final ImageView ivPhoneCodeSearch;

    @NonNull
    public final ListView lvPhoneCode;

    /**
     * Typed as plain View, so any view class with id search_line satisfies the lookup.
     */
    @NonNull
    public final View searchLine;

    /**
     * Looked up by the id side_bar. This is a different id from the sideBar id that the car type
     * layout's binding uses for its SideBarList.
     */
    @NonNull
    public final SideBarList sideBar;

    @NonNull
    public final TextView tvPhoneCodeIndex;

    @NonNull
    public final TextView tvSearchResult;

    /**
     * Reached only from bind after every lookup has returned non-null. The parameter order matches
     * the field order and the lookup order.
     */
    private ActivityChoosePhoneCodeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCancelSearch, @NonNull ImageView btnClearSearch,
            @NonNull EditText etSearchCode, @NonNull ImageView ivPhoneCodeSearch,
            @NonNull ListView lvPhoneCode, @NonNull View searchLine, @NonNull SideBarList sideBar,
            @NonNull TextView tvPhoneCodeIndex, @NonNull TextView tvSearchResult) {
        this.rootView = rootView;
        this.btnCancelSearch = btnCancelSearch;
        this.btnClearSearch = btnClearSearch;
        this.etSearchCode = etSearchCode;
        this.ivPhoneCodeSearch = ivPhoneCodeSearch;
        this.lvPhoneCode = lvPhoneCode;
        this.searchLine = searchLine;
        this.sideBar = sideBar;
        this.tvPhoneCodeIndex = tvPhoneCodeIndex;
        this.tvSearchResult = tvSearchResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChoosePhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChoosePhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached. If attachToParent is true, it is added to parent
        // afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_choose_phone_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChoosePhoneCodeBinding bind(@NonNull View rootView) {
        // On a missing child, id keeps its resource id for the error message.
        int id;
        // Nine lookups run in field order, from btn_cancel_search to tv_search_result. If
        // lv_phone_code and side_bar are both missing, the fifth lookup breaks first, so the error
        // names lv_phone_code.
        missingId: {
            id = R.id.btn_cancel_search;
            TextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelSearch == null) {
                break missingId;
            }

            id = R.id.btn_clear_search;
            ImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnClearSearch == null) {
                break missingId;
            }

            id = R.id.et_search_code;
            EditText etSearchCode = ViewBindings.findChildViewById(rootView, id);
            if (etSearchCode == null) {
                break missingId;
            }

            id = R.id.iv_phone_code_search;
            ImageView ivPhoneCodeSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneCodeSearch == null) {
                break missingId;
            }

            id = R.id.lv_phone_code;
            ListView lvPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (lvPhoneCode == null) {
                break missingId;
            }

            id = R.id.search_line;
            // findChildViewById skips the root itself, so search_line must be on a descendant of
            // the LinearLayout, not on the root.
            View searchLine = ViewBindings.findChildViewById(rootView, id);
            if (searchLine == null) {
                break missingId;
            }

            id = R.id.side_bar;
            SideBarList sideBar = ViewBindings.findChildViewById(rootView, id);
            if (sideBar == null) {
                break missingId;
            }

            id = R.id.tv_phone_code_index;
            TextView tvPhoneCodeIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneCodeIndex == null) {
                break missingId;
            }

            id = R.id.tv_search_result;
            TextView tvSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchResult == null) {
                break missingId;
            }

            // This cast runs after the nine children are found. A root other than a LinearLayout
            // throws ClassCastException here.
            return new ActivityChoosePhoneCodeBinding((LinearLayout) rootView, btnCancelSearch,
                    btnClearSearch, etSearchCode, ivPhoneCodeSearch, lvPhoneCode, searchLine,
                    sideBar, tvPhoneCodeIndex, tvSearchResult);
        }
        // Converts the id of the failed lookup into its resource name. The message then reads
        // "Missing required view with ID: " followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
