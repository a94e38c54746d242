/*
 * Shows a modal, non-cancelable error about not having enough money, in either a VOD variant or a
 * service variant. Each factory stores an error type and a price in the arguments, and for VOD
 * also whether it is a rent. onCreate reads the type and price, and onViewCreated fills in the
 * texts from them. On phones the activity is locked to portrait while the dialog exists, and the
 * earlier orientation is restored in onDestroy. Button clicks go to the activity's
 * OnErrorHandleListener, if the activity implements it.
 */
package app.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galbero.tv.base.util.AnalyticsTracker;

import app.core.BoolRes;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.ui.fragments.BaseScreenFragment;

public class ErrorDialog extends BaseScreenFragment implements
    View.OnClickListener {

  private static final String EXTRA_ERROR_TYPE = "extra_error_type";
  private static final String EXTRA_PRICE = "extra_price";
  private static final String EXTRA_RENT = "extraRent";

  private static final int TYPE_VOD = 1;
  private static final int TYPE_SERVICE = 2;

  private int errorType;
  private int price;
  private int savedOrientation;

  private Button confirmButton;
  private TextView errorText;
  private TextView errorHint;
  private OnErrorHandleListener callback;

  /**
   * The callback is only set if the activity implements the listener, so a click on a host that
   * does not throws here rather than being ignored.
   */
  private void notifyCancel() {
    if (callback == null) {
      throw new IllegalArgumentException(" Activity must implement OnErrorHandleListener");
    }

    callback.onCancel();
  }

  private void notifyConfirm() {
    if (callback == null) {
      throw new IllegalArgumentException(" Activity must implement OnErrorHandleListener");
    }

    callback.onConfirm();
  }

  public static ErrorDialog newInstanceNotEnoughMoney(int price) {
    ErrorDialog dialog = new ErrorDialog();

    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_ERROR_TYPE, TYPE_SERVICE);
    bundle.putInt(EXTRA_PRICE, price);

    dialog.setArguments(bundle);
    return dialog;
  }

  public static ErrorDialog newInstanceForVod(int price, boolean rent) {
    ErrorDialog dialog = new ErrorDialog();

    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_ERROR_TYPE, TYPE_VOD);
    bundle.putInt(EXTRA_PRICE, price);
    // Only the VOD branch reads this flag; it chooses between the rent and purchase hint texts.
    bundle.putBoolean(EXTRA_RENT, rent);// only for vod
    dialog.setArguments(bundle);
    return dialog;
  }

  @Deprecated
  public interface OnErrorHandleListener {

    void onConfirm();

    void onCancel();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getActivity() instanceof OnErrorHandleListener) {
      callback = (OnErrorHandleListener) getActivity();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    confirmButton = view.findViewById(ViewIds.btn_confirm);
    confirmButton.setOnClickListener(this);
    view.findViewById(ViewIds.btn_cancel).setOnClickListener(this);
    errorText = view.findViewById(ViewIds.tv_error_text);
    errorHint = view.findViewById(ViewIds.tv_error_hint_text);

    // Without arguments, errorType stays 0, which matches neither case, so the layout's default
    // texts are left as they are.
    switch (errorType) {
      case TYPE_VOD:
        errorText.setText(getString(StringResources.general_error_enough_money_info));
        // Safe to read because the VOD type itself came from these arguments.
        final boolean rent = getArguments().getBoolean(EXTRA_RENT, false);
        final int stubId = rent ? StringResources.error_enough_money_vod_rent :
            StringResources.error_enough_money_vod_purchase;
        // The price defaults to -1 when missing, so the hint is only filled for a positive price.
        // For example, price 0 leaves the VOD hint at its layout default.
        if (price > 0) {
          // The rent or purchase string is formatted with the price as an int, unlike the service
          // branch, which passes it as a string.
          final String info = getString(stubId, price);
          errorHint.setText(info);
        }
        confirmButton.setText(getString(StringResources.general_error_enough_money_confirm_text));
        view.findViewById(ViewIds.btn_cancel).setVisibility(View.VISIBLE);
        AnalyticsTracker.sendNoFundsError(AppContainer.getContext());
        break;

      case TYPE_SERVICE:
        errorText.setText(getString(StringResources.general_error_enough_money_info));
        if (price > 0) {
          errorHint.setText(
              getString(StringResources.service_enough_money_info_format, String.valueOf(price)));
        } else {
          // Unlike the VOD branch, the service branch clears the hint when there is no positive
          // price.
          errorHint.setText("");
        }
        confirmButton.setText(getString(StringResources.general_error_enough_money_confirm_text));
        view.findViewById(ViewIds.btn_cancel).setVisibility(View.VISIBLE);
        AnalyticsTracker.sendNoFundsError(AppContainer.getContext());
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back and outside touches cannot close it; only the two buttons can act.
    setCancelable(false);
    Bundle bundle = getArguments();
    if (bundle != null) {
      errorType = bundle.getInt(EXTRA_ERROR_TYPE);
      price = bundle.getInt(EXTRA_PRICE, -1);
    }
    if (getActivity() != null &&
        getResources().getBoolean(BoolRes.isPhone)) {
      // Saves the current requested orientation so onDestroy can put it back after forcing
      // portrait.
      savedOrientation = getActivity().getRequestedOrientation();
      getActivity().setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutRes.fragment_modal_error1, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Activity activity = getActivity();
    if (activity != null &&
        getResources().getBoolean(BoolRes.isPhone)) {
      // Restores the orientation saved in onCreate. The same phone check guards both steps, so
      // they run in pairs.
      activity.setRequestedOrientation(savedOrientation);
    }
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    if (id == ViewIds.btn_confirm) {
      notifyConfirm();
    } else if (id == ViewIds.btn_cancel) {
      notifyCancel();
    }
  }
}
