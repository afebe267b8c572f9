/*
 * Login screen fragment. It inflates its binding, wires the click handlers, and sends the two
 * entered strings to the injected presenter, which later calls back showError or navigateToMain.
 * Injection runs in onAttach, before any view exists, and view setup runs in onActivityCreated.
 * binding is therefore usable only between onCreateView and onDestroyView. The optional videoView
 * is paused and started along with the fragment's lifecycle.
 */
package login;

import app.ui.binding.RideRequestBinding;

import dialogs.LoadingDialog;

import resources.DialogThemes;
import app.resources.LocaleConstants;
import app.resources.StringRes;

import base.BasePresenterSheetFragment;

import contracts.LoginPresenterContract;

import views.LoginView;

import preferences.AppPreferences;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import ir.lorrilix.driver.activities.LoginActivity;
import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

public class LoginFragment extends BasePresenterSheetFragment<LoginActivity, LoginPresenterContract> implements LoginView {

    /**
     * Created lazily on the first click and reused, so repeated clicks reshow the same dialog.
     */
    private LoadingDialog languageDialog;
    /**
     * Filled by FragmentInjector during onAttach.
     */
    AppPreferences appPreferences;
    /**
     * Set in onCreateView and cleared in onDestroyView. Methods that dereference it assume the
     * view exists.
     */
    RideRequestBinding binding;
    /**
     * Every lifecycle use checks it for null and swallows exceptions, so a missing or failing
     * video does not stop the fragment.
     */
    VideoView videoView;

    /**
     * Submits only when the app state reports ready. Otherwise showError shows the unavailable
     * text and also clears loading. setLoading(true) runs before the submit, so the frame is
     * disabled and a second click cannot resend while the first is pending.
     */
    private void onLoginClicked(View view) {
        if (App.getInstance().getState().isReady()) {
            setLoading(true);
            ((LoginPresenterContract) getPresenter()).submitLogin(this.binding.secondaryEditText.getText().toString(), this.binding.editText.getText().toString());
        } else {
            showError(getResources().getString(StringRes.loginUnavailable));
        }
    }

    private void onLanguageClicked(View view) {
        if (this.languageDialog == null) {
            this.languageDialog = new LoadingDialog(getHostActivity(), DialogThemes.dialogTheme);
            this.languageDialog.show();
            return;
        }
        this.languageDialog.show();
    }

    /**
     * When no installed app handles the view intent, startActivity throws
     * ActivityNotFoundException and a message is shown instead.
     */
    private void openJoinPage(View view) {
        try {
            getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://join.example/")));
        } catch (ActivityNotFoundException ex) {
            showMessage(AndroidUtilities.getString(StringRes.noAppToOpenLink));
        }
    }

    private void onSupportClicked(View view) {
        openWhatsApp();
    }

    private void onChatClicked(View view) {
        openWhatsApp();
    }

    /**
     * Runs from onActivityCreated, after onCreateView has set binding. title and cancelButton both
     * lead to openWhatsApp.
     */
    private void setClickListeners() {
        this.binding.frame.setOnClickListener(v -> onLoginClicked(v));
        this.binding.caption.setOnClickListener(v -> onLanguageClicked(v));
        this.binding.button.setOnClickListener(v -> openJoinPage(v));
        this.binding.title.setOnClickListener(v -> onSupportClicked(v));
        this.binding.cancelButton.setOnClickListener(v -> onChatClicked(v));
    }

    @Override
    public void showError(String text) {
        // Loading is cleared before the text is shown, so the login frame can be used again.
        setLoading(false);
        showMessage(text);
    }

    /**
     * Loading on disables the frame, hides the subtitle and shows progress, and loading off
     * reverses all three. Any exception is swallowed, including the one from a null binding after
     * onDestroyView, so a late presenter callback does nothing.
     */
    public void setLoading(boolean loading) {
        try {
            if (binding.frame != null && binding.progress != null) {
                if (loading) {
                    this.binding.frame.setEnabled(false);
                    // INVISIBLE keeps the subtitle's space. GONE below removes the progress view
                    // from layout.
                    this.binding.subtitle.setVisibility(View.INVISIBLE);
                    this.binding.progress.setVisibility(View.VISIBLE);
                    return;
                }
                this.binding.frame.setEnabled(true);
                this.binding.subtitle.setVisibility(View.VISIBLE);
                this.binding.progress.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        loadLogo();
        // The language caption is shown only when more than one locale tag exists. With one tag,
        // it keeps its layout visibility.
        if (LocaleConstants.localeTags.length > 1) {
            this.binding.caption.setVisibility(View.VISIBLE);
            this.binding.caption.setText(AndroidUtilities.getDefaultLanguageText());
        }
        // Masks the password characters in the second field.
        this.binding.editText.setTransformationMethod(new PasswordTransformationMethod());
        // The keyboard offers Done on the password field.
        this.binding.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.binding.editText.changeTypeFace(true);
        setClickListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach builds a new component and therefore a new presenter. Injection must finish
        // here, before any click handler calls getPresenter.
        ComponentFactory.builder()
                .setModule(new LoginModule(this))
                .setAppComponent(App.get(getHostActivity()).appComponent)
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = RideRequestBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The video is paused before binding is dropped, and clearing binding keeps the fragment
        // from holding the destroyed view hierarchy.
        super.onDestroyView();
        try {
            VideoView videoView = this.videoView;
            if (videoView != null) {
                videoView.pause();
            }
        } catch (Exception ignored) {
        }
        this.binding = null;
    }

    @Override
    public void onPause() {
        try {
            VideoView videoView = this.videoView;
            // Pauses only a video that is playing.
            if (videoView != null && videoView.isPlaying()) {
                this.videoView.pause();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            VideoView videoView = this.videoView;
            // Starts the video whenever one is present, even if it was not playing before the
            // pause.
            if (videoView != null) {
                videoView.start();
            }
        } catch (Exception exception) {
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        try {
            VideoView videoView = this.videoView;
            if (videoView != null && videoView.isPlaying()) {
                this.videoView.pause();
            }
        } catch (Exception ignored) {
        }
        super.onStop();
    }

    /**
     * Builds a view intent for a chat link limited to one package. If no activity resolves it, or
     * anything throws, the not-installed message is shown.
     */
    void openWhatsApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+15550000000"));
            intent.setPackage("com.whatsapp");
            if (intent.resolveActivity(App.getContext().getPackageManager()) == null) {
                AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.whatsAppNotInstalled), getHostActivity());
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            AndroidUtilities.showMessage(AndroidUtilities.getString(StringRes.whatsAppNotInstalled), getHostActivity());
        }
    }

    public void loadLogo() {
        // The logo drawable is optional and looked up by name.
        int logoId = App.getContext().getResources().getIdentifier("type_logo", "drawable", App.getContext().getPackageName());
        if (logoId != 0) {
            AppCompatImageView logo = this.binding.icon;
            if (logo != null) {
                logo.setImageResource(logoId);
            }
        }
    }

    @Override
    public void navigateToMain() {
        ((App) App.getContext()).onLoggedIn();
        setLoading(false);
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), MainActivity.class);
        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }
}
