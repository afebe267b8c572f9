/*
 * Shows a form of permission and settings rows; tapping a row opens the matching system screen or
 * dialog, and a paired label reports the row's current state. onActivityCreated fills the texts
 * and wires the click handlers. onResume re-reads the device-admin and overlay states and the
 * stored alert sound, so returning from a settings screen updates the rows. The alert-sound row is
 * also refreshed by a fragment result keyed "hurryUp" from HurryUpDialog. A hint panel shows only
 * while the stored hint flag is set, and its close icon clears that flag.
 */
package app.travel.detail;

import app.ui.binding.ScrollFormBinding;

import dialogs.HurryUpDialog;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

import app.resources.StringRes;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.receivers.OkReciever;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

public class PermissionsFragment extends Fragment {

    /**
     * Set in onAttach when the host is an AppCompatActivity; getDrawerActivity falls back to
     * getActivity otherwise.
     */
    DrawerActivity activity;
     ScrollFormBinding binding;

    /**
     * Holds the last dialog opened from label4; the tag lookup, not this field, decides whether a
     * new dialog is shown.
     */
    private HurryUpDialog dialog;

    public PermissionsFragment() {

    }

    public DrawerActivity getDrawerActivity() {
        return  activity == null ? (DrawerActivity) getActivity() : activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Panel visibility follows the stored hint flag, which is read each time the activity is
        // created.
        binding.contentLayout.setVisibility(App.getInstance().getPreferences().isPermissionsHintShown() ? View.VISIBLE : View.GONE);
        getDrawerActivity().setTitleText(AndroidUtilities.getString(StringRes.permissionsTitle));
        // The description is a format string that receives the app name as shown to the user.
        binding.label11.setText(String.format(AndroidUtilities.getString(StringRes.permissionsDescription) , AndroidUtilities.getShowingAppName()) );
        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.contentLayout.setVisibility(View.GONE);
                // Stores false, so onActivityCreated keeps the panel hidden on later visits while
                // the flag stays false.
                App.getInstance().getPreferences().setPermissionsHintShown(false);
            }
        });

        binding.label4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looks the dialog up by its tag, so a second tap while it is open does not stack
                // another copy.
                if (getDrawerActivity().getSupportFragmentManager().findFragmentByTag("hurryUp") == null) {

                    dialog = new HurryUpDialog();

                    dialog.show(getDrawerActivity().getSupportFragmentManager(), "hurryUp");

                }
            }
        });
        // The dialog reports the stored choice, so the row shows it as the dialog closes.
        getDrawerActivity().getSupportFragmentManager().setFragmentResultListener("hurryUp", getViewLifecycleOwner(), (key, result) -> showAlertSound());


        // Device-admin row: asks the system to activate OkReciever as a device administrator only
        // when it is not active yet; if the policy service is missing, active stays false and the
        // request is still sent.
        binding.label1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevicePolicyManager devicePolicyManager;
                devicePolicyManager = (DevicePolicyManager) getDrawerActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName deviceAdmin = new ComponentName(getDrawerActivity(), OkReciever.class);
                boolean active = false;
                if (devicePolicyManager != null) {
                    active = devicePolicyManager.isAdminActive(deviceAdmin);
                }
                if (!active) {
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(getDrawerActivity(), OkReciever.class));
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "");
                    // Started on the activity, not the fragment, so the result with request code
                    // 15 goes to the activity; onResume re-reads the state either way.
                    getDrawerActivity().startActivityForResult(intent, 15);
                }
            }
        });

        // Auto-start row: picks a maker's settings component by Build.MANUFACTURER, or by
        // Build.BRAND for the last case, matched without regard to case.
        binding.label10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent intent = new Intent();
                    String manufacturer = android.os.Build.MANUFACTURER;
                    if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                    } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                    } else if ("huawei".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                    } else if (android.os.Build.BRAND.equalsIgnoreCase("Letv")) {
                        intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                    }

                    // Starts the intent only when some activity resolves it, so a device without
                    // that settings screen does nothing; any exception is printed and dropped.
                    List<ResolveInfo> list = getDrawerActivity().getPackageManager().queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (list.size() > 0) {
                        getDrawerActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        // Overlay row: from API 23, opens the overlay-permission screen for this package when the
        // permission is missing; below 23, or when it is already granted, the tap does nothing.
        binding.label7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getDrawerActivity())) {
                        //Check if the application has draw over other apps permission or not?
                        //This permission is by default available for API<23. But for API > 23
                        //you have to ask for the permission in runtime.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getDrawerActivity().getPackageName()));
                        // Uses the fragment's own startActivityForResult with code 115; the state
                        // label is refreshed in onResume, not from the result.
                        startActivityForResult(intent, 115);
                        return;
                    }
                }
            }
        });

    }

    /**
     * Each row's state, read again whenever the screen comes back from a system screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getDrawerActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Reported as inactive when the policy service is unavailable as well as when the admin is
        // off.
        showState(binding.label3, devicePolicyManager != null && devicePolicyManager.isAdminActive(new ComponentName(getDrawerActivity(), OkReciever.class)));
        showAlertSound();
        // Below API 23 this row always reads active, the same condition the label7 handler uses to
        // skip the request.
        showState(binding.label9, Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getDrawerActivity()));
    }

    /**
     * Reads the stored mode on each call; both onResume and the dialog result listener call it.
     */
    private void showAlertSound() {
        binding.label6.setText(AndroidUtilities.getString(App.getInstance().getPreferences().isRingtoneMode() ? StringRes.alertSoundRingtone : StringRes.alertSoundAlarm));
    }

    /**
     * Writes the shared active or inactive text into the given label.
     */
    private void showState(TextView label, boolean active) {
        label.setText(AndroidUtilities.getString(active ? StringRes.permissionActive : StringRes.permissionInactive));
    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);
        // A context that is not an AppCompatActivity leaves activity null, and getDrawerActivity
        // then uses getActivity.
        if (context instanceof AppCompatActivity) {
            activity = (DrawerActivity) context;
        }
    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ScrollFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view is not held; onCreateView inflates a new one.
        binding = null;
    }
}
