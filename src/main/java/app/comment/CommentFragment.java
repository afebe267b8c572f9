/*
 * Shows the rating screen for a finished ride, offers tag lists per star rating and sends the
 * chosen rating, tags and text. createView inflates the binding and shows progress, and
 * onViewReady builds the component that binds the presenter. Each push entry resets the rating,
 * fills the header, loads comments and sets the button listeners. Loading fetches a JSON array
 * through the presenter and sorts its items into five star buckets, then each rating change swaps
 * the list adapter to that bucket. The action button either sends through the presenter or, with
 * no star chosen, closes the screen through the host MainActivity.
 */
package app.comment;

import app.ui.binding.RideDetailsBinding;
import app.resources.ColorIds;
import app.resources.StringRes;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RatingBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;

import io.sentry.Sentry;

import ir.lorrilix.driver.activities.MainActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.CommentDialogModel;
import ir.lorrilix.driver.models.CommentInfoModel;
import ir.lorrilix.driver.utils.SpacingItemDecoration;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.GsonHelper;
import ir.lorrilix.driver.utils.ErrorLogger;

import java.util.ArrayList;

import base.BasePresenterFragment;
import adapters.CommentAdapter;
import contracts.CommentApi;
import callbacks.ResponseCallback;
import views.CommentView;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;

public class CommentFragment extends BasePresenterFragment implements CommentView {
    /// UI ///
    RideDetailsBinding binding;

    /// Adapter ///
    CommentAdapter commentAdapter = null;

    /// Model ///
    ArrayList oneStarComments = new ArrayList<>();
    ArrayList twoStarComments = new ArrayList<>();
    ArrayList threeStarComments = new ArrayList<>();
    ArrayList fourStarComments = new ArrayList<>();
    ArrayList fiveStarComments = new ArrayList<>();

    /**
     * Ride being rated. It is null after the no-argument constructor until bindCommentInfo runs,
     * and isDeliveryService and submitComment read it.
     */
    CommentInfoModel commentInfo;
    /**
     * Both tag arrays are rebuilt on each submit, and entries at the same index come from the same
     * adapter position.
     */
    JsonArray selectedTags;
    JsonArray selectedTagIds;

    public CommentFragment() {
    }

    public CommentFragment(CommentInfoModel commentModel) {
        this.commentInfo = commentModel;
    }

    /**
     * True when the service type is exactly "delivery" or contains "truck" anywhere, so
     * "light_truck" also counts. A null type throws here, and bindCommentInfo catches that.
     */
    private boolean isDeliveryService() {
        return commentInfo.getServiceType().equals("delivery") || commentInfo.getServiceType().contains("truck");
    }

    /**
     * Bound to the status row, so tapping the placeholder repeats the whole load.
     */
    private void onRetryClick(View view) {
        loadComments();
    }

    /**
     * Does nothing without a presenter. Offline, it only resets the button and shows a message.
     * Online, it gathers tags, puts the button into its loading state and sends, and either
     * callback clears that state again.
     */
    private void submitComment() {
        if (getPresenter() != null) {
            if (App.getInstance().getConnectionChecker().isConnected()) {
                selectedTagIds = new JsonArray();
                selectedTags = new JsonArray();
                // Pairs text and id by index up to the id count, so getSelectedTexts must hold at
                // least as many entries as getSelectedIds.
                if (commentAdapter != null && commentAdapter.getSelectedIds() != null) {
                    for (int i = 0; i < commentAdapter.getSelectedIds().size(); i++) {
                        selectedTags.add(commentAdapter.getSelectedTexts().get(i).toString());
                        selectedTagIds.add(commentAdapter.getSelectedIds().get(i).toString());
                    }
                }
                // Set before the request so the button shows progress until a callback clears it.
                // The rating sent is truncated to an int, and 0 is sent as 1: 3.5 stars sends 3,
                // and 0 sends 1.
                setButtonLoading(true);
                ((CommentApi) getPresenter()).sendComment(commentInfo.getTravelId(), selectedTags, selectedTagIds, binding.inputField.getText().toString(), (int) binding.ratingBar.getRating() == 0 ? 1 : (int) binding.ratingBar.getRating(), new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... object) {
                        // Success closes the screen through the host. Any exception here,
                        // including a failed cast of the host, is swallowed.
                        try {
                            setButtonLoading(false);
                            if (getHostActivity() != null) {
                                ((MainActivity) getHostActivity()).finishComment();
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        try {
                            setButtonLoading(false);
                            showMessage(message);
                        } catch (Exception ignored) {
                        }
                    }
                });
            } else {
                try {
                    setButtonLoading(false);
                    showMessage(AndroidUtilities.getString(StringRes.noInternetConnection));
                } catch (Exception ignored) {
                }

            }
        }
    }

    /**
     * Runs on every rating change that finds a bucket, so it sets the layout manager again each
     * time.
     */
    public void setupRecyclerView(RecyclerView rv) {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(layoutManager);
            rv.setHasFixedSize(true);
            rv.setItemAnimator(null);
            // The spacing decoration is added only while none exists, so repeated calls don't
            // stack another 5 dp gap per call.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new SpacingItemDecoration(getHostActivity(), 0, 0, 0, AndroidUtilities.dp(5.0F)));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Offline, goes straight to the placeholder. Online, it shows progress and fetches through the
     * presenter, and on success parses object[0], which must be a JsonArray, into the star
     * buckets. A failure in the fetch or the parse shows the placeholder.
     */
    public void loadComments() {
        if (App.getInstance().getConnectionChecker().isConnected()) {
            setLoading(true);
            if (getPresenter() != null) {
                ((CommentApi) getPresenter()).getCommentList(new ResponseCallback() {
                    @Override
                    public void onSuccess(Object... object) {
                        setLoading(false);
                        if (binding.includedPanel != null) {
                            binding.includedPanel.statusRow.setVisibility(View.GONE);
                        }
                        parseComments((JsonArray) object[0], new ResponseCallback() {
                            @Override
                            public void onSuccess(Object... object) {
                                try {
                                    showList();
                                    if (binding.ratingBar != null) {
                                        // The listener is installed only after a successful parse,
                                        // so the list stays empty until the first rating change
                                        // after loading.
                                        binding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                            @Override
                                            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                                // The old adapter is dropped first, so a rating that
                                                // matches no bucket, such as 0, leaves the list
                                                // empty. Example: 2.5 stars truncates to 2 and shows
                                                // twoStarComments with rating 2.
                                                binding.listView.setAdapter(null);
                                                commentAdapter = null;
                                                int ratingNumber = (int) rating;
                                                switch (ratingNumber) {
                                                    case 1:
                                                        if (oneStarComments != null)
                                                            commentAdapter = new CommentAdapter(oneStarComments, ratingNumber, getHostActivity().getResources());
                                                        break;
                                                    case 2:
                                                        if (twoStarComments != null)
                                                            commentAdapter = new CommentAdapter(twoStarComments, ratingNumber, getHostActivity().getResources());
                                                        break;
                                                    case 3:
                                                        if (threeStarComments != null)
                                                            commentAdapter = new CommentAdapter(threeStarComments, ratingNumber, getHostActivity().getResources());
                                                        break;
                                                    case 4:
                                                        if (fourStarComments != null)
                                                            commentAdapter = new CommentAdapter(fourStarComments, ratingNumber, getHostActivity().getResources());
                                                        break;
                                                    case 5:
                                                        if (fiveStarComments != null)
                                                            commentAdapter = new CommentAdapter(fiveStarComments, ratingNumber, getHostActivity().getResources());
                                                        break;
                                                }
                                                if (commentAdapter != null) {
                                                    setupRecyclerView(binding.listView);
                                                    binding.listView.setAdapter(commentAdapter);
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Any exception while showing the list or installing the
                                    // listener falls back to the placeholder and is logged both
                                    // locally and to Sentry, tagged where=getCommentList.
                                    showPlaceholder();
                                    ErrorLogger.log(CommentFragment.class.getSimpleName(), "getCommentList", e);
                                    Sentry.captureException(e, scope -> scope.setTag("where", "getCommentList"));
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                showPlaceholder();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        showPlaceholder();
                    }
                });
            }
        } else {
            showPlaceholder();
        }
    }

    /**
     * Builds a fresh component, and so a fresh API, on each call. It needs the host activity to
     * reach the app component.
     */
    public void injectDependencies() {
        CommentComponent.builder()
                .setModule(new CommentFragmentModule(this))
                .setDependency(App.get(getHostActivity()).appComponent)
                .build()
                .inject(this);
    }

    /**
     * Placeholder state: the status row is shown (tapping it retries), and the list and progress
     * are hidden.
     */
    public void showPlaceholder() {
        try {
            if (binding.includedPanel != null) {
                binding.includedPanel.statusRow.setVisibility(View.VISIBLE);
            }
            if (binding.scrollView != null) {
                binding.scrollView.setVisibility(View.GONE);
            }
            setLoading(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opposite of showPlaceholder: the list area is shown, and the status row and progress are
     * hidden.
     */
    public void showList() {
        try {
            if (binding.includedPanel != null) {
                binding.includedPanel.statusRow.setVisibility(View.GONE);
            }
            if (binding.scrollView != null) {
                binding.scrollView.setVisibility(View.VISIBLE);
            }
            setLoading(false);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
    }

    @Override
    protected void onChangeEnded(ControllerChangeHandler info, ControllerChangeType enterType) {
        super.onChangeEnded(info, enterType);
        // Runs only on PUSH_ENTER; other change types, such as returning to this screen by a pop,
        // reload nothing. The rating is reset to 0 first, and a listener left from an earlier load
        // then clears the list, since 0 matches no bucket.
        if (enterType == ControllerChangeType.PUSH_ENTER) {
            if (binding.ratingBar != null) {
                binding.ratingBar.setRating(0);
            }
            bindCommentInfo(commentInfo);
            loadComments();
            setupClickListeners();
        }
    }

    /**
     * The buckets are rebuilt before the loop, so items from an earlier load never remain. Stars
     * outside 1 to 5 are dropped. On any exception, responseCallback hears onFailure.
     */
    public void parseComments(JsonArray jsonArray, ResponseCallback responseCallback) {
        try {
            // GsonHelper rebuilds a list from the array's JSON text, and each item is cast to
            // CommentDialogModel. Any other item type throws and reaches onFailure.
            ArrayList commentList = GsonHelper.parseCommentList(jsonArray.toString());
            oneStarComments = new ArrayList<>();
            twoStarComments = new ArrayList<>();
            threeStarComments = new ArrayList<>();
            fourStarComments = new ArrayList<>();
            fiveStarComments = new ArrayList<>();

            for (int i = 0; i < commentList.size(); i++) {
                CommentDialogModel object = (CommentDialogModel) commentList.get(i);
                // The branches differ only in which bucket receives the item. A JsonParseException
                // from the getters or setters is ignored, and the item is still added.
                if (object.getStar() == 1) {
                    try {
                        object.setId(object.getId());
                        object.setText(object.getText());
                        object.setDate(object.getDate());
                        object.setTime(object.getTime());
                    } catch (JsonParseException ignored) {
                    }
                    oneStarComments.add(object);
                } else if (object.getStar() == 2) {
                    try {
                        object.setId(object.getId());
                        object.setText(object.getText());
                        object.setDate(object.getDate());
                        object.setTime(object.getTime());
                    } catch (JsonParseException ignored) {
                    }
                    twoStarComments.add(object);
                } else if (object.getStar() == 3) {
                    try {
                        object.setId(object.getId());
                        object.setText(object.getText());
                        object.setDate(object.getDate());
                        object.setTime(object.getTime());
                    } catch (JsonParseException ignored) {
                    }
                    threeStarComments.add(object);
                } else if (object.getStar() == 4) {
                    try {
                        object.setId(object.getId());
                        object.setText(object.getText());
                        object.setDate(object.getDate());
                        object.setTime(object.getTime());
                    } catch (JsonParseException ignored) {
                    }
                    fourStarComments.add(object);
                } else if (object.getStar() == 5) {
                    try {
                        object.setId(object.getId());
                        object.setText(object.getText());
                        object.setDate(object.getDate());
                        object.setTime(object.getTime());
                    } catch (JsonParseException ignored) {
                    }
                    fiveStarComments.add(object);
                }
            }
            // Called with no arguments; the caller in loadComments does not read any.
            responseCallback.onSuccess();
        } catch (Exception e) {
            responseCallback.onFailure(e.getMessage());
        }
    }

    /**
     * Needs a bound view. Each setOnClickListener replaces any earlier listener on that button, so
     * repeated pushes don't add duplicates.
     */
    public void setupClickListeners() {
        if (binding != null) {
            if (binding.actionButton != null) {
                binding.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (App.getInstance().getConnectionChecker().isConnected()) {
                            // A rating below 1 truncates to 0 and closes the screen without
                            // sending; any other rating submits.
                            if ((int) binding.ratingBar.getRating() == 0) {
                                if (getHostActivity() != null) {
                                    ((MainActivity) getHostActivity()).finishComment();
                                }
                            } else {
                                submitComment();
                            }
                        } else {
                            showMessage(AndroidUtilities.getString(StringRes.noInternetConnection));
                        }
                    }
                });
            }
            if (binding.backButton != null) {
                // Closes the screen with no connection check and without sending.
                binding.backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity) getHostActivity()).finishComment();
                    }
                });
            }
            if (binding.includedPanel != null) {
                binding.includedPanel.statusRow.setOnClickListener(this::onRetryClick);
            }
        }
    }

    /**
     * Exceptions, such as one from a binding cleared in onDestroy, are swallowed, so late
     * callbacks change nothing.
     */
    public void setButtonLoading(boolean loading) {
        try {
            if (binding.actionButton != null) {
                binding.actionButton.setLoading(loading);
            }
        } catch (Exception ignored) {
        }
    }

    public void bindCommentInfo(CommentInfoModel commentModel) {
        this.commentInfo = commentModel;
        try {
            // The price comes from the ride data held by App, not from commentModel. The color
            // span covers indexes 0 up to the length of the StringRes.toman string: for a
            // 5-character string, characters 0 to 4 are colored. An exception stops the rest of
            // the method silently.
            String text = String.format(AndroidUtilities.getString(StringRes.priceFormat), App.getInstance().getRideData().getAmount());
            SpannableString spannable = new SpannableString(text);
            int color = ContextCompat.getColor(getHostActivity(), ColorIds.colorEighth);
            spannable.setSpan(new ForegroundColorSpan(color), 0, AndroidUtilities.getString(StringRes.toman).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.priceView.setText(spannable);
            binding.titleView.setText(AndroidUtilities.getString(isDeliveryService() ? StringRes.deliveryTitle : StringRes.rideTitle));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later view access through binding then throws; setLoading, showList, showPlaceholder,
        // setButtonLoading and bindCommentInfo catch that.
        binding = null;
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
    }

    /**
     * Turning loading on hides both the status row and the list. Turning it off hides only the
     * progress, leaving showList or showPlaceholder to choose which area appears.
     */
    public void setLoading(boolean loading) {
        try {
            if (loading) {
                binding.progressView.setVisibility(View.VISIBLE);
                if (binding.includedPanel != null) {
                    binding.includedPanel.statusRow.setVisibility(View.GONE);
                }
                if (binding.scrollView != null) {
                    binding.scrollView.setVisibility(View.GONE);
                }
            } else {
                binding.progressView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The status bar flag and color are set on the host window, which must be a MainActivity
        // for these casts.
        binding = RideDetailsBinding.inflate(inflater, container, false);
        ((MainActivity) getHostActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ((MainActivity) getHostActivity()).getWindow().setStatusBarColor(getResources().getColor(ColorIds.colorFourth));
        // Starting in the loading state keeps the list and the placeholder hidden until the first
        // load ends.
        setLoading(true);
        return binding.getRoot();
    }

    @Override
    protected void onViewReady(View view) {
        // Injection waits until the view exists because the component needs the host activity.
        // Before this point no presenter is bound, and submitComment and loadComments do nothing.
        injectDependencies();
    }
}
