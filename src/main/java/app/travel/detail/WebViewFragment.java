/*
 * Shows a web page from the "url" argument in a WebView with JavaScript and DOM storage on, plus a
 * progress bar. File inputs on the page go through an activity-result launcher to the system
 * content picker, and the chosen file goes back to the page's pending callback. A back press walks
 * the page history first. After that, it defers to the activity's dispatcher when the parent is
 * the drawer, or shows the login fragment when the login host asks for it.
 */
package app.travel.detail;

import app.ui.binding.WebPageBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import base.BaseDialogFragment;

import ir.lorrilix.driver.activities.LoginActivity;

import login.LoginFragment;

public class WebViewFragment extends BaseDialogFragment {

    WebPageBinding binding;
    String url, parentScreen;
    /**
     * The pending WebView file request; at most one is kept, and it is cleared once it gets its
     * result.
     */
    private ValueCallback filePathCallback;
    private OnBackPressedCallback pageBack;

    /**
     * Registered in a field initializer, because the Activity Result API requires registration
     * before the fragment is created.
     */
    private final ActivityResultLauncher fileChooserLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        this::onFileChooserResult
    );

    /**
     * For the FragmentManager, which re-creates the fragment from its arguments.
     */
    public WebViewFragment() {
    }

    /**
     * The values also go into the arguments, so onCreate can restore them when the fragment is
     * re-created through the empty constructor.
     */
    public WebViewFragment(String url, String parentScreen) {
        this.url = url;
        this.parentScreen = parentScreen;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("parent_screen", parentScreen);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values back from the arguments, which covers both direct construction and
        // recreation.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            parentScreen = getArguments().getString("parent_screen");
        }
    }

    private void setupWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Grants location only when the requesting origin has the page's scheme and
                // authority; false means the grant is not remembered.
                callback.invoke(origin, isPageOrigin(origin), false); // Allow location access for the page's own origin
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows while progress is below 100 and hides at exactly 100.
                if (newProgress < 100)
                    binding.progressBar.setVisibility(View.VISIBLE);
                if (newProgress == 100)
                    binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
                // An earlier unanswered request is resolved with null before it is replaced, so
                // the page isn't left waiting on it.
                if (WebViewFragment.this.filePathCallback != null) {
                    WebViewFragment.this.filePathCallback.onReceiveValue(null);
                }
                WebViewFragment.this.filePathCallback = filePathCallback;
                launchFilePicker();
                // Returning true tells WebView that the app handles this chooser and will answer
                // the callback.
                return true;
            }

        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(this.url);
        binding.webView.setVisibility(View.VISIBLE);
    }

    private boolean isPageOrigin(String origin) {
        if (origin == null || url == null) return false;
        Uri page = Uri.parse(url);
        Uri requester = Uri.parse(origin);
        // Scheme and authority (host with port) must both match, ignoring case. For example, an
        // http origin for an https page, or a different port, is refused; a null url or origin is
        // refused too.
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requester.getScheme())
                && page.getAuthority() != null && page.getAuthority().equalsIgnoreCase(requester.getAuthority());
    }

    private void onFileChooserResult(ActivityResult result) {
        if (filePathCallback == null) return;

        Uri[] results = null;
        // Only an OK result with a data URI gives a one-element array; a cancel or anything else
        // sends null, which tells the page that nothing was chosen.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getDataString() != null)
                results = new Uri[]{data.getData()};
        }
        
        filePathCallback.onReceiveValue(results);
        // Cleared so a late or repeated result can't answer the same request twice.
        filePathCallback = null;
    }

    private void launchFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Allows any MIME type, limited to content that can be opened as a stream.
        intent.setType("*/*");
        fileChooserLauncher.launch(intent);
    }

    @Override
    public void onBackPressed() {
        // Same steps as pageBack below: page history first, then the drawer parent, then the login
        // screen.
        if (binding.webView.canGoBack())
            binding.webView.goBack();
        else if (this.parentScreen.contains("drawer"))
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        else if (((LoginActivity) getHostActivity()).shouldShowLogin())
            ((LoginActivity) getHostActivity()).showLoginFragment(new LoginFragment(), "login");
    }

    /**
     * Answers a pending file request from an intent delivered from elsewhere, with the same
     * one-shot rule as onFileChooserResult.
     */
    public void handleChooserIntent(Intent data) {
        if (filePathCallback == null) return;

        Uri[] results = null;
        if (data != null && data.getData() != null) results = new Uri[]{data.getData()};

        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tints the progress bar's spinner black.
        binding.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getHostActivity(), android.R.color.black), PorterDuff.Mode.SRC_IN);

        // binding exists at this point, because onCreateView runs before onActivityCreated.
        setupWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle arguments) {
        binding = WebPageBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle arguments) {
        super.onViewCreated(view, arguments);
        // Added at every resume and removed at every pause (below), so it comes before the host's
        // own callback, which the host adds with itself as owner at every start.
        pageBack = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.webView.canGoBack())
                    binding.webView.goBack();
                else if (parentScreen.contains("drawer")) {
                    // Removed before re-dispatching; otherwise the dispatcher would hand the press
                    // straight back to this callback in a loop.
                    remove();
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                } else if (((LoginActivity) getHostActivity()).shouldShowLogin())
                    ((LoginActivity) getHostActivity()).showLoginFragment(new LoginFragment(), "login");
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().getOnBackPressedDispatcher().addCallback(pageBack);
    }

    @Override
    public void onPause() {
        pageBack.remove();
        super.onPause();
    }
}
