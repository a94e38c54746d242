/*
 * Returns a copy of a query string in which the values of sensitive parameters are replaced with
 * asterisks. The parameters to hide are chosen by checking whether the request URL contains an
 * endpoint key in the table.
 */
package ru.valvonex.mapi

/**
 * Маскирует параметры запроса
 */
object RequesterQueryHider {

    private val hiddenParamsByEndpoint = hashMapOf(MapiUrls.userLoginIviUrl to arrayOf("password"))

    /**
     * Маскировка параметров запроса
     */
    @JvmStatic
    fun maskSensitiveParams(mapiUrl: String, queryString: String): String {
        var result = queryString
        hiddenParamsByEndpoint.onEach { hiddenData ->
            if (mapiUrl.contains(hiddenData.key)) {
                for (hidden in hiddenData.value) {
                    // Group 1 keeps "name=" and the lazy value match stops at the next & or the
                    // end, so "login=a&password=secret&x=1" becomes "login=a&password=*****&x=1".
                    val regex = Regex("($hidden=)(.+?(?=&|$))")
                    result = regex.replace(result, "$1*****")
                }
            }
        }
        return result
    }
}
