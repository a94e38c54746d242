/*
 * Detects HTTP 451 replies and reacts by starting whatever activity handles the app's
 * unavailable-for-legal-reasons action. isLegalReasonsResponse only tests the response, while
 * handleLegalReasons also starts the activity and tells the caller whether it did. Both expect a
 * non-null Retrofit response.
 */
package com.galbero.tv.base.data.network;

import android.content.Context;
import android.content.Intent;

import app.di.AppConstants;

import retrofit2.Response;

/**
 * Provides common methods to handle the 451 http error code.
 */
public class LegalReasonsHandler {

    /**
     * Prefixed with the application id so the action string belongs to this app.
     */
    private static final String UNAVAILABLE_ACTION = AppConstants.APPLICATION_ID + ".action.UNAVAILABLE_FOR_LEGAL_REASONS";

    static boolean isLegalReasonsResponse(Response<?> response) {
        return !response.isSuccessful() && response.code() == 451;
    }

    static boolean handleLegalReasons(Context context, Response<?> response) {
        if (response.isSuccessful()) {
            return false;
        }
        if (response.code() == 451) {
            startUnavailableActivity(context);
            // A true result tells the caller the 451 was handled: a 451 reply returns true, while
            // a 404 reply returns false with no activity started.
            return true;
        }
        return false;
    }

    public static void startUnavailableActivity(Context context) {
        // NEW_TASK lets a non-Activity context such as the application context start the activity,
        // and SINGLE_TOP reuses an instance already on top instead of stacking a second one;
        // startActivity throws ActivityNotFoundException if nothing handles the action.
        Intent intent = new Intent(UNAVAILABLE_ACTION)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
