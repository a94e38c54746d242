/*
 * Turns the HTTP status of a failed purchase into a dialog, and for some statuses first sends an
 * error report to CrashReporter. showPurchaseError covers video purchases and shows its dialogs
 * through showDialogFragment with a ListTailItem. showPaymentError covers subscriptions through
 * showFragment, and showProcessingStatus always shows the processing status screen. A status that
 * matches no case in a switch shows nothing and reports nothing.
 */
package com.galbero.tv.base.util;

import android.text.TextUtils;

import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.google.common.base.Strings;

import java.net.HttpURLConnection;

import app.core.StringResources;
import app.dialog.ErrorDialog;
import f.b.a.d.s0.b.alertstatus.ProcessingStatusFragment;
import app.auth.confirm.AuthConfirmFragment;

public class PurchaseErrorHandler {


    /**
     * Показать ошибку оплаты покупки видео
     *
     * @param vodMovieId - идентификатор фильма, передаётся в отчёт об ошибке
     * @param errorTitle - текст ошибки для отчёта
     */
    public static void showPurchaseError(final BaseActivity activity,
                                         int errorStatus,
                                         int totalPrice,
                                         boolean isOffline,
                                         String vodMovieId,
                                         String errorTitle,
                                         ListTailItem tagsStack) {
        // 202 and 400 report the error under the movie id and show the purchase error
        // confirmation; 402 only shows the VOD error dialog built from the price and offline flag;
        // 500 and 409 behave like 202 and 400.
        switch (errorStatus) {
            case HttpURLConnection.HTTP_ACCEPTED:
            case HttpURLConnection.HTTP_BAD_REQUEST: {
                // nullToEmpty keeps the report text readable when no title is given: a null title
                // with status 400 reports "( statusCode:400)".
                String conformedErrorTitle = Strings.nullToEmpty(errorTitle);
                CrashReporter.getInstance(activity).reportError(
                        vodMovieId,
                        conformedErrorTitle + "( statusCode:" + errorStatus + ")");
                // The tagsStack is passed through to showDialogFragment together with the purchase
                // error tag.
                activity.showDialogFragment(AuthConfirmFragment.forVideoPurchaseError(), activity.getString(StringResources.frag_tag_purchase_error), tagsStack);
                break;
            }
            case HttpURLConnection.HTTP_PAYMENT_REQUIRED: {
                // 402 alone sends no report and uses the modal error tag instead of the purchase
                // error tag.
                activity.showDialogFragment(ErrorDialog.newInstanceForVod(totalPrice, isOffline), activity.getString(StringResources.frag_tag_modal_error), tagsStack);
                break;
            }
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
            case HttpURLConnection.HTTP_CONFLICT: {
                String conformedErrorTitle = Strings.nullToEmpty(errorTitle);
                CrashReporter.getInstance(activity).reportError(
                        vodMovieId,
                        conformedErrorTitle + "( statusCode:" + errorStatus + ")");

                activity.showDialogFragment(AuthConfirmFragment.forVideoPurchaseError(), activity.getString(StringResources.frag_tag_purchase_error), tagsStack);
                break;
            }
        }
    }

    /**
     * Показать ошибку оплаты подписки
     *
     * @param errorBody - текст ошибки, показывается при статусе 403
     * @param errorStatus
     * @param price - стоимость подписки
     */
    public static void showPaymentError(final BaseActivity activity,
                                        String errorBody,
                                        int errorStatus,
                                        int price,
                                        String subscriptionId,
                                        String errorMsg) {
        // Here 400, 500 and 409 report under the subscription id, while 402 and 403 only show a
        // screen; 202 is not handled in this method.
        switch (errorStatus) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
            case HttpURLConnection.HTTP_CONFLICT: {
                String errorMessage = Strings.nullToEmpty(errorMsg);
                // Example: errorMsg "Denied" with status 409 reports "Denied( statusCode: 409)",
                // with a space after the colon, unlike showPurchaseError.
                CrashReporter.getInstance(activity).reportError(subscriptionId,
                        errorMessage + "( statusCode: " + errorStatus + ")");

                activity.showFragment(AuthConfirmFragment.forPurchaseServiceError(), activity.getString(StringResources.frag_tag_modal_error));
                break;
            }
            case HttpURLConnection.HTTP_PAYMENT_REQUIRED: {
                // 402 uses the purchase error tag while the other branches use the modal error
                // tag, the reverse of the tag choice in showPurchaseError.
                activity.showFragment(ErrorDialog.newInstanceNotEnoughMoney(price), activity.getString(StringResources.frag_tag_purchase_error));
                break;
            }

            case HttpURLConnection.HTTP_FORBIDDEN: {
                // A null or empty body falls back to the generic service error; otherwise the body
                // text is shown.
                activity.showFragment(TextUtils.isEmpty(errorBody)
                                ? AuthConfirmFragment.forPurchaseServiceError()
                                : AuthConfirmFragment.forPurchaseServiceErrorWithText(errorBody),
                        activity.getString(StringResources.frag_tag_modal_error));
                break;
            }
        }
    }

    /**
     * Показать диалог статуса обработки покупки
     * @param title - заголовок
     * @param description - описание
     * @param retryType - тип статуса, от которого зависит отображение
     */
    public static void showProcessingStatus(final BaseActivity activity,
                                            String title,
                                            String description,
                                            int retryType) {
        // The title, description and retryType are passed unchanged to
        // ProcessingStatusFragment.newInstance.
        activity.showFragment(ProcessingStatusFragment.newInstance(title, description, retryType),
                activity.getString(StringResources.frag_tag_processing_status));
    }
}
