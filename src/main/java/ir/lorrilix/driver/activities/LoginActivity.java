/*
 * Entry screen for login: after injection, a logged-in session with login state 1 goes to
 * MainActivity, while a logged-out one tags crash reports and, if an announcement is stored, shows
 * a non-cancelable dialog that marks it seen once accepted. In every case onCreate then places
 * LoginFragment in the login container under the tag "login". Back presses and new intents go to a
 * WebViewFragment when one fills the container; otherwise back finishes. showAnnouncement keeps at
 * most one announcement dialog showing, and accepting it reconnects or proceeds depending on the
 * inherited socket.
 */
package ir.lorrilix.driver.activities;

import di.LoginComponentBuilder;
import modules.LoginModule;

import app.travel.detail.WebViewFragment;

import app.ui.binding.RelativeFrameBinding;

import preferences.AppPreferences;

import activity.ActivityCallbacks;

import login.LoginFragment;

import reporting.CrashReporter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import resources.AnimRes;
import resources.LayoutRes;
import app.resources.StringRes;
import app.resources.ViewIds;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.Dialogs.AnnoncementDialog;
import ir.lorrilix.driver.utils.Components.Dialogs.DialogsBuilder;

import java.util.HashMap;

public class LoginActivity extends ActivityCallbacks {
    RelativeFrameBinding binding;
    AnnoncementDialog announcementDialog = null;

    private void onAnnouncementAccepted(View v) {
        // Relies on showAnnouncement having set announcementDialog; after dismissing, it
        // reconnects when the inherited socket is not ready and otherwise proceeds through the
        // parent.
        announcementDialog.dismiss();
        if (!isSocketReady(socket))
            reconnect();
        else {
            super.proceed();
        }
    }

    @Override
    public void showAnnouncement() {
        super.showAnnouncement();
        // The parent's handling always runs first; an already showing dialog is kept, so repeated
        // calls do not stack dialogs.
        if (announcementDialog != null && announcementDialog.isShowing())
            return;
        announcementDialog = new AnnoncementDialog.AnnoncementDialogBuilder(this,
                AndroidUtilities.getString(StringRes.ANNOUNCEMENT_TITLE),
                AndroidUtilities.getString(StringRes.ANNOUNCEMENT_MESSAGE)).setCancelable(false)
                .setTxtBtn(AndroidUtilities.getString(StringRes.ACCEPT_BUTTON_TEXT))
                .onAcceptBtnClickListener(view -> onAnnouncementAccepted(view))
                .build();
        announcementDialog.show();
    }



    DialogsBuilder dialogsBuilder;
    /**
     * Assigned by the component injection in onCreate; reading it before then gives null.
     */
    AppPreferences session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RelativeFrameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackInFragment();
            }
        });

        dialogsBuilder = new DialogsBuilder();
        // Must run before the session checks below, which read the injected session.
        LoginComponentBuilder.builder()
                .loginModule(new LoginModule(this))
                .appComponent(App.get(this).appComponent)
                .build()
                .inject(this);

        // A logged-in session with any login state other than 1 neither redirects nor shows a
        // dialog, but still gets the login fragment.
        if (session.isLoggedIn()) {
            if (session.getLoginState() == 1) {
                startActivity(new Intent(this, MainActivity.class));
                // Finishing does not stop onCreate, so the login fragment below is still placed.
                this.finish();
            }
        } else {
            setLogTags();
            if (session.getAnnouncement() != null) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                dialog.setContentView(LayoutRes.LOGIN_DIALOG);
                dialog.setCancelable(false);

                TextView messageText = dialog.findViewById(ViewIds.DIALOG_MESSAGE);
                FrameLayout acceptButton = dialog.findViewById(ViewIds.DIALOG_ACCEPT);
                FrameLayout extraButton = dialog.findViewById(ViewIds.DIALOG_EXTRA_LAYOUT);

                extraButton.setVisibility(View.GONE);
                messageText.setText(AndroidUtilities.getString(StringRes.PENDING_MESSAGE));
                // The dialog cannot be cancelled, so this button is the only way to close it; it
                // acknowledges the announcement and marks it seen.
                acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        session.acknowledgeAnnouncement();
                        dialog.dismiss();
                        session.setAnnouncementSeen(true);
                    }
                });
                dialog.show();

            } else session.setAnnouncementSeen(true);
        }
        showLoginFragment(new LoginFragment(), "login");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updated first so later getIntent calls return the new intent before the webview fragment
        // handles it.
        setIntent(intent);
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.LOGIN_CONTAINER);
        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).handleChooserIntent(intent);
        }
    }

    public void onBackInFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.LOGIN_CONTAINER);
        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).onBackPressed();
        } else {
            finish();
        }
    }

    public void showLoginFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(AnimRes.ENTER, AnimRes.EXIT, AnimRes.POP_ENTER, AnimRes.POP_EXIT);
        // A fragment already under this tag is shown again instead of replaced; both paths commit
        // only when canCommit allows, so otherwise the transaction is dropped.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            transaction.replace(ViewIds.LOGIN_CONTAINER, fragment, tag);
            if (canCommit())
                transaction.commitAllowingStateLoss();
        } else {
            if (canCommit())
                transaction.show(getSupportFragmentManager().findFragmentByTag(tag)).commitAllowingStateLoss();
        }
    }

    /**
     * The login form goes back on screen when a page opened from it is left without a session.
     */
    public boolean shouldShowLogin() {
        return !session.isLoggedIn();
    }

    public void setLogTags() {
        try {
            HashMap<String, String> tags = new HashMap<>();
            tags.put("os", "android");
            // The replace turns "demo_driver" into "demo".
            tags.put("app", "demo_driver".replace("_driver", ""));
            CrashReporter.getInstance().addTags(tags);
        } catch (Exception ignored) {
        }
    }

}
