/*
 * Binds a native library to Kotlin as a singleton whose every method is implemented in JNI; the
 * library loads when the object initializes, before any native call runs.
 */
package ru.rt.video.vmxclient.viewrightwebclient.wrap

import ru.rt.video.vmxclient.viewrightwebclient.exception.VmxException

object ViewRightWebClientWrap {
    /**
     * Gives Java code a static field holding the singleton.
     */
    @JvmField val a = this

    init {
        // If the library is missing, this throws UnsatisfiedLinkError and the object fails to
        // initialize.
        System.loadLibrary("view-right-web-client-wrap")
    }

    @Throws(VmxException::class)
    external fun setUniqueIdentifier(uniqueIdentifier: String)
    @Throws(VmxException::class)
    external fun isDeviceProvisioned(contentId: String, promoCode: String, vcasResponse: String): Boolean
    @Throws(VmxException::class)
    external fun setVCASCommunicationHandlerSettings(uri: String, proxyUri: String, authHeaderValue: String)
    @Throws(VmxException::class)
    external fun connectAndProvisionDevice()
    @Throws(VmxException::class)
    external fun checkVCASConnection()
    @Throws(VmxException::class)
    external fun decryptHLS(bytes: ByteArray, length: Long, contentId: String, promoCode: String, vcasResponse: ByteArray): Int
    /**
     * Declares no VmxException, so Java callers need not catch one.
     */
    external fun setOfflineMode(active: Boolean)
    external fun setLogging(enable: Boolean)
    @Throws(VmxException::class)
    external fun verifyHandshake()
    @Throws(VmxException::class)
    external fun initializeCommonResources()
}
