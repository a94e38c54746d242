/*
 * View contract for the channel list on the player screen, joining download, presenter-view and
 * like callbacks. Besides display calls for channels, services, indents, messages, progress and
 * loading, it exposes Android views directly: root, header, title and subtitle, the RecyclerView
 * and its adapter, and the activity. Callers can also swap the adapter, scroll, post work to the
 * UI thread, run commands and apply a ControlsSettings object.
 */
package com.galbero.tv.base.ui.activity.player;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;

import java.util.List;

import app.vod.control.ChannelDownloadView;
import app.presenter.PresenterView;
import app.presenter.like.LikeView;

public interface ChannelListView extends ChannelDownloadView, PresenterView, LikeView {
    void refresh();


    View getRootView();

    Activity getActivity();

    RecyclerView.Adapter getAdapter();

    void showIndent(Indent indent);

    void showToast(String msg);

    void close();


    void showChannelItem(ChannelItem channelItem);

    void playChannel(ChannelItem channelItem);

    void clear();

    View getHeaderView();

    TextView getTitleView();

    TextView getSubtitleView();

    void setSeekBarEnabled(boolean enabled);

    void showLoading();

    void showSpinner();

    void setChannel(ChannelItem channelItem);

    void onChannelSelected(ChannelItem channelItem);

    void updateProgress(boolean visible, int progress, int max);


    void showMessage(String message);

    void hideHeader();

    void postOnUi(Runnable runnable);

    RecyclerView getRecyclerView();

    void scrollToPosition(int position);

    void clearSelection();

    String getScreenName();

    void setAdapter(RecyclerView.Adapter adapter);

    void showServices(List<ServiceItem> services);

    void openCommand(Command command);

    void setControlsSettings(ControlsSettings controlsSettings);

    void showChannelDetails(ChannelItem channelItem);

    void onPendingPosition(boolean hasPendingPosition);

    void setControlsVisible(boolean visible, boolean overlay);

    void executeServiceCommand(ServiceItem service, Command command);

    void clearRecommendations();
}
