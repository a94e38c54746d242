package com.galbero.tv.base.util;

/**
 * Formats a stored MSISDN for display with the mask of the phone input ("+7 916 123 45 67").
 */
public final class PhoneFormatUtils {

    private static final String MASK = "+# ### ### ## ##";

    private PhoneFormatUtils() {
    }

    /**
     * An 11-digit number (leading 7 or 8, with or without "+") is shown masked with the +7 prefix;
     * anything else is returned as given, null as an empty string.
     */
    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        String digits = phoneNumber.replaceAll("\\D", "");
        if (digits.length() != 11 || (digits.charAt(0) != '7' && digits.charAt(0) != '8')) {
            return phoneNumber;
        }
        digits = "7" + digits.substring(1);
        StringBuilder result = new StringBuilder();
        int index = 0;
        for (char c : MASK.toCharArray()) {
            result.append(c == '#' ? digits.charAt(index++) : c);
        }
        return result.toString();
    }
}
