/*
 * Shows an about screen inside a dialog fragment whose content arrives through a presenter.
 * onAttach injects the dependencies, onActivityCreated calls reloadData, and the presenter answers
 * through the AboutView callbacks showAbout or onAboutFailed. reloadData is the one place a load
 * starts: it shows the progress indicator, then either asks the presenter or, when offline,
 * switches straight to the retry state. showAbout stores the two link strings in fields that the
 * title and status click listeners read later. Most view updates sit in try/catch blocks that
 * swallow any exception, such as one thrown when binding is already null after onDestroyView.
 */
package app.travel.detail;

import app.di.AboutComponentBuilder;
import app.modules.AboutModule;
import api.ApiService;
import preferences.AppPreferences;
import api.taxi.AboutPresenter;
import app.views.AboutView;
import app.resources.DrawableRes;
import app.resources.StringRes;
import app.ui.binding.ContentPanelBinding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.AboutModel;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

import java.util.ArrayList;

import base.BasePresenterDialogFragment;

import adapters.SocialMediaAdapter;

public class AboutFragment extends BasePresenterDialogFragment<DrawerActivity, AboutPresenter> implements AboutView {
    /**
     * These fields are package-private so that AboutFragmentInjector, in the same package, can
     * assign them.
     */
    Picasso picasso;
    AppPreferences preferences;
    ContentPanelBinding binding;
    ApiService apiService;
    /**
     * Both links are set from the latest AboutModel in showAbout and stay null until a load
     * succeeds.
     */
    String primaryLink;
    String secondaryLink;
    private LinearLayoutManager layoutManager;
    private SocialMediaAdapter socialAdapter;
    /**
     * Starts as an empty list and is replaced by whatever list showSocialMedia receives.
     */
    private ArrayList socialMedia = new ArrayList();

    /**
     * Runs after reloadData in onActivityCreated. Retry starts a fresh load, and the title and
     * status views open the primary and secondary links that showAbout stored.
     */
    private void setupClickListeners() {
        binding.header.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        binding.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(primaryLink);
            }
        });
        binding.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(secondaryLink);
            }
        });
    }

    /**
     * An empty list hides the overlay. Otherwise each call builds a new horizontal layout manager
     * and adapter for the list. A null list throws at size(), and the catch leaves the overlay as
     * it was.
     */
    private void showSocialMedia(ArrayList badges) {
        try {
            socialMedia = badges;
            if (socialMedia.size() == 0) {
                binding.overlay.setVisibility(View.GONE);
            } else {
                binding.overlay.setVisibility(View.VISIBLE);
                layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
                binding.list.setHasFixedSize(true);
                binding.list.setLayoutManager(layoutManager);
                binding.list.addItemDecoration(new HorizontalSpaceDecoration());

                // The adapter is given this fragment, the current list and the shared Picasso
                // instance.
                socialAdapter = new SocialMediaAdapter(this, socialMedia, picasso);
                binding.list.setAdapter(socialAdapter);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Puts 10 dp, converted by AndroidUtilities.dp, on the left and right of every item, so two
     * neighbouring items end up 20 dp apart.
     */
    public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.top = 0;
            outRect.right = AndroidUtilities.dp(10);
            outRect.bottom = 0;
            outRect.left = AndroidUtilities.dp(10);
        }
    }

    /**
     * true hides retry and starts the indicator. false only hides the indicator and leaves retry
     * and the action bar to the caller.
     */
    public void showLoading(boolean show) {
        try {
            if (show) {
                binding.header.retryButton.setVisibility(View.GONE);
                binding.progress.smoothToShow();
            } else {
                binding.progress.smoothToHide();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showAbout(AboutModel about) {
        try {
            primaryLink = about.getPrimary_link();
            secondaryLink = about.getSecondary_link();
            showLoading(false);
            showSocialMedia(about.getSocial_media());
            // The URL is App.baseUrl, a slash, then the image path, so base B and path p.png give
            // B/p.png. The image is scaled to fit inside the view, decoded as RGB_565 at 2 bytes
            // per pixel, and replaced by the fallback drawable if loading fails.
            picasso.load(App.baseUrl + "/" + about.getImage_url()).fit().centerInside().config(Bitmap.Config.RGB_565).error(DrawableRes.aboutImageFallback).into(binding.image);
            binding.caption.setText(about.getText());
            // An empty or null link leaves its view at the layout visibility.
            if (about.getPrimary_link() != null && !about.getPrimary_link().equals("")) {
                binding.title.setText(about.getPrimary_link());
                binding.title.setVisibility(View.VISIBLE);
            }
            if (about.getSecondary_link() != null && !about.getSecondary_link().equals("")) {
                binding.status.setVisibility(View.VISIBLE);
                binding.status.setText(about.getSecondary_link());
                binding.separatorBottom.setVisibility(View.VISIBLE);
            }
            binding.progress.smoothToHide();
            binding.header.retryButton.setVisibility(View.GONE);
            // The action bar is shown only on success. onAboutFailed and an offline reload hide
            // it.
            binding.actionBar.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * When connected, the request goes to the presenter and the result comes back through
     * showAbout or onAboutFailed. With no presenter nothing is requested. When offline, the
     * indicator is hidden and retry is shown at once.
     */
    public void reloadData() {
        showLoading(true);
        if (App.getInstance().getConnectionChecker().isConnected()) {
            if (getPresenter() != null) {
                getPresenter().loadAbout();
            }
        } else {
            try {
                binding.progress.smoothToHide();
                binding.header.retryButton.setVisibility(View.VISIBLE);
                binding.actionBar.setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * binding already exists here because onCreateView runs earlier. The app name goes into the
     * amount view before the first load starts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.amount.setText(AndroidUtilities.getShowingAppName());
        binding.progress.smoothToShow();
        reloadData();
        setupClickListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            // The component is built with an AboutModule wrapping this fragment and is injected
            // only when the host is an AppCompatActivity. With any other host, picasso stays null.
            AboutComponentBuilder.builder().aboutModule(new AboutModule(this)).appComponent(App.get(context).appComponent).build().inject(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ContentPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Callbacks that arrive after this point hit a null binding. The catch blocks in
        // showLoading, showAbout and onAboutFailed absorb that.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getHostActivity().setTitleText(AndroidUtilities.getString(StringRes.aboutTitle));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void openLink(String url) {
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http") ?
                    url :
                    "http://" + url));
            getHostActivity().startActivity(link);
        } catch (ActivityNotFoundException ex) {

            // Reached when no installed app handles ACTION_VIEW for the URI.
            showMessage(AndroidUtilities.getString(StringRes.noAppToOpenLink));

        }
    }

    @Override
    public void onAboutFailed() {
        // Restores the retry state: indicator hidden, retry shown and action bar hidden, the same
        // as the offline branch of reloadData.
        try {
            showLoading(false);
            binding.progress.smoothToHide();
            binding.header.retryButton.setVisibility(View.VISIBLE);
            binding.actionBar.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

}
