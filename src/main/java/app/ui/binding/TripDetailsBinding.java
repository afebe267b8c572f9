/*
 * Binds the views of the fr_ride_details layout, whose root is a ScrollView, to typed public
 * fields. inflate creates the tree from that layout, optionally adds it to a parent, and passes
 * its root to bind. bind can also be used on its own for a tree built elsewhere. It resolves each
 * required child in a fixed order, including four option groups that each pair a frame, a text and
 * an icon. It either hands every reference to the private constructor or throws, naming the first
 * child it could not find. No field is reassigned after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.RialTextView;

public final class TripDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed ScrollView to match the cast in bind. A ScrollView hosts a
   * single direct child, so every looked-up view sits somewhere beneath that one child.
   */
  private final ScrollView rootView;

  public final AppCompatImageView firstIcon;

  public final AppCompatImageView secondIcon;

  public final AppCompatImageView thirdIcon;

  public final BoldTextView detailsFirstText;

  public final BoldTextView detailsSecondText;

  public final RialTextView detailsFirstPrice;

  public final BoldTextView detailsThirdText;

  public final BoldTextView detailsFourthText;

  public final BoldTextView titleText;

  public final View firstDivider;

  public final View secondDivider;

  /**
   * Only the reference is kept. This class sets no adapter or layout manager on the list, so
   * callers must supply both before it can show rows.
   */
  public final RecyclerView detailsList;

  public final LinearLayout detailsListLayout;

  public final BoldTextView detailsFifthText;

  public final RialTextView detailsSecondPrice;

  /**
   * First of four option groups, each made of a frame, a text and an icon. The three are separate
   * lookups and separate fields, and this class does not check that the text and icon actually sit
   * inside their frame.
   */
  public final FrameLayout firstOptionFrame;

  public final BoldTextView firstOptionText;

  public final AppCompatImageView firstOptionIcon;

  public final FrameLayout secondOptionFrame;

  public final BoldTextView secondOptionText;

  public final AppCompatImageView secondOptionIcon;

  public final FrameLayout thirdOptionFrame;

  public final BoldTextView thirdOptionText;

  public final AppCompatImageView thirdOptionIcon;

  /**
   * Looked up after the third option group and before thirdDivider and the fourth group. That
   * order only decides which id is named when several are missing; it has no effect on the layout.
   */
  public final LinearLayout optionsLayout;

  public final View thirdDivider;

  public final FrameLayout fourthOptionFrame;

  public final BoldTextView fourthOptionText;

  public final AppCompatImageView fourthOptionIcon;

  public final BoldTextView detailsSixthText;

  public final BoldTextView captionText;

  public final BoldTextView detailsSeventhText;

  public final BoldTextView detailsEighthText;

  public final BoldTextView detailsNinthText;

  public final BoldTextView footerText;

  public final BoldTextView detailsTenthText;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final LinearLayout thirdRow;

  /**
   * Only bind calls this, and only after all the lookups succeed, so every argument is non-null.
   * Most parameters share a few types, such as BoldTextView, FrameLayout and AppCompatImageView,
   * so two swapped arguments in bind's call would still compile but point fields at the wrong
   * views. Any change to this list must be mirrored in that call, in the same order.
   */
  private TripDetailsBinding(ScrollView rootView, AppCompatImageView firstIcon,
      AppCompatImageView secondIcon, AppCompatImageView thirdIcon, BoldTextView detailsFirstText,
      BoldTextView detailsSecondText, RialTextView detailsFirstPrice,
      BoldTextView detailsThirdText, BoldTextView detailsFourthText, BoldTextView titleText,
      View firstDivider, View secondDivider, RecyclerView detailsList,
      LinearLayout detailsListLayout, BoldTextView detailsFifthText,
      RialTextView detailsSecondPrice, FrameLayout firstOptionFrame, BoldTextView firstOptionText,
      AppCompatImageView firstOptionIcon, FrameLayout secondOptionFrame,
      BoldTextView secondOptionText, AppCompatImageView secondOptionIcon,
      FrameLayout thirdOptionFrame, BoldTextView thirdOptionText,
      AppCompatImageView thirdOptionIcon, LinearLayout optionsLayout, View thirdDivider,
      FrameLayout fourthOptionFrame, BoldTextView fourthOptionText,
      AppCompatImageView fourthOptionIcon, BoldTextView detailsSixthText,
      BoldTextView captionText, BoldTextView detailsSeventhText, BoldTextView detailsEighthText,
      BoldTextView detailsNinthText, BoldTextView footerText, BoldTextView detailsTenthText,
      LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.detailsFirstText = detailsFirstText;
    this.detailsSecondText = detailsSecondText;
    this.detailsFirstPrice = detailsFirstPrice;
    this.detailsThirdText = detailsThirdText;
    this.detailsFourthText = detailsFourthText;
    this.titleText = titleText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.detailsList = detailsList;
    this.detailsListLayout = detailsListLayout;
    this.detailsFifthText = detailsFifthText;
    this.detailsSecondPrice = detailsSecondPrice;
    this.firstOptionFrame = firstOptionFrame;
    this.firstOptionText = firstOptionText;
    this.firstOptionIcon = firstOptionIcon;
    this.secondOptionFrame = secondOptionFrame;
    this.secondOptionText = secondOptionText;
    this.secondOptionIcon = secondOptionIcon;
    this.thirdOptionFrame = thirdOptionFrame;
    this.thirdOptionText = thirdOptionText;
    this.thirdOptionIcon = thirdOptionIcon;
    this.optionsLayout = optionsLayout;
    this.thirdDivider = thirdDivider;
    this.fourthOptionFrame = fourthOptionFrame;
    this.fourthOptionText = fourthOptionText;
    this.fourthOptionIcon = fourthOptionIcon;
    this.detailsSixthText = detailsSixthText;
    this.captionText = captionText;
    this.detailsSeventhText = detailsSeventhText;
    this.detailsEighthText = detailsEighthText;
    this.detailsNinthText = detailsNinthText;
    this.footerText = footerText;
    this.detailsTenthText = detailsTenthText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Creates a new tree from fr_ride_details on every call and returns a new binding over it. No
   * views are reused from earlier calls.
   */
  public static TripDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With parent given and false passed, the inflater builds layout params that suit parent
    // without attaching. With a null parent, the root's layout attributes are not applied as
    // params.
    View root = inflater.inflate(LayoutIds.fr_ride_details, parent, false);
    // Attaching is done separately so the root is bound the same way in both cases. attachToParent
    // set to true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root itself, so the lookups run against the tree that is now attached, or
    // not, as requested.
    return bind(root);
  }

  /**
   * Accepts a root that already contains this layout's children and returns a filled binding. It
   * throws instead of returning null when a required child is absent.
   */
  public static TripDetailsBinding bind(View rootView) {
    // A lookup that finds nothing breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.first_icon;
      // findChildViewById searches the root's children and their descendants, but not the root
      // itself. A root that is not a ViewGroup yields null here, so the error would name
      // first_icon. Duplicate ids resolve to the first match found in child order.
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

      id = ViewIds.details_first_text;
      BoldTextView detailsFirstText = ViewBindings.findChildViewById(rootView, id);
      if (detailsFirstText == null) {
        break missingId;
      }

      id = ViewIds.details_second_text;
      BoldTextView detailsSecondText = ViewBindings.findChildViewById(rootView, id);
      if (detailsSecondText == null) {
        break missingId;
      }

      id = ViewIds.details_first_price;
      RialTextView detailsFirstPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailsFirstPrice == null) {
        break missingId;
      }

      id = ViewIds.details_third_text;
      BoldTextView detailsThirdText = ViewBindings.findChildViewById(rootView, id);
      if (detailsThirdText == null) {
        break missingId;
      }

      id = ViewIds.details_fourth_text;
      BoldTextView detailsFourthText = ViewBindings.findChildViewById(rootView, id);
      if (detailsFourthText == null) {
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

      id = ViewIds.details_list;
      RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
      if (detailsList == null) {
        break missingId;
      }

      id = ViewIds.details_list_layout;
      LinearLayout detailsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsListLayout == null) {
        break missingId;
      }

      id = ViewIds.details_fifth_text;
      BoldTextView detailsFifthText = ViewBindings.findChildViewById(rootView, id);
      if (detailsFifthText == null) {
        break missingId;
      }

      id = ViewIds.details_second_price;
      RialTextView detailsSecondPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailsSecondPrice == null) {
        break missingId;
      }

      // The option groups are checked one at a time: frame, then text, then icon. If
      // second_option_text and fourth_option_icon were both missing, only second_option_text would
      // be named, and restoring it would reveal fourth_option_icon on the next bind.
      id = ViewIds.first_option_frame;
      FrameLayout firstOptionFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionFrame == null) {
        break missingId;
      }

      id = ViewIds.first_option_text;
      BoldTextView firstOptionText = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionText == null) {
        break missingId;
      }

      id = ViewIds.first_option_icon;
      AppCompatImageView firstOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionIcon == null) {
        break missingId;
      }

      id = ViewIds.second_option_frame;
      FrameLayout secondOptionFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionFrame == null) {
        break missingId;
      }

      id = ViewIds.second_option_text;
      BoldTextView secondOptionText = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionText == null) {
        break missingId;
      }

      id = ViewIds.second_option_icon;
      AppCompatImageView secondOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionIcon == null) {
        break missingId;
      }

      id = ViewIds.third_option_frame;
      FrameLayout thirdOptionFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionFrame == null) {
        break missingId;
      }

      id = ViewIds.third_option_text;
      BoldTextView thirdOptionText = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionText == null) {
        break missingId;
      }

      id = ViewIds.third_option_icon;
      AppCompatImageView thirdOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionIcon == null) {
        break missingId;
      }

      id = ViewIds.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      // thirdDivider is checked between the options layout and the fourth option group. That
      // placement only changes which name appears in the error when more than one child is
      // missing.
      id = ViewIds.third_divider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = ViewIds.fourth_option_frame;
      FrameLayout fourthOptionFrame = ViewBindings.findChildViewById(rootView, id);
      if (fourthOptionFrame == null) {
        break missingId;
      }

      id = ViewIds.fourth_option_text;
      BoldTextView fourthOptionText = ViewBindings.findChildViewById(rootView, id);
      if (fourthOptionText == null) {
        break missingId;
      }

      id = ViewIds.fourth_option_icon;
      AppCompatImageView fourthOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthOptionIcon == null) {
        break missingId;
      }

      id = ViewIds.details_sixth_text;
      BoldTextView detailsSixthText = ViewBindings.findChildViewById(rootView, id);
      if (detailsSixthText == null) {
        break missingId;
      }

      id = ViewIds.caption_text;
      BoldTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.details_seventh_text;
      BoldTextView detailsSeventhText = ViewBindings.findChildViewById(rootView, id);
      if (detailsSeventhText == null) {
        break missingId;
      }

      id = ViewIds.details_eighth_text;
      BoldTextView detailsEighthText = ViewBindings.findChildViewById(rootView, id);
      if (detailsEighthText == null) {
        break missingId;
      }

      id = ViewIds.details_ninth_text;
      BoldTextView detailsNinthText = ViewBindings.findChildViewById(rootView, id);
      if (detailsNinthText == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      BoldTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.details_tenth_text;
      BoldTextView detailsTenthText = ViewBindings.findChildViewById(rootView, id);
      if (detailsTenthText == null) {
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

      // The cast comes after every lookup, so missing children are reported by name before the
      // root's class is checked. A root of another class that has all the children throws a
      // ClassCastException here.
      return new TripDetailsBinding((ScrollView) rootView, firstIcon, secondIcon, thirdIcon,
          detailsFirstText, detailsSecondText, detailsFirstPrice, detailsThirdText,
          detailsFourthText, titleText, firstDivider, secondDivider, detailsList,
          detailsListLayout, detailsFifthText, detailsSecondPrice, firstOptionFrame,
          firstOptionText, firstOptionIcon, secondOptionFrame, secondOptionText, secondOptionIcon,
          thirdOptionFrame, thirdOptionText, thirdOptionIcon, optionsLayout, thirdDivider,
          fourthOptionFrame, fourthOptionText, fourthOptionIcon, detailsSixthText, captionText,
          detailsSeventhText, detailsEighthText, detailsNinthText, footerText, detailsTenthText,
          firstRow, secondRow, thirdRow);
    }
    // id is the value set just before the failing lookup. For example, if only caption_text is
    // missing, id equals ViewIds.caption_text, and getResourceName gives its name in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning means no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
