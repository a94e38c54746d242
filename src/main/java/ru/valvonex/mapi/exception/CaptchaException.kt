/*
 * Declares CaptchaException as an ApiException built from a RequestRetrier error container, adding
 * nothing.
 */
package ru.valvonex.mapi.exception

import ru.valvonex.mapi.RequestRetrier

class CaptchaException(errorContainer: RequestRetrier.MapiErrorContainer) : ApiException(errorContainer)
