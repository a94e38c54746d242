package ru.valvonex.utils

object AuditUtils {
    @JvmStatic
    private fun randomNumber(): String {
        // A value from 0 to 999999, without leading zeros.
        return (Math.random() * 1000000).toInt().toString()
    }
    /**
     * Замена в строке %RANDOM% на случайное число
     *
     */
    @JvmStatic
    fun insertRandomNumber(link: String): String {
        val random = randomNumber()
        // The %25-encoded, the %%-wrapped and the %-wrapped placeholders get the same number.
        return link
                .replace("%25RANDOM%25", random)
                .replace("%%RANDOM%%", random)
                .replace("%RANDOM%", random)
    }
}
