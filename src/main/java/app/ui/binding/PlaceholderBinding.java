package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included retry panel (layout retry_panel, included under ViewIds.header): the
 * "no connection, tap to retry" panel. subtitle, retryView and retryButton are that one panel,
 * under the three names the screens use.
 */
public final class PlaceholderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View subtitle;

    @NonNull
    public final View retryView;

    @NonNull
    public final View retryButton;

    private PlaceholderBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.subtitle = rootView;
        this.retryView = rootView;
        this.retryButton = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderBinding bind(@NonNull View rootView) {
        return new PlaceholderBinding(rootView);
    }
}
