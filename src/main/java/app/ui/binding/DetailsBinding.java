/*
 * Gathers the views of one inflated details screen into a single object, so callers reach each
 * view through a typed public field instead of searching the tree themselves. inflate builds the
 * view tree from the details layout, optionally adds it to a parent, and hands it to bind. bind
 * looks up thirty-five required children by id, wraps the overlay view in its own
 * LinearStatusBinding, and passes everything to the private constructor. Construction happens only
 * through bind, so an instance exists only when every required view was found. A missing view ends
 * bind with a NullPointerException that names that view's resource id.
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

import com.wang.avi.AVLoadingIndicatorView;

import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.CustomDynamicButton;
import ir.lorrilix.driver.utils.RialTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. Every public field
 * is final and set once in the constructor, so a binding always refers to the views found at bind
 * time.
 */
public final class DetailsBinding implements ViewBinding {

  private final RelativeLayout root;
  public final CustomDynamicButton actionButton;
  public final LinearLayout contentLayout;
  public final BoldTextView titleText;
  public final BoldTextView subtitleText;
  /**
   * RialTextView is a separate type from BoldTextView, so the assignment in bind requires the
   * views under the price and amount ids to be RialTextView instances.
   */
  public final RialTextView priceText;
  public final BoldTextView detailText;
  public final RialTextView amountText;
  public final BoldTextView captionText;
  public final RecyclerView itemList;
  public final LinearLayout headerLayout;
  public final LinearLayout footerLayout;
  public final BoldTextView statusText;
  public final BoldTextView dateText;
  public final ScrollView scrollView;
  public final BoldTextView nameText;
  public final BoldTextView phoneText;
  public final BoldTextView addressText;
  public final BoldTextView typeText;
  public final AppCompatImageView iconImage;
  public final AppCompatImageView arrowImage;
  public final AppCompatImageView closeImage;
  public final FrameLayout mapContainer;
  public final BoldTextView emptyText;
  /**
   * Holds a nested binding built from the overlay's root rather than a raw view, so the overlay's
   * own children are reached through this object's fields.
   */
  public final LinearStatusBinding overlay;
  public final AVLoadingIndicatorView loadingIndicator;
  public final BoldTextView errorText;
  /**
   * The three divider fields are typed as plain View, so bind checks only that a view with each id
   * exists and places no requirement on its subclass.
   */
  public final View divider1;
  public final View divider2;
  public final View divider3;
  public final BoldTextView totalText;
  public final BoldTextView summaryText;
  public final LinearLayout row1;
  public final LinearLayout row2;
  public final LinearLayout row3;
  public final BoldTextView footnoteText;

  /**
   * Only bind calls this, after every argument has passed its null check, so the constructor
   * performs no checks and just stores each reference. The parameter order must match the argument
   * order in bind exactly: many neighbouring parameters share a type, such as titleText and
   * subtitleText, so a swap would still compile but would wire the wrong view.
   */
  private DetailsBinding(RelativeLayout root, CustomDynamicButton actionButton, LinearLayout contentLayout,
      BoldTextView titleText, BoldTextView subtitleText, RialTextView priceText, BoldTextView detailText,
      RialTextView amountText, BoldTextView captionText, RecyclerView itemList, LinearLayout headerLayout,
      LinearLayout footerLayout, BoldTextView statusText, BoldTextView dateText, ScrollView scrollView,
      BoldTextView nameText, BoldTextView phoneText, BoldTextView addressText, BoldTextView typeText,
      AppCompatImageView iconImage, AppCompatImageView arrowImage, AppCompatImageView closeImage,
      FrameLayout mapContainer, BoldTextView emptyText, LinearStatusBinding overlay,
      AVLoadingIndicatorView loadingIndicator, BoldTextView errorText, View divider1, View divider2,
      View divider3, BoldTextView totalText, BoldTextView summaryText, LinearLayout row1,
      LinearLayout row2, LinearLayout row3, BoldTextView footnoteText) {
    this.root = root;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.detailText = detailText;
    this.amountText = amountText;
    this.captionText = captionText;
    this.itemList = itemList;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
    this.dateText = dateText;
    this.scrollView = scrollView;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.typeText = typeText;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.mapContainer = mapContainer;
    this.emptyText = emptyText;
    this.overlay = overlay;
    this.loadingIndicator = loadingIndicator;
    this.errorText = errorText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.totalText = totalText;
    this.summaryText = summaryText;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.footnoteText = footnoteText;
  }

  /**
   * Returns the same RelativeLayout that bind received, typed narrowly so callers can use
   * layout-specific methods without casting.
   */
  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Turns an already inflated tree into a binding. Each lookup runs only if the previous one
   * succeeded, so the first missing view stops the search. A view of the wrong class for its field
   * fails with ClassCastException at its assignment, not with the missing-view message.
   */
  public static DetailsBinding bind(View rootView) {
    // id is reassigned just before every lookup, so when a check fails and control falls through
    // to the throw, id still holds the id of the view that was not found. For example, if
    // titleText is absent, the message is built from ViewIds.detailsTitleText rather than from the
    // button's id.
    int id = ViewIds.detailsActionButton;
    // ViewBindings.findChildViewById returns null instead of throwing when it finds no view with
    // the id, and each if below tests for that null.
    CustomDynamicButton actionButton = ViewBindings.findChildViewById(rootView, id);
    // Each further check sits one level deeper, so execution reaches the return only by passing
    // every null test. Any failing test skips past the remaining lookups to the closing braces and
    // the throw.
    if (actionButton != null) {
      id = ViewIds.detailsContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout != null) {
        id = ViewIds.detailsTitleText;
        BoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          id = ViewIds.detailsSubtitleText;
          BoldTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
          if (subtitleText != null) {
            id = ViewIds.detailsPriceText;
            RialTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText != null) {
              id = ViewIds.detailsDetailText;
              BoldTextView detailText = ViewBindings.findChildViewById(rootView, id);
              if (detailText != null) {
                id = ViewIds.detailsAmountText;
                RialTextView amountText = ViewBindings.findChildViewById(rootView, id);
                if (amountText != null) {
                  id = ViewIds.detailsCaptionText;
                  BoldTextView captionText = ViewBindings.findChildViewById(rootView, id);
                  if (captionText != null) {
                    id = ViewIds.detailsItemList;
                    RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                    if (itemList != null) {
                      id = ViewIds.detailsHeaderLayout;
                      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                      if (headerLayout != null) {
                        id = ViewIds.detailsFooterLayout;
                        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                        if (footerLayout != null) {
                          id = ViewIds.detailsStatusText;
                          BoldTextView statusText = ViewBindings.findChildViewById(rootView, id);
                          if (statusText != null) {
                            id = ViewIds.detailsDateText;
                            BoldTextView dateText = ViewBindings.findChildViewById(rootView, id);
                            if (dateText != null) {
                              id = ViewIds.detailsScrollView;
                              ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                              if (scrollView != null) {
                                id = ViewIds.detailsNameText;
                                BoldTextView nameText = ViewBindings.findChildViewById(rootView, id);
                                if (nameText != null) {
                                  id = ViewIds.detailsPhoneText;
                                  BoldTextView phoneText = ViewBindings.findChildViewById(rootView, id);
                                  if (phoneText != null) {
                                    id = ViewIds.detailsAddressText;
                                    BoldTextView addressText = ViewBindings.findChildViewById(rootView, id);
                                    if (addressText != null) {
                                      id = ViewIds.detailsTypeText;
                                      BoldTextView typeText = ViewBindings.findChildViewById(rootView, id);
                                      if (typeText != null) {
                                        id = ViewIds.detailsIconImage;
                                        AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                        if (iconImage != null) {
                                          id = ViewIds.detailsArrowImage;
                                          AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
                                          if (arrowImage != null) {
                                            id = ViewIds.detailsCloseImage;
                                            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
                                            if (closeImage != null) {
                                              id = ViewIds.detailsMapContainer;
                                              FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
                                              if (mapContainer != null) {
                                                id = ViewIds.detailsEmptyText;
                                                BoldTextView emptyText = ViewBindings.findChildViewById(rootView, id);
                                                if (emptyText != null) {
                                                  // The overlay is fetched as a plain View because
                                                  // only its root is needed here;
                                                  // LinearStatusBinding.bind then resolves the views
                                                  // inside it.
                                                  id = ViewIds.detailsOverlay;
                                                  View overlayView = ViewBindings.findChildViewById(rootView, id);
                                                  if (overlayView != null) {
                                                    // This nested bind runs before the remaining
                                                    // lookups, so a failure inside it surfaces before
                                                    // loadingIndicator or any later view is checked.
                                                    LinearStatusBinding overlay = LinearStatusBinding.bind(overlayView);

                                                    id = ViewIds.detailsLoadingIndicator;
                                                    AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
                                                    if (loadingIndicator != null) {
                                                      id = ViewIds.detailsErrorText;
                                                      BoldTextView errorText = ViewBindings.findChildViewById(rootView, id);
                                                      if (errorText != null) {
                                                        id = ViewIds.detailsDivider1;
                                                        View divider1 = ViewBindings.findChildViewById(rootView, id);
                                                        if (divider1 != null) {
                                                          id = ViewIds.detailsDivider2;
                                                          View divider2 = ViewBindings.findChildViewById(rootView, id);
                                                          if (divider2 != null) {
                                                            id = ViewIds.detailsDivider3;
                                                            View divider3 = ViewBindings.findChildViewById(rootView, id);
                                                            if (divider3 != null) {
                                                              id = ViewIds.detailsTotalText;
                                                              BoldTextView totalText = ViewBindings.findChildViewById(rootView, id);
                                                              if (totalText != null) {
                                                                id = ViewIds.detailsSummaryText;
                                                                BoldTextView summaryText = ViewBindings.findChildViewById(rootView, id);
                                                                if (summaryText != null) {
                                                                  id = ViewIds.detailsRow1;
                                                                  LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
                                                                  if (row1 != null) {
                                                                    id = ViewIds.detailsRow2;
                                                                    LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (row2 != null) {
                                                                      id = ViewIds.detailsRow3;
                                                                      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
                                                                      if (row3 != null) {
                                                                        id = ViewIds.detailsFootnoteText;
                                                                        BoldTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (footnoteText != null) {
                                                                          // Reached only when all thirty-five lookups
                                                                          // succeeded. The cast requires the layout's
                                                                          // top-level view to be a RelativeLayout; any other
                                                                          // root type fails here with ClassCastException.
                                                                          return new DetailsBinding((RelativeLayout) rootView, actionButton, contentLayout, titleText, subtitleText, priceText, detailText, amountText, captionText, itemList, headerLayout, footerLayout, statusText, dateText, scrollView, nameText, phoneText, addressText, typeText, iconImage, arrowImage, closeImage, mapContainer, emptyText, overlay, loadingIndicator, errorText, divider1, divider2, divider3, totalText, summaryText, row1, row2, row3, footnoteText);
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Runs whenever a check fails and control leaves the nesting. getResourceName turns the
    // numeric id into its resource name for the message, and it throws Resources.NotFoundException
    // if the id is not a known resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Creates a fresh view tree from the details layout and binds it. attachToRoot decides only
   * whether the new tree is added to parent.
   */
  public static DetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
    // Passing parent with false lets the inflater build layout params suited to the parent's type.
    // It also makes inflate return the new layout root itself rather than parent, which is the
    // view bind expects.
    View root = inflater.inflate(LayoutIds.details, parent, false);
    // Adding the view here, instead of inflating with true, keeps the returned view the layout
    // root in both cases. A true attachToRoot requires a non-null parent.
    if (attachToRoot) {
      parent.addView(root);
    }
    // bind checks the fresh tree, so a layout lacking a required view throws here, possibly after
    // the view has already been added to parent.
    return bind(root);
  }
}
