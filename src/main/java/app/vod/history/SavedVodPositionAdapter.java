/*
 * Lists saved playback positions as rows with poster, title, subtitle and progress bar, and lets
 * the user remove a row through a delete button. A long press fades in that row's delete button,
 * fades out the one on the previously selected row, and records the row in selectedPosition;
 * binding and reattaching read that field so only the selected row shows the button. Removal comes
 * from the delete button or from removePosition, and both report the removed item to the remove
 * listener, marking whether the user did it.
 */
package app.vod.history;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.util.AnimationUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.google.common.collect.Iterables;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.ui.adapter.BaseListAdapter;
import app.categories.CategoryScreenView;

import java.util.List;

public class SavedVodPositionAdapter extends BaseListAdapter<SavedVodPositionHolder> {

    /**
     * Set while attached to a RecyclerView and cleared on detach; used only to find the previously
     * selected row's holder.
     */
    private RecyclerView recyclerView;
    private final CategoryScreenView controller;
    private final OnPositionClickListener itemClickListener;

    private final ImageLoader imageLoader;
    /**
     * When non-empty, this URL replaces every item's own image URL.
     */
    private String imageUrlOverride;
    /**
     * Adapter position of the row showing its delete button, or -1 when none does.
     */
    private int selectedPosition = -1;
    private final OnPositionRemovedListener removeListener;

    public interface OnPositionClickListener {
        void onPositionClick(View view, SavedVodPositionHolder position);
    }

    public interface OnPositionRemovedListener {
        void onPositionRemoved(SavedVodPositionAdapter adapter, SavedVodPositionHolder position, boolean isUserAction);
    }

    public SavedVodPositionAdapter(
            CategoryScreenView controller,
            List<SavedVodPositionHolder> items,
            String imageUrlOverride,
            ImageLoader imageLoader,
            OnPositionClickListener itemClickListener,
            OnPositionRemovedListener removeListener
    ) {
        super(items);
        this.controller = controller;
        this.imageUrlOverride = imageUrlOverride;
        this.imageLoader = imageLoader;
        this.itemClickListener = itemClickListener;
        this.removeListener = removeListener;
    }

    /**
     * Rounded percent watched: with a 3600 s duration and 900 s current time, one percent is 36 s
     * and 900 / 36 gives 25.
     */
    private int getProgressPercent(SavedVodPositionHolder position) {
        float onePercent = ((float) position.getDurationInSeconds()) / 100f;
        return Math.round(((float) position.getCurrentTimeInSeconds()) / onePercent);
    }

    /**
     * Series show season and episode, or nothing if either is not positive; movies show whole
     * minutes, so 125 s of 5400 s renders as 2 and 90, and a non-positive duration gives an empty
     * string.
     */
    private String getSubtitle(Context context, SavedVodPositionHolder position) {
        if (position.isSerial()) {
            if (position.getSeasonNumber() <= 0 || position.getEpisodeNumber() <= 0) {
                return "";
            }

            return context.getString(StringResources.watch_vod_serial_subtitle,
                    position.getSeasonNumber(), position.getEpisodeNumber());
        }

        // movie

        if (position.getDurationInSeconds() <= 0) {
            return "";
        }

        int currentMinutes = position.getCurrentTimeInSeconds() / 60;
        int durationInMinutes = position.getDurationInSeconds() / 60;

        return context.getString(StringResources.watch_vod_movie_subtitle,
                currentMinutes, durationInMinutes);
    }

    /**
     * Series are matched by series id and movies by content id, and the provider must match too; a
     * null holder never matches.
     */
    private boolean matchesPosition(SavedVodPositionHolder holder, String seriesOrContentId, String providerId) {
        if (holder == null) {
            return false;
        }

        String id = holder.isSerial() ? holder.getSerialId() : holder.getContentId();
        return id.equals(seriesOrContentId)
                && holder.getProvider().equals(providerId);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.adapter_watch_vod_item, parent, false);

        return new SavedPositionViewHolder(view,
                (view1, position) -> itemClickListener.onPositionClick(view1, getItem(position)),
                removeListener);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, SavedVodPositionHolder data) {
        if (data == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("data is null!"));
            return;
        }

        SavedPositionViewHolder positionViewHolder = (SavedPositionViewHolder) holder;
        Context context = positionViewHolder.posterView.getContext();

        String imageUrl = TextUtils.isEmpty(imageUrlOverride) ? data.getImageUrl() : imageUrlOverride;
        this.imageLoader.loadVodPosition(data, imageUrl, positionViewHolder.posterView);

        positionViewHolder.titleView.setText(data.getContentTitle());
        positionViewHolder.subtitleView.setText(getSubtitle(context, data));
        positionViewHolder.progressBar.setProgress(getProgressPercent(data));

        // Delete visibility is set on every bind because holders are recycled and may still show
        // the button from another row.
        if (positionViewHolder.getAdapterPosition() == selectedPosition) {
            positionViewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            positionViewHolder.deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder _holder) {
        super.onViewAttachedToWindow(_holder);
        SavedPositionViewHolder holder = (SavedPositionViewHolder)_holder;
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
    }

    private class SavedPositionViewHolder extends BaseViewHolder {

        private final ImageView posterView;
        private final ProgressBar progressBar;
        private final TextView titleView;
        private final TextView subtitleView;
        private final View deleteView;

        /**
         * Holds the adapter's remove listener, passed in when the holder is created.
         */
        private final OnPositionRemovedListener removeListener;

        private SavedPositionViewHolder(View itemView, ItemClickListener itemClickListener, OnPositionRemovedListener removeListener) {
            super(itemView, itemClickListener);
            this.removeListener = removeListener;

            posterView = itemView.findViewById(ViewIds.poster_view);
            progressBar = itemView.findViewById(ViewIds.progress);
            titleView = itemView.findViewById(ViewIds.vod_title);
            subtitleView = itemView.findViewById(ViewIds.vod_subtitle);
            deleteView = itemView.findViewById(ViewIds.delete_view);
            deleteView.setOnClickListener(v -> onDeleteClick());
            itemView.setOnLongClickListener(v -> onLongClick());
        }

        /**
         * Returning true consumes the long press, so no ordinary click follows it.
         */
        private boolean onLongClick() {
            showDeleteButton();
            return true;
        }

        private void onDeleteClick() {
            // A holder no longer bound reports -1, so the recorded selected row is used instead;
            // the selection is cleared either way before removing.
            int adapterPosition = getAdapterPosition() < 0 ? selectedPosition : getAdapterPosition();
            selectedPosition = -1;

            if (adapterPosition < 0) {
                CrashReporter.recordNonFatal(new IllegalArgumentException("can not find adapter position"));
                return;
            }

            SavedVodPositionHolder item = getItem(adapterPosition);
            // The item leaves the list before the listener hears of it, with isUserAction set to
            // true.
            removeItem(item);
            removeListener.onPositionRemoved(SavedVodPositionAdapter.this, item, true);
        }

        private void hideDeleteButton() {
            // The view becomes GONE once the fade-out animation ends.
            ObjectAnimator animator = AnimationUtils.createAlphaAnimator(deleteView, false, 400, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    deleteView.setVisibility(View.GONE);
                }
            });
            animator.start();
        }

        private void showDeleteButton() {
            // The old selected row may be off screen, in which case no holder is found and only
            // the new row's button is animated.
            if (selectedPosition != -1 && recyclerView != null) {
                SavedPositionViewHolder previousHolder = (SavedPositionViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                if (previousHolder != null) {
                    previousHolder.hideDeleteButton();
                }
            }

            // Selection moves to this row before the fade-in starts.
            selectedPosition = getAdapterPosition();
            ObjectAnimator animator = AnimationUtils.createAlphaAnimator(deleteView, true, 400, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view is made visible when the animation starts so the fade-in shows on
                    // screen.
                    deleteView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the button is fully shown, the controller gets the button and a
                    // callback that fades it out again.
                    controller.showLock(deleteView, () -> {
                        hideDeleteButton();
                    });
                }
            });
            animator.start();
        }
    }

    /**
     * Removal not started by the user; if nothing matches, indexOf gives -1 and nothing changes.
     * selectedPosition keeps pointing at the same row: with selection at 3, removing index 1 moves
     * it to 2, removing index 3 clears it, and removing index 5 leaves it.
     */
    public void removePosition(String seriesOrContentId, String providerId) {
        int index = Iterables.indexOf(getItems(), holder -> matchesPosition(holder, seriesOrContentId, providerId));
        if (index >= 0) {
            SavedVodPositionHolder item = getItem(index);
            if (index < selectedPosition) {
                selectedPosition--;
            } else if (index == selectedPosition) {
                selectedPosition = -1;
            }
            removeAt(index);
            // Reported with isUserAction false, unlike the delete button.
            removeListener.onPositionRemoved(this, item, false);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView _recyclerView) {
        super.onAttachedToRecyclerView(_recyclerView);
        // Needed by showDeleteButton to reach the previously selected row's holder.
        recyclerView = _recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
