/*
 * Lists VAST error codes with their descriptions and reports an error by sending each http error
 * URL, with its [ERRORCODE] macro replaced by the code, through a Sender. The sender is held in
 * the companion, so one sender serves every constant until setSender replaces it.
 */
package ru.valvonex.adv

import ru.valvonex.logging.L
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.IVastError

/*
    Коды ошибок VAST
*/
enum class VastError(private val code: Int, private val description: String) : IVastError {
    E_100(100, "XML parsing error"),
    E_101(101, "VAST schema validation error"),
    E_102(102, "VAST version of response not supported"),

    E_200(200, "Trafficking error. Media player received an Ad type that it was not expecting and/or cannot play"),
    E_201(201, "Media player expecting different linearity"),
    E_202(202, "Media player expecting different duration."),
    E_203(203, "Media player expecting different size."),
    E_206(206, "Max adv count in block limit reached"),

    E_300(300, "General Wrapper error."),
    E_301(301, "Timeout of VAST URI provided in Wrapper element, or of VAST URI provided in a subsequent  Wrapper element. (URI was either unavailable or reached a timeout as defined by the media player.)"),
    E_302(302, "Wrapper limit reached, as defined by the media player. Too many Wrapper responses have been received with no InLine response."),
    /**
     * Both 303 constants share code and text and differ only in identity; VastErrorHelper treats
     * E_303_EMPTY_VAST specially.
     */
    E_303_EMPTY_VAST(303, "No VAST response after one or more Wrappers."),
    E_303_EMPTY_AD(303, "No VAST response after one or more Wrappers."),

    E_304(304, "InLine response returned ad unit that failed to result in ad display within defined time limit."),

    E_400(400, "General Linear error. Media player is unable to display the Linear Ad."),
    E_401(401, "File not found. Unable to find Linear/MediaFile from URI."),
    E_402(402, "Timeout of MediaFile URI."),
    E_403(403, "Couldn’t find MediaFile that is supported by this media player, based on the attributes of the MediaFile element."),
    E_405(405, "Problem displaying MediaFile. Media player found a MediaFile with supported type but couldn’t  display it. MediaFile may include: unsupported codecs, different MIME type than MediaFile@type, unsupported delivery method, etc."),
    E_900(900, "Undefined Error."),

    //наши ошибки
    E_3001(3001, "Adv block timeout reached."),
    E_3002(3002, "Adv reload attempt limit exceeded."),
    E_3003(3003, "Disable adv button clicked."),
    E_3005(3005, "Adv load interrupted."),
    E_3008(3008, "Adv clickThrough scheme can't handle in app")
    ;

    interface Sender {
        fun sendUrl(url: String)
    }

    companion object {
        /**
         * While this is null, trackUrl still logs each URL but sends nothing.
         */
        private var sender: Sender? = null
        fun setSender(sender: Sender?) {
            VastError.sender = sender
        }
    }

    private fun replaceErrorCode(url: String?): String? {
        // The match ignores case, so "[errorcode]" is replaced too; for E_401, "e?c=[ERRORCODE]"
        // becomes "e?c=401".
        return url?.replace("[ERRORCODE]", code.toString(), true)
    }

    private fun trackUrl(url: String?) {
        // A URL counts only if it starts with "http" in any case, which also admits https; null is
        // skipped.
        val isUrl = url != null && url.startsWith("http", true)
        L.logLevel4(this, isUrl, url)

        if (isUrl) {
            sender?.sendUrl(replaceErrorCode(url) ?: "")
        }
    }

    override fun getErrorCode(): Int {
        return code
    }

    override fun addErrorUrls(urls: Array<String>?) {
        urls?.forEach { trackUrl(it) }
    }

    override fun getErrorMessage(): String {
        return description
    }

    fun trackAdv(adv: Adv?) {
        // Reports this error to the ad's replayUrls; a null ad is ignored.
        if (adv != null) addErrorUrls(adv.replayUrls)
    }

    override fun toString(): String {
        // Joins name and description with no separator, for example "E_100XML parsing error".
        return this.name + description
    }

}
