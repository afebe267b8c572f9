/*
 * Presents subscription plans in a bottom sheet and pays for the one the adapter has selected. The
 * button sends the selected plan id to the activity's travel manager, with this dialog as the
 * SubscriptionPaymentCallback. A failure resets the button and shows the error. A payment URL
 * opens in a browsable activity and records the travel id. A completed payment stores the plan
 * app-wide and notifies the listener. The owner activity must be a MainActivity, and onStop drops
 * the binding and listener.
 */
package app.dialogs;

import app.ui.binding.ImageListBinding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import adapters.SubscribePlanAdapter;

import app.callbacks.SubscriptionListener;
import app.callbacks.SubscriptionPaymentCallback;
import app.resources.StringRes;

import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.SubscriptionModel;
import ir.lorrilix.driver.utils.SpacingItemDecoration;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

import java.util.ArrayList;

public class SubscriptionListDialog extends BottomSheetDialog implements SubscriptionPaymentCallback {

    private ImageListBinding binding;
    /**
     * The empty default list is replaced by the constructor argument.
     */
    ArrayList subscriptions = new ArrayList<SubscriptionModel>();
    private SubscribePlanAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Cleared in onStop, which is why onPaid checks for null before notifying.
     */
    SubscriptionListener listener;


    public SubscriptionListDialog(Context context, int themeResId, ArrayList subscriptions, SubscriptionListener subscriptionListener) {
        super(context, themeResId);
        this.subscriptions = subscriptions;
        listener = subscriptionListener;
        // Makes getMainActivity work; a context that is not a MainActivity throws a
        // ClassCastException here.
        setOwnerActivity((MainActivity) context);
    }

    @Override
    public void onFailure(String error) {
        // The loading state is cleared first so the button can be used again after the error.
        setButtonLoading(false);
        AndroidUtilities.showMessage(error,getMainActivity());
    }

    @Override
    public void onPaymentUrl(String url, String travelId) {
        // The outer catch swallows anything thrown while reading the activity, storing the id or
        // dismissing.
        try {
            if (getMainActivity() != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // CATEGORY_BROWSABLE limits the match to activities that accept links opened
                    // from a browser.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    getMainActivity().startActivity(intent);
                }catch (ActivityNotFoundException e){
                    AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.error_general), getMainActivity());
                }
                // The travel id is recorded even when no activity could open the URL.
                getMainActivity().pendingFetchTravelId = travelId;
                setButtonLoading(false);
                dismiss();
            }
        }catch (Exception ignored){

        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onPaid(SubscriptionModel subscriptionModel) {
        setButtonLoading(false);
        // The app-wide subscription is set before the listener runs, so onSubscriptionChanged can
        // read the new plan.
        App.currentSubscription = subscriptionModel;
        if (listener != null) listener.onSubscriptionChanged();
        dismiss();
    }

    public MainActivity getMainActivity() {
        // Returns null when no owner activity is set; otherwise the cast assumes a MainActivity.
        return getOwnerActivity() != null ? (MainActivity) getOwnerActivity() : null;
    }

    /**
     * Must run after binding is inflated, because it sets up binding.recyclerView; onCreate calls
     * it once.
     */
    public void initList() {
        adapter = new SubscribePlanAdapter(subscriptions,0);
        layoutManager = new LinearLayoutManager(getOwnerActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getOwnerActivity(), 0,0,0,10));
    }


    /**
     * After onStop binding is null; the exception that causes is caught, so late callbacks leave
     * the button untouched.
     */
    public void setButtonLoading(boolean isLoading){
        try {
            if (binding.button != null) {
                binding.button.setLoading(isLoading);
            }
        }catch (Exception ignored){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On show, the sheet opens fully expanded instead of at its peek height.
        setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = ImageListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Full width with content height; together with the expanded state, the sheet is as tall
        // as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initList();
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getInstance().getConnectionChecker().isConnected()) {
                    setButtonLoading(true);
                    if (getMainActivity() != null){
                        if (getMainActivity().getTravelManager() != null){
                            if (adapter != null){
                                // Sends the adapter's current selection. The response arrives
                                // through onFailure, onPaymentUrl or onPaid.
                                getMainActivity().getTravelManager().requestSubscriptionPayment(adapter.getSelectedPlan().getId(),SubscriptionListDialog.this);
                            }
                        }
                    }
                } else {
                    // Going offline uses the same path as a server failure, which also clears any
                    // loading state.
                    onFailure(AndroidUtilities.getString(StringRes.error_no_connection));
                }
            }
        });
        // Tapping the image closes the sheet without sending a request.
        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    @Override
    protected void onStop() {
        // Dropping the listener and binding means callbacks after stop neither notify anyone nor
        // touch views.
        super.onStop();
        listener = null;
        binding = null;
    }
}
