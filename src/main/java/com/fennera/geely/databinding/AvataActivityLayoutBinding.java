/*
 * Holds typed references to the views of a RelativeLayout screen: a network image view, a menu
 * image view and two text views. Both inflate overloads create the view and pass it to bind, while
 * bind alone serves a view the caller already has. bind looks up each child by id in a fixed order
 * and throws on the first one absent, so a returned instance has every field set. The root field
 * and getRoot() return the same object.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class AvataActivityLayoutBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final VNetworkImageView accountImg;

	@NonNull
	public final ImageView ivImgMenu;

	@NonNull
	public final RelativeLayout root;

	@NonNull
	public final TextView tvBack;

	@NonNull
	public final TextView tvImgTitle;

	private AvataActivityLayoutBinding(@NonNull RelativeLayout rootView,
			@NonNull VNetworkImageView accountImg, @NonNull ImageView ivImgMenu,
			@NonNull RelativeLayout root, @NonNull TextView tvBack,
			@NonNull TextView tvImgTitle) {
		this.rootView = rootView;
		this.accountImg = accountImg;
		this.ivImgMenu = ivImgMenu;
		this.root = root;
		this.tvBack = tvBack;
		this.tvImgTitle = tvImgTitle;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static AvataActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AvataActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing the parent with attachToRoot false lets the inflater build layout params from
		// the parent without adding the view. The addView call below then attaches it, so
		// attachToParent true with a null parent throws NullPointerException.
		View root = inflater.inflate(R.layout.avata_activity_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AvataActivityLayoutBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		int id;
		missingId: {
			id = R.id.account_img;
			VNetworkImageView accountImg = ViewBindings.findChildViewById(rootView, id);
			if (accountImg == null) {
				break missingId;
			}

			id = R.id.iv_img_menu;
			ImageView ivImgMenu = ViewBindings.findChildViewById(rootView, id);
			if (ivImgMenu == null) {
				break missingId;
			}

			// root is the cast rootView rather than a lookup, because findChildViewById searches
			// only below rootView and would never return rootView itself. This step cannot break
			// out of the block, but the cast throws ClassCastException on a non-RelativeLayout
			// root.
			RelativeLayout root = (RelativeLayout) rootView;

			id = R.id.tv_back;
			TextView tvBack = ViewBindings.findChildViewById(rootView, id);
			if (tvBack == null) {
				break missingId;
			}

			id = R.id.tv_img_title;
			TextView tvImgTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvImgTitle == null) {
				break missingId;
			}

			return new AvataActivityLayoutBinding((RelativeLayout) rootView, accountImg,
					ivImgMenu, root, tvBack, tvImgTitle);
		}
		// Reached only by a break, with id holding the lookup that failed. For example, with
		// account_img found but iv_img_menu absent, the message ends in id/iv_img_menu.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
