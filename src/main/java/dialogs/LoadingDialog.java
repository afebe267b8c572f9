package dialogs;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.Locale;

import app.resources.LocaleConstants;
import app.resources.StringRes;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

/**
 * The language picker of the login screen: one row per locale tag; a choice is stored and applied
 * to the app's resources, and the screen is recreated in that language.
 */
public class LoadingDialog extends AppCompatDialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTitle(AndroidUtilities.getString(StringRes.chooseLanguage));
        String[] names = new String[LocaleConstants.localeTags.length];
        for (int i = 0; i < names.length; i++)
            names[i] = AndroidUtilities.getLanguegeText(LocaleConstants.localeTags[i]);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String tag = LocaleConstants.localeTags[position];
            App.getInstance().getPreferences().setLanguage(tag);
            AndroidUtilities.changeLocal(new Locale(tag.substring(0, 2), tag.substring(3)), context);
            AndroidUtilities.changeLanguege();
            dismiss();
            if (getOwnerActivity() != null)
                getOwnerActivity().recreate();
        });
        setContentView(list);
    }
}
