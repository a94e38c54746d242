/*
 * Extends RequestBuilder so that a request also carries a ts parameter and a sign parameter. The
 * sign parameter is a lowercase hex Blowfish CMAC over a string built from the name-sorted
 * parameters and the path after the API prefix; for a non-form MIME type, the content type is
 * included as well. Signing happens lazily, only when keys were given, on the first call to
 * getFullUrl or getContentType. Parameters added after that first call are not covered by the
 * signature.
 */
package ru.valvonex.mapi

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import ru.valvonex.model.api.RequestBuilder
import ru.valvonex.model.api.RequestBuilder.RequestParamSetter
import ru.valvonex.tools.BlowfishCmac
import ru.valvonex.tools.RequestSignatureKeys
import ru.valvonex.utils.HexUtils

/**
 * Вспомогательный класс для создания подписываемых (signed) http запросов
 */
internal class SignedRequestBuilder : RequestBuilder {

    private var signingKeys: RequestSignatureKeys? = null
    private var timestamp: String? = null
    private var signatureStarted: AtomicBoolean? = AtomicBoolean(false)

    constructor(url: String?, signingKeys: RequestSignatureKeys?, timestamp: String?, vararg setters: RequestParamSetter) : super(url, *setters) {
        this.signingKeys = signingKeys
        this.timestamp = timestamp
    }

    override fun getFullUrl(): String {
        // compareAndSet makes signing run at most once per builder, whichever of getFullUrl or getContentType
        // comes first; later calls return the already signed request.
        val needComputeSignature = signingKeys != null && signatureStarted!!.compareAndSet(false, true)
        if (needComputeSignature) {
            sign()
        }
        return super.getFullUrl()
    }

    private fun sign() {
        // The constructor timestamp wins when it is non-null; otherwise Requester.fetchStringValue
        // supplies it. It is added before signing, so it is part of the signed parameters.
        addParam("ts", if (timestamp != null) timestamp else Requester.fetchStringValue())
        buildQuery()
        var url = super.getBaseUrl()
        url = stripApiPathPrefix(url)
        if (url.indexOf('?') == -1) {
            url = "$url?"
        }
        // Sorting by name makes the signed string independent of the order in which parameters
        // were added.
        val sortedParams = params.sortedBy { it.first }
        val queryString: String = encodeParams(sortedParams)
        val signableRequestString: String
        val urlEncodedForm = "application/x-www-form-urlencoded" == getMimeType()
        // There are three layouts: form-urlencoded is query+path; any other MIME type is
        // contentType+path+query; no MIME type is path+query.
        if (urlEncodedForm) {
            signableRequestString = queryString + url
        } else if (getMimeType() != null) {
            signableRequestString = super.getContentType() + url + queryString
        } else {
            signableRequestString = url + queryString
        }
        val signature = computeCmacHex(signableRequestString)
        // The sign parameter is added only after the CMAC is computed, so it never feeds into its
        // own input.
        addParam("sign", signature.lowercase(Locale.getDefault()))
    }

    private fun computeCmacHex(value: String): String {
        val bs = value.toByteArray()
        val cmac: ByteArray = BlowfishCmac.computeCmac(bs, signingKeys)
        return HexUtils.toHex(*cmac)
    }

    override fun getContentType(): String? {
        val needComputeSignature = signingKeys != null && signatureStarted!!.compareAndSet(false, true)
        if (needComputeSignature) {
            sign()
        }
        return super.getContentType()
    }

    /**
     * Only an occurrence after position 0 is stripped. A URL that starts with the prefix, or lacks
     * it, is returned unchanged.
     */
    private fun stripApiPathPrefix(url: String): String {
        var url = url
        val index = url.indexOf(apiPathPrefix)
        if (index > 0) {
            url = url.substring(index + apiPathPrefix.length)
        }
        return url
    }

    companion object {
        /**
         * The prefix is mutable and shared, so changing it alters the signed path for every
         * builder that signs afterwards.
         */
        var apiPathPrefix = "/mobileapi"
    }
}
