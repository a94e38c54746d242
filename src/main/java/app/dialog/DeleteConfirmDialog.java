/*
 * Asks the user to confirm deleting a downloaded item and reports the confirmation to the hosting
 * activity. newInstance packs the id, season, episode and provider into arguments, and onCreate
 * unpacks them into fields. The activity is cast to OfflineFileCallbacks in onActivityCreated, and
 * the delete button forwards the stored fields to it.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.LayoutRes;
import app.core.ViewIds;

public class DeleteConfirmDialog extends BaseDialogFragment {

  private String contentId;
  private Integer seasonNumber;
  private String episodeId;

  private String provider;

  private OfflineFileUnavailableDialogFragment.OfflineFileCallbacks callback;

  private void bindDeleteButton(View view) {
    view.findViewById(ViewIds.btn_delete).setOnClickListener(v -> confirmDelete());
  }

  /**
   * Runs in onCreate, so a dialog created without a non-empty id and provider fails at creation,
   * not at click time.
   */
  private void readArguments() {
    final Bundle arguments = getArguments();
    final String id = arguments == null ? null : arguments.getString("id");
    final String episodeId = arguments == null ? null : arguments.getString("episode_id");
    final String provider = arguments == null ? null : arguments.getString("provider");
    final String seasonString = arguments == null ? null : arguments.getString("season_number");
    // The season is stored as a string in the Bundle, so it is parsed back here; a null string
    // stays null.
    final Integer seasonNumber = seasonString == null ? null : Integer.parseInt(seasonString);
    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(provider)) {
      throw new IllegalStateException("id and provider can not be null or empty");
    }

    this.contentId = id;
    this.seasonNumber = seasonNumber;
    this.episodeId = episodeId;
    this.provider = provider;
  }

  public static DeleteConfirmDialog newInstance(
      String id,
      Integer seasonNumber,
      String episodeId,
      String provider) {
    Bundle arguments = new Bundle();
    arguments.putString("id", id);
    // Converts the season to a string so a null season can be stored and read back as null; for
    // example, 3 is stored as "3" and parsed back to 3.
    arguments.putString("season_number", seasonNumber == null ? null : String.valueOf(seasonNumber));
    arguments.putString("episode_id", episodeId);
    arguments.putString("provider", provider);
    DeleteConfirmDialog fragment = new DeleteConfirmDialog();
    fragment.setArguments(arguments);
    return fragment;
  }

  private void confirmDelete() {
    // Uses the callback set in onActivityCreated, so it depends on the button being clicked after
    // that step.
    callback.onDeleteConfirmed(contentId, seasonNumber, episodeId, provider, true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The cast has no instanceof check, so an activity that does not implement
    // OfflineFileCallbacks throws ClassCastException here.
    callback = (OfflineFileUnavailableDialogFragment.OfflineFileCallbacks) getActivity();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindDeleteButton(view);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(
        LayoutRes.dialog_content_rights_finished,
        container,
        false);
  }
}
