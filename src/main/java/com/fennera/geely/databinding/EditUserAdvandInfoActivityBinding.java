/*
 * Binds the edit_user_advand_info_activity tree to typed fields. These are four EditTexts, three
 * TextViews, a TableLayout, a LinearLayout held as saveBtn, a ProgressBar and the RelativeLayout
 * root. inflate builds the tree and passes it to bind, which looks up the ten ids in declaration
 * order and either constructs the instance or throws, naming the first id it could not find. The
 * fields are final, so a new binding is needed if the view tree is replaced.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class EditUserAdvandInfoActivityBinding implements ViewBinding {
    /**
     * Exposed only through getRoot(). Unlike the child fields it is not looked up but cast from
     * the view given to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText bankCardEv;

    @NonNull
    public final EditText bankInfoEv;

    @NonNull
    public final TextView bankInfoTv;

    @NonNull
    public final EditText idCardEv;

    @NonNull
    public final TextView idCardTv;

    @NonNull
    public final TableLayout listTable;

    @NonNull
    public final EditText nameEv;

    @NonNull
    public final TextView nameTv;

    /**
     * Typed as LinearLayout, not as a button class, so only View and LinearLayout methods are
     * available on it without a cast.
     */
    @NonNull
    public final LinearLayout saveBtn;

    @NonNull
    public final ProgressBar waitProgress;

    private EditUserAdvandInfoActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText bankCardEv, @NonNull EditText bankInfoEv,
            @NonNull TextView bankInfoTv, @NonNull EditText idCardEv, @NonNull TextView idCardTv,
            @NonNull TableLayout listTable, @NonNull EditText nameEv, @NonNull TextView nameTv,
            @NonNull LinearLayout saveBtn, @NonNull ProgressBar waitProgress) {
        this.rootView = rootView;
        this.bankCardEv = bankCardEv;
        this.bankInfoEv = bankInfoEv;
        this.bankInfoTv = bankInfoTv;
        this.idCardEv = idCardEv;
        this.idCardTv = idCardTv;
        this.listTable = listTable;
        this.nameEv = nameEv;
        this.nameTv = nameTv;
        this.saveBtn = saveBtn;
        this.waitProgress = waitProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditUserAdvandInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditUserAdvandInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout parameters. addView then
        // attaches when asked, and throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.edit_user_advand_info_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditUserAdvandInfoActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it naming the first absent view. For
        // example, a layout lacking name_ev but holding the first six views reports name_ev, and
        // name_tv, save_btn and wait_progress are never checked.
        missingId: {
            id = R.id.bank_card_ev;
            EditText bankCardEv = ViewBindings.findChildViewById(rootView, id);
            if (bankCardEv == null) {
                break missingId;
            }

            id = R.id.bank_info_ev;
            EditText bankInfoEv = ViewBindings.findChildViewById(rootView, id);
            if (bankInfoEv == null) {
                break missingId;
            }

            id = R.id.bank_info_tv;
            TextView bankInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (bankInfoTv == null) {
                break missingId;
            }

            id = R.id.id_card_ev;
            EditText idCardEv = ViewBindings.findChildViewById(rootView, id);
            if (idCardEv == null) {
                break missingId;
            }

            id = R.id.id_card_tv;
            TextView idCardTv = ViewBindings.findChildViewById(rootView, id);
            if (idCardTv == null) {
                break missingId;
            }

            id = R.id.list_table;
            TableLayout listTable = ViewBindings.findChildViewById(rootView, id);
            if (listTable == null) {
                break missingId;
            }

            id = R.id.name_ev;
            EditText nameEv = ViewBindings.findChildViewById(rootView, id);
            if (nameEv == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.save_btn;
            LinearLayout saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.wait_progress;
            ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
            if (waitProgress == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed. A root that is not a RelativeLayout
            // throws ClassCastException at this cast.
            return new EditUserAdvandInfoActivityBinding((RelativeLayout) rootView, bankCardEv,
                    bankInfoEv, bankInfoTv, idCardEv, idCardTv, listTable, nameEv, nameTv,
                    saveBtn, waitProgress);
        }
        // Reports the missing view by resource name through a NullPointerException, so callers
        // never get a binding with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
