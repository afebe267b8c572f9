/*
 * Hosts drawer-menu screens as fragments in one content frame, picking the first one at creation
 * from the "replaced_fragment" intent extra through openFragment. showFragment stacks travel
 * detail tags with add and replaces the frame for all others, recording a back stack entry only
 * when asked. System back and the header back button both go through handleBack, which finishes
 * the activity on an empty back stack and otherwise hands the press to the top fragment, clearing
 * shared travel state for travel detail screens. Finish requests from AppStateManager are deferred
 * while paused and carried out in onResume.
 */
package ir.lorrilix.driver.activities;

import app.travel.detail.AboutFragment;
import app.travel.detail.BankAccountFragment;
import app.travel.detail.ChangePasswordFragment;
import app.travel.detail.IncomeFragment;
import app.travel.detail.MessageFragment;
import app.travel.detail.NearbyTaxisFragment;
import app.travel.detail.PaginatedListFragment;
import app.travel.detail.PermissionsFragment;
import app.travel.detail.RequestListFragment;
import app.travel.detail.ScheduledTravelsFragment;
import app.travel.detail.WebViewFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import resources.AnimRes;
import app.resources.DrawableRes;
import resources.LayoutRes;
import app.resources.StringRes;
import app.resources.ViewIds;

import base.BaseActivity;
import interfaces.AppStateManager;
import common.BackHandlingFragment;
import app.language.LanguageFragment;

import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.Dialogs.DialogsBuilder;

public class DrawerActivity extends BaseActivity implements AppStateManager.OnFinishRequestListener {
    public AppCompatImageView menuIcon;
    public AppCompatImageView backIcon;
    public BoldTextView statusText;
    public FrameLayout changePassLayout;
    String replacedFragment;
    ImageView backButton;
    BoldTextView titleView;
    DialogsBuilder dialogsBuilder;
    private Fragment currentFragment;
    /**
     * Back stack names that handleBack and clearFragments act on; when the top entry's name is not
     * listed, a back press does nothing. The names are distinct, so at most one loop iteration
     * matches.
     */
    String[] fragmentTags = new String[]{"change_pass",
            "transactionlist_fragment",
            "my_bank",
            "passenger_invite",
            "driver_invite",
            "travel_list_item",
            "income_fragment",
            "show_passenger_invite_fragment",
            "show_driver_invite_fragment",
            "accepted_travel_info_fragment",
            "new_travel_info_fragment",
            "travel_info_fragment",
            "change_language",
            "offline_request_info",
            "about",
            "chat_support"};
    /**
     * Set by onFinishRequest while paused so that onResume finishes the activity instead.
     */
    private boolean finishPending = false;
    /**
     * True between onPause and onResume; decides whether onFinishRequest finishes at once or
     * defers.
     */
    private boolean paused = false;

    private Fragment getTopFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // Finds the fragment whose tag equals the last back stack entry's name, which works
        // because showFragment uses one string as both tag and entry name. With an empty back
        // stack the index is -1 and the call throws, so callers check the count first; a missing
        // tag gives null.
        return manager.findFragmentByTag(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName());
    }

    public boolean hasBackStackEntry(String name) {
        boolean found = false;
        // Keeps scanning after a match; any exception, such as an entry with a null name, is
        // swallowed and the result found so far is returned.
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    if (getSupportFragmentManager().getBackStackEntryAt(i) != null) {
                        if (getSupportFragmentManager().getBackStackEntryAt(i).getName().equals(name)) {
                            found = true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return found;
    }

    public DialogsBuilder getDialogsBuilder() {
        return dialogsBuilder;
    }

    public void handleBack() {
        // An empty back stack means only replaced screens are showing, so back closes the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < fragmentTags.length; i++) {
                // Only the top entry is compared with each known name. The matching iteration
                // forwards the press to the top fragment, which must be a BackHandlingFragment or
                // the cast throws ClassCastException.
                if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                        .getName().equals(fragmentTags[i])) {
                    // Travel detail screens clear shared travel state after handling back; the
                    // accepted-travel case also resets the status text to the accepted message.
                    if (getTopFragment().getTag().equals("accepted_travel_info_fragment")) {
                        ((BackHandlingFragment) getTopFragment()).onBackPressed();
                        AppStateManager.getInstance().clearTravelState();
                        statusText.setText(AndroidUtilities.getString(StringRes.TRAVEL_ACCEPTED));
                    } else if (getTopFragment().getTag().equals("new_travel_info_fragment")) {
                        ((BackHandlingFragment) getTopFragment()).onBackPressed();
                        AppStateManager.getInstance().clearTravelState();
                    } else if (getTopFragment().getTag().equals("travel_info_fragment") ||
                            getTopFragment().getTag().equals("offline_request_info")) {
                        ((BackHandlingFragment) getTopFragment()).onBackPressed();
                        AppStateManager.getInstance().clearTravelState();
                    } else {
                        ((BackHandlingFragment) getTopFragment()).onBackPressed();
                    }
                }
            }
        } else {
            finish();
        }
    }

    public void openFragment(String tag) {
        // Maps a menu key to a screen; the tag can differ from the key, e.g. "transaction_list"
        // opens NearbyTaxisFragment under "transactionlist_fragment", and
        // "parent_scheduled_travel" and "travel_list_item" share the tag "travel_list_item". Only
        // "change_language" is added to the back stack. An unmatched key opens nothing, and a null
        // key makes the string switch throw NullPointerException.
        switch (tag) {
            case "transaction_list":
                showFragment(new NearbyTaxisFragment(),
                        "transactionlist_fragment",
                        false,
                        null);
                break;
            case "offline_request_list":
                showFragment(new RequestListFragment(),
                        "offline_request_list",
                        false,
                        null);
                break;
            case "income_fragment":
                showFragment(new IncomeFragment(),
                        tag,
                        false,
                        null);
                break;
            case "message_box":
                showFragment(new MessageFragment(),
                        "message_box",
                        false,
                        null);
                break;
            case "my_bank":
                showFragment(new BankAccountFragment(),
                        "my_bank",
                        false,
                        null);
                break;
            case "parent_scheduled_travel":
                showFragment(new ScheduledTravelsFragment(),
                        "travel_list_item",
                        false,
                        null);
                break;
            case "travel_list_item":
                showFragment(new PaginatedListFragment(),
                        "travel_list_item",
                        false,
                        null);
                break;
            case "required_setting":
                showFragment(new PermissionsFragment(),
                        "required_setting",
                        false,
                        null);
                break;
            case "about":
                showFragment(new AboutFragment(),
                        "about",
                        false,
                        null);
                break;
            case "change_language":
                showFragment(new LanguageFragment(),
                        tag,
                        true,
                        null);
                break;
            case "chat_support": {
                showFragment(new WebViewFragment(AndroidUtilities.getString(StringRes.chatSupportUrl), "drawer"),
                        "chat_support",
                        false,
                        null);

                break;
            }
        }
    }

    public void clearFragments(boolean finishActivity) {

        // Hides both header icons first. If the top entry is a new, accepted or offline travel
        // detail screen, that entry is popped and travel state is cleared.
        setIconsVisible(false, false);
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < fragmentTags.length; i++) {
                if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equals(fragmentTags[i])) {
                    if (getTopFragment().getTag().equals("new_travel_info_fragment") ||
                            getTopFragment().getTag().equals("accepted_travel_info_fragment") ||
                            getTopFragment().getTag().equals("offline_request_info")) {
                        getSupportFragmentManager().popBackStack();
                        AppStateManager.getInstance().clearTravelState();
                    }
                }
            }
        }
        // Then every fragment the manager holds is removed, each in its own separately committed
        // transaction.
        for (Fragment fragment : (getSupportFragmentManager().getFragments())) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        // Finishing goes through onFinishRequest so it waits for onResume when the activity is
        // paused.
        if (finishActivity) {
            onFinishRequest();
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack, Bundle bundle) {
        // Recorded before the commit check, so it is set even if the transaction below is dropped.
        currentFragment = fragment;
        if (bundle != null)
            fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(AnimRes.ENTER, AnimRes.EXIT, AnimRes.POP_ENTER, AnimRes.POP_EXIT);

        // Travel detail screens are stacked on top; all others replace the content
        if (tag.equalsIgnoreCase("accepted_travel_info_fragment") ||
                tag.equalsIgnoreCase("new_travel_info_fragment") ||
                tag.equalsIgnoreCase("travel_info_fragment") ||
                tag.equalsIgnoreCase("offline_request_info")) {
            transaction.add(ViewIds.CONTENT_FRAME, fragment, tag);
        } else {
            transaction.replace(ViewIds.CONTENT_FRAME, fragment, tag);
        }
        // The entry name equals the tag, which getTopFragment and handleBack rely on to map
        // entries back to fragments.
        if (addToBackStack)
            transaction.addToBackStack(tag);
        // Once state is saved, commit would throw IllegalStateException, so in that case, or after
        // destruction, the transaction is dropped and the fragment is not shown.
        if (!getSupportFragmentManager().isDestroyed() && !getSupportFragmentManager().isStateSaved()) {
            transaction.commit();
        }

    }

    public void setIconsVisible(boolean isBackVisible, boolean isMenuVisible) {
        menuIcon.setVisibility(isMenuVisible ? View.VISIBLE : View.GONE);
        backIcon.setVisibility(isBackVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onFinishRequest() {
        // Always marks the finish pending; if not paused the flag is cleared and the activity
        // finishes now, otherwise onResume does it.
        finishPending = true;
        if (!paused) {
            finishPending = false;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidUtilities.checkDisplaySize(this);
        // Registers for finish requests; onDestroy sets the listener back to null.
        AppStateManager.getInstance().setFinishRequestListener(this);
        setContentView(LayoutRes.DRAWER_LAYOUT);
        // An enabled callback intercepts every system back press and routes it to handleBack.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });

        dialogsBuilder = new DialogsBuilder();
        backButton = findViewById(ViewIds.BACK_BUTTON);
        titleView = findViewById(ViewIds.TITLE);
        // The title is the shown app name with the APP_NAME string removed; a name that does not
        // contain it stays unchanged.
        titleView.setText(AndroidUtilities.getShowingAppName().replace(AndroidUtilities.getString(StringRes.APP_NAME), ""));

        backButton.setImageResource(DrawableRes.BACK_ARROW);
        backButton.setOnClickListener(v -> handleBack());

        changePassLayout = findViewById(ViewIds.CHANGE_PASS_LAYOUT);
        menuIcon = findViewById(ViewIds.MENU_ICON);
        backIcon = findViewById(ViewIds.BACK_ICON);
        statusText = findViewById(ViewIds.STATUS_TEXT);


        // Change password is pushed onto the back stack under "change_pass", which fragmentTags
        // lists, so handleBack forwards back presses to it.
        changePassLayout.setOnClickListener(view -> {

            showFragment(new ChangePasswordFragment(),
                    "change_pass",
                    true,
                    null
            );
        });

        // Without this extra, openFragment receives null and throws.
        replacedFragment = getIntent().getStringExtra("replaced_fragment");
        openFragment(replacedFragment);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppStateManager.getInstance().setFinishRequestListener(null);
    }

    @Override
    protected void onPause() {
        // Set before super.onPause so a finish request arriving during pause handling is deferred.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after super.onResume; dialogs queued in the builder are then shown for the
        // current lifecycle state before any deferred finish runs.
        paused = false;
        if (dialogsBuilder != null) {
            dialogsBuilder.ShowStackedDialog(getLifecycle().getCurrentState());
        }
        if (finishPending) {
            finishPending = false;
            finish();
        }
    }
}
