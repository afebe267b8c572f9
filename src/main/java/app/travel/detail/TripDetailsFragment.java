/*
 * Fills the trip view from the argument bundle in onActivityCreated, then wires footerText to the
 * recipient dialog. bindArguments chooses between the option RecyclerView and the fixed option
 * rows, and for delivery or truck services stores a built dialog in the dialog field. showDialog,
 * dismissDialog and onDestroyView act only when that field is set. Keys are read as literal
 * strings, such as "date_time" and "Destination_place" with a capital D, so the bundle must use
 * exactly these spellings.
 */
package app.travel.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.TravelOptionsAdapter;

import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.ui.binding.TripDetailsBinding;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.BaseFragment;
import ir.lorrilix.driver.utils.DeliveryData;
import ir.lorrilix.driver.utils.SpacingItemDecoration;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

/**
 * Shows one trip's details from the fragment's argument bundle. For delivery and truck services it
 * also builds a recipient dialog, which footerText opens.
 */
public class TripDetailsFragment extends BaseFragment {
    TripDetailsBinding binding;
    private DrawerActivity activity;
    /**
     * Stays null unless bindArguments found a delivery or truck service.
     */
    private Dialog dialog;
    /**
     * The parcelable list read from "options". It may be null when the key is absent.
     */
    private ArrayList options;

    /**
     * Used only when the bundle carries a non-empty option list. It then takes the place of the
     * fixed option rows in optionsLayout.
     */
    private void setupOptions(ArrayList options) {
        // Uses the app-wide Picasso from App.getPicasso(); this fragment has no injected instance.
        TravelOptionsAdapter adapter = new TravelOptionsAdapter(App.getPicasso(), options);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getDrawerActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.detailsList.setLayoutManager(layoutManager);
        binding.detailsList.setHasFixedSize(true);
        binding.detailsList.addItemDecoration(new SpacingItemDecoration(getDrawerActivity(), 4, 0, 4, 0));
        binding.detailsList.setAdapter(adapter);
    }

    /**
     * Does nothing until showReceiverDialog has built the dialog. footerText is only made visible
     * on that same path.
     */
    private void showDialog(View view) {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Bound to the dialog's close view in showReceiverDialog.
     */
    private void dismissDialog(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setupClickListeners() {
        binding.footerText.setOnClickListener(this::showDialog);
    }

    @Override
    public void onBackPressed() {
        // After popping this screen it sets the travel list title directly.
        super.onBackPressed();
        getDrawerActivity().getSupportFragmentManager().popBackStack();
        getDrawerActivity().setTitleText(AndroidUtilities.getString(StringRes.travelListTitle));
    }

    public void bindArguments(Bundle args) {
        // A null bundle leaves every view at its layout default. The strings for
        // source_exact_address, second_destination_place, payment_type and service_type are
        // dereferenced directly, so the bundle must hold each of them.
        if (args != null) {
            binding.detailsFirstText.setText(args.getString("date_time"));
            binding.detailsSecondText.setText(args.getString("source_place"));
            // An empty exact address leaves detailsThirdText at its layout visibility.
            if (!args.getString("source_exact_address").equals("")) {
                binding.detailsThirdText.setVisibility(View.VISIBLE);
                binding.detailsThirdText.setText(args.getString("source_exact_address"));
            }
            binding.detailsFourthText.setText(args.getString("Destination_place"));
            binding.detailsFifthText.setText(args.getString("second_destination_place").equals("") ? AndroidUtilities.getString(StringRes.noSecondDestination) : args.getString("second_destination_place"));
            binding.detailsFirstPrice.setText(args.getString("cost"));
            binding.titleText.setText(args.getString("travel_code"));
            // Only the exact value "wallet" gives the wallet label. Any other value, such as
            // "cash", gives paymentOther.
            binding.detailsSixthText.setText(AndroidUtilities.getString((args.getString("payment_type").equals("wallet")) ? StringRes.paymentWallet : StringRes.paymentOther));
            options = args.getParcelableArrayList("options");
            // Without an option list, the fixed rows are filled instead. optionsLayout becomes visible
            // as soon as any one of them applies and stays at its layout default when none does.
            if ((options == null) || (options.size() == 0)) {
                // Bundle.getInt returns 0 for a missing key, and getBoolean returns false, so
                // absent values count as "not set".
                if (args.getInt("stop_time_value") != 0) {
                    binding.firstOptionText.setText(String.valueOf(args.getInt("stop_time_value")));
                    binding.optionsLayout.setVisibility(View.VISIBLE);
                }
                if (args.getBoolean("is_two_way")) {
                    binding.secondOptionText.setText(AndroidUtilities.getString(StringRes.twoWayTrip));
                    binding.optionsLayout.setVisibility(View.VISIBLE);
                }
                if (args.getBoolean("air_conditioner_on")) {
                    binding.thirdOptionText.setText(AndroidUtilities.getString(StringRes.optionActive));
                    binding.optionsLayout.setVisibility(View.VISIBLE);
                }
                if (args.getBoolean("has_over_load")) {
                    binding.fourthOptionText.setText(AndroidUtilities.getString(StringRes.optionActive));
                    binding.optionsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                setupOptions(options);
            }
            // Matches "delivery" exactly, or any service type containing "truck", such as
            // "light_truck".
            if (args.getString("service_type").equals("delivery") || args.getString("service_type").contains("truck")) {
                binding.footerText.setVisibility(View.VISIBLE);
                // The recipient fields come from full_name, phone_number, address, info and
                // afterpay. The dialog is only built here; a footerText tap shows it.
                showReceiverDialog(new DeliveryData(args.getString("full_name"), args.getString("phone_number"), args.getString("address"), args.getString("info"), args.getBoolean("afterpay")));
            }
        }
    }

    public DrawerActivity getDrawerActivity() {
        return (DrawerActivity) (activity == null ? getActivity() : activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Binding runs before the listener is set, so a footerText tap always finds the dialog
        // already built if it exists.
        super.onActivityCreated(savedInstanceState);
        bindArguments(getArguments());
        setupClickListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (DrawerActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TripDetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recipient dialog goes with the view, so its window does not outlive it.
        if (dialog != null) {
            dialog.dismiss();
        }
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDrawerActivity().setTitleText(AndroidUtilities.getString(StringRes.travelDetailsTitle));
    }

    public void showReceiverDialog(DeliveryData deliveryData) {
        // Each call replaces any earlier dialog in the field. The dialog has no title bar, and its
        // decor view gets a transparent background.
        dialog = new Dialog(getDrawerActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.setContentView(LayoutIds.deliveryInfoDialog);

        BoldTextView name = dialog.findViewById(ViewIds.deliveryFullName);
        BoldTextView phone = dialog.findViewById(ViewIds.deliveryPhoneNumber);
        BoldTextView address = dialog.findViewById(ViewIds.deliveryAddress);
        BoldTextView info = dialog.findViewById(ViewIds.deliveryInfo);
        BoldTextView afterPay = dialog.findViewById(ViewIds.deliveryPaymentType);

        // Each value is prefixed with its label string.
        name.setText(AndroidUtilities.getString(StringRes.fullNameLabel) + deliveryData.getName());
        phone.setText(AndroidUtilities.getString(StringRes.phoneNumberLabel) + deliveryData.getPhone());
        address.setText(AndroidUtilities.getString(StringRes.addressLabel) + deliveryData.getAddress());
        // An empty or null note leaves the info view at its layout visibility.
        if (!TextUtils.isEmpty(deliveryData.getNote())) {
            info.setVisibility(View.VISIBLE);
            info.setText(AndroidUtilities.getString(StringRes.infoLabel) + deliveryData.getNote());
        }
        // true, taken from the bundle's "afterpay" boolean, gives the afterpay label, and false
        // gives prepaid.
        if (deliveryData.isPaid()) {
            afterPay.setText(AndroidUtilities.getString(StringRes.afterpay));
        } else {
            afterPay.setText(AndroidUtilities.getString(StringRes.prepaid));
        }

        BoldTextView close = dialog.findViewById(ViewIds.deliveryClose);

        close.setOnClickListener(this::dismissDialog);


    }

}
