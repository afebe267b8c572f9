/*
 * Shows and edits the driver's bank account details (account name, bank name and sheba number) and
 * sends changes to the server. Once the view exists, onActivityCreated wires the sheba formatter,
 * the submit button and the language header, then initLoadingView fetches the current details
 * through loadDriverInfo and fills the form. Submitting validates the fields and calls
 * sendBankInfo, which shows a wait dialog and stores the bank and sheba locally on success. The
 * requester, profile and Picasso fields are assigned from outside through BankBindings;
 * onDestroyView detaches the pending requests before the binding is dropped.
 */
package app.travel.detail;

import callbacks.ResponseCallback;

import preferences.AppPreferences;

import api.taxi.AccountApi;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.resources.DrawableRes;
import app.resources.LocaleConstants;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.ui.binding.LoadingFormBinding;

import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import components.BankAccountComponent;

import modules.BankAccountModule;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.DriverInfo;
import ir.lorrilix.driver.utils.BaseFragment;
import ir.lorrilix.driver.utils.CompositeDisposable;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.DialogManager;

import java.util.HashMap;
import java.util.Map;

public class BankAccountFragment extends BaseFragment {
   /**
    * Package-private so the BankBindings setters in this package can assign it; nothing in this
    * class sets requester, driverProfile or picasso.
    */
   AccountApi requester;
   AppPreferences driverProfile;
   Picasso picasso;
   /**
    * Kept in a field because onTextChanged must remove and re-add this same instance around its
    * own setText call.
    */
   TextWatcher shebaWatcher;
   /**
    * Set in onAttach and cleared in onDestroy; getHostActivity falls back to getActivity() while
    * it is null.
    */
   private DrawerActivity drawerActivity;
   LoadingFormBinding binding;
   /**
    * One dialog manager is reused, so each request shows it and both callbacks of sendBankInfo
    * dismiss it.
    */
   DialogManager loadingDialog = new DialogManager();

   /**
    * Does nothing when there is no connection; the submit button checks connectivity first and
    * shows the no-connection message itself.
    */
   private void sendBankInfo(final String accountName, final String shebaNumber, final String accountBank) {
      if (App.getInstance().getConnectionChecker().isConnected()) {
         try {
            // Failures creating or showing the dialog are swallowed so the request is still sent.
            this.loadingDialog.createWaitLoading(this.drawerActivity, true);
            this.loadingDialog.showAll();
         } catch (Exception e) {
         }

         // The request carries the taxi id and token from the stored profile along with the three
         // form values.
         Map params = new HashMap();
         params.put("taxi_id", this.driverProfile.getTaxiId());
         params.put("sheba_number", shebaNumber);
         params.put("account_bank", accountBank);
         params.put("account_name", accountName);
         params.put("token", this.driverProfile.getToken());
         this.requester.changeAccountInfo(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object... results) {
               try {
                  BankAccountFragment.this.loadingDialog.dismissAll();
                  // Only the bank name and sheba number are written back to the profile; the
                  // account name is sent but not stored here.
                  BankAccountFragment.this.driverProfile.setAccountBank(accountBank);
                  BankAccountFragment.this.driverProfile.setShebaNumber(shebaNumber);
               } catch (Exception e) {
               }

               App.getInstance().showMessage(AndroidUtilities.getString(StringRes.account_info_saved), BankAccountFragment.this.getHostActivity());
            }

            @Override
            public void onFailure(String message) {
               try {
                  BankAccountFragment.this.loadingDialog.dismissAll();
               } catch (Exception e) {
               }

               // The failure text comes straight from the request callback and is shown as is.
               App.getInstance().showMessage(message, BankAccountFragment.this.getHostActivity());
            }
         });
      }

   }

   /**
    * Fetches the driver's info and fills the form; offline it goes straight to the retry state
    * through hideLoading.
    */
   private void loadDriverInfo() {
      if (App.getInstance().getConnectionChecker().isConnected()) {
         this.requester.loadDriverInfo(new ResponseCallback() {
            @Override
            public void onSuccess(Object... results) {
               try {
                  // Every view is null-checked and the work is wrapped in try, because the reply
                  // can arrive after onDestroyView has set binding to null.
                  AVLoadingIndicatorView loadingView = BankAccountFragment.this.binding.loadingView;
                  if (loadingView != null) {
                     loadingView.smoothToHide();
                  }
               } catch (Exception e) {
               }

               try {
                  // The body and submit button become visible only once data has arrived.
                  View bodyLayout = BankAccountFragment.this.binding.bodyLayout;
                  if (bodyLayout != null) {
                     bodyLayout.setVisibility(View.VISIBLE);
                  }

                  View submitButton = BankAccountFragment.this.binding.submitButton;
                  if (submitButton != null) {
                     submitButton.setVisibility(View.VISIBLE);
                  }

                  // The first callback result is expected to be a DriverInfo; a different type
                  // throws a ClassCastException, which the surrounding catch swallows.
                  DriverInfo info = (DriverInfo) results[0];
                  TextView accountNameView = BankAccountFragment.this.binding.passwordField;
                  if (accountNameView != null) {
                     accountNameView.setText(info.getAccount_name());
                  }

                  // A null or empty avatar loads no picture.
                  if (info.getDriver_avatar() != null && !info.getDriver_avatar().equals("")) {
                     if (BankAccountFragment.this.binding.badgeIcon != null) {
                        // The image URL is BASE_URL, a slash, then the avatar path; the default
                        // avatar shows until the image loads.
                        BankAccountFragment.this.picasso.load(App.BASE_URL + "/" + info.getDriver_avatar()).placeholder(DrawableRes.default_avatar).into(BankAccountFragment.this.binding.badgeIcon);
                     }
                  }

                  TextView bankView = BankAccountFragment.this.binding.nameField;
                  if (bankView != null) {
                     // A null value shows as an empty field.
                     bankView.setText(info.getAccount_bank());
                  }

                  TextView shebaView = BankAccountFragment.this.binding.phoneField;
                  if (shebaView != null) {
                     // shebaWatcher is already registered by onActivityCreated, so this setText
                     // also runs the sheba reformatting on the loaded value.
                     shebaView.setText(info.getSheba_number());
                  }
               } catch (Exception e) {
               }
            }

            @Override
            public void onFailure(String message) {
               // hideLoading stops the spinner and shows the retry layout so the user can try
               // again.
               BankAccountFragment.this.hideLoading();
               App.getInstance().showMessage(AndroidUtilities.getString(StringRes.error_occurred), BankAccountFragment.this.getHostActivity());
            }
         });
      } else {
         this.hideLoading();
         App.getInstance().showMessage(this.getResources().getString(StringRes.no_connection), this.getHostActivity());
      }

   }

   /**
    * Shows the spinner and loads data when connected, otherwise shows the retry layout; in both
    * cases it installs the retry click handler.
    */
   private void initLoadingView() {
      if (App.getInstance().getConnectionChecker().isConnected()) {
         this.binding.includedPanel.retryLayout.setVisibility(View.GONE);

         try {
            this.binding.loadingView.smoothToShow();
         } catch (Exception e) {
         }

         this.loadDriverInfo();
      } else {
         this.binding.includedPanel.retryLayout.setVisibility(View.VISIBLE);

         try {
            this.binding.loadingView.smoothToHide();
         } catch (Exception e) {
         }

      }

      // A tap while still offline does nothing, leaving the retry layout visible.
      this.binding.includedPanel.retryLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (App.getInstance().getConnectionChecker().isConnected()) {
               try {
                  BankAccountFragment.this.binding.includedPanel.retryLayout.setVisibility(View.GONE);
                  BankAccountFragment.this.binding.loadingView.smoothToShow();
               } catch (Exception e) {
               }

               BankAccountFragment.this.loadDriverInfo();
            }

         }
      });
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();

      try {
         // Pops the back stack after the base handling; any failure, such as a missing host, is
         // ignored.
         this.getHostActivity().getSupportFragmentManager().popBackStack();
      } catch (Exception e) {
      }

   }

   /**
    * Prefers the activity saved in onAttach and falls back to getActivity(); returns null when
    * neither is available.
    */
   public DrawerActivity getHostActivity() {
      FragmentActivity activity = this.drawerActivity;
      if (activity == null) {
         activity = this.getActivity();
      }

      return (DrawerActivity) activity;
   }

   /**
    * Each step has its own try so a failure hiding the spinner does not stop the retry layout from
    * showing.
    */
   void hideLoading() {
      try {
         AVLoadingIndicatorView loadingView = this.binding.loadingView;
         if (loadingView != null) {
            loadingView.smoothToHide();
         }
      } catch (Exception e) {
      }

      try {
         View retryLayout = this.binding.includedPanel.retryLayout;
         if (retryLayout != null) {
            retryLayout.setVisibility(View.VISIBLE);
         }
      } catch (Exception e) {
      }

   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Whenever the sheba field holds non-blank text, the watcher strips spaces, reformats the
      // value with getShebText and places the cursor at its end.
      this.shebaWatcher = new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
            if (text.toString().trim().length() != 0) {
               // reformat the input without re-triggering this watcher
               BankAccountFragment.this.binding.phoneField.removeTextChangedListener(BankAccountFragment.this.shebaWatcher);
               BankAccountFragment.this.binding.phoneField.setText(AndroidUtilities.getShebText(text.toString().trim().replaceAll(" ", "")));
               // Moving the cursor to the end after replacing the text keeps typing at the end of
               // the reformatted value.
               BankAccountFragment.this.binding.phoneField.setSelection(AndroidUtilities.getShebText(text.toString().trim().replaceAll(" ", "")).length());
               BankAccountFragment.this.binding.phoneField.addTextChangedListener(BankAccountFragment.this.shebaWatcher);
            }

         }
      };
      this.binding.phoneField.addTextChangedListener(this.shebaWatcher);
      // The language header appears only when more than one locale is configured.
      if (LocaleConstants.localeTags.length > 1) {
         this.binding.headerLayout.setVisibility(View.VISIBLE);
         this.binding.titleView.setText(AndroidUtilities.getDefaultLanguageText());
      }

      // Checks run in order and stop at the first failure: empty sheba, sheba length, then empty
      // bank name. For example "12 34" becomes "1234", whose length 4 is not 24, so the
      // invalid-sheba message is shown.
      this.binding.submitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (App.getInstance().getConnectionChecker().isConnected()) {
               if (BankAccountFragment.this.binding.phoneField.getText().toString().trim().equals("")) {
                  App.getInstance().showMessage(AndroidUtilities.getString(StringRes.enter_sheba), BankAccountFragment.this.drawerActivity);
               } else if (BankAccountFragment.this.binding.phoneField.getText().toString().trim().replaceAll(" ", "").length() != 24) {
                  // the sheba number must be exactly 24 characters without spaces
                  App.getInstance().showMessage(AndroidUtilities.getString(StringRes.invalid_sheba), BankAccountFragment.this.drawerActivity);
               } else if (BankAccountFragment.this.binding.nameField.getText().toString().trim().equals("")) {
                  App.getInstance().showMessage(AndroidUtilities.getString(StringRes.enter_bank_name), BankAccountFragment.this.drawerActivity);
               } else {
                  // Arguments are account name (untrimmed), sheba with spaces removed, and trimmed
                  // bank name; the account name field is not validated.
                  BankAccountFragment.this.sendBankInfo(BankAccountFragment.this.binding.passwordField.getText().toString(), BankAccountFragment.this.binding.phoneField.getText().toString().trim().replaceAll(" ", ""), BankAccountFragment.this.binding.nameField.getText().toString().trim());
               }
            } else {
               App.getInstance().showMessage(BankAccountFragment.this.getResources().getString(StringRes.no_connection), BankAccountFragment.this.drawerActivity);
            }

         }
      });
      this.binding.headerLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (BankAccountFragment.this.getHostActivity() != null) {
               // Asks the host to open the language screen by its "change_language" key.
               BankAccountFragment.this.getHostActivity().openFragment("change_language");
            }

         }
      });
      // Runs last so the first load happens after the watcher and buttons are wired.
      this.initLoadingView();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The host must be a DrawerActivity; any other context throws a ClassCastException here.
      this.drawerActivity = (DrawerActivity) context;
      // Builds the component from this fragment's module and the app component, then injects into
      // this fragment before any view work.
      BankAccountComponent.builder().module(new BankAccountModule(this)).appComponent(App.get(this.drawerActivity).appComponent).build().inject(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = LoadingFormBinding.inflate(inflater, container, false);
      return this.binding.getRoot();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // onDestroyView runs before this, so it can still use requester to detach pending requests
      // before requester is cleared here.
      this.drawerActivity = null;
      this.requester = null;
   }

   @Override
   public void onDestroyView() {
      try {
         // Clears the API's context and removes the request entries keyed "get_driver_info" and
         // "change_account_info" while binding still exists.
         AccountApi api = this.requester;
         if (api != null) {
            CompositeDisposable requestManager = api.requestManager;
            if (requestManager != null) {
               api.context = null;
               requestManager.remove("get_driver_info");
               requestManager.remove("change_account_info");
            }
         }
      } catch (Exception e) {
      }

      super.onDestroyView();
      // Later callbacks that touch binding hit the null inside their try blocks.
      this.binding = null;
   }

   @Override
   public void onResume() {
      super.onResume();

      try {
         // Sets the toolbar title and shows the toolbar each time the screen returns; failures are
         // ignored.
         this.getHostActivity().setTitleText(AndroidUtilities.getString(StringRes.bank_account_title));
         this.getHostActivity().findViewById(ViewIds.toolbar_layout).setVisibility(View.VISIBLE);
      } catch (Exception e) {
      }

   }
}
