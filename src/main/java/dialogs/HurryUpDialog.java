package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.resources.StringRes;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

/**
 * The alert-sound setting of a trip offer: rung as a ringtone or on the alarm stream. The choice
 * is stored at once, reported as the fragment result "hurryUp", and the dialog closes.
 */
public class HurryUpDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] choices = {AndroidUtilities.getString(StringRes.alertSoundAlarm), AndroidUtilities.getString(StringRes.alertSoundRingtone)};
        int checked = App.getInstance().getPreferences().isRingtoneMode() ? 1 : 0;
        return new AlertDialog.Builder(requireContext())
                .setTitle(AndroidUtilities.getString(StringRes.alertSoundTitle))
                .setSingleChoiceItems(choices, checked, (dialog, which) -> {
                    App.getInstance().getPreferences().setRingtoneMode(which == 1);
                    getParentFragmentManager().setFragmentResult("hurryUp", new Bundle());
                    dismiss();
                })
                .create();
    }
}
