package ir.lorrilix.driver.activities;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import adapters.DrawerAdapter;
import adapters.TravelOptionsAdapter;

import api.taxi.DriverApi;

import app.dialogs.AmountInputDialog;
import app.driverstatus.DriverStatusFragment;
import app.heatmap.HeatMapLoader;

import base.BaseActivity;

import callbacks.ResponseCallback;

import di.MainComponentBuilder;

import dialogs.DialogCallback;

import interactions.DrawerListener;

import interfaces.AppStateManager;

import ir.lorrilix.driver.Map.BackgroundLocationService;
import ir.lorrilix.driver.R;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.DrawerLayoutModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.Dialogs.DialogsBuilder;
import ir.lorrilix.driver.utils.ServerRequest;

import model.GeoPoint;

import modules.MainModule;

import preferences.AppPreferences;

import app.resources.StringRes;
import callbacks.RequestCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.socket.emitter.Emitter;
import ir.lorrilix.driver.dialogs.NewTravelSuggestPopupView;
import ir.lorrilix.driver.utils.BroadcastSender;
import ir.lorrilix.driver.utils.RequestData;
import ir.lorrilix.driver.utils.ServerCallEvent;
import listeners.TravelSuggestListener;
import org.json.JSONObject;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.widget.ArrayAdapter;
import app.comment.CommentFragment;
import app.dialogs.CancelReasonDialog;
import app.dialogs.FactorDialog;
import app.state.StateFlags;
import ir.lorrilix.driver.models.CommentInfoModel;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.models.TravelMessagesModel;
import ir.lorrilix.driver.utils.RideModel;

/**
 * The main screen of a logged-in driver: the main map, the driver status panel over it, the
 * drawer, and the one-shot location fix with its permission, GPS and Play-services checks.
 */
public class MainActivity extends DriverMapActivity implements DrawerListener, AppStateManager.ServiceListener, TravelSuggestListener {

    /**
     * Tag of the status panel on panelRouter.
     */
    public static final String STATUS_TAG = "driver_status";
    /**
     * Request code of the Play-services location-settings resolution.
     */
    static final int LOCATION_SETTINGS_REQUEST = 10;
    /**
     * Zoom of the map on the driver's position.
     */
    static final int LOCATION_ZOOM = 16;

    DrawerAdapter drawerAdapter;
    DriverApi driverApi;
    Picasso picasso;
    AppPreferences userSession;

    /**
     * A payment started in the browser, verified when the driver comes back.
     */
    public String pendingFetchTravelId;
    /**
     * The driver's avatar address and name for the drawer header.
     */
    public String driverAvatar;
    public String driverName;

    /**
     * The demand heat map on the main map (app option taxi_heat_map).
     */
    final HeatMapLoader heatMap = new HeatMapLoader();

    DrawerLayout drawerLayout;
    RecyclerView optionsList;
    TravelOptionsAdapter optionsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainComponentBuilder.builder()
                .mainModule(new MainModule(this))
                .appComponent(App.getInstance().appComponent)
                .build()
                .inject(this);
        dialogsBuilder = new DialogsBuilder();
        drawerLayout = findViewById(R.id.main_drawer_layout);
        setupDrawer();
        optionsList = findViewById(R.id.main_options_list);
        optionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        optionsAdapter = new TravelOptionsAdapter(picasso);
        optionsList.setAdapter(optionsAdapter);

        mainMapRouter = Conductor.attachRouter(this, findViewById(R.id.main_map_container), savedInstanceState);
        panelRouter = Conductor.attachRouter(this, findViewById(R.id.main_panel_container), savedInstanceState);
        if (!panelRouter.hasRootController())
            panelRouter.setRoot(RouterTransaction.with(new DriverStatusFragment()).tag(STATUS_TAG));

        // The socket is the one the status, the travel events and the location service use.
        if (!isSocketReady(socket))
            reconnect();
        // The app options name the map provider; the map is made once they are in
        // ("enable_app_options").
        driverApi.loadAppOptions(null);
        // The device's push id goes to the server for this driver; nothing is shown either way.
        driverApi.sendPushId(new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
            }

            @Override
            public void onFailure(String message) {
            }
        });
        // The driver was online when the app closed: the location service goes on.
        if (userSession.getIsOnline() == 1)
            toggleOnlineStatus(true);
        handleLaunchIntent(getIntent());
        socket.on("new-travel", newTravelListener);
        // The ride panel, the server's travel events, and the driver's travel.
        setupRidePanel();
    }

    /**
     * Launches from the location service and the floating bubble. A new travel that brought the
     * app to the front ("fromBackground" = "ok") is loaded again; the other launches only bring
     * the screen to the front.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLaunchIntent(intent);
    }

    void handleLaunchIntent(Intent intent) {
        if (intent != null && "ok".equals(intent.getStringExtra("fromBackground")) && userSession.getTravelId() != null)
            driverApi.loadTravelUpdate(new TravelUpdateCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        AppStateManager.getInstance().setServiceListener(this);
        // A message seen in the message box takes the "new" pill off its item.
        drawerAdapter.setItems(drawerItems());
        if (pendingFetchTravelId != null) {
            String transactionId = pendingFetchTravelId;
            pendingFetchTravelId = null;
            driverApi.verifyCustomerPayment(transactionId);
        }
    }

    /**
     * Dialogs queued while the screen was not in front are shown once it is resumed.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        dialogsBuilder.ShowStackedDialog(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppStateManager.getInstance().setServiceListener(null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        socket.off("new-travel", newTravelListener);
        driverApi.getTravelController().unregisterAll();
        heatMap.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else if (!panelRouter.handleBack())
            super.onBackPressed();
    }

    /**
     * Events of the app for this screen: a message to show, the wait dialog to close, and the
     * app options loaded (the map can be made).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServerRequest event) {
        switch (event.name) {
            case "showToast":
                showMessage(event.body);
                break;
            case "dismiss_wait_loading":
                hideWaitDialog();
                break;
            case "enable_app_options":
                drawerAdapter.setItems(drawerItems());
                initMapIfReady();
                heatMap.load(this);
                // the options say whether scheduled travels are offered
                if (getStatusFragment() != null && getStatusFragment().getView() != null)
                    getStatusFragment().updateFeatureVisibility();
                break;
        }
    }

    /**
     * The main map is ready: its heat map comes.
     */
    @Override
    public void onMapLoaded() {
        heatMap.load(this);
    }

    // ------------------------------------------------------------------ online state

    /**
     * Starts (online) or stops (offline) the location service. Going offline also tells the
     * server, as when the status panel takes the driver offline.
     */
    public void toggleOnlineStatus(boolean isOnline) {
        Intent service = new Intent(this, BackgroundLocationService.class);
        if (isOnline) {
            ContextCompat.startForegroundService(this, service);
        } else {
            stopService(service);
            driverApi.getTravelController().goOffline();
        }
    }

    public DriverApi getTravelManager() {
        return driverApi;
    }

    /**
     * The driver's travel options after "receive requests" was turned on.
     */
    public void setTravelOptions(List options) {
        optionsAdapter.setOptions(new ArrayList(options));
        optionsList.setVisibility(optionsAdapter.hasOptions() ? View.VISIBLE : View.GONE);
    }

    public void clearOptions() {
        optionsAdapter.setOptions(new ArrayList());
        optionsList.setVisibility(View.GONE);
    }

    /**
     * The status panel shown over the map, or null.
     */
    public DriverStatusFragment getStatusFragment() {
        return (DriverStatusFragment) panelRouter.getControllerWithTag(STATUS_TAG);
    }

    public void resetLoadingState() {
        hideWaitDialog();
    }

    public void hideWaitDialog() {
        driverApi.hideWaitLoading();
    }

    // ------------------------------------------------------------------ pages and dialogs

    public void openPage(String key) {
        startActivity(new Intent(this, DrawerActivity.class).putExtra("replaced_fragment", key));
    }

    @Override
    public void onDrawerItemClick(String tag) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Logout asks first; yes tells the server, whose answer ends the session (logout()).
        if (tag.equals("logout")) {
            dialogsBuilder.ShowLogOutDialog(new DialogCallback() {
                @Override
                public BaseActivity getActivity() {
                    return MainActivity.this;
                }

                @Override
                public void onConfirm(Object... args) {
                    dialogsBuilder.dismissDialog("logout-dialog", MainActivity.this);
                    driverApi.logout();
                }
            });
            return;
        }
        openPage(tag);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void moveToBack() {
        moveTaskToBack(true);
    }

    public void showDriverInfo(String avatarUrl, String name) {
        driverAvatar = avatarUrl;
        driverName = name;
        ((TextView) findViewById(R.id.drawer_driver_name)).setText(name);
        if (!avatarUrl.isEmpty())
            picasso.load(App.BASE_URL + "/" + avatarUrl).placeholder(R.drawable.ic_default_avatar).into((ImageView) findViewById(R.id.drawer_avatar));
    }

    /**
     * The drawer panel: the driver's avatar and name (from the server, showDriverInfo) over the
     * menu, whose taps come to onDrawerItemClick.
     */
    void setupDrawer() {
        getLayoutInflater().inflate(R.layout.drawer_menu, findViewById(R.id.main_drawer_panel), true);
        drawerAdapter = new DrawerAdapter(this);
        ((ListView) findViewById(R.id.drawer_menu_list)).setAdapter(drawerAdapter);
        drawerAdapter.setItems(drawerItems());
        driverApi.loadDrawerInfo();
    }

    /**
     * The menu items; each tag is the DrawerActivity page it opens, or "logout". Scheduled travels
     * and messages follow the app options, and a message not yet seen puts a pill on its item.
     */
    ArrayList<DrawerLayoutModel> drawerItems() {
        ArrayList<DrawerLayoutModel> items = new ArrayList<>();
        if (App.reservation)
            items.add(new DrawerLayoutModel(getString(R.string.drawer_scheduled_travels), "parent_scheduled_travel", R.drawable.ic_calendar_month));
        items.add(new DrawerLayoutModel(getString(R.string.drawer_offline_requests), "offline_request_list", R.drawable.ic_drawer_requests));
        items.add(new DrawerLayoutModel(getString(R.string.drawer_travel_history), "travel_list_item", R.drawable.ic_date_range));
        items.add(new DrawerLayoutModel(getString(R.string.drawer_income), "income_fragment", R.drawable.ic_drawer_income));
        items.add(new DrawerLayoutModel(getString(R.string.drawer_transactions), "transaction_list", R.drawable.ic_drawer_wallet));
        if (App.notificationInbox)
            items.add(new DrawerLayoutModel(getString(R.string.drawer_messages), "message_box", R.drawable.ic_drawer_message, 0,
                    App.newTaxiMessage ? getString(R.string.drawer_new) : ""));
        items.add(new DrawerLayoutModel(getString(R.string.drawer_bank_account), "my_bank", R.drawable.ic_drawer_bank));
        items.add(new DrawerLayoutModel(getString(R.string.drawer_required_settings), "required_setting", R.drawable.ic_drawer_settings));
        items.add(new DrawerLayoutModel(getString(R.string.drawer_support), "chat_support", R.drawable.ic_drawer_support));
        items.add(new DrawerLayoutModel(getString(R.string.drawer_about), "about", R.drawable.ic_drawer_about));
        items.add(new DrawerLayoutModel(getString(R.string.drawer_logout), "logout", R.drawable.ic_drawer_logout));
        return items;
    }

    /**
     * The session ended on the server: the location service stops, the session is cleared and
     * the login screen opens.
     */
    public void logout() {
        stopService(new Intent(this, BackgroundLocationService.class));
        userSession.clearSession();
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    public void showAppUpdate(String result, String link, String title) {
        dialogsBuilder.ShowAppUpdateDialog(result, link, title, new ActivityCallback(this));
    }

    /**
     * A payment verified: the new credit is stored and the status panel loads again.
     */
    public void handleTravelError(int money, String message) {
        hideWaitDialog();
        userSession.setCredit(money);
        showMessage(message);
        if (getStatusFragment() != null)
            getStatusFragment().refresh();
    }

    /**
     * "Increase credit" of the insufficient-credit dialog: the top-up dialog with the shortfall.
     */
    public void showTopUpDialog(Float amount) {
        new AmountInputDialog(this, true, amount).show();
    }

    public void showErrorAndClose(String message) {
        hideWaitDialog();
        showMessage(message);
    }

    @Override
    public void showErrorMessage(String msg) {
        showMessage(msg);
    }

    // ------------------------------------------------------------------ location

    /**
     * The location button of the status panel: one fix is asked for (after the permission and
     * the GPS check), and the map moves to it.
     */
    public void requestLocationUpdate() {
        locationPending = true;
        checkLocationSettings();
        startLocationUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        locationPending = false;
        App.setLatitude(location.getLatitude());
        App.setLongitude(location.getLongitude());
        moveCamera(new GeoPoint(location.getLatitude(), location.getLongitude()), LOCATION_ZOOM);
    }

    /**
     * Checks that the device's location is on: through Play services (which may offer to turn
     * it on), or without them through the location manager, whose GPS dialog leads to the
     * location settings.
     */
    public void checkLocationSettings() {
        createLocationRequest();
        if (isPlayServicesAvailable()) {
            LocationServices.getSettingsClient(this)
                    .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build())
                    .addOnSuccessListener(new SuccessListener(this))
                    .addOnFailureListener(new ResolutionFailureListener(this));
        } else {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
                postDismissGps();
            else
                showGpsDialog();
        }
    }

    void showGpsDialog() {
        dialogsBuilder.ShowGpsNotFoundDialog(new DialogCallback() {
            @Override
            public BaseActivity getActivity() {
                return MainActivity.this;
            }

            @Override
            public void onConfirm(Object... args) {
                dialogsBuilder.dismissDialog("gps-dialog", MainActivity.this);
                openLocationSettings();
            }
        });
    }

    /**
     * Location is on: the GPS dialog closes, and a pending fix is asked for.
     */
    public void postDismissGps() {
        AndroidUtilities.runOnUIThread(() -> {
            dialogsBuilder.dismissDialog("gps-dialog", this);
            if (locationPending)
                startLocationUpdates();
        });
    }

    public void openLocationSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * The location setting changed (back from its resolution or its settings screen): checked
     * again.
     */
    public void onLocationStateChanged() {
        checkLocationSettings();
    }

    @Override
    public void onLocationSettingChanged(boolean enabled) {
        if (enabled)
            postDismissGps();
        else
            showGpsDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCATION_SETTINGS_REQUEST)
            new MainActivityRunnable(this).onDone();
    }

    // ------------------------------------------------------------------ travel offer

    /**
     * The offer popup on screen, or null.
     */
    NewTravelSuggestPopupView travelSuggestPopup;

    /**
     * A travel offered over the socket while this screen exists (the location service rings the
     * alarm for it).
     */
    final Emitter.Listener newTravelListener = args -> {
        if (args.length > 0 && args[0] instanceof JSONObject)
            runOnUiThread(() -> showTravelOffer((JSONObject) args[0]));
    };

    /**
     * A travel loaded again after a launch from the background (TravelUpdateCallback): an offer
     * still open is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerCall(ServerCallEvent event) {
        if ("call_back_function".equals(event.name) && "taxi_founded".equalsIgnoreCase(event.state))
            showTravelOffer(event.json);
    }

    /**
     * The location service's poll of the stored travel while this screen is in front.
     */
    @Override
    public void onTravelStateChecked(boolean withoutId, JsonObject travel) {
        try {
            showTravelOffer(new JSONObject(travel.toString()));
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows a travel offered to this taxi (state taxi_founded, seconds left), or refreshes the popup
     * already showing it; a popup whose travel is no longer offered closes.
     */
    void showTravelOffer(JSONObject json) {
        RequestData travel = new Gson().fromJson(json.toString(), RequestData.class);
        boolean offered = "taxi_founded".equalsIgnoreCase(json.optString("state"))
                && json.optString("taxi_id").equalsIgnoreCase(userSession.getTaxiId()) && travel.suggestTimeout > 0;
        if (travelSuggestPopup != null && travelSuggestPopup.travel.travelId.equalsIgnoreCase(travel.travelId)) {
            if (offered)
                travelSuggestPopup.updateTravel(travel);
            else
                closeTravelSuggest();
            return;
        }
        if (!offered)
            return;
        if (travelSuggestPopup != null)
            closeTravelSuggest();
        travelSuggestPopup = new NewTravelSuggestPopupView(this, picasso, 0, travel, height -> setMapPadding(0, 0, 0, height));
        getLifecycle().addObserver(travelSuggestPopup);
        travelSuggestPopup.show();
    }

    /**
     * Closes the popup and stops the offer's alarm.
     */
    void closeTravelSuggest() {
        BroadcastSender.sendStopAlarmBroadcast();
        if (travelSuggestPopup != null) {
            getLifecycle().removeObserver(travelSuggestPopup);
            travelSuggestPopup.cancel();
            travelSuggestPopup = null;
        }
        resetMapPadding();
    }

    /**
     * The offer is over for this driver: the travel id the location service stored for it goes.
     */
    void dropOffer(String travelId) {
        closeTravelSuggest();
        if (travelId != null && travelId.equalsIgnoreCase(userSession.getTravelId()))
            userSession.setTravelId(null);
    }

    @Override
    public void onAcceptTravel(RequestData travel) {
        travelSuggestPopup.setWaiting(true);
        driverApi.getTravelController().selectTravel(travel.travelId, new RequestCallback() {
            @Override
            public void call(Object... args) {
                runOnUiThread(() -> onTravelSelected(travel.travelId, args));
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    if (travelSuggestPopup != null)
                        travelSuggestPopup.setWaiting(false);
                    showErrorMessage(getString(StringRes.connectionFailed));
                });
            }
        });
    }

    /**
     * The server's answer to an accepted offer, [ok, code, travel, message]: the travel becomes
     * the driver's travel and the ride panel follows its state; code 0 means it is no longer
     * available (taken by another driver, expired or cancelled).
     */
    void onTravelSelected(String travelId, Object... args) {
        if ((boolean) args[0]) {
            closeTravelSuggest();
            JSONObject travel = (JSONObject) args[2];
            userSession.setTravelId(travel.optString("_id"));
            userSession.setTravelState(travel.optString("state"));
            userSession.setTravelData(travel.toString());
            EventBus.getDefault().postSticky(new ServerCallEvent("call_back_function", travel.optString("state"), travel, false));
        } else {
            dropOffer(travelId);
            if ((int) args[1] == 0)
                showErrorMessage(getString(StringRes.travelNoLongerAvailable));
            else
                showErrorMessage(args[3] != null && !"".equals(args[3]) ? (String) args[3] : getString(StringRes.defaultErrorMessage));
        }
    }

    /**
     * The driver turned the offer down: the server offers it to another driver.
     */
    @Override
    public void onRejectTravel(String travelId) {
        dropOffer(travelId);
        driverApi.getTravelController().refuseTravel(travelId, new RequestCallback() {
            @Override
            public void call(Object... args) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The offer's time ran out; the server ends the offer on its own clock.
     */
    @Override
    public void onSuggestTimeout() {
        if (travelSuggestPopup != null)
            dropOffer(travelSuggestPopup.travel.travelId);
    }

    /**
     * Fits the map over the travel's points above the popup; a travel without a second
     * destination has two.
     */
    @Override
    public void showRoute(int topPadding, int bottomPadding, GeoPoint origin, GeoPoint destination, GeoPoint secondDestination) {
        if (secondDestination != null)
            fitMarkersInView(topPadding, bottomPadding, origin, destination, secondDestination);
        else
            fitMarkersInView(topPadding, bottomPadding, origin, destination);
    }

    @Override
    public void showLocation(int bottomPadding, GeoPoint point) {
        setMapPadding(0, 0, 0, bottomPadding);
        moveCamera(point, LOCATION_ZOOM);
    }

    // ------------------------------------------------------------------ the ride

    /**
     * Tag of the rating screen on panelRouter.
     */
    public static final String COMMENT_TAG = "comment";

    /**
     * The ride panel (layout ride_panel) and the views TravelInfoBinder fills; hidden while the
     * driver has no travel.
     */
    View ridePanel;
    public TextView cancelText, statusText, duringMessageOne, duringMessageTwo;
    public View putOffButton, actionFrame, contactButton, detailsButton, someoneElseButton, noteIcon, etaText;
    View titleText, pendingLayout, startedLayout, travelInfoLayout, secondDestinationLayout;
    TextView mainLabel, subLabel, headerTitle, headerSubtitle, headerValueOne, secondDestinationText, actionText;
    ListView navigationList;
    public StateFlags stateHolder = new StateFlags();
    public String travelType = "";
    public TravelMessagesModel travelMessages = new TravelMessagesModel();
    /**
     * The driver's travel on the panel, or null.
     */
    RideModel ride;
    FactorDialog factorDialog;

    void setupRidePanel() {
        ridePanel = findViewById(R.id.ride_panel);
        titleText = findViewById(R.id.ride_title);
        mainLabel = findViewById(R.id.ride_main_label);
        subLabel = findViewById(R.id.ride_sub_label);
        noteIcon = findViewById(R.id.ride_note_icon);
        someoneElseButton = findViewById(R.id.ride_someone_else);
        detailsButton = findViewById(R.id.ride_details_button);
        headerTitle = findViewById(R.id.ride_header_title);
        headerSubtitle = findViewById(R.id.ride_header_subtitle);
        headerValueOne = findViewById(R.id.ride_header_value_one);
        secondDestinationLayout = findViewById(R.id.ride_second_destination_layout);
        secondDestinationText = findViewById(R.id.ride_second_destination_text);
        statusText = findViewById(R.id.ride_status_text);
        etaText = findViewById(R.id.ride_eta_text);
        pendingLayout = findViewById(R.id.ride_pending_layout);
        startedLayout = findViewById(R.id.ride_started_layout);
        travelInfoLayout = findViewById(R.id.ride_travel_info_layout);
        duringMessageOne = findViewById(R.id.ride_during_message_one);
        duringMessageTwo = findViewById(R.id.ride_during_message_two);
        navigationList = findViewById(R.id.ride_navigation_list);
        navigationList.setOnItemClickListener(new RouteItemClickListener(this));
        contactButton = findViewById(R.id.ride_contact);
        actionFrame = findViewById(R.id.ride_action);
        actionText = findViewById(R.id.ride_action_text);
        putOffButton = findViewById(R.id.ride_put_off);
        cancelText = findViewById(R.id.ride_cancel_text);
        // The server's travel events during the ride (TaxiSocketApi) come as app events.
        driverApi.refreshTravelState();
        // A scheduled travel started from the drawer while this screen was gone, else the stored
        // travel as the server has it now (after login, or a travel this screen showed before).
        ServerRequest confirmed = EventBus.getDefault().getStickyEvent(ServerRequest.class);
        if (confirmed != null && "taxi_confirm_travel".equals(confirmed.name))
            onRideEvents(confirmed);
        else if (userSession.getTravelId() != null)
            driverApi.loadTravelUpdate(new TravelUpdateCallback(this));
    }

    /**
     * A travel the server answered about (offer accepted, offline request or scheduled travel
     * confirmed, stored travel loaded again): one of this taxi that is confirmed or started is
     * taken over as the driver's travel; the travel on the panel that ended leaves it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideServerCall(ServerCallEvent event) {
        if (ridePanel == null || !"call_back_function".equals(event.name) || event.json == null)
            return;
        String id = event.json.optString("_id");
        if (("taxi_confirmed".equalsIgnoreCase(event.state) || "travel_started".equalsIgnoreCase(event.state))
                && event.json.optString("taxi_id").equalsIgnoreCase(userSession.getTaxiId()))
            showTravel(event.json);
        else if ("finished".equalsIgnoreCase(event.state) && ride != null && ride.rideId.equalsIgnoreCase(id))
            onTravelFinished();
        else if (!"taxi_founded".equalsIgnoreCase(event.state) && id.equalsIgnoreCase(userSession.getTravelId()))
            clearTravel();
    }

    /**
     * The server's travel events (TaxiSocketApi) and a scheduled travel started from the drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideEvents(ServerRequest event) {
        if (ridePanel == null)
            return;
        switch (event.name) {
            case "taxi_confirm_travel":
                EventBus.getDefault().removeStickyEvent(event);
                userSession.setTravelId(event.data.travelId);
                driverApi.loadTravelUpdate(new TravelUpdateCallback(this));
                break;
            case "travel_started":
            case "travel_options_changed":
            case "travel_is_paid":
                if (ride != null && event.json != null && ride.rideId.equalsIgnoreCase(event.json.optString("_id")))
                    showTravel(event.json);
                break;
            case "customer_canceled_travel":
            case "support_canceled_travel":
                if (ride != null)
                    showMessage(getString("customer_canceled_travel".equals(event.name) ? R.string.customer_canceled_travel : R.string.support_canceled_travel));
                clearTravel();
                break;
            case "clear_travel":
                clearTravel();
                break;
            case "travel_finished":
            case "show_comment_layout":
                onTravelFinished();
                break;
        }
    }

    /**
     * Shows the driver's travel (JSON travel of the server) on the ride panel and keeps it as the
     * active travel; called again with each change the server reports.
     */
    void showTravel(JSONObject json) {
        boolean isNew = ride == null || !ride.rideId.equalsIgnoreCase(json.optString("_id"));
        ride = new Gson().fromJson(json.toString(), RideModel.class);
        String state = json.optString("state");
        userSession.setTravelId(ride.rideId);
        userSession.setTravelState(state);
        userSession.setTravelData(json.toString());
        travelType = ride.getServiceType() != null ? ride.getServiceType() : "";
        travelMessages = ride.getMessages() != null ? ride.getMessages() : new TravelMessagesModel();
        if (isNew) {
            stateHolder.reset();
            // The reasons the driver may give for a cancel (none = put off leads to the messages).
            driverApi.loadCancelReasons(new ResponseCallback() {
                @Override
                public void onSuccess(Object... args) {
                    App.getInstance().getRideData().setReasons((ArrayList) args[0]);
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }
        findViewById(R.id.main_panel_container).setVisibility(View.GONE);
        ridePanel.setVisibility(View.VISIBLE);
        setTravelOptions(ride.options != null ? ride.options : new ArrayList());
        actionText.setText(!ride.isArrived() ? R.string.ride_action_arrive
                : "travel_started".equalsIgnoreCase(state) ? R.string.ride_action_invoice : R.string.ride_action_start);
        ArrayList<String> destinations = new ArrayList<>();
        destinations.add(getString(R.string.navigate_destination));
        if (ride.secondDestinationLat != 0)
            destinations.add(getString(R.string.navigate_second_destination));
        navigationList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, destinations));
        new TravelInfoBinder(this, ride).onSuccess();
    }

    /**
     * The driver has no travel any more: the ride panel and the invoice close, the stored travel
     * and its route go, and the status panel comes back.
     */
    public void clearTravel() {
        ride = null;
        if (factorDialog != null) {
            factorDialog.dismiss();
            factorDialog = null;
        }
        userSession.setTravelId(null);
        userSession.setTravelState(null);
        userSession.setTravelData(null);
        App.getInstance().getRideData().setReasons(null);
        ridePanel.setVisibility(View.GONE);
        findViewById(R.id.main_panel_container).setVisibility(View.VISIBLE);
        clearRoutes();
        resetMapPadding();
        clearOptions();
        if (getStatusFragment() != null && getStatusFragment().getView() != null)
            getStatusFragment().refresh();
    }

    /**
     * The travel on the panel finished (the server's finish answer or its travel_finished event,
     * whichever comes first): the panel closes and, with the rating option on, the rating screen
     * opens with the fare.
     */
    void onTravelFinished() {
        if (ride == null)
            return;
        RideModel finished = ride;
        String type = travelType;
        App.getInstance().getRideData().setAmount(finished.cost - finished.discountAmount);
        clearTravel();
        if (App.taxiRateTravel && !hasMapEntry(COMMENT_TAG))
            panelRouter.pushController(RouterTransaction.with(new CommentFragment(
                    new CommentInfoModel(finished.rideId, finished.getCustomerFullName(), type))).tag(COMMENT_TAG));
    }

    /**
     * The rating screen is done (sent or skipped): it closes and the travel is cleared.
     */
    public void finishComment() {
        removeMapEntry(COMMENT_TAG);
        clearTravel();
    }

    public void arriveTravel(String travelId) {
        driverApi.getTravelController().notifyTaxiArrived(travelId, new RideStepCallback(this, "arrived"));
    }

    public void startTravel(String travelId) {
        driverApi.getTravelController().startTravel(travelId, new RideStepCallback(this, "started"));
    }

    public void cancelTravel(String travelId) {
        driverApi.getTravelController().cancelTravel(travelId, new RideStepCallback(this, "cancelled"));
    }

    public void putOffTravel(String travelId) {
        driverApi.getTravelController().putOffTravel(travelId, new RideStepCallback(this, "put_off"));
    }

    /**
     * The invoice pay button: the travel finishes with the server, which settles the fare.
     */
    public void payTravelFactor(int rate) {
        if (ride != null)
            driverApi.getTravelController().finishTravel(ride.rideId, rate, new RideStepCallback(this, "finished"));
    }

    /**
     * The server's answer to a ride step, [ok, code, travel, message] (none when it did not
     * answer). A refusal shows the server's message; code 0 means the travel is no longer the
     * driver's.
     */
    void onRideStepAnswer(String step, Object... args) {
        actionFrame.setEnabled(true);
        if (args.length > 0 && Boolean.TRUE.equals(args[0])) {
            switch (step) {
                case "finished":
                    onTravelFinished();
                    break;
                case "cancelled":
                    ArrayList reasons = App.getInstance().getRideData().getReasons();
                    if (App.taxiCancellationReason && reasons != null && !reasons.isEmpty())
                        new CancelReasonDialog(this, reasons).show();
                    else
                        clearTravel();
                    break;
                case "put_off":
                    showMessage(getString(R.string.travel_put_off));
                    clearTravel();
                    break;
                default:
                    showTravel((JSONObject) args[2]);
            }
            return;
        }
        if (factorDialog != null)
            factorDialog.payButton.setEnabled(true);
        if (args.length == 0) {
            showErrorMessage(getString(StringRes.connectionFailed));
            return;
        }
        showErrorMessage(args.length > 3 && args[3] != null && !"".equals(args[3]) ? String.valueOf(args[3]) : getString(StringRes.defaultErrorMessage));
        if (args[1] instanceof Integer && (int) args[1] == 0)
            clearTravel();
    }

    /**
     * The started travel's invoice from the server, in the invoice dialog.
     */
    public void fetchFactor() {
        driverApi.loadTravelFactor(new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                if (factorDialog != null)
                    factorDialog.dismiss();
                factorDialog = new FactorDialog(MainActivity.this, (ServerObj.FactorData) args[0]);
                factorDialog.show();
            }

            @Override
            public void onFailure(String message) {
                actionFrame.setEnabled(true);
                showErrorMessage(message);
            }
        });
    }

    /**
     * The delivery's receiver, as the server has it now.
     */
    public void fetchDeliveryInfo() {
        driverApi.loadTravelUpdate(new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                RideModel travel = new Gson().fromJson((JsonObject) args[0], RideModel.class);
                if (travel.receiver != null)
                    dialogsBuilder.ShowDeliveryDataDialog(travel.receiver, false, ((JsonObject) args[0]).get("code").getAsString(), true, new ActivityCallback(MainActivity.this));
            }

            @Override
            public void onFailure(String message) {
                showErrorMessage(message);
            }
        });
    }

    /**
     * Calls the customer or the receiver: a masked call through the server when the app options
     * allow it (the dialer when the server cannot connect it), else the dialer.
     */
    public void callPhone(String phone) {
        if (!App.secureCallEnabled || ride == null) {
            dial(phone);
            return;
        }
        driverApi.requestSecureCall(ride.rideId, phone, new ResponseCallback() {
            @Override
            public void onSuccess(Object... args) {
                showMessage(getString(R.string.secure_call_requested));
            }

            @Override
            public void onFailure(String message) {
                dial(phone);
            }
        });
    }

    void dial(String phone) {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            showErrorMessage(getString(R.string.dialer_not_found));
        }
    }

    /**
     * The navigation-app chooser, from the driver's position to the given point.
     */
    public void showNavigationApps(double lat, double lng) {
        dialogsBuilder.ShowChoosingRouteAppDialog(App.latitude, App.longitude, lat, lng, new ActivityCallback(this));
    }

    static boolean isTaxiArrived(MainActivity a) {
        return a.ride != null && a.ride.isArrived();
    }

    static View getTitleText(MainActivity a) {
        return a.titleText;
    }

    static TextView getMainLabel(MainActivity a) {
        return a.mainLabel;
    }

    static TextView getSubLabel(MainActivity a) {
        return a.subLabel;
    }

    static TextView getHeaderTitle(MainActivity a) {
        return a.headerTitle;
    }

    static TextView getHeaderSubtitle(MainActivity a) {
        return a.headerSubtitle;
    }

    static TextView getHeaderValueOne(MainActivity a) {
        return a.headerValueOne;
    }

    static View getPendingLayout(MainActivity a) {
        return a.pendingLayout;
    }

    static View getStartedLayout(MainActivity a) {
        return a.startedLayout;
    }

    static View getTravelInfoLayout(MainActivity a) {
        return a.travelInfoLayout;
    }

    static View getSecondDestinationLayout(MainActivity a) {
        return a.secondDestinationLayout;
    }

    /**
     * The second destination's row text and map marker (latitude 0: none).
     */
    static void showSecondDestinationOn(MainActivity a, double srcLat, double srcLng, double dstLat, double dstLng, double secondLat, double secondLng, String secondPlace) {
        if (secondLat != 0) {
            a.secondDestinationText.setText(a.getString(R.string.second_destination_prefix) + secondPlace);
            a.updateRoutePoint("SECOND_DESTINATION", secondLat, secondLng);
        } else {
            a.clearSecondDestinationMarker();
        }
    }

    /**
     * Whether this app is the given package (that app offers no cancel).
     */
    static boolean isOwnPackage(MainActivity a, String pkg) {
        return a.getPackageName().equals(pkg);
    }

    /**
     * The person the travel was ordered for: name and phone number.
     */
    static void showInfoDialogOn(MainActivity a, String name, String phone) {
        a.dialogsBuilder.DisplayCancelDialog(name + "\n" + phone, a.getString(R.string.someone_else_title), a.getString(R.string.ok), new ActivityCallback(a));
    }
}
