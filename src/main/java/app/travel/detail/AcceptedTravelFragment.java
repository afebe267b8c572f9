/*
 * Shows one accepted scheduled travel fetched by id through the presenter, with the route in a
 * child map fragment, and lets the driver call, start or cancel it. onActivityCreated reads the id
 * from the arguments, attaches the map and loads the travel; bindTravel then fills the views,
 * keeps the coordinates and, for delivery or truck service types, prepares a receiver dialog. The
 * host activity's back icon toggles between details and route, and its menu icon opens the cancel
 * dialog. Confirm replies come back as EventBus ServerRequest events handled in onUiEvents, and
 * the call and cancel callbacks in this package read travel, travelId and customerPhone from this
 * fragment.
 */
package app.travel.detail;

import app.ui.binding.DetailsBinding;

import interfaces.AppStateManager;
import contract.MapFragmentContract;
import interfaces.MapParentInterface;

import common.BackHandlingFragment;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;

import res.AnimIds;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.SomeOneElse;
import ir.lorrilix.driver.models.TravelListRowModel;
import ir.lorrilix.driver.utils.DeliveryData;
import ir.lorrilix.driver.utils.GsonHelper;
import ir.lorrilix.driver.utils.RequestData;
import ir.lorrilix.driver.utils.ServerRequest;
import ir.lorrilix.driver.utils.SpacingItemDecoration;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomWaitLoading;

import contract.TravelRepository;
import views.TravelView;

import java.util.ArrayList;
import java.util.Arrays;

import listeners.LocationStateListener;

import base.BasePresenterDialogFragment;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import model.GeoPoint;
import model.MapMarker;

import adapters.TravelOptionsAdapter;

import components.AppComponent;
import modules.AppModule;

import callbacks.ResponseCallback;

import data.TravelDataSource;

import googlemap.GoogleMapFragment;
import map.MapFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcceptedTravelFragment extends BasePresenterDialogFragment<DrawerActivity, TravelRepository>
        implements BackHandlingFragment, AppStateManager.StateListener, MapParentInterface, LocationStateListener, TravelView {


    /**
     * Set in onMapAttached, or found again by the "map" tag after recreation; null until then, and
     * every map call checks it first.
     */
    public MapFragmentContract mapFragment;
    TravelDataSource travelDataSource;
    /**
     * Starts empty; readArguments replaces it with the "travel_id" argument, which loadTravel,
     * onStartClick and the cancel callback send to the server.
     */
    private String travelId = "";
    String travelState = "";
    /**
     * These markers and originMarker are created once by drawRoute and then reused, so toggling to
     * the route again never adds duplicate pins.
     */
    MapMarker destinationMarker, secondDestinationMarker;
    /**
     * Receiver dialog built by showReceiverDialog for delivery and truck travels; it stays null
     * otherwise, and the dateText click then does nothing.
     */
    private Dialog dialog;
    /**
     * Created in onActivityCreated; setProgressVisible ignores calls before that.
     */
    private CustomWaitLoading loadingDialog;
    Bundle arguments;
    DetailsBinding binding;
    TravelOptionsAdapter adapter;


    /**
     * Null until the first successful getTravelInfo reply; createTaxiConfirmModel, callPassenger
     * and the call callback dereference it.
     */
    private TravelListRowModel travel;
    /**
     * List taken from the travel; setupRecycler builds the adapter only once it is non-empty.
     */
    private ArrayList itemModels;
    /**
     * Set by bindTravel; customerName joins the name and family as "name family", and CallCallback
     * reads customerPhone directly.
     */
    String customerPhone;
    String customerName;

    private boolean mapLoaded = false;
    /**
     * Copied from the travel in bindTravel and passed by onToggleDetails to drawRoute; all stay
     * 0.0 until a travel is bound.
     */
    private double sourceLat = 0.0;
    private double sourceLan = 0.0;
    private double destinationLat = 0.0;
    private double destinationLan = 0.0;
    private double secondDestinationLat = 0.0;
    private double secondDestinationLan = 0.0;

    MapMarker originMarker;



    public AcceptedTravelFragment() {
    }

    /**
     * Copies every displayed value of the loaded travel into the binding and the fields above. The
     * try wraps the whole body, so an exception at any step ends binding there and the views
     * filled so far keep their new values.
     */
    private void bindTravel(TravelListRowModel travelListRowModel) {
        try {

            // The reservation timer is turned into text before formatting, so the placeholder
            // receives a string.
            binding.addressText.setText(String.format(AndroidUtilities.getString(StringRes.reservationInTime), travelListRowModel.getReservation_timer() + ""));
            travelState = travelListRowModel.getTravel_state();
            customerPhone = travelListRowModel.getCustomer_phone_number();
            customerName = String.format("%s %s", travelListRowModel.getCustomer_name(), travelListRowModel.getCustomer_family());

            // "delivery" compared ignoring case, or any type containing "truck", picks
            // deliveryNameFormat: "DELIVERY" and "mini-truck" both take it, while "taxi" takes
            // customerNameFormat. contains is case-sensitive, so "Truck" does not match.
            int nameFormat = travelListRowModel
                    .getService_type()
                    .equalsIgnoreCase("delivery") || travelListRowModel.getService_type().contains("truck") ? StringRes.deliveryNameFormat : StringRes.customerNameFormat;


            String customerText = String.format(AndroidUtilities.getString(nameFormat), customerName);
            SpannableString sb = new SpannableString(customerText);
           final    int labelColor = ContextCompat.getColor(getHostActivity(), ColorIds.colorEighth);
            int start = 0;
            // The coloured span covers as many leading characters as the matching label string
            // has: with a label of 6 characters, characters 0 to 5 of customerText get labelColor.
            // The label is chosen by the same service-type test as nameFormat.
            int end = String.valueOf(AndroidUtilities.getString(travelListRowModel
                    .getService_type()
                    .equalsIgnoreCase("delivery") || travelListRowModel.getService_type().contains("truck")
                    ?
                    StringRes.deliveryName :
                    StringRes.customer_info)).length();
            sb.setSpan(new ForegroundColorSpan(labelColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            binding.statusText.setText(sb);

            binding.typeText.setText(travelListRowModel.getScheduledTravelModel().getPick_up_date());
            binding.titleText.setText(travelListRowModel.getCode());
            binding.phoneText.setText(travelListRowModel.getSource_place());
            binding.detailText.setText(travelListRowModel.getDestination_place());

            // An empty second destination shows the no_mid_dest text instead of a blank row.
            if (!travelListRowModel.getSecond_destination_place().equalsIgnoreCase("")) {
                binding.nameText.setText(travelListRowModel.getSecond_destination_place());
            } else {
                binding.nameText.setText(AndroidUtilities.getString(StringRes.no_mid_dest));
            }
            // Stored first so that setupRecycler, called below when no adapter exists yet, has
            // data to build from.
            itemModels = travelListRowModel.getItemModelList();

            // Once an adapter exists, later binds only replace its options, so the layout manager
            // and spacing decoration are added just once.
            if (adapter != null)
                adapter.setOptions(travelListRowModel.getItemModelList());
            else
                setupRecycler();

            // Delivery-like travels show dateText, which opens the receiver dialog, and hide row2;
            // other travels do the reverse. The receiver values are copied into a DeliveryData and
            // a new dialog is built but not shown.
            if (travelListRowModel.getService_type().equals("delivery") || travelListRowModel.getService_type().contains("truck")) {
                binding.dateText.setVisibility(View.VISIBLE);
                binding.row2.setVisibility(View.GONE);

                String name = travelListRowModel.getReciver().getName();
                String mobile = travelListRowModel.getReciver().getPhone();
                String address = travelListRowModel.getReciver().getAddress();
                String notes = travelListRowModel.getReciver().getNote();
                // The receiver's paid flag; showReceiverDialog uses it to choose between the
                // receiverIsCustomer and receiverIsSomeoneElse texts.
                boolean isReceiver = travelListRowModel.getReciver().isPaid();

                DeliveryData receiver = new DeliveryData(name, mobile, address, notes, isReceiver);
                showReceiverDialog(receiver);
            } else {
                binding.dateText.setVisibility(View.GONE);
                binding.row2.setVisibility(View.VISIBLE);
            }
            // Stored only here; the route is drawn from these values later, when the details are
            // toggled away.
            sourceLat = travelListRowModel.getSourceLat();
            sourceLan = travelListRowModel.getSourceLan();
            destinationLat = travelListRowModel.getDestinationLat();
            destinationLan = travelListRowModel.getDestinationLan();
            secondDestinationLat = travelListRowModel.getSecond_destination_lat();
            secondDestinationLan = travelListRowModel.getSecond_destination_lan();
            // Cost and discount both go through AndroidUtilities.getFormatedText and the same
            // currencyDouble pattern.
            binding.priceText.setText(String.format(AndroidUtilities.getString(StringRes.currencyDouble), AndroidUtilities.getFormatedText(travelListRowModel.getCost())));
            binding.amountText.setText(String.format(AndroidUtilities.getString(StringRes.currencyDouble), AndroidUtilities.getFormatedText(travelListRowModel.getDiscount_amount())));

        } catch (Exception e) {

        }
    }

    // Lets the callback classes of this package read the private travel state.
    static TravelListRowModel travelOf(AcceptedTravelFragment fragment) {
        return fragment.travel;
    }

    static String travelIdOf(AcceptedTravelFragment fragment) {
        return fragment.travelId;
    }


    private boolean hasTravel() {
        return travel != null;
    }




    /**
     * Delivery or truck travels first ask, through a dialog handled by CallCallback, whether to
     * call the customer or the receiver; other travels call the customer at once. Reads the
     * travel's service type, so the travel must be loaded.
     */
    private void onCallClick(View view) {
        if (travel.getService_type().equalsIgnoreCase("delivery") || travel.getService_type().contains("truck")) {
            if (getHostActivity() != null && getHostActivity().getDialogsBuilder() != null) {
                getHostActivity().getDialogsBuilder().ShowCallWithPassengerDialog(new CallCallback(this));
            }

        } else {

            // A trimmed number starting with "98" gets a leading "+": " 98123 " becomes "+98123",
            // while "0123" stays "0123".
            String phone = customerPhone.trim().startsWith("98") ? "+" + customerPhone.trim() : customerPhone.trim();
            callPassenger(phone);
        }

    }

    /**
     * Starting needs both the socket and the network connected; otherwise a connectionUnavailable
     * toast is posted through EventBus rather than shown directly.
     */
    private void onStartClick(View view) {


        if (App.getInstance().getConnectionChecker().socketConnected() && App.getInstance().getConnectionChecker().isConnected()) {
            // An online flag of 0 blocks starting with travelStartBlocked; any other value
            // proceeds.
            if (App.getInstance().getPreferences().getIsOnline() == 0) {
                showMessage(AndroidUtilities.getString(StringRes.travelStartBlocked));
            } else {
                // onUiEvents receives this showLoading event and passes its silent flag to
                // setButtonLoading; TaxiConfirmCallback posts showLoading false on every reply.
                EventBus.getDefault().post(new ServerRequest("showLoading", true));

                if (getPresenter() != null && getPresenter().getSocketApi() != null)
                    getPresenter().getSocketApi().confirmTravel(travelId, new TaxiConfirmCallback(this));
            }


        } else {
            EventBus.getDefault().post(new ServerRequest("showToast", AndroidUtilities.getString(StringRes.connectionUnavailable)));
        }
    }

    /**
     * Hiding the details and the action button reveals the map, and only that direction draws the
     * route from the coordinates stored by bindTravel; showing the details again leaves markers
     * and path in place.
     */
    private void onToggleDetails(View view) {
        if (binding.scrollView.getVisibility() == View.VISIBLE) {
            binding.scrollView.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.GONE);
            // call route draw
            drawRoute(sourceLat, sourceLan, destinationLat, destinationLan, secondDestinationLat, secondDestinationLan);
        } else {
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.VISIBLE);
        }
    }

    private void onCancelClick(View view) {
        if (getHostActivity() != null && getHostActivity().getDialogsBuilder() != null) {
            // CancelCallback dismisses the dialog by this same "cancel-accepted-travel" key. The
            // message is the travel's reservation warning once the travel is loaded, else the
            // generic cancelTravelMessage.
            getHostActivity().getDialogsBuilder().showBinaryDialog("cancel-accepted-travel",
                    AndroidUtilities.getString(StringRes.cancelTravelTitle),
                    hasTravel() ? travel.getTaxi_reservation_warning_message() : AndroidUtilities.getString(StringRes.cancelTravelMessage),
                    AndroidUtilities.getString(StringRes.no),
                    AndroidUtilities.getString(StringRes.confirmCancel),
                    new CancelCallback(this)
            );
        }

    }

    /**
     * Offline it does nothing and the retry view stays; online it hides the retry view, shows the
     * indicator and reloads.
     */
    private void onRetryClick(View view) {
        if (App.getInstance().getConnectionChecker().isConnected()) {
            try {
                binding.overlay.retryView.setVisibility(View.GONE);
                binding.loadingIndicator.smoothToShow();
                loadTravel();

            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Builds the RequestData posted as the sticky taxi_confirm_travel event, copied field by field
     * from the loaded travel plus fixed values: an empty string, the number 1 and a SomeOneElse of
     * false with two empty strings. Requires travel to be non-null.
     */
    private RequestData createTaxiConfirmModel() {
        return new RequestData(false
                , travel.getDiscount_amount(),
                travel.getCost(),
                travel.getTime_travel(),
                travel.getSource_place(),
                "",
                travel.getDestination_place(),
                travel.getTravel_id(),
                travel.getPay_type(),
                travel.isIs_paid(),
                travel.getCustomer_phone_number(),
                travel.getSourceLat(),
                travel.getSourceLan(),
                travel.getDestinationLat(),
                travel.getDestinationLan(),
                1,
                travel.getSecond_destination_lat(),
                travel.getSecond_destination_lan(),
                travel.getSecond_destination_place(),
                travel.isIs_arrived(),
                travel.getCustomer_name(),
                travel.getCustomer_family(),
                travel.getTaxi_gift_amount(),
                travel.getTaxi_gift_ratio(),
                travel.getService_type(),
                travel.getReciver(),
                travel.getTravelMessages(),
                travel.getItemModelList(),
                new SomeOneElse(false, "", ""),
                travel.supportNoteForDriver, travel.is_dispatcher_panel
        );
    }

    /**
     * Success switches to the content state, parses args[0], cast to a Gson JsonObject, into a new
     * TravelListRowModel, stores it in travel and binds it; failure shows the retry view.
     */
    private void loadTravel() {
        if (getPresenter() != null)

            getPresenter().getTravelInfo(travelId, new ResponseCallback() {
                @Override
                public void onSuccess(Object... args) {

                    showContentState();
                    JsonObject jsonObject = (JsonObject) args[0];
                    // The object goes through its JSON text so GsonHelper fills a fresh model;
                    // travel is assigned before bindTravel because the click handlers and
                    // callbacks read this field.
                    travel = GsonHelper.parseTravelListRow(jsonObject.toString(), new TravelListRowModel());
                    bindTravel(travel);

                }

                @Override
                public void onFailure(String message) {

                    showErrorState();
                }

            });
    }

    /**
     * Runs from onActivityCreated, when itemModels is still null and nothing is built, and from
     * bindTravel while no adapter exists; a null or empty list leaves the list without an adapter.
     */
    private void setupRecycler() {
        if (itemModels != null && itemModels.size() != 0) {
            adapter = new TravelOptionsAdapter(App.getPicasso(), itemModels);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
            binding.itemList.setLayoutManager(layoutManager);
            binding.itemList.setHasFixedSize(true);
            // Added only here, together with adapter creation, so repeated binds never stack
            // decorations.
            binding.itemList.addItemDecoration(new SpacingItemDecoration(getHostActivity(), 4, 0, 4, 0));
            binding.itemList.setAdapter(adapter);
        }


    }

    /**
     * Offline, the error state appears without any request; the retry listener is set in both
     * cases so the travel can be loaded later.
     */
    private void setupViews() {
        if (App.getInstance().getConnectionChecker().isConnected()) {
            setLoadingState(true);
            loadTravel();
        } else {
            showErrorState();
        }
        binding.overlay.retryView.setOnClickListener(this::onRetryClick);
    }


    private boolean isGooglePlayAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getHostActivity()) == ConnectionResult.SUCCESS;
    }

    /**
     * hideDialog and showDialog both ignore a missing dialog, which exists only after a delivery
     * or truck travel has been bound.
     */
    private void hideDialog(View view) {
        if (dialog != null)
            dialog.dismiss();
    }

    private void showDialog(View view) {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Needs the binding and an attached host activity, whose backIcon and menuIcon click listeners
     * are replaced with the details toggle and the cancel dialog.
     */
    private void setListeners() {

        binding.dateText.setOnClickListener(this::showDialog);
        binding.contentLayout.setOnClickListener(this::onCallClick);
        binding.actionButton.setOnClickListener(this::onStartClick);
        getHostActivity().backIcon.setOnClickListener(this::onToggleDetails);
        getHostActivity().menuIcon.setOnClickListener(this::onCancelClick);
    }

    /**
     * Null arguments leave travelId as the empty string; a bundle without "travel_id" sets it to
     * null, since Bundle.getString returns null for a missing key.
     */
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            this.arguments = arguments;
            travelId = arguments.getString("travel_id");

        }
    }


    /**
     * False until a map fragment is attached and reports itself ready.
     */
    public boolean isMapReady() {
        if (mapFragment != null)
            return mapFragment.isMapReady();

        return false;
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the driver still places the
     * call.
     */
    public void dialPhone(String phone) {
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:"+phone));
        if (getHostActivity() != null) getHostActivity().startActivity(i);
    }


    /**
     * With network and secure calling enabled, the presenter asks the server to connect the call
     * for this travel, falling back to the local dialer on failure; offline or with secure calling
     * off it dials directly. With network and secure calling on but no presenter, nothing happens.
     * Reads the travel's id, so the travel must be loaded.
     */
    public void callPassenger(final String phone) {
        if (App.getInstance().getConnectionChecker().isConnected() && App.secureCallEnabled) {
            if (getPresenter() != null) {
                setProgressVisible(true);
                getPresenter().secureCall(travel.getTravel_id(), phone, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... args) {
                        showMessage(AndroidUtilities.getString(StringRes.callRequestSent));
                        setProgressVisible(false);
                    }

                    @Override
                    public void onFailure(String message) {
                        dialPhone(phone);
                        setProgressVisible(false);
                    }
                });

            }

        } else {
            dialPhone(phone);
            setProgressVisible(false);
        }
    }

    /**
     * true hides the retry view, header and action button and shows the indicator; false only
     * hides the indicator, leaving the other views to showContentState or showErrorState.
     */
    public void setLoadingState(boolean isVisible) {
        try {
            if (isVisible) {
                binding.overlay.retryView.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.GONE);
                binding.loadingIndicator.smoothToShow();
            } else {
                binding.loadingIndicator.smoothToHide();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only once the map is ready. A second destination counts as present when its latitude is
     * not 0.0: it then gets its own pin and becomes the third path point, otherwise the third
     * point passed is null. Padding is 100 at top and bottom.
     */
    public void drawRoute(final double sourceLat, final double sourceLan, final double destinationLat, final double destinationLan, final double secondDestinationLat, final double secondDestinationLan) {

        if (isMapReady()) {

            if (originMarker == null) originMarker = mapFragment.applyOptions(new MapMarker("ORIGIN", sourceLat, sourceLan), DrawableRes.originPin);
            if (destinationMarker == null) destinationMarker = mapFragment.applyOptions(new MapMarker("DESTINATION", destinationLat, destinationLan), DrawableRes.destinationPin);
            if (secondDestinationLat != 0.0 && secondDestinationMarker == null) secondDestinationMarker = mapFragment.applyOptions(new MapMarker("SECOND_DESTINATION", secondDestinationLat, secondDestinationLan), DrawableRes.secondDestinationPin);
            drawPath(100, 100, new GeoPoint(sourceLat, sourceLan), new GeoPoint(destinationLat, destinationLan), secondDestinationLat != 0.0 ? new GeoPoint(secondDestinationLat, secondDestinationLan) : null);

        }
    }

    /**
     * Ignores calls before onActivityCreated creates the loading dialog or while the host is
     * finishing; exceptions from show or dismiss are caught and ignored.
     */
    public void setProgressVisible(boolean visible) {
        try {
            if (!getHostActivity().isFinishing() && loadingDialog != null) {
                if (visible) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * The points reach the map fragment in the given order with both paddings; nothing is drawn
     * while no map fragment is attached.
     */
    public void drawPath(int topPadding, int bottomPadding, GeoPoint... points) {

        if (mapFragment != null)
            mapFragment.onPointsUpdated(Arrays.asList(points), topPadding, bottomPadding);
    }

    /**
     * Driven by showLoading events through onUiEvents; skipped while the host activity is
     * finishing.
     */
    public void setButtonLoading(final boolean loading) {
        try {
            if (binding.actionButton != null && !getHostActivity().isFinishing())
                binding.actionButton.setLoading(loading);
        } catch (Exception ignored) {
        }
    }

    /**
     * Back first returns from the route view to the details; only a press with the details visible
     * leaves, hiding the host icons, clearing the stored travel state and popping the back stack.
     */
    @Override
    public void onBackPressed() {
        try {
            if (binding.scrollView.getVisibility() == View.GONE) {
                binding.scrollView.setVisibility(View.VISIBLE);
                binding.actionButton.setVisibility(View.VISIBLE);
            } else {
                getHostActivity().setIconsVisible(false, false);
                AppStateManager.getInstance().clearTravelState();
                getHostActivity().getSupportFragmentManager().popBackStack();
            }


        } catch (Exception ignored) {
        }
    }

    @Override
    public void onGpsEnabled() {

    }



    @Override
    public void onMapReady() {
        if (isMapReady()) {
            mapLoaded = true;
        }
    }

    @Override
    public void onGpsDisabled() {

    }

    @Override
    public void onLocationTimeout() {

    }



    /**
     * Chooses the map implementation from App.mapProvider ("google" ignoring case, else
     * MapFragment) and adds it under the "map" tag, which onActivityCreated uses to find it after
     * recreation. The commit is skipped once the child manager is destroyed or has saved its
     * state, where committing would throw; mapFragment is assigned either way.
     */
    @Override
    public void onMapAttached(boolean watchLocation) {
        if (watchLocation) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    AnimIds.fadeIn,
                    AnimIds.fadeOut,
                    AnimIds.fadeIn,
                    AnimIds.fadeOut
            );

            if (App.mapProvider.equalsIgnoreCase("google")) {
                mapFragment = GoogleMapFragment.newInstance();
                transaction.add(ViewIds.map_container, (GoogleMapFragment) mapFragment, "map");
            } else {
                mapFragment = MapFragment.newInstance(getContext() != null ? getContext() : getHostActivity());
                transaction.add(ViewIds.map_container, (MapFragment) mapFragment, "map");
            }

            if (!getChildFragmentManager().isDestroyed() && !getChildFragmentManager().isStateSaved()) {
                transaction.commit();
            }
        }
    }


    @Override
    public void onMapTouched() {

    }

    /**
     * Order matters: the loading dialog must exist before any progress call, readArguments must
     * set travelId before setupViews loads the travel, and setListeners runs last, after the views
     * are prepared.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadingDialog = new CustomWaitLoading(getHostActivity()).cancelable(false);
        // The route map is added on first creation; after recreation the child manager restores it.
        if (savedInstanceState == null)
            onMapAttached(true);
        if (getHostActivity() != null) {

            getHostActivity().changePassLayout.setVisibility(View.VISIBLE);
            getHostActivity().statusText.setText(AndroidUtilities.getString(StringRes.travelDetailsTitle));
        }
        if (isGooglePlayAvailable()) {

            // After recreation the restored child fragment is looked up by tag and cast to the
            // provider's type. The ready callback is registered only when Google Play services are
            // available, whichever provider is used.
            if (savedInstanceState != null) {
                if (App.mapProvider.equalsIgnoreCase("google"))
                    mapFragment = (GoogleMapFragment) getChildFragmentManager().findFragmentByTag("map");
                else
                    mapFragment = (MapFragment) getChildFragmentManager().findFragmentByTag("map");
            }
            if (mapFragment != null)
                mapFragment.setMapReadyCallback(this);
        }
        // A null LayoutTransition turns off layout change animations, so the header's visibility
        // switches in the state methods apply immediately.
        binding.headerLayout.setLayoutTransition(null);

        setupRecycler();
        readArguments(getArguments());
        setupViews();
        setListeners();


    }

    /**
     * Builds the AppComponent around an AppModule for this fragment and injects its dependencies
     * before the view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AppComponent.builder().appModule(new AppModule(this)).
                appComponent(App.get(getHostActivity()).appComponent).
                build().inject(this);


    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Unregistering here rather than in onStop means ServerRequest events still arrive while the
     * fragment is stopped but its view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Every resume resets the host's title, hides changePassLayout (made visible in
     * onActivityCreated) and shows both icons; onBackPressed hides them again when leaving.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getHostActivity() != null) {
            getHostActivity().setTitleText(AndroidUtilities.getString(StringRes.acceptedTravelTitle));
            getHostActivity().changePassLayout.setVisibility(View.GONE);
            getHostActivity().setIconsVisible(true, true);
        }
    }

    /**
     * The isRegistered check matters because onStart can run again after onStop without
     * onDestroyView, and EventBus throws on a second registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Receives on the main thread the ServerRequest events posted by onStartClick and
     * TaxiConfirmCallback; names not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvents(final ServerRequest request) {
        switch (request.name) {
            case "showToast":
                showMessage(request.body);
                break;
            case "clearAllForTaxiConfirmOperation":
                // Posted sticky, and before clearFragments while travel is still held here, so a
                // subscriber registering after the fragments are cleared still receives the
                // confirm model.
                EventBus.getDefault().postSticky(new ServerRequest("taxi_confirm_travel", createTaxiConfirmModel()));
                if (getHostActivity() != null) {

                    getHostActivity().clearFragments(true);
                }
                break;
            case "showLoading":
                setButtonLoading(request.silent);
                break;
        }

    }


    @Override
    public void onMapIdle() {

    }

    @Override
    public void onMessage(String s, JSONObject jsonObject) {

    }


    /**
     * Builds a fresh untitled dialog with a transparent background each time a delivery or truck
     * travel is bound, replacing the previous one. It is not shown here, only later by a dateText
     * click, and its OK button dismisses it; each line is its label text followed directly by the
     * receiver's value.
     */
    public void showReceiverDialog(DeliveryData deliveryData) {
        // custom dialog
        dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.setContentView(LayoutIds.custom_receiver_dialog);
        BoldTextView dialogButton = dialog.findViewById(ViewIds.okBtn);
        BoldTextView name = dialog.findViewById(ViewIds.receiverName);
        BoldTextView number = dialog.findViewById(ViewIds.receiverNumber);
        BoldTextView address = dialog.findViewById(ViewIds.receiverAddress);
        BoldTextView note = dialog.findViewById(ViewIds.receiverNotes);
        BoldTextView isReceiver = dialog.findViewById(ViewIds.whoIsReceiver);

        name.setText(AndroidUtilities.getString(StringRes.receiverNameLabel) + deliveryData.getName());
        number.setText(AndroidUtilities.getString(StringRes.receiverPhoneLabel) + deliveryData.getPhone());
        address.setText(AndroidUtilities.getString(StringRes.receiverAddressLabel) + deliveryData.getAddress());

        // A null or empty note leaves the note view at its layout visibility; otherwise it is
        // shown after the notes label.
        if (!TextUtils.isEmpty(deliveryData.getNote())) {
            note.setVisibility(View.VISIBLE);
            note.setText(AndroidUtilities.getString(StringRes.receiverNotesLabel) + deliveryData.getNote());
        }

        if (deliveryData.isPaid()) {
            isReceiver.setText(AndroidUtilities.getString(StringRes.receiverIsCustomer));
        } else {
            isReceiver.setText(AndroidUtilities.getString(StringRes.receiverIsSomeoneElse));
        }


        dialogButton.setOnClickListener(this::hideDialog);


    }


    /**
     * Leaves only the retry view visible: header and action button are hidden and the indicator
     * stops.
     */
    public void showErrorState() {
        try {
            binding.overlay.retryView.setVisibility(View.VISIBLE);
            binding.headerLayout.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.GONE);
            binding.loadingIndicator.smoothToHide();
        } catch (Exception e) {
        }
    }

    /**
     * The inverse of showErrorState; a successful load calls it before bindTravel fills the views.
     */
    public void showContentState() {
        try {
            binding.overlay.retryView.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.loadingIndicator.smoothToHide();
        } catch (Exception e) {

        }
    }

}
