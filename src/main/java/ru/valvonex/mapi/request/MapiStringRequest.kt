/*
 * Wraps a RequestBuilder as a Request whose result is the response body as a String. execute sends
 * a GET through IviHttpRequester.doGet, then either passes the response to parseObject or decodes
 * the raw body bytes. The caching members report no cache and store nothing.
 */
package ru.valvonex.mapi.request

import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapping.value.ResponseData
import ru.valvonex.model.api.RequestBuilder

internal class MapiStringRequest(requestBuilder: RequestBuilder) : Request<String?> {
    /**
     * Объект для построения запроса
     */
    private var requestBuilder: RequestBuilder? = requestBuilder

    /**
     * When false, execute returns the raw body; when true, the response goes through
     * IviHttpRequester.parseObject as a String.
     */
    private var parseAsObject = false

    /**
     * Не реализовано в текущей версии
     */
    override fun isCached(): Boolean =
        false

    override fun getCachedValue(): String? =
        null

    /**
     * Не реализовано в текущей версии
     */
    override fun getCachedResult(): String? =
        null

    /**
     * Не реализовано в текущей версии
     *
     * @param result пришедший объект
     */
    override fun cacheResult(result: String?) {
    }

    override fun execute(mapiErrorListener: RequestRetrier.ErrorListener): String? {
        val data: ResponseData? = IviHttpRequester.doGet(requestBuilder, mapiErrorListener)
        return if (parseAsObject) {
            IviHttpRequester.parseObject(data, String::class.java, mapiErrorListener, true)
        } else {
            // Kotlin's String(ByteArray) decodes as UTF-8. Missing data or a missing body yields
            // null, not an empty string.
            if (data != null && data.body != null) String(data.body) else null
        }
    }
}
