/*
 * Runs the driver status screen: it injects a presenter and preferences, asks the presenter for
 * the driver's status and writes the result into the bound views and the host activity. Two
 * switches drive the presenter: the online switch is compared with the stored online flag, and the
 * requests switch with the requestsActive field. Each reverts itself when the server call fails.
 * The account pane comes from the static App.pendingMessage, App.subscription and App.contract,
 * and is applied after each status load and on resume. The host is always cast to MainActivity,
 * and most listeners need it attached.
 */
package app.driverstatus;

import app.ui.binding.ProgressFrameBinding;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.callbacks.SubscriptionListener;
import app.dialogs.SubscriptionListDialog;
import app.resources.ColorIds;
import resources.DialogTitles;
import app.resources.DrawableRes;
import app.resources.StringRes;

import base.BaseActivity;
import base.BasePresenterFragment;

import com.bluelinelabs.conductor.Controller.RetainViewMode;

import payment.PayContractDebtDialog;

import io.sentry.Sentry;

import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.DriverStatusModel;
import ir.lorrilix.driver.utils.AppHelper;
import ir.lorrilix.driver.utils.BroadcastSender;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.CustomWaitLoading;
import ir.lorrilix.driver.utils.DialogHelper;
import ir.lorrilix.driver.utils.DialogManager;
import ir.lorrilix.driver.utils.ErrorLogger;
import ir.lorrilix.driver.utils.ServerRequest;

import dialogs.DialogCallback;

import presenter.Presenter;

import callbacks.ResponseCallback;

import preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ui.UiEventListener;

public class DriverStatusFragment extends BasePresenterFragment implements UiEventListener, SubscriptionListener {

    /**
     * Created by the pay button when the pending message is "contract", and only when no fragment
     * tagged "payContractDebt" is already in the host's fragment manager.
     */
    PayContractDebtDialog debtDialog;
    private CustomWaitLoading loadingDialog;
    /**
     * Set in createView and set to null in onDestroyView, so view updates belong between those two
     * calls.
     */
    private ProgressFrameBinding binding;
    /**
     * Holds the subscription list dialog. It is replaced each time subscriptions load and
     * dismissed in onDestroyView.
     */
    SubscriptionListDialog dialog;
    /**
     * True only after the presenter accepts activation. The requests switch listener compares the
     * new checked value with it to choose between calling activate, clearing options, or only
     * dismissing the wait loading.
     */
    public boolean requestsActive;
    /**
     * Filled by PresenterBinder during injection. It holds preferences, and getIsOnline() == 1 is
     * read as online.
     */
    AppPreferences preferences;
    private DialogHelper statusHelper;
    /**
     * Shows the wait loading while activation runs; every branch of the requests switch listener
     * dismisses it.
     */
    DialogManager requestManager = new DialogManager();
    AppHelper appHelper;
    /**
     * Is -1 until a pane method runs, then 0 after showContent, 1 after showBlockedState and 2
     * after showErrorState.
     */
    int state = -1;

    @Override
    protected View createView(
            LayoutInflater inflater,
            ViewGroup container
    ) {
        // The container is passed only for layout parameters; with false the root is not attached,
        // and it is returned for the caller to attach.
        binding = ProgressFrameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // Any exception here is sent to Sentry and ErrorLogger, and the steps after the failing
        // one are skipped, so the screen can be left part way set up.
        try {
            // Injection must come before anything below reads preferences or getPresenter().
            setRetainViewMode(RetainViewMode.RETAIN_DETACH);
            injectDependencies();

            // The icon follows App.isAlternateIcon; onAttach and updateIcon repeat the same
            // choice.
            if (binding.icon != null)
                binding.icon.setImageDrawable(App.isAlternateIcon ?
                        VectorDrawableCompat.create(getHostActivity().getResources(), DrawableRes.iconAlternate, null) :
                        VectorDrawableCompat.create(getHostActivity().getResources(), DrawableRes.iconDefault, null));
            // SRC_IN keeps the spinner's shape but replaces its colour with black.
            binding.loader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getHostActivity(), android.R.color.black), PorterDuff.Mode.SRC_IN);
            // Runs before bindListeners, so no change listener exists yet to react to this first
            // value.
            setSwitchChecked(preferences.getIsOnline() == 1);
            // The offline path of setOnlineStatus calls statusHelper, so it has to exist before a
            // status load can force the driver offline.
            statusHelper = new DialogHelper(getHostActivity());
            appHelper = new AppHelper(getHostActivity());
            loadDriverStatus(true);
            if (getHostActivity() != null)
                ((MainActivity) getHostActivity()).resetLoadingState();

            // Listeners are attached only once the switches hold their starting values.
            bindListeners();
            updateFeatureVisibility();
        } catch (final Exception e) {
            Sentry.captureException(e, scope -> scope.setTag("where", "mainPopUpExecption"));
            ErrorLogger.log(MainActivity.class.getSimpleName(), "mainPopUpExecption", e);
        }
    }

    private void onRetryClick(View view) {
        loadDriverStatus(true);
    }

    private void onScheduledTravelClick(View view) {
        if (getHostActivity() != null) {
            ((MainActivity) getHostActivity()).openPage("parent_scheduled_travel");
        }
    }

    /**
     * App.reservation shows or hides the scheduled count and the scheduled travel button together.
     */
    public void updateFeatureVisibility() {
        binding.content.scheduledCountLayout.setVisibility(App.reservation ? View.VISIBLE : View.GONE);
        binding.content.scheduledTravelButton.setVisibility(App.reservation ? View.VISIBLE : View.GONE);
    }

    /**
     * The message is shown only when fromServer is true. Callers that force the driver offline
     * pass false and an empty message, so nothing is shown. The flag is written as 1 or 0 through
     * App.getInstance().getPreferences(), then the broadcast is sent and the switch is moved to
     * match.
     */
    public void setOnlineStatus(final boolean isOnline, final boolean fromServer, final String message) {
        if (isOnline) {
            if (fromServer)
                showMessage(message);
            App.getInstance().getPreferences().setDriverOnline(1);
            BroadcastSender.sendDriverOnBroadcast();
            setSwitchChecked(true);
        } else {
            // Only the offline path updates statusHelper, and it does so before the message and
            // the stored flag.
            statusHelper.setOffline(true);
            if (fromServer)
                showMessage(message);
            App.getInstance().getPreferences().setDriverOnline(0);
            BroadcastSender.sendDriverOffBroadcast();
            setSwitchChecked(false);
        }
    }

    /**
     * The component gets this fragment wrapped in a PresenterModule and the app component from the
     * host activity. inject then sets both the presenter and preferences, so it needs an attached
     * host.
     */
    public void injectDependencies() {
        FragmentComponent.builder()
                .setPresenterModule(new PresenterModule(this))
                .setDependency(App.get(getHostActivity()).appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The count and icon are refreshed only when a view exists and the activity is not
            // finishing; any exception is ignored.
            if (getView() != null && activity != null && !activity.isFinishing()) {
                if (binding.content.waitingCountText != null)
                    binding.content.waitingCountText.setText(preferences.getWaitingCount() + "");

                if (binding.icon != null)
                    binding.icon.setImageDrawable(App.isAlternateIcon ?
                            VectorDrawableCompat.create(getHostActivity().getResources(), DrawableRes.iconAlternate, null) :
                            VectorDrawableCompat.create(getHostActivity().getResources(), DrawableRes.iconDefault, null));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the loader, fills the counters and forces the driver offline when credit is short or
     * the account is blocked. It then lets the host show the block and credit dialogs, and ends by
     * choosing the account pane.
     */
    public void onStatusLoaded(DriverStatusModel model) {
        showLoading(false);
        updateScheduledCount();
        binding.content.scheduledCountText.setText(model.getScheduled_travels_count() + "");
        binding.content.waitingCountText.setText(model.getWaiting_travels_count() + "");
        // Positive means missing credit. With a minimum of 50000 and a credit of 30000 the
        // shortfall is 20000; with a credit of 60000 it is -10000 and nothing is forced.
        float creditShortfall = model.getTaxiData().getMin_taxi_credit() - model.getTaxiData().getCredit();
        // The driver is forced offline only while no active travel is stored.
        if (App.getInstance().getPreferences().getActiveTravel() == null) {
            if (creditShortfall > 0 || model.getTaxiData().isIs_block()) {
                setOnlineStatus(false, false, "");
                setActivityOnline(false);
            }
        }
        if (((MainActivity) getHostActivity()).dialogsBuilder != null) {
            ((MainActivity) getHostActivity()).dialogsBuilder.ShowBlockDialog(model.getTaxiData().isIs_block(), model.getTaxiData().getBlock_description(), new DialogCallback() {
                @Override
                public BaseActivity getActivity() {
                    return (BaseActivity) getHostActivity();
                }

                @Override
                public void onCancel() {
                    loadDriverStatus(true);
                }
            });
            // App.pendingMessage must be non-null here, as it must in checkAccountStatus. When it
            // is "contract" the credit dialog is skipped, because the pay button handles contract
            // debt.
            if (!App.pendingMessage.equalsIgnoreCase("contract")) {
                ((MainActivity) getHostActivity()).dialogsBuilder.ShowNotSufficientCreditDialog(creditShortfall, new DialogCallback() {
                    @Override
                    public BaseActivity getActivity() {
                        return (BaseActivity) getHostActivity();
                    }

                    @Override
                    public void onResult(Object... args) {
                        // args[0] is taken as the Float amount for the top-up dialog.
                        if (getHostActivity() != null) {
                            ((MainActivity) getHostActivity()).showTopUpDialog((Float) args[0]);
                        }
                    }

                    @Override
                    public void onCancel() {
                        loadDriverStatus(true);
                    }
                });
            }
        }
        // Runs last, so the account pane reflects the static state after the dialogs have been
        // requested.
        checkAccountStatus();
    }

    public void updateIcon() {
        if (binding.icon != null)
            binding.icon.setImageDrawable(App.isAlternateIcon ?
                    VectorDrawableCompat.create(getHostActivity().getResources(), DrawableRes.iconAlternate, null) :
                    VectorDrawableCompat.create(getHostActivity().getResources(), DrawableRes.iconDefault, null));
    }

    /**
     * showLoading only controls the loader at the start. When getPresenter() is null no request is
     * made.
     */
    public void loadDriverStatus(boolean showLoading) {
        if (showLoading) {
            showLoading(true);
        }
        if (getPresenter() != null) {
            ((Presenter) getPresenter()).loadStatus(new ResponseCallback() {
                @Override
                public void onSuccess(Object... data) {
                    // The retry button is put into loading by its click handler, so both outcomes
                    // clear it.
                    setRetryButtonLoading(false);
                    // Any exception while applying the model is logged under
                    // "sendTaxiAppOpenRequest" rather than passed to the presenter.
                    try {
                        onStatusLoaded((DriverStatusModel) data[0]);
                    } catch (Exception e) {
                        ErrorLogger.log(DriverStatusFragment.class.getSimpleName(), "sendTaxiAppOpenRequest", e);
                        Sentry.captureException(e, scope -> scope.setTag("where", "sendTaxiAppOpenRequest"));
                    }
                }

                @Override
                public void onFailure(String message) {
                    // On failure the retry pane is shown and the loader is hidden.
                    setRetryButtonLoading(false);
                    showContent();
                    showLoading(false);
                }
            });
        }
    }

    public void bindListeners() {
        binding.content.offlineRequestsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHostActivity() != null) {
                    ((MainActivity) getHostActivity()).openPage("offline_request_list");
                }
            }
        });

        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getHostActivity() != null) {
                    ((MainActivity) getHostActivity()).openDrawer();
                }
            }
        });

        binding.content.refreshButton.setOnClickListener(v -> onRetryClick(v));
        binding.content.scheduledTravelButton.setOnClickListener(v -> onScheduledTravelClick(v));

        // The new checked value is compared with requestsActive, so only a real change of state
        // reaches the presenter.
        binding.content.requestsSwitch.setOnChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener's work is posted to the UI thread, because the callbacks it starts
                // update views and dialogs.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Switched on while inactive: the wait loading is shown and activation is
                        // requested. Success stores true and gives the list in data[0] to the
                        // host. Failure stores false and turns the switch back off.
                        if (isChecked && !requestsActive) {
                            requestManager.createWaitLoading(getHostActivity(), true);
                            requestManager.showAll();
                            if (getPresenter() != null) {
                                ((Presenter) getPresenter()).activate(new ResponseCallback() {
                                    @Override
                                    public void onSuccess(Object... data) {
                                        try {
                                            requestsActive = true;
                                            requestManager.dismissAll();
                                            if (getHostActivity() != null) {
                                                ((MainActivity) getHostActivity()).setTravelOptions((List) data[0]);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        try {
                                            requestsActive = false;
                                            requestManager.dismissAll();
                                            if (binding.content.requestsSwitch != null)
                                                binding.content.requestsSwitch.setCheckedProgramility(false);
                                            showMessage(message);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        } else if (!isChecked && requestsActive)
                            try {
                                // Switched off while active: no server call is made. The flag is
                                // cleared and the host drops its options.
                                requestManager.dismissAll();
                                requestsActive = false;
                                if (getHostActivity() != null) {
                                    ((MainActivity) getHostActivity()).clearOptions();
                                }
                            } catch (Exception e) {
                            }
                        else
                            try {
                                // The switch already matches requestsActive, so the only work left
                                // is to hide the wait loading.
                                requestManager.dismissAll();
                            } catch (Exception e) {
                            }
                    }
                });
            }
        });

        binding.content.status.onlineSwitch.setOnChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The stored online flag decides the direction: checked while 0 asks to go
                        // online, unchecked while 1 asks to go offline, and any other combination
                        // only hides the progress dialog.
                        if (isChecked && preferences.getIsOnline() == 0) {
                            if (getPresenter() != null) {
                                ((Presenter) getPresenter()).changeStatus(true, true, new ResponseCallback() {
                                    @Override
                                    public void onSuccess(Object... data) {
                                        // The server text in data[0] is used when it is non-empty;
                                        // otherwise the default error string is used. fromServer
                                        // is true, so the message is shown.
                                        setOnlineStatus(true, true, data[0] != null && !((String) data[0]).isEmpty() ? (String) data[0] : AndroidUtilities.getString(StringRes.defaultError));
                                    }

                                    @Override
                                    public void onFailure(final String message) {
                                        // The stored flag is still 0, so the switch goes back to
                                        // off to match it.
                                        if (binding.content.status.onlineSwitch != null)
                                            binding.content.status.onlineSwitch.setCheckedProgramility(false);
                                        showMessage(message);
                                    }
                                });
                            }
                        } else if (!isChecked && preferences.getIsOnline() == 1) {
                            if (getPresenter() != null) {
                                ((Presenter) getPresenter()).changeStatus(true, false, new ResponseCallback() {
                                    @Override
                                    public void onSuccess(Object... data) {
                                        setOnlineStatus(false, true, data[0] != null && !((String) data[0]).isEmpty() ? (String) data[0] : AndroidUtilities.getString(StringRes.defaultError));
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        // The stored flag is still 1, so the switch goes back to
                                        // on.
                                        if (binding.content.status.onlineSwitch != null)
                                            binding.content.status.onlineSwitch.setCheckedProgramility(true);
                                        showMessage(message);
                                    }
                                });
                            }
                        } else
                            showProgress(false);
                    }
                });
            }
        });
        // The button is put into loading first, and every path below clears it. Without a
        // connection a no-connection message is shown. A "contract" pending message opens the debt
        // dialog; any other message loads subscriptions.
        binding.content.status.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPayButtonLoading(true);
                if (App.getInstance().getConnectionChecker().isConnected()) {
                    if (App.pendingMessage.equalsIgnoreCase("contract")) {
                        setPayButtonLoading(false);
                        // The tag lookup stops a second debt dialog from opening while one is
                        // already showing.
                        if (((MainActivity) getHostActivity()).getSupportFragmentManager().findFragmentByTag("payContractDebt") == null) {
                            debtDialog = new PayContractDebtDialog(App.contract.getDebt(), preferences.getTaxiId(), preferences.getToken());
                            debtDialog.show(((MainActivity) getHostActivity()).getSupportFragmentManager(), "payContractDebt");
                        }
                    } else {
                        if (getPresenter() != null) {
                            ((Presenter) getPresenter()).loadSubscriptions(new ResponseCallback() {
                                @Override
                                public void onSuccess(Object... result) {
                                    try {
                                        setPayButtonLoading(false);
                                        // A dialog left from an earlier load is dismissed, so a
                                        // new one is built from the fresh list.
                                        if (dialog != null) {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                        if (dialog == null) {
                                            // This fragment is the SubscriptionListener, so a
                                            // change inside the dialog reaches
                                            // onSubscriptionChanged and reloads the status.
                                            dialog = new SubscriptionListDialog(getHostActivity(), DialogTitles.subscriptions, (ArrayList) result[0], DriverStatusFragment.this);
                                            dialog.show();
                                        } else {
                                            dialog.show();
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onFailure(String message) {
                                    try {
                                        setPayButtonLoading(false);
                                        showMessage(message);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                    }
                } else {
                    setPayButtonLoading(false);
                    showMessage(AndroidUtilities.getString(StringRes.noConnection));
                }
            }
        });
        // A status load starts only when there is a connection and a presenter; loadDriverStatus's
        // callbacks clear the button's loading.
        binding.content.retry.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRetryButtonLoading(true);
                if (App.getInstance().getConnectionChecker().isConnected()) {
                    if (getPresenter() != null) {
                        loadDriverStatus(true);
                    }
                } else {
                    setRetryButtonLoading(false);
                    showMessage(AndroidUtilities.getString(StringRes.noConnection));
                }
            }
        });
        binding.content.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHostActivity() != null)
                    ((MainActivity) getHostActivity()).requestLocationUpdate();
            }
        });
    }

    /**
     * Every programmatic change of the online switch goes through setCheckedProgramility.
     */
    public void setSwitchChecked(final boolean isChecked) {
        if (binding.content.status.onlineSwitch != null)
            binding.content.status.onlineSwitch.setCheckedProgramility(isChecked);
    }

    public void setActivityOnline(boolean isOnline) {
        if (getHostActivity() != null)
            ((MainActivity) getHostActivity()).toggleOnlineStatus(isOnline);
    }

    public void setPayButtonLoading(boolean loading) {
        try {
            if (binding.content.status.payButton != null)
                binding.content.status.payButton.setLoading(loading);
        } catch (Exception e) {
        }
    }

    /**
     * "subscription" with an active subscription, or "contract" with a debt of exactly 0, shows
     * the blocked pane with that message. An inactive subscription or a non-zero debt forces the
     * driver offline and shows the error pane, with the matching action label on the pay button.
     * Any other value shows the blocked pane with no message. A null App.pendingMessage throws in
     * the switch.
     */
    public void checkAccountStatus() {
        String pendingMessage = App.pendingMessage;
        switch (pendingMessage) {
            case "subscription": {
                if (App.subscription.isActive())
                    showBlockedState(App.subscription.getMessage());
                else {
                    setOnlineStatus(false, false, "");
                    showErrorState(App.subscription.getMessage(), AndroidUtilities.getString(StringRes.subscriptionError));
                }
                break;
            }
            case "contract":
                if (App.contract.getDebt() == 0) {
                    showBlockedState(App.contract.getMessage());
                } else {
                    setOnlineStatus(false, false, "");
                    showErrorState(App.contract.getMessage(), AndroidUtilities.getString(StringRes.contractError));
                }
                break;
            default:
                showBlockedState(null);
                break;
        }

        // The status card is shown whichever case was taken.
        if (binding.content.statusCard != null)
            binding.content.statusCard.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the retry layout and hides the message layout; a failed status load ends here.
     */
    public void showContent() {
        state = 0;
        if (binding.content.retry.retryLayout != null)
            binding.content.retry.retryLayout.setVisibility(View.VISIBLE);
        if (binding.content.status.messageLayout != null)
            binding.content.status.messageLayout.setVisibility(View.GONE);
        if (binding.content.mainLayout != null)
            binding.content.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty message makes the container INVISIBLE, so it keeps its space. The pay button
     * is hidden, because no action is offered in this pane.
     */
    public void showBlockedState(final String message) {
        state = 1;
        if (binding.content.retry.retryLayout != null)
            binding.content.retry.retryLayout.setVisibility(View.GONE);
        if (binding.content.status.statusLayout != null)
            binding.content.status.statusLayout.setVisibility(View.VISIBLE);
        if (binding.content.status.messageLayout != null) {
            binding.content.status.messageText.setTextColor(ContextCompat.getColor(App.getContext(), ColorIds.colorNinth));
            if (!TextUtils.isEmpty(message)) {
                binding.content.status.messageText.setText(message);
                binding.content.status.messageContainer.setVisibility(View.VISIBLE);
            } else
                binding.content.status.messageContainer.setVisibility(View.INVISIBLE);

            binding.content.status.messageLayout.setVisibility(View.VISIBLE);
        }
        if (binding.content.status.payButton != null)
            binding.content.status.payButton.setVisibility(View.GONE);
        if (binding.content.mainLayout != null)
            binding.content.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The subscription dialog is dismissed and the binding is dropped with the view; any exception
     * in doing so is ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            binding = null;
        } catch (Exception e) {
        }
    }

    /**
     * The action text becomes the pay button's label, and the message gets a fixed colour parsed
     * from a hex string.
     */
    public void showErrorState(final String message, String action) {
        state = 2;
        if (binding.content.retry.retryLayout != null)
            binding.content.retry.retryLayout.setVisibility(View.GONE);
        if (binding.content.status.messageText != null) {
            binding.content.status.messageText.setText(message);
            binding.content.status.messageText.setTextColor(Color.parseColor("#ff3952"));
        }
        if (binding.content.status.messageContainer != null)
            binding.content.status.messageContainer.setVisibility(View.VISIBLE);
        if (binding.content.status.statusLayout != null)
            binding.content.status.statusLayout.setVisibility(View.VISIBLE);
        if (binding.content.status.messageLayout != null)
            binding.content.status.messageLayout.setVisibility(View.VISIBLE);
        if (binding.content.status.payButton != null) {
            binding.content.status.payButton.setText(action);
            binding.content.status.payButton.setVisibility(View.VISIBLE);
        }
        if (binding.content.mainLayout != null)
            binding.content.mainLayout.setVisibility(View.VISIBLE);
    }

    public void setRetryButtonLoading(final boolean loading) {
        try {
            if (binding.content.retry.retryButton != null)
                binding.content.retry.retryButton.setLoading(loading);
        } catch (Exception e) {
        }
    }

    public void showLoading(final boolean isLoading) {
        try {
            if (isLoading)
                binding.loader.setVisibility(View.VISIBLE);
            else
                binding.loader.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Reloads in the background with no loader, after refreshing the scheduled count from
     * preferences.
     */
    public void refresh() {
        updateScheduledCount();
        loadDriverStatus(false);
    }

    /**
     * The formatted count is put into a string resource, and the first N characters are coloured,
     * where N is the count text's length. For a count shown as "12" that is characters 0 to 2.
     * This covers the count only when the format string begins with it.
     */
    public void updateScheduledCount() {
        String text = String.format(AndroidUtilities.getString(StringRes.scheduledCountFormat), AndroidUtilities.getFormatedText(App.getInstance().getPreferences().getScheduledCount()));
        Spannable spannable = new SpannableString(text);

        int fontColor = ContextCompat.getColor(getHostActivity(), ColorIds.colorNinth);

        spannable.setSpan(new ForegroundColorSpan(fontColor),
                0, AndroidUtilities.getFormatedText(App.getInstance().getPreferences().getScheduledCount()).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (binding.content.status.countText != null)
            binding.content.status.countText.setText(spannable);
    }

    /**
     * The dialog is created once, not cancelable, and reused for every later show or dismiss;
     * exceptions are ignored.
     */
    @Override
    public void showProgress(boolean show) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new CustomWaitLoading(getHostActivity())
                        .cancelable(false);
            }
            if (show)
                loadingDialog.show();
            else
                loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only checks the event's name; a null name throws NullPointerException.
     */
    @Override
    public void onUiEvents(ServerRequest serverRequest) {
        Objects.requireNonNull(serverRequest.name);
    }

    /**
     * The host moves itself to the back, and returning true marks the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        if (getHostActivity() != null)
            ((MainActivity) getHostActivity()).moveToBack();
        return true;
    }

    /**
     * A subscription bought from the credit: the account state is loaded again.
     */
    @Override
    public void onSubscriptionChanged() {
        loadDriverStatus(true);
    }

    /**
     * Reapplies the count and account pane from stored and static state, with no server call.
     */
    @Override
    public void onResume() {
        updateScheduledCount();
        checkAccountStatus();
    }
}
