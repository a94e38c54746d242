/*
 * Renders the single first-recommended channel block and opens that channel on tap. The adapter
 * asks isBlockEnabled whether a block type belongs here, then calls onBlockUpdate with a holder.
 * Only the alone-block holder is bound; any other holder type is reported as a non-fatal error.
 * Binding fills the title, logo, darkened screenshot and first program title, and installs a click
 * listener that sends an open-channel command to the activity.
 */
package app.channel.ui;

import android.widget.TextView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.FakeChannel;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.FirstRecommendedBlock;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.bumptech.glide.Glide;

import app.presenter.Presenter;
import app.block.listener.BaseBlockListener;
import app.ui.adapter.BaseListAdapter;
import app.blocks.banner.BlockListAdapter;
import app.ui.fragments.BaseScreenFragment;

import java.util.List;

public class FirstRecommendedLoader extends BaseBlockListener {

    /**
     * Kept as its own field so the click path can ask this screen whether the activity is ready.
     */
    private BaseScreenFragment screen;

    FirstRecommendedLoader(BaseActivity activity, BaseScreenFragment screen, Presenter presenter, BlockListAdapter adapter) {
        super(activity, screen, presenter, adapter);
        this.screen = screen;
    }

    private void bindFirstRecommended(BlockListAdapter.AloneBlockViewHolder viewHolder, FirstRecommendedBlock firstRecommended) {
        final ChannelItem channelItem = firstRecommended.getItem();
        // With no channel item, nothing on the holder is set or made clickable.
        if(channelItem != null) {
            final TextView titleView = viewHolder.getTitleView();
            titleView.setText(firstRecommended.getTitle());

            final GlideImageLoader glideImageLoader = new GlideImageLoader(Glide.with(getActivity()));
            glideImageLoader.loadChannelItem(channelItem, viewHolder.getLogoView());
            glideImageLoader.loadDark(channelItem.getScreenshotUrl(), viewHolder.getPosterView());
            final List<EpgItem> epgItems = channelItem.getEpgs();
            // Only the first EPG entry is shown; a null or empty list leaves the item title as it
            // was.
            if(epgItems != null && !epgItems.isEmpty()) {
                final EpgItem epgItem = epgItems.get(0);
                viewHolder.getItemTitleView().setText(epgItem.getTitle());
            }
            viewHolder.itemView.setOnClickListener(view -> openRecommendedChannel(channelItem, firstRecommended.getType()));
        }
    }

    private void openRecommendedChannel(ChannelItem channelItem, String originCategory) {
        // The command is sent only when the item is not a FakeChannel and the screen reports
        // isActivityReady as false; otherwise the tap is ignored.
        if (!(channelItem instanceof FakeChannel || screen.isActivityReady())) {
            final BaseActivity activity = getActivity();
            // The source tag is the fixed prefix followed by the block type, so type
            // "first_recomended" gives "undefined-f3443-first_recomended".
            final OpenChannelCommand openTvChannelCommand =
                    new OpenChannelCommand(
                            channelItem.getId(),
                            channelItem.getProvider(),
                            "undefined-f3443-" + originCategory);
            activity.openCommand(openTvChannelCommand);
        }
    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        // Matching ignores case and uses the spelling as written, so "FIRST_RECOMENDED" matches
        // but "first_recommended" does not.
        return "first_recomended".equalsIgnoreCase(blockType);
    }

    @Override
    public void onBlockUpdate(BaseListAdapter.BaseViewHolder viewHolder, BlockAbstract block) {
        if(viewHolder instanceof BlockListAdapter.AloneBlockViewHolder) {
            bindFirstRecommended((BlockListAdapter.AloneBlockViewHolder) viewHolder, (FirstRecommendedBlock) block);
        } else {
            // A mismatched holder is logged without throwing, and that row stays unbound.
            CrashReporter.recordNonFatal(new IllegalArgumentException("Wrong layout type for group type"));
        }
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder holder) {

    }
}
