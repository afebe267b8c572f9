/*
 * Builds the language list in code rather than from a layout: single-choice rows labelled by
 * AndroidUtilities.getLanguegeText, in the order of LocaleConstants.localeTags. A tap runs choose,
 * which saves the tag, switches the locale and relaunches the app in a fresh task while finishing
 * the host activity.
 */
package app.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Locale;

import app.resources.LocaleConstants;
import app.resources.StringRes;

import common.BackHandlingFragment;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

/**
 * The drawer's language page: one row per locale tag, the stored one checked. A choice is stored,
 * applied to the app's resources, and the app's screens start again from the launcher so that
 * every activity is built in that language (BaseActivity.attachBaseContext).
 */
public class LanguageFragment extends Fragment implements BackHandlingFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // names[i] labels localeTags[i], so a row's position maps straight back to its tag in the
        // click listener.
        String[] names = new String[LocaleConstants.localeTags.length];
        for (int i = 0; i < names.length; i++)
            names[i] = AndroidUtilities.getLanguegeText(LocaleConstants.localeTags[i]);
        ListView list = new ListView(inflater.getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        // The stored language is found by its position in localeTags; a stored tag missing from
        // that array gives indexOf -1.
        list.setItemChecked(Arrays.asList(LocaleConstants.localeTags).indexOf(App.getInstance().getPreferences().getLanguage()), true);
        list.setOnItemClickListener((parent, view, position, id) -> choose(LocaleConstants.localeTags[position]));
        return list;
    }

    private void choose(String tag) {
        App.getInstance().getPreferences().setLanguage(tag);
        // The tag must have a two-letter language, one separator character and then the country.
        // For example "ab-CD" gives language "ab" and country "CD"; a tag shorter than three
        // characters makes substring throw.
        AndroidUtilities.changeLocal(new Locale(tag.substring(0, 2), tag.substring(3)), requireContext());
        AndroidUtilities.changeLanguege();
        Intent restart = requireContext().getPackageManager().getLaunchIntentForPackage(requireContext().getPackageName());
        // NEW_TASK with CLEAR_TASK removes the existing task, so no activity built in the old
        // language stays in the back stack.
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(restart);
        // The current activity is finished as well, so the app does not stay on this page after
        // the relaunch.
        requireActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume because the drawer's title is shared by its pages and
        // may have been changed by another one.
        if (getActivity() instanceof DrawerActivity)
            ((DrawerActivity) getActivity()).setTitleText(AndroidUtilities.getString(StringRes.chooseLanguage));
    }

    /**
     * Back leaves the page.
     */
    @Override
    public void onBackPressed() {
        getParentFragmentManager().popBackStack();
    }
}
