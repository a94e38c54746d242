/*
 * Decides, from a Vast's error and an optional wrapper Vast, whether that error may be reported,
 * skipped or retried, and which URLs it goes to. Only E_303_EMPTY_VAST depends on allowEmpty and
 * on the wrapper being marked ignored.
 */
package ru.valvonex.adv

import ru.valvonex.models.adv.Vast
import ru.valvonex.utils.ArrayUtils

class VastErrorHelper(private val mVast: Vast, private val wrapperVast: Vast?, private val allowEmpty: Boolean) {
    private val wrapperValid = wrapperVast?.ignored == true

    /**
     * The cast throws ClassCastException at construction unless the Vast carries a VastError.
     */
    private val error = mVast.error as VastError

    fun isReportable() = when (error) {
        VastError.E_303_EMPTY_VAST -> canHandleEmpty()
        else -> true
    }

    fun isSkippable() = when (error) {
        VastError.E_303_EMPTY_VAST -> canHandleEmpty()
        else -> true
    }

    fun isRetryable() = when (error) {
        VastError.E_303_EMPTY_VAST -> canHandleEmpty()
        else -> true
    }

    private fun canHandleEmpty() = !allowEmpty || wrapperValid

    fun getErrorUrls(): Array<String>? {
        val vastReplayUrls = mVast.creativeUrls
        return when {
            wrapperValid && vastReplayUrls != null -> ArrayUtils.concat(wrapperVast!!.creativeUrls, *vastReplayUrls)
            else -> mVast.creativeUrls
        }
    }
}
