/*
 * Lists what the video detail presenter can ask its screen to do: show or hide loading, status and
 * error states; render the item, its seasons, channels, services and commands; and update
 * download, like and share state.
 */
package com.galbero.tv.starttv.activity.videodetail;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartVodItem;

import app.presenter.PresenterView;
import app.ui.fragments.ScreenView;
import app.start.command.OpenPlayerCommand;

import java.util.List;

public interface VideoDetailView extends PresenterView, ScreenView
{
  void showToast(String action, String message, int duration);

  void showDetails(StartVodItem vodItem);

  /**
   * Takes the same command type that the activity hands to the detail fragment after a purchase or
   * when watching on the player.
   */
  void applyOpenPlayerCommand(OpenPlayerCommand command);

  void showLoading();

  void showSeasons(List<StartSeason> seasons, ApiImage menuImage);

  void showVodItem(StartVodItem startVodItem);

  void showPurchaseServices(List<ServiceItem> items, Command command);

  void showCommands(Command command, List<ServiceItem> actions);

  void showNoServices();

  void showPreviewInfo();

  void showUnavailable();

  @Override
  void setLiked(boolean liked);

  void showSuspendIndent(Command command, Indent indent);

  void hideStatus();

  void showPlaybackError(String title, String message);

  void showPaymentLoading();

  void showCommand(boolean showProgress, Command cmd);

  void updateDownloadInfo(DownloadItemInfo info);

  void showResume();

  void showServiceStatus();

  void showNetworkError();

  void shareText(String text, String caption);

  void showChannels(List<ChannelItem> channels);

  /**
   * Takes the same indent id and retail package id pair that the activity passes to
   * CommandAlertStatusFragment.newInstance.
   */
  void showAlertStatus(String indentId, int retailPackageId);

  void hideLoading();

  void showError();
}
