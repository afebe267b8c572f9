/*
 * Binds the views of the fr_end_navigation layout to typed, named fields so callers can reach them
 * without doing their own lookups. inflate builds the view tree from that layout and hands its
 * root to bind. bind can also be called directly on a root that already exists. bind looks up
 * every required child in a fixed order and stops at the first one it cannot find, throwing with
 * that view's resource name. Otherwise it passes all the references to the private constructor,
 * and because every field is final, an instance stays tied to that one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.wang.avi.AVLoadingIndicatorView;

import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.CustomDynamicButton;
import ir.lorrilix.driver.utils.RialTextView;

public final class RideInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is typed RelativeLayout because bind casts the given root to that
   * class, and it stays private so that it is reached only through getRoot.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView firstIcon;

  public final AppCompatImageView secondIcon;

  public final AppCompatImageView thirdIcon;

  public final FrameLayout contentFrame;

  public final BoldTextView headerText;

  public final CustomDynamicButton confirmButton;

  public final BoldTextView infoFirstText;

  public final BoldTextView infoSecondText;

  public final RialTextView infoFirstPrice;

  public final BoldTextView infoThirdText;

  public final RialTextView infoSecondPrice;

  public final BoldTextView infoFourthText;

  /**
   * Held as a bare reference. Nothing in this class gives it an adapter or layout manager, so
   * whoever uses the binding must set them before any items can show.
   */
  public final RecyclerView infoList;

  public final LinearLayout infoListLayout;

  public final BoldTextView infoFifthText;

  public final ScrollView infoScroll;

  public final BoldTextView infoSixthText;

  public final BoldTextView infoSeventhText;

  public final BoldTextView infoEighthText;

  /**
   * Holds the nested binding built from the included view, not the view itself, so that view's own
   * children are reached through this object's fields.
   */
  public final IncludedLayoutBinding includedLayout;

  public final BoldTextView statusText;

  public final AVLoadingIndicatorView loadingIndicator;

  public final BoldTextView titleText;

  public final View firstDivider;

  public final View secondDivider;

  public final View thirdDivider;

  public final BoldTextView captionText;

  public final BoldTextView footerText;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final LinearLayout thirdRow;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here. Many
   * parameters share a type, such as the BoldTextView ones, so swapping two arguments in bind's
   * call would still compile but wire fields to the wrong views. Keep this parameter order and
   * that call's argument order in step.
   */
  private RideInfoBinding(RelativeLayout rootView, AppCompatImageView firstIcon,
      AppCompatImageView secondIcon, AppCompatImageView thirdIcon, FrameLayout contentFrame,
      BoldTextView headerText, CustomDynamicButton confirmButton, BoldTextView infoFirstText,
      BoldTextView infoSecondText, RialTextView infoFirstPrice, BoldTextView infoThirdText,
      RialTextView infoSecondPrice, BoldTextView infoFourthText, RecyclerView infoList,
      LinearLayout infoListLayout, BoldTextView infoFifthText, ScrollView infoScroll,
      BoldTextView infoSixthText, BoldTextView infoSeventhText, BoldTextView infoEighthText,
      IncludedLayoutBinding includedLayout, BoldTextView statusText,
      AVLoadingIndicatorView loadingIndicator, BoldTextView titleText, View firstDivider,
      View secondDivider, View thirdDivider, BoldTextView captionText, BoldTextView footerText,
      LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.contentFrame = contentFrame;
    this.headerText = headerText;
    this.confirmButton = confirmButton;
    this.infoFirstText = infoFirstText;
    this.infoSecondText = infoSecondText;
    this.infoFirstPrice = infoFirstPrice;
    this.infoThirdText = infoThirdText;
    this.infoSecondPrice = infoSecondPrice;
    this.infoFourthText = infoFourthText;
    this.infoList = infoList;
    this.infoListLayout = infoListLayout;
    this.infoFifthText = infoFifthText;
    this.infoScroll = infoScroll;
    this.infoSixthText = infoSixthText;
    this.infoSeventhText = infoSeventhText;
    this.infoEighthText = infoEighthText;
    this.includedLayout = includedLayout;
    this.statusText = statusText;
    this.loadingIndicator = loadingIndicator;
    this.titleText = titleText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.captionText = captionText;
    this.footerText = footerText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a fresh tree from fr_end_navigation and binds it. Each call makes new views and a new
   * binding, and nothing is cached between calls.
   */
  public static RideInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params suited to parent without
    // attaching the root yet. With a null parent, the root's layout attributes from the layout are
    // not turned into params.
    View root = inflater.inflate(LayoutIds.fr_end_navigation, parent, false);
    // Attaching is done by hand so that the same root is bound either way. If attachToParent is
    // true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root that already holds this layout's children and returns a binding over them, or
   * throws if any required child is absent. It never returns null.
   */
  public static RideInfoBinding bind(View rootView) {
    // A lookup that finds nothing breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.first_icon;
      // findChildViewById searches only inside the root's children, never the root itself. It
      // returns null for a root that is not a ViewGroup, in which case this first lookup already
      // fails. If two children share an id, the match in the earliest child subtree wins.
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ViewIds.second_icon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ViewIds.third_icon;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ViewIds.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.header_text;
      BoldTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.confirm_button;
      CustomDynamicButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.info_first_text;
      BoldTextView infoFirstText = ViewBindings.findChildViewById(rootView, id);
      if (infoFirstText == null) {
        break missingId;
      }

      id = ViewIds.info_second_text;
      BoldTextView infoSecondText = ViewBindings.findChildViewById(rootView, id);
      if (infoSecondText == null) {
        break missingId;
      }

      id = ViewIds.info_first_price;
      RialTextView infoFirstPrice = ViewBindings.findChildViewById(rootView, id);
      if (infoFirstPrice == null) {
        break missingId;
      }

      id = ViewIds.info_third_text;
      BoldTextView infoThirdText = ViewBindings.findChildViewById(rootView, id);
      if (infoThirdText == null) {
        break missingId;
      }

      id = ViewIds.info_second_price;
      RialTextView infoSecondPrice = ViewBindings.findChildViewById(rootView, id);
      if (infoSecondPrice == null) {
        break missingId;
      }

      id = ViewIds.info_fourth_text;
      BoldTextView infoFourthText = ViewBindings.findChildViewById(rootView, id);
      if (infoFourthText == null) {
        break missingId;
      }

      id = ViewIds.info_list;
      RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = ViewIds.info_list_layout;
      LinearLayout infoListLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoListLayout == null) {
        break missingId;
      }

      id = ViewIds.info_fifth_text;
      BoldTextView infoFifthText = ViewBindings.findChildViewById(rootView, id);
      if (infoFifthText == null) {
        break missingId;
      }

      id = ViewIds.info_scroll;
      ScrollView infoScroll = ViewBindings.findChildViewById(rootView, id);
      if (infoScroll == null) {
        break missingId;
      }

      id = ViewIds.info_sixth_text;
      BoldTextView infoSixthText = ViewBindings.findChildViewById(rootView, id);
      if (infoSixthText == null) {
        break missingId;
      }

      id = ViewIds.info_seventh_text;
      BoldTextView infoSeventhText = ViewBindings.findChildViewById(rootView, id);
      if (infoSeventhText == null) {
        break missingId;
      }

      id = ViewIds.info_eighth_text;
      BoldTextView infoEighthText = ViewBindings.findChildViewById(rootView, id);
      if (infoEighthText == null) {
        break missingId;
      }

      id = ViewIds.included_layout;
      // Looked up as a plain View, since only the nested binding below needs its concrete type.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure it raises surfaces
      // before status_text and the later ids are checked.
      IncludedLayoutBinding includedLayoutBinding = IncludedLayoutBinding.bind(includedLayout);

      id = ViewIds.status_text;
      BoldTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.loading_indicator;
      AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      BoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.third_divider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = ViewIds.caption_text;
      BoldTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      BoldTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ViewIds.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      // The cast runs only once every lookup has passed, so a missing child is always reported by
      // name first. A root of another class that does have all the children fails here instead,
      // with a ClassCastException.
      return new RideInfoBinding((RelativeLayout) rootView, firstIcon, secondIcon, thirdIcon,
          contentFrame, headerText, confirmButton, infoFirstText, infoSecondText, infoFirstPrice,
          infoThirdText, infoSecondPrice, infoFourthText, infoList, infoListLayout, infoFifthText,
          infoScroll, infoSixthText, infoSeventhText, infoEighthText, includedLayoutBinding,
          statusText, loadingIndicator, titleText, firstDivider, secondDivider, thirdDivider,
          captionText, footerText, firstRow, secondRow, thirdRow);
    }
    // id still holds the last id tried, which is the one that came back null. For example, if
    // header_text is missing, the five lookups before it succeeded. The message then names
    // header_text's resource in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller can never receive a binding that has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
