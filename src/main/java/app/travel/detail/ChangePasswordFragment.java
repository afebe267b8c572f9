/*
 * Collects a new password twice, checks it when the submit button is pressed, and posts it with
 * the stored taxi id and token through passwordService. onAttach caches the host and injects the
 * dependencies, onCreateView inflates the form, and onActivityCreated wires the button. onResume
 * sets the title and hides the toolbar action, and onDestroyView shows it again. A successful
 * change shows an alert and pops this fragment off the host's back stack, while a failure only
 * shows the message returned by the service.
 */
package app.travel.detail;

import components.ChangePasswordComponent;

import modules.ChangePasswordModule;

import callbacks.ResponseCallback;

import preferences.AppPreferences;

import api.taxi.ChangePassPresenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.resources.StringRes;
import app.resources.ViewIds;

import app.ui.binding.EditFormBinding;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.BaseFragment;
import ir.lorrilix.driver.utils.DialogManager;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Form that sends a new password and its repeat through passwordService. preferences and
 * passwordService are set during onAttach.
 */
public class ChangePasswordFragment extends BaseFragment {


    /**
     * Package-private rather than private so ChangePasswordFragmentInjector can assign it; null
     * until onAttach has run the injection.
     */
    AppPreferences preferences;
    ChangePassPresenter passwordService;
    private DrawerActivity drawerActivity;
    /**
     * One dialog manager for the fragment's lifetime; each submit creates a new wait dialog on it
     * and both callbacks dismiss it.
     */
    DialogManager progressHelper = new DialogManager();

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    EditFormBinding binding;

    /**
     * Pops the host's back stack so the previous screen returns; an exception thrown by the pop is
     * swallowed here.
     */
    @Override
    public void onClose() {
        super.onClose();
        try {
            if (getHostActivity() != null)
                getHostActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
        }
    }



    /**
     * Prefers the activity cached in onAttach and falls back to casting getActivity(), which gives
     * null when the fragment is detached.
     */
    public DrawerActivity getHostActivity() {
        return ((drawerActivity != null) ? drawerActivity : ((DrawerActivity) getActivity()));
    }


    /**
     * Builds the request body with the keys taxi_id, password, re_password and token and hands it
     * to the service; when offline it returns without any alert, since the click handler has
     * already reported that case.
     */
    private void submitPassword(String firstPass, String secondPass) {
        if (App.getInstance().getConnectionChecker().isConnected()) {
            progressHelper.createWaitLoading(drawerActivity, true);
            progressHelper.showAll();
            Map<String, Object> map = new HashMap<>();
            map.put("taxi_id", preferences.getTaxiId());
            map.put("password", firstPass);
            map.put("re_password", secondPass);
            map.put("token", preferences.getToken());
            // Each callback dismisses the wait dialog before its alert so the dialog does not stay
            // over it.
            passwordService.changePassword(map, new ResponseCallback() {
                @Override
                public void onSuccess(Object... results) {
                    progressHelper.dismissAll();
                    App.getInstance().showAlert(AndroidUtilities.getString(StringRes.passwordChanged), getHostActivity());
                    // Pops this fragment only when the change succeeds; the failure path keeps the
                    // form open so the fields can be edited and sent again.
                    onClose();

                }

                @Override
                public void onFailure(String message) {
                    progressHelper.dismissAll();
                    App.getInstance().showAlert(message, getHostActivity());
                }
            });
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Checks run in order: connection, then a non-empty first field, then both trimmed fields
        // longer than 4 characters (at least 5), then the second equal to the first.
        // The first failing check shows its alert and stops.
        binding.submitButton.setOnClickListener(v -> {
            if (App.getInstance().getConnectionChecker().isConnected()) {
                if (!binding.firstInput.getText().toString().trim().equals("")) {
                    // Example: "abcd" fails here with the too-short alert, "abcde" passes, and "
                    // abcde " also passes because only the trimmed text is measured.
                    if (binding.firstInput.getText().toString().trim().length() > 4 && binding.secondInput.getText().toString().trim().length() > 4) {
                        if (!binding.secondInput.getText().toString().trim().equals("") && binding.secondInput.getText().toString().trim().equals(binding.firstInput.getText().toString().trim())) {
                            // The untrimmed text is sent, so surrounding spaces accepted by the
                            // trimmed checks reach the service as part of the password.
                            submitPassword(binding.firstInput.getText().toString(), binding.secondInput.getText().toString());
                        } else
                            App.getInstance()
                                    .showAlert(AndroidUtilities.getString(StringRes.passwordMismatch), drawerActivity);
                    } else
                        App.getInstance()
                                .showAlert(AndroidUtilities.getString(StringRes.passwordTooShort), drawerActivity);
                } else
                    App.getInstance().showAlert(AndroidUtilities.getString(StringRes.passwordRequired), drawerActivity);
            } else {
                App.getInstance().showAlert(getResources().getString(StringRes.noConnection), drawerActivity);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is a DrawerActivity; any other host throws ClassCastException
        // here, before injection runs.
        drawerActivity = (DrawerActivity) context;
        // Builds the component from a module wrapping this fragment and the application-wide
        // component, then injects preferences and passwordService; those fields are usable only
        // after this line.
        ChangePasswordComponent.builder().changePasswordModule(new ChangePasswordModule(this)).appComponent(App.get(drawerActivity).appComponent).build().inject(this);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EditFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // The toolbar action hidden in onResume comes back once this screen is gone.
        if (getHostActivity() != null)
            getHostActivity().findViewById(ViewIds.toolbarAction).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        getHostActivity().setTitleText(AndroidUtilities.getString(StringRes.changePasswordTitle));
        getHostActivity().findViewById(ViewIds.toolbarAction).setVisibility(View.GONE);
    }
}
