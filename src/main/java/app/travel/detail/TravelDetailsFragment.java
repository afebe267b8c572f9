/*
 * Shows one travel request, read from the "data" argument, as a details panel over a route map,
 * and lets the driver confirm it or call the customer. onActivityCreated builds the wait dialog
 * and attaches or finds the map child. It then reads the arguments, binds the request to the views
 * and wires the click handlers, in that order, since each step needs the one before it. EventBus
 * ServerRequest events, posted among others by the confirm callbacks, drive the toast, the confirm
 * button's loading state and the clearing of the host's fragments. Map markers are placed only
 * when the details panel is hidden, using coordinates saved in bindRequest.
 */
package app.travel.detail;

import interfaces.AppStateManager;
import contract.MapFragmentContract;
import interfaces.MapParentInterface;
import api.ApiService;
import callbacks.ResponseCallback;
import preferences.AppPreferences;
import app.views.DetailsCallbacks;
import views.TravelView;
import api.taxi.TravelCallPresenter;
import googlemap.GoogleMapFragment;
import common.BackHandlingFragment;
import app.di.TravelDetailsComponent;
import app.di.TravelDetailsModule;
import app.resources.AttrIds;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.ui.binding.FullScreenBinding;
import adapters.TravelOptionsAdapter;
import map.MapFragment;
import model.GeoPoint;
import model.MapMarker;
import base.BasePresenterDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.RequestListRowModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomWaitLoading;
import ir.lorrilix.driver.utils.DeliveryData;
import ir.lorrilix.driver.utils.ServerRequest;
import ir.lorrilix.driver.utils.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Shows the details of a travel request and its route on a map.
 */

public class TravelDetailsFragment extends BasePresenterDialogFragment<DrawerActivity, TravelCallPresenter>
        implements BackHandlingFragment, AppStateManager.StateListener, MapParentInterface, DetailsCallbacks, TravelView {

    /**
     * View reference helper.
     */
    private FullScreenBinding binding;

    /**
     * Reference to current request data model.
     */
    private RequestListRowModel requestModel;

    /**
     * Loading dialog to show/hide for network operations.
     */
    CustomWaitLoading waitDialog;

    /**
     * Reference to current travel state.
     */
    String travelState = "";

    /**
     * Reference to item list of showing travel.
     */
    private ArrayList itemList;

    /**
     * Null until onMapAttached runs or a saved "map" child fragment is found in
     * onActivityCreated.
     */
    public MapFragmentContract mapFragment;

    /**
     * Set by onMapReady when the map child reports that it is ready.
     */
    private boolean mapReady = false;

    /**
     * Created by setupItemsList only when the request has items; while it is null, bindRequest
     * retries the setup instead of updating the adapter.
     */
    TravelOptionsAdapter itemsAdapter;

    /**
     * Arguments passed to this fragment.
     */
    Bundle argsBundle;

    /**
     * Customer phone number.
     */
    String customerPhone,

    /**
     * Customer full name.
     */
    customerName;
    /**
     * Dialog with the receiver information.
     */
    private Dialog infoDialog;
    /**
     * Assigned from outside an instance through TravelListenerHolder's static setters.
     */
    ApiService apiService;
    AppPreferences preferences;
    /**
     * updateMapMarkers creates each marker at most once and keeps it, so repeated toggles of the
     * details panel don't add duplicate markers.
     */
    MapMarker originMarker, destinationMarker, secondDestinationMarker;
    /**
     * Copied from the request in bindRequest and 0 until then; a second destination latitude of 0
     * means there is no second destination.
     */
    private double sourceLat = 0, sourceLng = 0, destinationLat = 0, destinationLng = 0, secondDestinationLat = 0, secondDestinationLng = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the injection component, with this fragment as its module and the app-wide
        // component taken from the host activity, then injects into this instance.
        TravelDetailsComponent.builder().travelDetailsModule(new TravelDetailsModule(this)).appComponent(App.get(getHostActivity()).appComponent).build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        binding = FullScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The EventBus registration made in onStart is undone here rather than in onStop, so
        // events still arrive while the fragment is stopped, as long as its view exists.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        binding = null;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the host's title and hides its password layout; this is skipped when there is no
        // host activity.
        if (getHostActivity() != null) {
            getHostActivity().setTitleText(AndroidUtilities.getString(StringRes.resumeTitle));
            getHostActivity().changePassLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps a repeated onStart from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Handles all EventBus transmitted events.
     *
     * @param response : {@link ServerRequest} reference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServerRequest response) {
        // Names not listed here are ignored. For showLoading, the event's silent flag is the
        // loading state: ConfirmTravelCallback posts true to start the button spinner, and the
        // response handler posts false to stop it.
        switch (response.name) {
            case "clearAllForTaxiConfirmOperation":
                if (getHostActivity() != null)
                    getHostActivity().clearFragments(true);
                break;
            case "showToast":
                showMessage(response.body);
                break;
            case "showLoading":
                setButtonLoading(response.silent);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created first, because setLoading does nothing while waitDialog is null.
        waitDialog = new CustomWaitLoading(getHostActivity()).cancelable(false);
        // The route map is added on first creation; after recreation the child manager restores it.
        if (savedInstanceState == null)
            onMapAttached(true);
        if (isGooglePlayAvailable()) {
            // Only after recreation is the existing child looked up by the "map" tag that
            // onMapAttached uses.
            if (savedInstanceState != null) {
                if (App.mapProvider.equalsIgnoreCase("google")) {
                    mapFragment = (GoogleMapFragment) getChildFragmentManager().findFragmentByTag("map");
                } else
                    mapFragment = (MapFragment) getChildFragmentManager().findFragmentByTag("map");
            }
            // mapFragment stays null when no "map" child was found after recreation, and then no
            // ready callback is set.
            if (mapFragment != null)
                mapFragment.setMapReadyCallback(this);
        }

        // Removing the tabs' layout transition keeps the visibility changes in hideLoadingViews
        // from animating.
        binding.tabs.setLayoutTransition(null);
        // readArguments must run before bindRequest, which reads requestModel and itemList.
        readArguments(getArguments());
        bindRequest(requestModel);
        hideLoadingViews();
        setClickListeners();
    }

    /**
     * Will bind {@code request} and all of it's information to the related views.
     *
     * @param request : {@link RequestListRowModel} reference.
     */
    private void bindRequest(RequestListRowModel request) {
        travelState = request.getTravel_state();
        binding.amountText.setText(request.getShowing_travel_state());
        // The hint shows only for the four canceled or expired states returned by
        // getCanceledStates.
        binding.hintText.setVisibility(getCanceledStates().contains(travelState) ? View.VISIBLE : View.GONE);
        customerPhone = request.getCustomer_phone_number();
        // The customer's name and family name are joined by one space and later placed into the
        // title format.
        customerName = String.format("%s %s", request.getCustomer_name(), request.getCustomer_family());
        binding.toolbar.setVisibility(View.VISIBLE);
        // A delivery service type (compared ignoring case), or any type containing truck, picks
        // the delivery title format; every other type picks the travel format.
        String preTitle = String.format(AndroidUtilities.getString(requestModel.getService_type().equalsIgnoreCase("delivery") || requestModel.getService_type().contains("truck") ? StringRes.deliveryTitleFormat : StringRes.travelTitleFormat), customerName);
        SpannableString spannableTitle = new SpannableString(preTitle);
        int headerColor = ContextCompat.getColor(getHostActivity(), ColorIds.colorEighth);
        // Only the leading prefix is colored: the span runs from 0 to the length of the matching
        // prefix string, so a 6-character prefix colors the first 6 characters of the title.
        spannableTitle.setSpan(new ForegroundColorSpan(headerColor), 0, String.valueOf(AndroidUtilities.getString(requestModel.getService_type().equalsIgnoreCase("delivery") || requestModel.getService_type().contains("truck") ? StringRes.deliveryTitlePrefix : StringRes.travelTitlePrefix)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.headerText.setText(spannableTitle);
        // View names don't match their content: priceLabel gets the full date, titleText the code,
        // dateText the source place and captionText the destination place.
        binding.priceLabel.setText(request.getFull_date());
        binding.titleText.setText(request.getCode());
        binding.dateText.setText(request.getSource_place());
        binding.captionText.setText(request.getDestination_place());

        if (!request.getSecond_destination_place().equalsIgnoreCase("")) {
            binding.priceText.setText(request.getSecond_destination_place());
        } else {
            binding.priceText.setText(AndroidUtilities.getString(StringRes.noSecondDestination));
        }
        //show/hide extra optional views based on request.
        if (itemsAdapter != null)
            itemsAdapter.setOptions(request.getItemModelList());
        else
            setupItemsList();
        // An empty item list hides the whole items container.
        if (request.getItemModelList().size() == 0)
            binding.container.setVisibility(View.GONE);
        // Taxi travels show the center panel. Delivery and truck travels show the receiver info
        // link instead, and the receiver details are built into infoDialog now and shown later on
        // click.
        if (!request.getService_type().equals("delivery") && !request.getService_type().contains("truck")) {
            binding.bodyText.setVisibility(View.GONE);
            binding.centerPanel.setVisibility(View.VISIBLE);
        } else {
            binding.bodyText.setVisibility(View.VISIBLE);
            binding.centerPanel.setVisibility(View.GONE);
            String dName = request.getReciver().getName();
            String dPhone = request.getReciver().getPhone();
            String dAddress = request.getReciver().getAddress();
            String dNote = request.getReciver().getNote();
            boolean paid = request.getReciver().isPaid();
            showInfoDialog(new DeliveryData(dName, dPhone, dAddress, dNote, paid));
        }


        // Stored for updateMapMarkers, which the details toggle calls once the panel is hidden.
        sourceLat = request.getSourceLat();
        sourceLng = request.getSourceLan();
        destinationLat = request.getDestinationLat();
        destinationLng = request.getDestinationLan();
        secondDestinationLat = request.getSecond_destination_lat();
        secondDestinationLng = request.getSecond_destination_lan();
        // The cost passes through getFormatedText before the priceFormat text is applied.
        binding.subtitle.setText(String.format(AndroidUtilities.getString(StringRes.priceFormat), AndroidUtilities.getFormatedText("" + AndroidUtilities.getFormatedText(request.getCost()))));
    }

    /**
     * Package-private accessor; ConfirmTravelCallback uses it for the travel id and
     * CustomerCallCallback for the receiver's phone.
     */
    RequestListRowModel getRequestModel() {
        return requestModel;
    }

    private void setClickListeners() {
        binding.bodyText.setOnClickListener(this::onShowInfoClick);
        binding.icon.setOnClickListener(this::onCallClick);
        binding.actionButton.setOnClickListener(this::onConfirmClick);
        // secondaryButton switches between the details panel and the map.
        binding.secondaryButton.setOnClickListener(this::onDetailsToggleClick);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Will hide loading views.
     */
    public void hideLoadingViews() {
        // Any exception here, such as from binding being null after onDestroyView, is swallowed,
        // so the method then does nothing.
        try {
            binding.header.subtitle.setVisibility(View.GONE);
            binding.tabs.setVisibility(View.VISIBLE);
            binding.actionRow.setVisibility(View.VISIBLE);
            binding.loadingIndicator.smoothToHide();
        } catch (Exception ignored) {

        }
    }

    /**
     * Will setup items list container.
     */
    private void setupItemsList() {
        // Returns without touching the list view when the request has no items.
        if (itemList == null || itemList.size() == 0) return;
        itemsAdapter = new TravelOptionsAdapter(App.getPicasso(), itemList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.list.setLayoutManager(linearLayoutManager);
        binding.list.setHasFixedSize(true);
        binding.list.addItemDecoration(new SpacingItemDecoration(getHostActivity(), 4, 0, 4, 0));
        binding.list.setAdapter(itemsAdapter);
    }

    /**
     * Retrieves and returns states that request can be canceled or expired.
     */
    public ArrayList getCanceledStates() {
        // Returns a new mutable list on every call, so a caller that changes it affects no other
        // caller.
        return new ArrayList(Arrays.asList(
            "support_canceled",
            "taxi_canceled",
            "customer_canceled",
            "taxi_not_found"
        ));
    }

    @Override
    public void onMessage(String event, JSONObject args) {

    }

    /**
     * Verify is google play is available or not
     */
    private boolean isGooglePlayAvailable() {
        // Any result other than SUCCESS, including a Play services install that needs an update,
        // counts as unavailable, and then onActivityCreated sets no map ready callback.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getHostActivity()) == ConnectionResult.SUCCESS;
    }

    @Override
    public void onMapReady() {
        // mapReady is only ever set to true, here, and only if the map child already reports that
        // it is ready.
        if (isMapReady())
            mapReady = true;
    }

    /**
     * Will read passed arguments from bundle.
     *
     * @param args : {@code Bundle} arguments.
     */
    public void readArguments(Bundle args) {
        if (args != null) {
            argsBundle = args;
            // The "data" entry must hold a RequestListRowModel; its item list is kept for
            // setupItemsList. With null args, the fields keep their earlier values.
            requestModel = (RequestListRowModel) args.getSerializable("data");
            itemList = requestModel.getItemModelList();
        }
    }

    @Override
    public void onDismissed() {

    }

    /**
     * Shows the details again if they are hidden, otherwise leaves this screen.
     */
    @Override
    public void onBackPressed() {
        try {
            // Any error, such as from a null binding, is swallowed, so the back press then does
            // nothing.
            if (binding.scrollView.getVisibility() == View.GONE)
                binding.scrollView.setVisibility(View.VISIBLE);
            else if (getHostActivity() != null) {
                getHostActivity().setTitleText(AndroidUtilities.getString(StringRes.backTitle));
                // Pops only the top entry of the host's back stack.
                getHostActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDetached() {

    }

    /**
     * Adds the map fragment of the configured map provider.
     */
    @Override
    public void onMapAttached(boolean add) {
        if (add) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // The same two animation attributes serve for enter and exit and again for pop enter
            // and pop exit.
            fragmentTransaction.setCustomAnimations(AttrIds.attrFifth, AttrIds.attrSixth, AttrIds.attrFifth, AttrIds.attrSixth);
            // The provider name is compared ignoring case; any value other than google uses
            // MapFragment.
            if (App.mapProvider.equalsIgnoreCase("google")) {
                mapFragment = GoogleMapFragment.newInstance();
                fragmentTransaction.add(ViewIds.mapContainer, (GoogleMapFragment) mapFragment, "map");
            } else {
                // Falls back to the host activity as the context when getContext returns null.
                mapFragment = MapFragment.newInstance(getContext() != null ? getContext() : getHostActivity());
                fragmentTransaction.add(ViewIds.mapContainer, (MapFragment) mapFragment, "map");
            }
            // Committing after the state is saved would throw IllegalStateException, so the
            // transaction is dropped in that case. mapFragment is still assigned, even though
            // nothing was added.
            if (!getChildFragmentManager().isDestroyed() && !getChildFragmentManager().isStateSaved())
                fragmentTransaction.commit();
        }
    }

    public void callCustomer(String customerPhone) {
        // A secure call is used only when the device is online and secure calling is enabled
        // app-wide; otherwise the phone dialer opens with the number.
        if (App.getInstance().getConnectionChecker().isConnected() && App.secureCallEnabled) {
            // With no presenter, the secure branch does nothing at all: no call, no dialer and no
            // loading dialog.
            if (getPresenter() != null) {
                setLoading(true);
                // The travel id ties the secure call to this request. A failure falls back to the
                // dialer, and both outcomes hide the wait dialog.
                getPresenter().secureCall(requestModel.getTravel_id(), customerPhone, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... response) {
                        showMessage(AndroidUtilities.getString(StringRes.callRequestSent));
                        setLoading(false);
                    }

                    @Override
                    public void onFailure(String message) {
                        dialPhone(customerPhone);
                        setLoading(false);
                    }
                });
            }
        } else {
            dialPhone(customerPhone);
            setLoading(false);
        }
    }

    /**
     * this method will make a call to the given phone number
     *
     * @param value: recipient phone number
     */
    public void dialPhone(String value) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to start the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + value));
        if (getHostActivity() != null)
            getHostActivity().startActivity(intent);
    }

    /**
     * Hides and Show loading dialog.
     *
     * @param loading : true if need to show loading otherwise false.
     */
    public void setLoading(boolean loading) {
        try {
            // Nothing happens while the host is finishing or the dialog doesn't exist yet; a null
            // host throws here, and that exception is swallowed.
            if (!getHostActivity().isFinishing() && waitDialog != null)
                if (loading)
                    waitDialog.show();
                else
                    waitDialog.dismiss();

        } catch (Exception ignored) {

        }
    }

    public void updateMapMarkers(double srcLat, double srcLng, double desLat, double desLng, double secondDesLat, double secondDesLng) {
        // Does nothing until the map child reports ready; after that, any markers still missing
        // are added and the camera fits the points.
        if (isMapReady()) {
            if (originMarker == null)
                originMarker = mapFragment.applyOptions(new MapMarker("ORIGIN", srcLat, srcLng), DrawableRes.originIcon);
            if (destinationMarker == null)
                destinationMarker = mapFragment.applyOptions(new MapMarker("DESTINATION", desLat, desLng), DrawableRes.destinationIcon);
            // A latitude of exactly 0 is taken to mean there is no second destination.
            if (secondDesLat != 0) {
                if (secondDestinationMarker == null)
                    secondDestinationMarker = mapFragment.applyOptions(new MapMarker("SECOND_DESTINATION", secondDesLat, secondDesLng), DrawableRes.secondDestinationIcon);
            }

            boolean hasSecondDestination = secondDesLat != 0;
            // Uses 100 as both top and bottom padding; without a second destination, the third
            // point passed is null.
            fitMapToPoints(100, 100, new GeoPoint(srcLat, srcLng), new GeoPoint(desLat, desLng), hasSecondDestination ? new GeoPoint(secondDesLat, secondDesLng) : null);
        }
    }

    /**
     * Fits map to given points
     *
     * @param points : {@code GeoPoint()} reference.
     */
    public void fitMapToPoints(int topPadding, int bottomPadding, GeoPoint... points) {
        // Does nothing while there is no map child; the points go in as a list in the given order.
        if (mapFragment != null)
            mapFragment.onPointsUpdated(Arrays.asList(points), topPadding, bottomPadding);
    }

    public boolean isMapReady() {
        if (mapFragment != null)
            return mapFragment.isMapReady();
        return false;
    }

    private void onConfirmClick(View view) {
        // Both the socket and general network connectivity are required; if either is down, only a
        // connection error toast is posted.
        if (App.getInstance().getConnectionChecker().socketConnected() && App.getInstance().getConnectionChecker().isConnected()) {
            // Only a travel that no taxi took can still be confirmed.
            if (!"taxi_not_found".equals(travelState))
                showMessage(AndroidUtilities.getString(StringRes.errorNoItems));
            else if (getHostActivity() != null && getHostActivity().getDialogsBuilder() != null)
                getHostActivity().getDialogsBuilder().showAreYouSureDialog(new ConfirmTravelCallback(this));
        } else
            EventBus.getDefault().post(new ServerRequest("showToast", AndroidUtilities.getString(StringRes.connectionError)));
    }

    public void setButtonLoading(boolean status) {
        try {
            if (binding.actionButton != null && !getHostActivity().isFinishing())
                binding.actionButton.setLoading(status);

        } catch (Exception ignored) {

        }
    }

    private void onShowInfoClick(View view) {
        if (infoDialog != null)
            infoDialog.show();
    }

    private void onDismissInfoClick(View view) {
        if (infoDialog != null)
            infoDialog.dismiss();
    }

    private void onCallClick(View view) {
        // Delivery and truck travels ask through a dialog whom to call. Other travels call the
        // customer directly, with the same rule that adds a plus to numbers starting with 98.
        if (requestModel.getService_type().equalsIgnoreCase("delivery") || requestModel.getService_type().contains("truck")) {
            if (getHostActivity() != null && getHostActivity().getDialogsBuilder() != null)
                getHostActivity().getDialogsBuilder().ShowCallWithPassengerDialog(new CustomerCallCallback(this));
        } else {
            String phoneNumber = customerPhone.trim().startsWith("98") ? "+" + customerPhone.trim() : customerPhone.trim();
            callCustomer(phoneNumber);
        }
    }

    private void onDetailsToggleClick(View view) {
        // Hiding the details reveals the map, so the markers are placed at that point; showing the
        // details again leaves the markers as they are.
        if (binding.scrollView.getVisibility() == View.VISIBLE) {
            binding.scrollView.setVisibility(View.GONE);
            // The button text names the next action: detailsShow while the panel is hidden,
            // detailsHide while it is shown.
            binding.secondaryButton.setText(AndroidUtilities.getString(StringRes.detailsShow));
            updateMapMarkers(sourceLat, sourceLng, destinationLat, destinationLng, secondDestinationLat, secondDestinationLng);
        } else {
            binding.secondaryButton.setText(AndroidUtilities.getString(StringRes.detailsHide));
            binding.scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilt on every call, replacing the earlier dialog; it is only shown when bodyText is
     * clicked.
     */
    public void showInfoDialog(DeliveryData deliveryData) {
        //init dialog
        infoDialog = new Dialog(getHostActivity());
        // The title feature must be requested before setContentView, as Android requires.
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//remove title bar
        // A transparent decor view lets only the layout's own background show.
        infoDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);//make transparent background
        infoDialog.setContentView(LayoutIds.deliveryInfoDialog);

        //init dialog views
        TextView nameText = infoDialog.findViewById(ViewIds.nameText);
        TextView phoneText = infoDialog.findViewById(ViewIds.phoneText);
        TextView addressText = infoDialog.findViewById(ViewIds.addressText);
        BoldTextView noteText = infoDialog.findViewById(ViewIds.noteText);
        TextView statusText = infoDialog.findViewById(ViewIds.statusText);

        //fill text views
        nameText.setText(AndroidUtilities.getString(StringRes.labelName) + deliveryData.getName());
        phoneText.setText(AndroidUtilities.getString(StringRes.labelPhone) + deliveryData.getPhone());
        addressText.setText(AndroidUtilities.getString(StringRes.labelAddress) + deliveryData.getAddress());
        // The note line is made visible only for a non-empty note; otherwise it keeps the
        // visibility set in its layout.
        if (!TextUtils.isEmpty(deliveryData.getNote())) {
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(AndroidUtilities.getString(StringRes.labelNote) + deliveryData.getNote());
        }

        // A paid receiver shows the confirmedYes text, an unpaid one confirmedNo.
        if (deliveryData.isPaid())
            statusText.setText(AndroidUtilities.getString(StringRes.confirmedYes));
        else
            statusText.setText(AndroidUtilities.getString(StringRes.confirmedNo));

        //set listeners
        infoDialog.findViewById(ViewIds.closeButton).setOnClickListener(this::onDismissInfoClick);
    }
}
