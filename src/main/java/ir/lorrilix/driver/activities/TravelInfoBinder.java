/*
 * Fills MainActivity's ride panel for one ride when a response arrives. onSuccess sets the labels,
 * header texts, note icon, details button, map padding and route. It shows either the pending or
 * the started layouts, depending on the stored travel state. It also wires each button to a
 * private handler that captures the ride. The handlers disable the pressed view, check
 * connectivity, and then open a question dialog or call an activity action. The dialog callbacks
 * created here keep this binder so they can reach the activity. The "delivery" and "truck" travel
 * types change the contact, details and sub-label behaviour. onFailure leaves everything
 * unchanged.
 */
package ir.lorrilix.driver.activities;

import callbacks.ResponseCallback;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.resources.ColorIds;
import app.resources.StringRes;
import base.BaseActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.RideModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import model.GeoPoint;

class TravelInfoBinder implements ResponseCallback {

    /**
     * Activity whose views, session and actions every handler uses; dialog callbacks reach it
     * through this binder.
     */
    final MainActivity activity;

    /**
     * Ride shown on the panel; the route click listener reads its coordinates at click time.
     */
    final RideModel ride;

    TravelInfoBinder(MainActivity activity, RideModel ride) {
        this.activity = activity;
        this.ride = ride;
    }

    /**
     * Static route to the private getActivityOf, used by TravelInfoCallback.getActivity.
     */
    public static BaseActivity activityOf(TravelInfoBinder binder) {
        return binder.getActivityOf();
    }

    /**
     * Wired to detailsButton only for delivery or truck travel types, and only in the first
     * onSuccess pass while stateHolder.enabled is false.
     */
    private void onShowDetails(View v) {
        activity.fetchDeliveryInfo();
    }

    /**
     * The cancel text is re-enabled as soon as the dialog has been shown, not when it closes, so
     * it is disabled only during the connectivity check. Confirming dialog 4 cancels the ride
     * through QuestionConfirmCallback.
     */
    private void onCancelClick(RideModel ride, View v) {
        activity.cancelText.setEnabled(false);
        if (App.getInstance().getConnectionChecker().isConnected()) {
            activity.dialogsBuilder.ShowQuestionDialog(ride.rideId, 4, new QuestionConfirmCallback(this, ride));
            activity.cancelText.setEnabled(true);
        } else {
            activity.cancelText.setEnabled(true);
            activity.showErrorMessage(AndroidUtilities.getString(StringRes.connectionError));
        }
    }

    /**
     * With no cached reasons it goes to the message box instead of asking. Otherwise it follows
     * the same pattern on putOffButton, using dialog 2 and putting off the ride.
     */
    private void onPutOffClick(RideModel ride, View v) {
        if (App.getInstance().getRideData().getReasons() != null) {
            activity.putOffButton.setEnabled(false);
            if (App.getInstance().getConnectionChecker().isConnected()) {
                // As in onCancelClick, the button is re-enabled right after the dialog is shown;
                // confirming puts off the ride through QuestionRetryCallback.
                activity.dialogsBuilder.ShowQuestionDialog(ride.rideId, 2, new QuestionRetryCallback(this, ride));
                activity.putOffButton.setEnabled(true);
            } else {
                activity.showErrorMessage(AndroidUtilities.getString(StringRes.connectionError));
                activity.putOffButton.setEnabled(true);
            }
        } else {
            activity.openPage("message_box");
        }
    }

    /**
     * "delivery" matches in any letter case, but "truck" matches only as a lower-case substring,
     * such as "mini_truck". Such rides ask through the call dialog, and other types dial the
     * customer at once.
     */
    private void onContactClick(RideModel ride, View v) {
        if (activity.travelType.equalsIgnoreCase("delivery") || activity.travelType.contains("truck")) {
            activity.dialogsBuilder.ShowCallWithPassengerDialog(new PhoneCallCallback(this, ride));
            return;
        }
        // Numbers given with the 98 country code get a leading plus
        String phone = ride.customerPhone.trim().startsWith("98") ? "+" + ride.customerPhone.trim() : ride.customerPhone.trim();
        activity.callPhone(phone);
    }

    /**
     * One button drives three steps: not arrived leads to arrive, arrived but not started leads to
     * start, started leads to fetchFactor. Every step needs a connection.
     */
    private void onActionClick(RideModel ride, View v) {
        // On the arrive path the frame is disabled and re-enabled only when offline, so after an
        // arrive request is sent the frame stays disabled in this method.
        if (!MainActivity.isTaxiArrived(activity)) {
            activity.actionFrame.setEnabled(false);
            if (App.getInstance().getConnectionChecker().isConnected()) {
                activity.arriveTravel(ride.rideId);
            } else {
                activity.actionFrame.setEnabled(true);
                activity.showErrorMessage(AndroidUtilities.getString(StringRes.connectionError));
            }
        } else if (App.getInstance().getConnectionChecker().isConnected()) {
            // A null travel state counts as not started, so the next step is startTravel. Only
            // "travel_started", in any letter case, leads to fetchFactor.
            if (activity.userSession.getTravelState() == null || !activity.userSession.getTravelState().equalsIgnoreCase("travel_started")) {
                activity.actionFrame.setEnabled(false);
                activity.startTravel(ride.rideId);
                return;
            }
            activity.actionFrame.setEnabled(false);
            activity.fetchFactor();
        } else {
            activity.actionFrame.setEnabled(true);
            activity.showErrorMessage(AndroidUtilities.getString(StringRes.connectionError));
        }
    }

    private BaseActivity getActivityOf() {
        return activity;
    }

    /**
     * The note dialog opens only for dispatcher-panel rides from the dispatcher with a non-empty
     * support note. This is the same test that shows the note icon in onSuccess.
     */
    private void onNoteClick(RideModel ride, View v) {
        // A null dialogsBuilder makes the tap do nothing. The note dialog's callback is a
        // TravelInfoCallback, which forwards confirm and cancel to DialogCallbacks.
        if (ride.dispatcher.isIs_from() && ride.isDispatcherPanel() && !TextUtils.isEmpty(ride.getSupportNote()) && activity.dialogsBuilder != null) {
            activity.dialogsBuilder.ShowNoteDialog(ride.getSupportNote(), new TravelInfoCallback(this));
        }
    }

    @Override
    public void onSuccess(Object... a) {
        if (ride.dispatcher.isIs_from() && ride.isDispatcherPanel() && !TextUtils.isEmpty(ride.getSupportNote())) {
            activity.noteIcon.setVisibility(View.VISIBLE);
        } else {
            activity.noteIcon.setVisibility(View.GONE);
        }
        // The first call sets the flag. Later calls skip this block while the flag stays true,
        // even if the travel type has changed.
        if (!activity.stateHolder.enabled) {
            activity.stateHolder.enabled = true;
            if (activity.travelType.equalsIgnoreCase("delivery") || activity.travelType.contains("truck")) {
                activity.detailsButton.setOnClickListener(v -> onShowDetails(v));
                activity.detailsButton.setVisibility(View.VISIBLE);
            } else {
                activity.detailsButton.setVisibility(View.GONE);
            }
        }
        // Each call replaces the earlier listeners, so the click handlers use this binder's ride.
        MainActivity.getTitleText(activity).setOnClickListener(new RouteClickListener(this));
        activity.cancelText.setOnClickListener(v -> onCancelClick(ride, v));
        activity.userSession.setCustomerName(ride.getCustomerFullName());
        // someoneElseButton is the only view here checked for null. When it exists, it is shown
        // only if getSomeoneElse().is_active is true.
        if (activity.someoneElseButton != null) {
            if (ride.getSomeoneElse().is_active) {
                activity.someoneElseButton.setVisibility(View.VISIBLE);
            } else {
                activity.someoneElseButton.setVisibility(View.GONE);
            }
            activity.someoneElseButton.setOnClickListener(new CallPassengerClickListener(this));
        }
        activity.putOffButton.setOnClickListener(v -> onPutOffClick(ride, v));
        activity.contactButton.setOnClickListener(v -> onContactClick(ride, v));
        activity.actionFrame.setOnClickListener(v -> onActionClick(ride, v));
        activity.noteIcon.setOnClickListener(v -> onNoteClick(ride, v));
        // Only the top padding differs: 155 with a second destination, 100 without. Padding is
        // applied only when the map is ready.
        if (activity.isMapReady()) {
            if (ride.secondDestinationLat != 0) {
                activity.setMapPadding(0, 155, 0, 160);
            } else {
                activity.setMapPadding(0, 100, 0, 160);
            }
        }
        activity.duringMessageOne.setText(activity.travelMessages.during_travel_message_one);
        MainActivity.getMainLabel(activity).setText(ride.getCustomerFullName());
        // The someone-else label takes priority. Otherwise delivery and truck types get the
        // delivery label, and every other type gets the passenger label.
        if (ride.getSomeoneElse().is_active) {
            MainActivity.getSubLabel(activity).setText(AndroidUtilities.getString(StringRes.someoneElseLabel));
        } else {
            MainActivity.getSubLabel(activity).setText(AndroidUtilities.getString((activity.travelType.equalsIgnoreCase("delivery") || activity.travelType.contains("truck")) ? StringRes.deliveryLabel : StringRes.passengerLabel));
        }
        MainActivity.showSecondDestinationOn(activity, ride.sourceLat, ride.sourceLng, ride.destinationLat, ride.destinationLng, ride.secondDestinationLat, ride.secondDestinationLng, ride.secondDestinationPlace);
        activity.duringMessageTwo.setText(activity.travelMessages.during_travel_message_two);
        SpannableString src = new SpannableString(AndroidUtilities.getString(StringRes.originPrefix) + ride.sourcePlace);
        // Only the prefix is coloured, so a 3-character prefix colours characters 0 to 2.
        src.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, ColorIds.colorEighth)), 0, AndroidUtilities.getString(StringRes.originPrefix).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        MainActivity.getHeaderTitle(activity).setSelected(true);
        MainActivity.getHeaderTitle(activity).setText(src);
        // An empty exact address hides the subtitle; any other text is shown in it.
        if (ride.sourceExactAddress.equals("")) {
            MainActivity.getHeaderSubtitle(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getHeaderSubtitle(activity).setText(ride.sourceExactAddress);
            MainActivity.getHeaderSubtitle(activity).setVisibility(View.VISIBLE);
        }
        // The header uses the first-destination prefix when a second destination exists and the
        // plain destination prefix otherwise; in both cases only the prefix is coloured.
        if (ride.secondDestinationLat != 0) {
            SpannableString s2 = new SpannableString(AndroidUtilities.getString(StringRes.firstDestinationPrefix) + ride.destinationPlace);
            s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, ColorIds.colorEighth)), 0, AndroidUtilities.getString(StringRes.firstDestinationPrefix).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            MainActivity.getHeaderValueOne(activity).setText(s2);
        } else {
            SpannableString s2 = new SpannableString(AndroidUtilities.getString(StringRes.destinationPrefix) + ride.destinationPlace);
            s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, ColorIds.colorEighth)), 0, AndroidUtilities.getString(StringRes.destinationPrefix).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            MainActivity.getHeaderValueOne(activity).setText(s2);
        }
        // Pending state: the status reads not arrived, arrived for delivery, or arrived. Truck
        // types get the generic arrived status, because only "delivery" is tested. The cancel text
        // becomes invisible but keeps its space when isOwnPackage matches the given package name.
        if (activity.userSession.getTravelState() == null || !activity.userSession.getTravelState().equalsIgnoreCase("travel_started")) {
            MainActivity.getPendingLayout(activity).setVisibility(View.VISIBLE);
            MainActivity.getStartedLayout(activity).setVisibility(View.GONE);
            MainActivity.getTravelInfoLayout(activity).setVisibility(View.GONE);
            if (!MainActivity.isTaxiArrived(activity)) {
                activity.statusText.setText(AndroidUtilities.getString(StringRes.notArrivedStatus));
            } else if (activity.travelType.equalsIgnoreCase("delivery")) {
                activity.statusText.setText(AndroidUtilities.getString(StringRes.arrivedDeliveryStatus));
            } else {
                activity.statusText.setText(AndroidUtilities.getString(StringRes.arrivedStatus));
            }
            activity.etaText.setVisibility(View.VISIBLE);
            activity.putOffButton.setVisibility(View.VISIBLE);
            if (MainActivity.isOwnPackage(activity, "ir.lorrilix.netro.driver")) {
                activity.cancelText.setVisibility(View.INVISIBLE);
            } else {
                activity.cancelText.setVisibility(View.VISIBLE);
            }
            MainActivity.getTravelInfoLayout(activity).setVisibility(View.GONE);
            MainActivity.getSecondDestinationLayout(activity).setVisibility(View.GONE);
        } else {
            // Started state shows the started and travel info layouts and the options list, and
            // hides the ETA and the cancel text. The second destination layout appears only when
            // the second latitude is non-zero.
            MainActivity.getPendingLayout(activity).setVisibility(View.GONE);
            MainActivity.getStartedLayout(activity).setVisibility(View.VISIBLE);
            MainActivity.getTravelInfoLayout(activity).setVisibility(View.VISIBLE);
            if (ride.secondDestinationLat != 0) {
                MainActivity.getSecondDestinationLayout(activity).setVisibility(View.VISIBLE);
            } else {
                MainActivity.getSecondDestinationLayout(activity).setVisibility(View.GONE);
            }
            MainActivity.getTravelInfoLayout(activity).setVisibility(View.VISIBLE);
            activity.statusText.setText(AndroidUtilities.getString(StringRes.travelStartedStatus));
            activity.etaText.setVisibility(View.GONE);
            activity.cancelText.setVisibility(View.GONE);
            MainActivity.getTravelInfoLayout(activity).setVisibility(View.VISIBLE);
            MainActivity.getPendingLayout(activity).setVisibility(View.GONE);
            MainActivity.getStartedLayout(activity).setVisibility(View.VISIBLE);
            activity.optionsList.setVisibility(View.VISIBLE);
        }
        // Route points update even before the map is ready; only drawing waits for isMapReady.
        activity.updateRoutePoint("ORIGIN", ride.sourceLat, ride.sourceLng);
        activity.updateRoutePoint("DESTINATION", ride.destinationLat, ride.destinationLng);
        if (activity.isMapReady()) {
            activity.showRoute(200, 150, new GeoPoint(ride.sourceLat, ride.sourceLng), new GeoPoint(ride.destinationLat, ride.destinationLng), ride.secondDestinationLat != 0 ? new GeoPoint(ride.secondDestinationLat, ride.secondDestinationLng) : null);
        }
    }

    /**
     * A failed response leaves the panel and its listeners as they were.
     */
    @Override
    public void onFailure(String message) {
    }
}
