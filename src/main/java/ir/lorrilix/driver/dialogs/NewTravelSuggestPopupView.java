/*
 * Shows one travel suggestion to the driver as a full-window bottom sheet with a countdown, and
 * sends every driver action to a TravelSuggestListener. The constructor stores the data and builds
 * the options adapter. onCreate inflates the views and wires the buttons. onShow then calls
 * updateTravel, which starts the countdown once and fills in the texts. When the countdown ends,
 * the listener's timeout callback runs. cancel, dismiss, stop and lifecycle destroy all stop the
 * countdown. After the first layout pass the sheet height is measured: it is stored for the map
 * calls and reported through OnHeightListener.
 */
package ir.lorrilix.driver.dialogs;

import app.ui.binding.TravelSuggestPopupBinding;

import listeners.TravelSuggestListener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import app.resources.StringRes;

import ir.lorrilix.driver.utils.SpacingItemDecoration;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.CountDownTimer;
import ir.lorrilix.driver.utils.RequestData;

import model.GeoPoint;

import adapters.TravelOptionsAdapter;

public class NewTravelSuggestPopupView extends BottomSheetDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, LifecycleObserver {
    private BottomSheetBehavior behavior;
    /**
     * Null whenever no countdown is running. updateTravel creates a timer only while this is null,
     * and cancelTimer sets it back to null.
     */
    private CountDownTimer timer;
    /**
     * Read again at click time by every button handler, so each click acts on the travel most
     * recently given to updateTravel.
     */
    public RequestData travel;
    TravelSuggestListener listener;
    public TravelOptionsAdapter suggestionAdapter;
    public Picasso picassoLoader;
    TravelSuggestPopupBinding binding;
    /**
     * Stays 0 until updateHeight runs after the first layout, so a map button pressed before then
     * passes 0.
     */
    int sheetHeight = 0;
    private View root;
    private OnHeightListener heightListener;

    /**
     * With a measured root height of 600, sheetHeight becomes 620 and the listener receives 650.
     * heightListener is not null-checked here, and nothing catches an exception in this method.
     */
    private void updateHeight() {
        sheetHeight = root.getHeight() + 20;
        heightListener.onHeightChanged(root.getHeight() + 50);
    }


    /**
     * The countdown is stopped and cleared first, and any failure there is swallowed, so
     * super.cancel() always runs.
     */
    @Override
    public void cancel() {
        try {
            cancelTimer();
        } catch (Exception ignore) {

        }
        super.cancel();
    }

    public interface OnHeightListener {
        public void onHeightChanged(int height);
    }

    /**
     * The listener is cast to Context, so it must also be a Context. requestData must be non-null,
     * because its options are read right away. No view exists until onCreate.
     */
    public NewTravelSuggestPopupView(TravelSuggestListener listener, Picasso picasso, int style, RequestData requestData, OnHeightListener heightListener) {
        super((Context) listener, style);
        {
            this.listener = listener;
            this.picassoLoader = picasso;
            this.heightListener = heightListener;
            travel = requestData;
            this.suggestionAdapter = new TravelOptionsAdapter(picasso, requestData.options);

        }
    }


    /**
     * Shows either the timer text or the waiting view, never both. Before onCreate, binding is
     * null, so the exception is caught and nothing changes.
     */
    public void setWaiting(boolean waiting) {
        try {
            if (!waiting) {
                if (binding.timerText != null) {
                    binding.timerText.setVisibility(View.VISIBLE);
                }
                if (binding.waitingView != null)
                    binding.waitingView.setVisibility(View.GONE);
            } else {
                if (binding.timerText != null) {
                    binding.timerText.setVisibility(View.GONE);
                }
                if (binding.waitingView != null)
                    binding.waitingView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {

        }

    }

    /**
     * Safe to call repeatedly. Clearing the field lets the next updateTravel start a fresh
     * countdown.
     */
    public void cancelTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * A null argument is ignored. A running countdown is kept rather than restarted, so a new
     * timeout applies only after cancelTimer. If a view step throws, the rest is skipped silently,
     * but travel has already been replaced.
     */
    public void updateTravel(RequestData requestData) {
        if (requestData == null) {
            return;
        }
        try {
            this.travel = requestData;

            if (timer == null) {
                // The timeout is given in seconds. For example, 30 becomes 30000 ms, with a tick
                // every 1000 ms.
                timer = new CountDownTimer(requestData.suggestTimeout * 1000, 1000) {
                    @Override
                    public void onFinish() {

                        try {
                            // The field is cleared before the listener is told, so the listener
                            // may call updateTravel and get a new countdown.
                            cancelTimer();
                            if (listener != null)
                                listener.onSuggestTimeout();
                        } catch (Exception ignore) {

                        }
                    }

                    @Override
                    public void onTick(long time) {

                        try {
                            if (binding.timerText != null) {
                                // Integer division truncates, so 12999 ms left shows as 12
                                // followed by the seconds suffix, inside the remaining-time
                                // template.
                                binding.timerText.setText(String.format(AndroidUtilities.getString(StringRes.remaining_time), (time / 1000) + AndroidUtilities.getString(StringRes.seconds_suffix)));
                            }
                        } catch (Exception ignore) {

                        }

                    }
                };
                timer.start();
            }
            // A second-destination latitude of exactly 0.0 means there is no second stop. The
            // route button uses the same test.
            if (requestData.secondDestinationLat != 0.0) {
                binding.secondDestinationText.setText(requestData.secondDestinationAddress);
                binding.secondDestinationContainer.setVisibility(View.VISIBLE);
                binding.secondDestinationLine.setVisibility(View.VISIBLE);


            } else {
                binding.secondDestinationContainer.setVisibility(View.GONE);
                binding.secondDestinationLine.setVisibility(View.GONE);
            }

            // The price is formatted first and then placed into the price template.
            binding.priceText.setText(String.format(AndroidUtilities.getString(StringRes.price_format), AndroidUtilities.getFormatedText(requestData.price)));


            binding.originText.setText(requestData.originAddress);

            binding.destinationText.setText(requestData.destinationAddress);


        } catch (Exception ignore) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. Doing it later makes the window
        // throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // show over the lock screen, wake the device and keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        binding = TravelSuggestPopupBinding.inflate(getLayoutInflater());
        root = binding.getRoot();
        setContentView(root);
        // Before layout the height reads 0. Posting delays the measurement until the view has been
        // laid out.
        root.post(() -> updateHeight());
        // Back presses and outside touches do not close the sheet. Only code paths such as cancel
        // or dismiss do.
        setCancelable(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);


        // The root has a parent only after setContentView, so this call must come after it.
        behavior = BottomSheetBehavior.from((View) root.getParent());
        {
            // The dialog listens to itself. onShow fills the views, and onDismiss tears down the
            // timer and these registrations.
            setOnShowListener(this);
            setOnDismissListener(this);
            // The label is only ever made visible here. Otherwise it keeps the visibility set in
            // the layout.
            if (travel.travelInfo.isIs_from()) {
                binding.fromLabel.setVisibility(View.VISIBLE);
            }

            // The horizontal list is set up only when there are options, so an empty suggestion
            // leaves it unconfigured.
            if (suggestionAdapter.hasOptions()) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                        LinearLayoutManager.HORIZONTAL, false);
                binding.optionsList.setLayoutManager(layoutManager);
                binding.optionsList.setHasFixedSize(true);
                binding.optionsList.addItemDecoration(new SpacingItemDecoration(getContext(), 10, 0, 10, 0));
                binding.optionsList.setAdapter(suggestionAdapter);

            }
            binding.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAcceptTravel(travel);
                }
            });
            binding.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onRejectTravel(travel.travelId);
                }
            });
            binding.routeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third point is null when there is no second destination, using the same
                    // 0.0 latitude test as updateTravel.
                    if (listener != null)
                        listener.showRoute(200, sheetHeight, new GeoPoint(travel.originLat, travel.originLng), new GeoPoint(travel.destinationLat, travel.destinationLng), travel.secondDestinationLat != 0.0 ? new GeoPoint(travel.secondDestinationLat, travel.secondDestinationLng) : null);
                }
            });
            binding.originButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.showLocation(sheetHeight, new GeoPoint(travel.originLat, travel.originLng));
                    }
                }
            });
            binding.destinationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.showLocation(sheetHeight, new GeoPoint(travel.destinationLat, travel.destinationLng));
                    }
                }
            });
            binding.secondDestinationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.showLocation(sheetHeight, new GeoPoint(travel.secondDestinationLat, travel.secondDestinationLng));
                }
            });

        }

    }


    /**
     * This runs only if the dialog was added as an observer to some Lifecycle. Clearing the
     * listener turns every later click and timeout into a no-op through the null checks.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        try {
            listener = null;
            cancelTimer();
        } catch (Exception ignore) {
        }
    }

    /**
     * Both show and dismiss registrations are removed, so showing this same instance again would
     * not call updateTravel through onShow.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            cancelTimer();
            setWaiting(false);
            setOnShowListener(null);
            setOnDismissListener(null);
        } catch (Exception ignore) {

        }
    }

    /**
     * Re-applies the current travel each time the dialog appears, which starts the countdown if
     * none is running.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        updateTravel(travel);
    }

    /**
     * The countdown is stopped whenever the dialog stops, before the normal stop handling.
     */
    @Override
    protected void onStop() {
        try {
            cancelTimer();
        } catch (Exception ignore) {

        }
        super.onStop();
    }


}
