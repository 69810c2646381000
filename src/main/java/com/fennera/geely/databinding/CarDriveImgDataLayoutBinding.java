/*
 * Binds car_drive_img_data_layout, a LinearLayout root with twenty-six required descendant views,
 * to typed public fields. There are four groups: driveHost1, driveHost2, driveSecond1 and
 * driveSecond2. Each group holds an image, a delete image, an icon, an icon layout and an outer
 * layout. Four imgLayout containers and two TextViews complete the set. inflate parses the layout
 * and hands the tree to bind, which checks every id in the order the fields are declared and calls
 * the private constructor only when all are present. A single missing id stops the whole binding
 * with a NullPointerException that names that id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class CarDriveImgDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Within each group, the plain ImageView comes from an id with an underscore before the digit,
   * as in drive_host_1. Its four siblings use the form drive_host1_..., so renaming ids in the
   * layout must keep both spellings in step with bind.
   */
  @NonNull
  public final ImageView driveHost1;

  @NonNull
  public final ImageView driveHost1DeleteImg;

  @NonNull
  public final ImageView driveHost1Icon;

  @NonNull
  public final LinearLayout driveHost1IconLayout;

  @NonNull
  public final LinearLayout driveHost1Layout;

  @NonNull
  public final ImageView driveHost2;

  @NonNull
  public final ImageView driveHost2DeleteImg;

  @NonNull
  public final ImageView driveHost2Icon;

  @NonNull
  public final LinearLayout driveHost2IconLayout;

  @NonNull
  public final LinearLayout driveHost2Layout;

  @NonNull
  public final ImageView driveSecond1;

  @NonNull
  public final ImageView driveSecond1DeleteImg;

  @NonNull
  public final ImageView driveSecond1Icon;

  @NonNull
  public final LinearLayout driveSecond1IconLayout;

  @NonNull
  public final LinearLayout driveSecond1Layout;

  @NonNull
  public final ImageView driveSecond2;

  @NonNull
  public final ImageView driveSecond2DeleteImg;

  @NonNull
  public final ImageView driveSecond2Icon;

  @NonNull
  public final LinearLayout driveSecond2IconLayout;

  @NonNull
  public final LinearLayout driveSecond2Layout;

  /**
   * imgLayout1 to imgLayout4 are LinearLayouts taken from img_layout1 through img_layout4.
   */
  @NonNull
  public final LinearLayout imgLayout1;

  @NonNull
  public final LinearLayout imgLayout2;

  @NonNull
  public final LinearLayout imgLayout3;

  @NonNull
  public final LinearLayout imgLayout4;

  /**
   * saveText and text2 are the only TextViews in this binding.
   */
  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView text2;

  /**
   * Takes the root plus the twenty-six views in the same order bind finds them. Many parameters
   * share a type, so swapping two arguments would still compile but would wire fields to the wrong
   * views.
   */
  private CarDriveImgDataLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView driveHost1, @NonNull ImageView driveHost1DeleteImg,
      @NonNull ImageView driveHost1Icon, @NonNull LinearLayout driveHost1IconLayout,
      @NonNull LinearLayout driveHost1Layout, @NonNull ImageView driveHost2,
      @NonNull ImageView driveHost2DeleteImg, @NonNull ImageView driveHost2Icon,
      @NonNull LinearLayout driveHost2IconLayout, @NonNull LinearLayout driveHost2Layout,
      @NonNull ImageView driveSecond1, @NonNull ImageView driveSecond1DeleteImg,
      @NonNull ImageView driveSecond1Icon, @NonNull LinearLayout driveSecond1IconLayout,
      @NonNull LinearLayout driveSecond1Layout, @NonNull ImageView driveSecond2,
      @NonNull ImageView driveSecond2DeleteImg, @NonNull ImageView driveSecond2Icon,
      @NonNull LinearLayout driveSecond2IconLayout, @NonNull LinearLayout driveSecond2Layout,
      @NonNull LinearLayout imgLayout1, @NonNull LinearLayout imgLayout2,
      @NonNull LinearLayout imgLayout3, @NonNull LinearLayout imgLayout4,
      @NonNull TextView saveText, @NonNull TextView text2) {
    this.rootView = rootView;
    this.driveHost1 = driveHost1;
    this.driveHost1DeleteImg = driveHost1DeleteImg;
    this.driveHost1Icon = driveHost1Icon;
    this.driveHost1IconLayout = driveHost1IconLayout;
    this.driveHost1Layout = driveHost1Layout;
    this.driveHost2 = driveHost2;
    this.driveHost2DeleteImg = driveHost2DeleteImg;
    this.driveHost2Icon = driveHost2Icon;
    this.driveHost2IconLayout = driveHost2IconLayout;
    this.driveHost2Layout = driveHost2Layout;
    this.driveSecond1 = driveSecond1;
    this.driveSecond1DeleteImg = driveSecond1DeleteImg;
    this.driveSecond1Icon = driveSecond1Icon;
    this.driveSecond1IconLayout = driveSecond1IconLayout;
    this.driveSecond1Layout = driveSecond1Layout;
    this.driveSecond2 = driveSecond2;
    this.driveSecond2DeleteImg = driveSecond2DeleteImg;
    this.driveSecond2Icon = driveSecond2Icon;
    this.driveSecond2IconLayout = driveSecond2IconLayout;
    this.driveSecond2Layout = driveSecond2Layout;
    this.imgLayout1 = imgLayout1;
    this.imgLayout2 = imgLayout2;
    this.imgLayout3 = imgLayout3;
    this.imgLayout4 = imgLayout4;
    this.saveText = saveText;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, under which all twenty-six fields were found.
    return rootView;
  }

  @NonNull
  public static CarDriveImgDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarDriveImgDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; passing parent only lets the inflater derive layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.car_drive_img_data_layout, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarDriveImgDataLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Suppose the layout lacks drive_second1_icon. The first twelve lookups succeed and the
    // thirteenth fails. The break leaves id at R.id.drive_second1_icon, and the lookups for
    // driveSecond2, the imgLayouts and both TextViews never run.
    missingId: {
      id = R.id.drive_host_1;
      // findChildViewById searches the views beneath rootView, not rootView itself, so a match at
      // any depth in the subtree passes this check.
      ImageView driveHost1 = ViewBindings.findChildViewById(rootView, id);
      if (driveHost1 == null) {
        break missingId;
      }

      id = R.id.drive_host1_delete_img;
      ImageView driveHost1DeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (driveHost1DeleteImg == null) {
        break missingId;
      }

      id = R.id.drive_host1_icon;
      ImageView driveHost1Icon = ViewBindings.findChildViewById(rootView, id);
      if (driveHost1Icon == null) {
        break missingId;
      }

      id = R.id.drive_host1_icon_layout;
      LinearLayout driveHost1IconLayout = ViewBindings.findChildViewById(rootView, id);
      if (driveHost1IconLayout == null) {
        break missingId;
      }

      id = R.id.drive_host1_layout;
      LinearLayout driveHost1Layout = ViewBindings.findChildViewById(rootView, id);
      if (driveHost1Layout == null) {
        break missingId;
      }

      id = R.id.drive_host_2;
      ImageView driveHost2 = ViewBindings.findChildViewById(rootView, id);
      if (driveHost2 == null) {
        break missingId;
      }

      id = R.id.drive_host2_delete_img;
      ImageView driveHost2DeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (driveHost2DeleteImg == null) {
        break missingId;
      }

      id = R.id.drive_host2_icon;
      ImageView driveHost2Icon = ViewBindings.findChildViewById(rootView, id);
      if (driveHost2Icon == null) {
        break missingId;
      }

      id = R.id.drive_host2_icon_layout;
      LinearLayout driveHost2IconLayout = ViewBindings.findChildViewById(rootView, id);
      if (driveHost2IconLayout == null) {
        break missingId;
      }

      id = R.id.drive_host2_layout;
      LinearLayout driveHost2Layout = ViewBindings.findChildViewById(rootView, id);
      if (driveHost2Layout == null) {
        break missingId;
      }

      id = R.id.drive_second_1;
      ImageView driveSecond1 = ViewBindings.findChildViewById(rootView, id);
      if (driveSecond1 == null) {
        break missingId;
      }

      id = R.id.drive_second1_delete_img;
      ImageView driveSecond1DeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (driveSecond1DeleteImg == null) {
        break missingId;
      }

      id = R.id.drive_second1_icon;
      ImageView driveSecond1Icon = ViewBindings.findChildViewById(rootView, id);
      if (driveSecond1Icon == null) {
        break missingId;
      }

      id = R.id.drive_second1_icon_layout;
      LinearLayout driveSecond1IconLayout = ViewBindings.findChildViewById(rootView, id);
      if (driveSecond1IconLayout == null) {
        break missingId;
      }

      id = R.id.drive_second1_layout;
      LinearLayout driveSecond1Layout = ViewBindings.findChildViewById(rootView, id);
      if (driveSecond1Layout == null) {
        break missingId;
      }

      id = R.id.drive_second_2;
      ImageView driveSecond2 = ViewBindings.findChildViewById(rootView, id);
      if (driveSecond2 == null) {
        break missingId;
      }

      id = R.id.drive_second2_delete_img;
      ImageView driveSecond2DeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (driveSecond2DeleteImg == null) {
        break missingId;
      }

      id = R.id.drive_second2_icon;
      ImageView driveSecond2Icon = ViewBindings.findChildViewById(rootView, id);
      if (driveSecond2Icon == null) {
        break missingId;
      }

      id = R.id.drive_second2_icon_layout;
      LinearLayout driveSecond2IconLayout = ViewBindings.findChildViewById(rootView, id);
      if (driveSecond2IconLayout == null) {
        break missingId;
      }

      id = R.id.drive_second2_layout;
      LinearLayout driveSecond2Layout = ViewBindings.findChildViewById(rootView, id);
      if (driveSecond2Layout == null) {
        break missingId;
      }

      // The four imgLayout lookups come after all twenty group views, so they are reached only
      // when every group view exists.
      id = R.id.img_layout1;
      LinearLayout imgLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout1 == null) {
        break missingId;
      }

      id = R.id.img_layout2;
      LinearLayout imgLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout2 == null) {
        break missingId;
      }

      id = R.id.img_layout3;
      LinearLayout imgLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout3 == null) {
        break missingId;
      }

      id = R.id.img_layout4;
      LinearLayout imgLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout4 == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      // text2 is the final lookup; passing it means all twenty-six views were found.
      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the inflated root has another type,
      // even after every child lookup passed.
      return new CarDriveImgDataLayoutBinding((LinearLayout) rootView, driveHost1,
          driveHost1DeleteImg, driveHost1Icon, driveHost1IconLayout, driveHost1Layout, driveHost2,
          driveHost2DeleteImg, driveHost2Icon, driveHost2IconLayout, driveHost2Layout, driveSecond1,
          driveSecond1DeleteImg, driveSecond1Icon, driveSecond1IconLayout, driveSecond1Layout,
          driveSecond2, driveSecond2DeleteImg, driveSecond2Icon, driveSecond2IconLayout,
          driveSecond2Layout, imgLayout1, imgLayout2, imgLayout3, imgLayout4, saveText, text2);
    }
    // The message is the fixed prefix followed by the package:type/entry resource name of the id
    // that failed, such as drive_second1_icon in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
