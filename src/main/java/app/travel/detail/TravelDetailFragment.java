/*
 * Shows one scheduled travel with a route map and lets the driver book or cancel it. onAttach
 * injects dependencies and onCreateView inflates the binding. onActivityCreated adds or recovers
 * the child map, reads "travel_id" and loads the travel through the presenter. A successful load
 * switches to the content panel, and bindTravel fills the texts, stores the coordinates and, for
 * deliveries, builds a receiver dialog. The toolbar back icon switches between the panel and the
 * map route, and the menu icon opens a cancel confirmation. Successful booking or cancelling both
 * replace the screen with a new ScheduledTravelsFragment.
 */
package app.travel.detail;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.TravelOptionsAdapter;

import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.ui.binding.RideInfoBinding;

import base.BaseActivity;
import base.BasePresenterDialogFragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;

import components.FragmentComponent;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.ServerRequest;
import ir.lorrilix.driver.models.TravelListRowModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.CustomWaitLoading;
import ir.lorrilix.driver.utils.DeliveryData;
import ir.lorrilix.driver.utils.GsonHelper;
import ir.lorrilix.driver.utils.SpacingItemDecoration;

import presenters.TravelDetailPresenter;

import interfaces.AppStateManager;
import dialogs.DialogCallback;
import contract.MapFragmentContract;
import interfaces.MapParentInterface;

import callbacks.ResponseCallback;

import socket.SocketListener;

import map.MapFragment;

import modules.FragmentModule;

import googlemap.GoogleMapFragment;

import common.BackHandlingFragment;

import model.GeoPoint;
import model.MapMarker;

import preferences.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class TravelDetailFragment extends BasePresenterDialogFragment<DrawerActivity, TravelDetailPresenter>
    implements BackHandlingFragment, AppStateManager.MapStateListener, MapParentInterface, SocketListener {

  /**
   * Assigned in onMapAttached or recovered by the "map" tag after recreation. It stays null until
   * then, so every map call checks it first.
   */
  public MapFragmentContract mapFragment;
  /**
   * Created in onActivityCreated as non-cancelable. It is shown only while a cancel request is
   * running.
   */
  private CustomWaitLoading loading;
  /**
   * Filled from the "travel_id" argument. fetchTravel, bookTravel and cancelTravel all receive it.
   */
  private String travelId = "";
  /**
   * All coordinates stay 0.0 until bindTravel. A source latitude of 0 means "not loaded yet", and
   * a second-destination latitude of 0 means "no second stop".
   */
  private double sourceLat = 0.0;
  private double sourceLan = 0.0;
  private double destinationLat = 0.0;
  private double destinationLan = 0.0;
  private double secondDestinationLat = 0.0;
  private double secondDestinationLan = 0.0;
  /**
   * The item list from the loaded model, which setupItemsList turns into the horizontal options
   * list.
   */
  private ArrayList itemModels;
  private RideInfoBinding binding;
  /**
   * Built only for delivery or truck travels, so it stays null otherwise, and showDialog and
   * hideDialog check for that.
   */
  private Dialog dialog;
  TravelOptionsAdapter adapter;
  private boolean mapLoaded = false;
  /**
   * Each marker is created at most once by drawRoute and then kept, so a later bindTravel does not
   * move existing markers.
   */
  MapMarker originMarker, destinationMarker, secondDestinationMarker;
  /**
   * Left package-private so TravelDetailBinder in this package can assign it.
   */
  AppPreferences preferences;
  Bundle savedBundle;
  /**
   * Set from the loaded travel and used as the body of the cancel dialog, so it is empty before
   * the first load.
   */
  String warningMessage = "";

  private void showDialog(View v) {
    if (dialog != null) dialog.show();
  }

  /**
   * The checks run in order: a non-empty taxi id, then connectivity, then a presenter. The confirm
   * button stays in its loading state until BookTravelCallback clears it on success or failure.
   */
  private void requestTravel(View v) {

    if (App.getInstance().getPreferences().getTaxiId().isEmpty()) {
      showMessage(AndroidUtilities.getString(StringRes.user_id_missing));
      return;
    }
    if (App.getInstance().getConnectionChecker().isConnected()) {
      if (getPresenter() != null) {
        setButtonLoading(true);
        getPresenter().bookTravel(travelId, new BookTravelCallback(this));
      }
    } else {
      showMessage(AndroidUtilities.getString(StringRes.offline_message));
    }
  }

  /**
   * Hiding the panel reveals the map behind it, and that is when the route is drawn.
   */
  private void toggleDetails(View v) {
    if (binding.infoScroll.getVisibility() == View.VISIBLE) {

      binding.infoScroll.setVisibility(View.GONE);
      binding.confirmButton.setVisibility(View.GONE);
      // The coordinates stay 0 until bindTravel has run, and the markers are added only once, so
      // the route is drawn only after that. drawRoute does nothing until the map is ready.
      if (sourceLat != 0)
        drawRoute(sourceLat, sourceLan, destinationLat, destinationLan, secondDestinationLat, secondDestinationLan);
    } else {
      binding.infoScroll.setVisibility(View.VISIBLE);
      binding.confirmButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The tag "cancel-new-travel" must match the tag CancelTravelListener passes to dismissDialog.
   */
  private void showCancelDialog(View v) {
    if (getHostActivity() == null) return;
    if (getHostActivity().getDialogsBuilder() != null) {
      getHostActivity().getDialogsBuilder().showBinaryDialog("cancel-new-travel",
          AndroidUtilities.getString(StringRes.cancel_travel_title), warningMessage,
          AndroidUtilities.getString(StringRes.dialog_negative), AndroidUtilities.getString(StringRes.dialog_positive),
          new CancelTravelListener(this));
    }
  }

  private void hideDialog(View v) {
    if (dialog != null) dialog.dismiss();
  }

  /**
   * Does nothing while offline. Otherwise it swaps the error layout for the indicator and loads
   * again, and exceptions from a destroyed view are swallowed.
   */
  private void retryLoad(View v) {
    if (App.getInstance().getConnectionChecker().isConnected()) {
      try {
        binding.includedLayout.root.setVisibility(View.GONE);
        binding.loadingIndicator.smoothToShow();
        loadTravel();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Starts the first load, or shows the error layout when offline. Tapping the error layout then
   * goes through retryLoad.
   */
  private void setupRetry() {
    if (App.getInstance().getConnectionChecker().isConnected()) {
      setLoadingVisible(true);
      loadTravel();
    } else {
      showError();
    }
    binding.includedLayout.root.setOnClickListener(v -> retryLoad(v));
  }

  /**
   * Passing true hides the error layout, panel and button. Passing false hides only the indicator,
   * and showContent or showError decides what reappears.
   */
  public void setLoadingVisible(boolean visible) {
    try {
      if (visible) {
        binding.includedLayout.root.setVisibility(View.GONE);
        binding.infoScroll.setVisibility(View.GONE);
        binding.confirmButton.setVisibility(View.GONE);
        binding.loadingIndicator.smoothToShow();
      } else {
        binding.loadingIndicator.smoothToHide();
      }
    } catch (Exception e) {
    }
  }

  /**
   * The getView check drops responses that arrive after the view is gone. Only the coordinate
   * fields filled here feed drawRoute later.
   */
  private void bindTravel(TravelListRowModel travelModel) {
    if (getView() == null) return;
    binding.infoFirstText.setText(travelModel.getScheduledTravelModel().getPick_up_date());

    warningMessage = travelModel.getTaxi_reservation_warning_message();
    binding.statusText.setText(warningMessage);
    binding.titleText.setText(travelModel.getCode());
    binding.headerText.measure(0, 0);

    binding.headerText.setText(travelModel.getSource_place());
    binding.infoSecondText.setText(travelModel.getDestination_place());
    binding.headerText.measure(0, 0);
    // An empty second-destination name shows the no-second-destination text instead.
    if (!travelModel.getSecond_destination_place().equalsIgnoreCase("")) {
      binding.footerText.setText(travelModel.getSecond_destination_place());
    } else {
      binding.footerText.setText(AndroidUtilities.getString(StringRes.no_second_destination));
    }

    itemModels = travelModel.getItemModelList();

    // The first call builds the list through setupItemsList. That method skips empty lists, so the
    // adapter stays null until a travel with items arrives.
    if (adapter != null) {
      adapter.setOptions(travelModel.getItemModelList());
    } else {
      setupItemsList();
    }
    // Applies when the type is exactly "delivery" or contains "truck", for example "heavy_truck".
    // The receiver row becomes tappable and the second row is hidden. The receiver dialog is built
    // here but opens only when infoThirdText is tapped.
    if (travelModel.getService_type().equals("delivery") || travelModel.getService_type().contains("truck")) {
      binding.infoThirdText.setVisibility(View.VISIBLE);
      binding.secondRow.setVisibility(View.GONE);
      DeliveryData deliveryData =
          new DeliveryData(travelModel.getReciver().getName(), travelModel.getReciver().getPhone(),
              travelModel.getReciver().getAddress(), travelModel.getReciver().getNote(),
              travelModel.getReciver().isPaid());
      showReceiverDialog(deliveryData);
    } else {
      binding.infoThirdText.setVisibility(View.GONE);
      binding.secondRow.setVisibility(View.VISIBLE);
    }

    sourceLat = travelModel.getSourceLat();
    sourceLan = travelModel.getSourceLan();
    destinationLat = travelModel.getDestinationLat();
    destinationLan = travelModel.getDestinationLan();

    secondDestinationLat = travelModel.getSecond_destination_lat();
    secondDestinationLan = travelModel.getSecond_destination_lan();

    // Both prices go through price_format after AndroidUtilities formats the raw amount.
    binding.infoFirstPrice.setText(String.format(AndroidUtilities.getString(StringRes.price_format),
        AndroidUtilities.getFormatedText(travelModel.getCost())));

    binding.infoSecondPrice.setText(String.format(AndroidUtilities.getString(StringRes.price_format),
        AndroidUtilities.getFormatedText(travelModel.getDiscount_amount())));
  }

  /**
   * The back and menu icons belong to the host toolbar, so this wiring takes them over while this
   * screen is shown.
   */
  private void setupButtons() {
    binding.infoThirdText.setOnClickListener(v -> showDialog(v));
    binding.confirmButton.setOnClickListener(v -> requestTravel(v));
    getHostActivity().backIcon.setOnClickListener(v -> toggleDetails(v));
    getHostActivity().menuIcon.setOnClickListener(v -> showCancelDialog(v));
  }

  /**
   * A null bundle leaves travelId as the empty string.
   */
  private void readArguments(Bundle bundle) {
    if (bundle == null) return;
    savedBundle = bundle;
    travelId = bundle.getString("travel_id");
  }

  /**
   * Expects params[0] to be the travel as a JsonObject. It switches to the content view before
   * binding, and any failure message is replaced by the error layout.
   */
  private void loadTravel() {
    if (getPresenter() != null) {
      getPresenter().fetchTravel(travelId, new ResponseCallback() {
        @Override public void onSuccess(Object... params) {
          showContent();
          TravelListRowModel travelModel = GsonHelper.parseTravelListRow(((JsonObject) params[0]).toString(), new TravelListRowModel());
          bindTravel(travelModel);
        }

        @Override public void onFailure(String message) {
          showError();
        }
      });
    }
  }

  /**
   * First called from onActivityCreated, before any data exists, and returns early then. Later it
   * is called from bindTravel. The decoration adds 4 units on two sides of each item.
   */
  private void setupItemsList() {
    if (itemModels == null || itemModels.size() == 0) {
      return;
    }

    adapter = new TravelOptionsAdapter(App.getPicasso(), itemModels);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);

    binding.infoList.setLayoutManager(layoutManager);
    binding.infoList.setHasFixedSize(true);
    binding.infoList.addItemDecoration(new SpacingItemDecoration(getHostActivity(),
        4, 0, 4, 0));
    binding.infoList.setAdapter(adapter);
  }

  /**
   * Does nothing until the map is ready. With a second-destination latitude of 0 no third marker
   * is made and null is passed as the third point. The visible area is padded by 100 at top and
   * bottom.
   */
  public void drawRoute(double sourceLat, double sourceLon, double destinationLat, double destinationLon,
      double sDestinationLat, double sDestinationLon) {
    if (isMapReady()) {

      if (originMarker == null) {
        originMarker = mapFragment.applyOptions(new MapMarker("ORIGIN", sourceLat, sourceLon), DrawableRes.ic_origin_marker);
      }
      if (destinationMarker == null) {
        destinationMarker = mapFragment.applyOptions(new MapMarker("DESTINATION", destinationLat, destinationLon), DrawableRes.ic_destination_marker);
      }
      if (sDestinationLat != 0) {
        if (secondDestinationMarker == null) {
          secondDestinationMarker =
              mapFragment.applyOptions(new MapMarker("SECOND_DESTINATION", sDestinationLat, sDestinationLon), DrawableRes.ic_second_destination_marker);
        }
      }
      showMapPoints(100, 100, new GeoPoint(sourceLat, sourceLon), new GeoPoint(destinationLat, destinationLon),
          sDestinationLat != 0 ? new GeoPoint(sDestinationLat, sDestinationLon) : null);
    }
  }

  /**
   * True only when the check returns ConnectionResult.SUCCESS.
   */
  private boolean isPlayServicesAvailable(){
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getHostActivity()) == ConnectionResult.SUCCESS;
  }

  /**
   * Skipped while the host is finishing or before the dialog exists, and exceptions are swallowed.
   */
  public void setProgressVisible(boolean visible) {
    try {
      if (!getHostActivity().isFinishing() && loading != null) {
        if (visible) {
          loading.show();
        } else {
          loading.dismiss();
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * False while no map fragment is attached.
   */
  public boolean isMapReady() {
    if (mapFragment != null) {
      return mapFragment.isMapReady();
    }
      return false;
  }

  public void showMapPoints(int topPadding, int bottomPadding, GeoPoint... points) {
    if (mapFragment != null) {
      mapFragment.onPointsUpdated(Arrays.asList(points), topPadding, bottomPadding);
    }
  }

  /**
   * Any exception, such as one from a cleared binding, is swallowed.
   */
  public void setButtonLoading(boolean activeLoading) {
    try {
      if (binding.confirmButton != null && !getHostActivity().isFinishing()) {
        binding.confirmButton.setLoading(activeLoading);
      }
    } catch (Exception e) {
    }
  }
  /**
   * When the map is showing, back returns to the panel. Otherwise it hides the toolbar icons,
   * clears the travel state and pops the back stack.
   */
  @Override
  public void onBackPressed() {

    try {
      if (binding.infoScroll.getVisibility() == View.GONE) {
        binding.infoScroll.setVisibility(View.VISIBLE);
        binding.confirmButton.setVisibility(View.VISIBLE);
      } else {
        getHostActivity().setIconsVisible(false, false);
        AppStateManager.getInstance().clearTravelState();
        getHostActivity().getSupportFragmentManager().popBackStack();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Turns on the first toolbar icon, which setupButtons wired to toggleDetails.
   */
  @Override
  public void onResume() {
    super.onResume();

    if (getHostActivity() != null) {
      getHostActivity().setTitleText(AndroidUtilities.getString(StringRes.travel_detail_title));
      getHostActivity().setIconsVisible(true, false);
    }
  }

  @Override
  public void onMapIdle() {

  }

  /**
   * Records the ready state only if the map fragment confirms it.
   */
  @Override
  public void onMapReady() {
    if (isMapReady()) {
      mapLoaded = true;
    }
  }

  @Override
  public void onMapError() {

  }

  @Override
  public void onMapRefresh() {

  }

  /**
   * App.mapProvider selects the Google map or the default map. Both are added under the "map" tag
   * that onActivityCreated uses to find them after recreation. Committing after the state is saved
   * would throw IllegalStateException, hence the check.
   */
  @Override
  public void onMapAttached(boolean attached) {
    if (attached) {
      final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      if (App.mapProvider.equalsIgnoreCase("google")){
        GoogleMapFragment googleMapFragment = GoogleMapFragment.newInstance();
        mapFragment = googleMapFragment;
        transaction.add(ViewIds.content_frame, googleMapFragment, "map");
      } else {
        MapFragment defaultMapFragment = MapFragment.newInstance(getContext() != null ? getContext() : getHostActivity());
        mapFragment = defaultMapFragment;
        transaction.add(ViewIds.content_frame, defaultMapFragment, "map");
      }
      if (!getChildFragmentManager().isDestroyed() && !getChildFragmentManager().isStateSaved()) {
        transaction.commit();
      }
    }
  }

  @Override
  public void onMapClicked() {

  }

  @Override
  public void onMapMoved() {

  }

  @Override
  public void onMessage(String s, JSONObject jsonObject) {

  }

  /**
   * params[0] is read as the message to show. The posted count is the stored count minus one, so 5
   * becomes 4. The screen stack is then cleared and the scheduled list is shown again.
   */
  private class BookTravelCallback implements ResponseCallback {

    private final TravelDetailFragment fragment;

    BookTravelCallback(TravelDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onSuccess(Object... params) {
      fragment.setButtonLoading(false);
      fragment.showMessage((String) params[0]);
      // One open travel fewer: the hub below updates its tab and the stored count.
      EventBus.getDefault().post(new ServerRequest("update_scheduled_travel_number",
              App.getInstance().getPreferences().getScheduledCount() - 1));
      if (fragment.getHostActivity() != null) {

        fragment.getHostActivity().clearFragments(false);
        fragment.getHostActivity().showFragment(
                new ScheduledTravelsFragment(), "parent_scheduled_travels", false, null);
      }
    }

    @Override public void onFailure(String message) {
      fragment.setButtonLoading(false);
      fragment.showMessage(message);
    }
  }

  /**
   * Confirming starts the cancel request only when online and a presenter exists. The dialog is
   * dismissed in every case.
   */
  private static class CancelTravelListener implements DialogCallback {

    private final TravelDetailFragment fragment;

    CancelTravelListener(TravelDetailFragment fragment) {
      this.fragment = fragment;
    }

    @Override public void onConfirm(Object... params) {
      if (App.getInstance().getConnectionChecker().isConnected()) {
        if (fragment.getPresenter() != null) {
          fragment.setProgressVisible(true);
          fragment.getPresenter()
              .cancelTravel(fragment.travelId,
                      new CancelRequestCallback(this));
        }
      } else {
        fragment.showMessage(AndroidUtilities.getString(StringRes.please_check_your_internet_connection));
      }
      fragment.getHostActivity().getDialogsBuilder()
          .dismissDialog("cancel-new-travel", fragment.getHostActivity());
    }

    /**
     * Gives the dialog builder the host activity to work with.
     */
    @Override public BaseActivity getActivity() {
      return fragment.getHostActivity();
    }

    @Override public void onCancel() {
      fragment.getHostActivity().getDialogsBuilder()
          .dismissDialog("cancel-new-travel", fragment.getHostActivity());
    }
  }

  /**
   * Reaches the fragment through the listener. On success it hides the progress, reports the
   * cancellation and returns to the scheduled list. Unlike booking, it posts no count update.
   */
  private static class CancelRequestCallback implements ResponseCallback {

    private final CancelTravelListener listener;

    CancelRequestCallback(CancelTravelListener listener) {
      this.listener = listener;
    }

    @Override public void onSuccess(Object... params) {
      listener.fragment.setProgressVisible(false);
      listener.fragment.showMessage(
          AndroidUtilities.getString(StringRes.your_scheduled_ride_has_been_cancelled_successfully));
      if (listener.fragment.getHostActivity() != null) {

        listener.fragment.getHostActivity().clearFragments(false);
        listener.fragment.getHostActivity().showFragment(
                new ScheduledTravelsFragment(), "parent_scheduled_travels", false, null);
      }
    }

    @Override public void onFailure(String message) {
      listener.fragment.setProgressVisible(false);
      listener.fragment.showMessage(message);
    }
  }

  /**
   * Builds the dialog without showing it, and showDialog opens it later. The note line is made
   * visible only when a note exists. The paid line shows the paid or unpaid text depending on
   * isPaid.
   */
  public void showReceiverDialog(DeliveryData deliveryData) {
    dialog = new Dialog(getHostActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

    dialog.setContentView(LayoutIds.dialog_receiver_info);

    BoldTextView nameTv = dialog.findViewById(ViewIds.receiver_name_text);
    BoldTextView telTv = dialog.findViewById(ViewIds.receiver_phone_text);
    BoldTextView addressTv = dialog.findViewById(ViewIds.receiver_address_text);
    BoldTextView noteTv = dialog.findViewById(ViewIds.receiver_note_text);
    BoldTextView paidTv = dialog.findViewById(ViewIds.receiver_paid_text);

    nameTv.setText(AndroidUtilities.getString(StringRes.receiver_name_label) + deliveryData.getName());
    telTv.setText(AndroidUtilities.getString(StringRes.receiver_phone_label) + deliveryData.getPhone());
    addressTv.setText(AndroidUtilities.getString(StringRes.receiver_address_label) + deliveryData.getAddress());

    if (!TextUtils.isEmpty(deliveryData.getNote())) {
      noteTv.setVisibility(View.VISIBLE);
      noteTv.setText(AndroidUtilities.getString(StringRes.receiver_note_label) + deliveryData.getNote());
    }

    if (deliveryData.isPaid()) {
      paidTv.setText(AndroidUtilities.getString(StringRes.payment_paid));
    } else {
      paidTv.setText(AndroidUtilities.getString(StringRes.payment_unpaid));
    }

    BoldTextView cancel = dialog.findViewById(ViewIds.receiver_close_button);
    cancel.setOnClickListener(v -> {
      hideDialog(v);
    });
  }

  /**
   * The error layout doubles as the retry button set up in setupRetry.
   */
  public void showError(){
    try {
      binding.includedLayout.root.setVisibility(View.VISIBLE);
      binding.infoScroll.setVisibility(View.GONE);
      binding.confirmButton.setVisibility(View.GONE);
      binding.loadingIndicator.smoothToHide();
    } catch (Exception e){}
  }

  /**
   * Called first when a load succeeds, before bindTravel fills the views.
   */
  public void showContent(){
    try {
      binding.includedLayout.root.setVisibility(View.GONE);
      binding.infoScroll.setVisibility(View.VISIBLE);
      binding.confirmButton.setVisibility(View.VISIBLE);
      binding.loadingIndicator.smoothToHide();
    } catch (Exception e){}
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A non-cancelable dialog cannot be dismissed by the user while a cancel request is running.
    loading = new CustomWaitLoading(getHostActivity()).cancelable(false);

    // The route map is added on first creation; after recreation the child manager restores it.
    if (savedInstanceState == null) onMapAttached(true);
    if (!App.mapProvider.equalsIgnoreCase("google") || isPlayServicesAvailable()) {
      // After recreation the existing child map is found by its tag instead of being added again,
      // and the ready callback is attached to it again. Only the Google map needs Play services.
      if (savedInstanceState != null) {
        if (App.mapProvider.equalsIgnoreCase("google")) {
          mapFragment = (GoogleMapFragment) getChildFragmentManager().findFragmentByTag("map");
        } else mapFragment =
            (MapFragment) getChildFragmentManager().findFragmentByTag("map");
      }
      if (mapFragment != null) mapFragment.setMapReadyCallback(this);
    }
    // Removing the layout transition makes panel visibility switches immediate.
    binding.infoScroll.setLayoutTransition(null);

    // Must run before setupRetry, because loadTravel sends travelId.
    readArguments(getArguments());
    setupItemsList();
    setupRetry();
    setupButtons();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Injection happens in onAttach, so whatever it fills is ready before onActivityCreated starts
    // loading.
    FragmentComponent.builder().module(new FragmentModule(this))
            .appComponent(App.get(getHostActivity()).appComponent).build().inject(this);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    // The binding lives only between onCreateView and onDestroyView.
    binding = RideInfoBinding.inflate(inflater, parent, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this, calls that touch the binding rely on their try blocks or the getView check in
    // bindTravel.
    binding = null;
  }

  @Override
  public void onLocationChanged(Location location) {

  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
