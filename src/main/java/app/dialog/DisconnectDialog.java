/*
 * Offers the choice to return to a smart TV session, disconnect from it, or cancel, and reports
 * the choice to the hosting activity. One argument decides whether the return option is shown.
 * While the fragment is resumed, it watches the current smart TV connection. If the connection
 * drops without user action or fails, it reports the same cancel as the cancel button. Every
 * report goes through a helper that checks the fragment is still added and the activity callbacks
 * are set.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.smarttv.connection.ConnectionObserver;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.PlayEvent;

import app.core.StringResources;
import app.core.LayoutRes;
import app.core.ViewIds;
import app.di.AppContainer;
import app.smarttv.connection.SmartTvManager;
import app.ui.fragments.BaseScreenFragment;

public class DisconnectDialog extends BaseScreenFragment {

  public static DisconnectDialog newInstance() {
    return newInstanceWithOption(true);
  }

  /**
   * The flag is saved under the return-option key. When it is true, the screen shows both return
   * and disconnect; when false, it shows only a disconnect action.
   */
  public static DisconnectDialog newInstanceWithOption(
      boolean showDisconnectButton) {
    final DisconnectDialog fragment = new DisconnectDialog();
    final Bundle args = new Bundle();
    args.putBoolean(EXTRA_SHOW_RETURN_TO_TRANSLATION, showDisconnectButton);
    fragment.setArguments(args);
    return fragment;
  }

  private static final String EXTRA_SHOW_RETURN_TO_TRANSLATION =
      "show_return_option";

  private Callbacks callbacks;

  /**
   * Removes itself from the connection on disconnect or error, so one lost connection sends at
   * most one cancel through this observer.
   */
  private final ConnectionObserver observer = new ConnectionObserver() {

    @Override
    public void onConnected(final Connection connection, ConnectEvent connectEvent,
        PlayEvent playEvent) {
      // do nothing
    }

    @Override
    public void onDisconnected(Connection connection, boolean byUser) {
      connection.removeObserver(this);
      // A disconnect requested by the user is already handled by the caller, so only drops it did
      // not start are reported as a cancel.
      if (!byUser) {
        dispatchCancel();
      }
    }

    @Override
    public void onError(Connection connection, Throwable error) {
      connection.removeObserver(this);
      dispatchCancel();
    }
  };

  /**
   * The isAdded check stops callbacks after the fragment has been removed; the null check covers
   * events that arrive before onActivityCreated.
   */
  private void dispatchCancel() {
    if (isAdded() && callbacks != null) {
      callbacks.onCancelled();
    }
  }

  private void dispatchDisconnect() {
    if (isAdded() && callbacks != null) {
      callbacks.onDisconnectRequested();
    }
  }

  private void dispatchReturn() {
    if (isAdded() && callbacks != null) {
      callbacks.onReturnToTranslation();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    final SmartTvManager manager =
        SmartTvManager.fromContext(AppContainer.getContext());
    final Connection connection = manager.getConnection();

    if (connection != null) {
      // Pairs with the addObserver in onResume, so the observer only listens while the fragment is
      // resumed.
      connection.removeObserver(observer);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    FragmentActivity activity = getActivity();
    // Fails early if the host activity does not implement Callbacks, so the later null checks only
    // matter before this point.
    if (!(activity instanceof Callbacks)) {
      throw new IllegalArgumentException(
          "Activity must implement DisconnectFromSmartTvDialogFragment.Callbacks");
    }
    this.callbacks = (Callbacks) activity;
  }

  @Override
  public void onResume() {
    super.onResume();
    final SmartTvManager manager =
        SmartTvManager.fromContext(AppContainer.getContext());
    final Connection connection = manager.getConnection();
    if (connection != null) {
      connection.addObserver(observer);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final Bundle args = getArguments();
    // Missing arguments mean the same as true.
    final boolean showDisconnectOption = args == null ||
        args.getBoolean(EXTRA_SHOW_RETURN_TO_TRANSLATION, true);

    final Button btnReturn = view.findViewById(ViewIds.btn_return_to_smart_tv);
    // With the option on, this button is labelled return to translation and the separate
    // disconnect button is shown. With it off, this button becomes the disconnect action and the
    // separate button is hidden.
    final @StringRes int resId = showDisconnectOption ?
        StringResources.dialog_disconnect_from_smart_tv_btn_return_to_translation :
        StringResources.dialog_disconnect_from_smart_tv_btn_disconnect;

    btnReturn.setText(resId);
    btnReturn.setOnClickListener(v -> {
      if (showDisconnectOption) {
        dispatchReturn();
      } else {
        dispatchDisconnect();
      }
    });

    final View btnDisconnect = view.findViewById(ViewIds.btn_disconnect);
    btnDisconnect.setVisibility(showDisconnectOption ? View.VISIBLE : View.GONE);
    btnDisconnect.setOnClickListener(v -> dispatchDisconnect());

    final View btnCancel = view.findViewById(ViewIds.btn_cancel);
    btnCancel.setOnClickListener(v -> dispatchCancel());
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutRes.fragment_disconnect_from_smart_tv, container, false);
  }

  public interface Callbacks {

    void onCancelled();

    void onDisconnectRequested();

    void onReturnToTranslation();
  }
}
