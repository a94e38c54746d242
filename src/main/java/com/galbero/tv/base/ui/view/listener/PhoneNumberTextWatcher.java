/*
 * Watches a phone-number EditText, keeps it prefixed with +7, and reformats the digits into the
 * mask "## ### ### ## ##". It turns the submit button on or off to match whether the number is
 * valid and has the configured length. beforeTextChanged records whether the edit position holds a
 * space. onTextChanged unmasks the text, reformats it, writes it back and places the cursor.
 * Writing back re-enters onTextChanged, so selfChange marks that nested call, which only stores
 * previousText and updates the button.
 */
package com.galbero.tv.base.ui.view.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.galbero.tv.base.util.AnalyticsTracker;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.tv.client.core.R;

public class PhoneNumberTextWatcher implements TextWatcher {

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private final Button submitButton;
    private final EditText phoneInput;
    private final int maxLength;
    /**
     * Last number parsed, stored as a side effect of every validity check, including checks on
     * text before an edit.
     */
    private Phonenumber.PhoneNumber phoneNumber;
    /**
     * Unmasked text after the last write-back; formatPhone compares lengths with it to tell growth
     * from deletion.
     */
    private String previousText = "";
    private final int maxUnmaskedLength;

    /**
     * Set just before setText so the nested onTextChanged it triggers is not reformatted again.
     */
    private boolean selfChange;
    private boolean spaceAtCursor;

    public PhoneNumberTextWatcher(Button scb, EditText et) {
        super();
        submitButton = scb;
        phoneInput = et;
        // Seeds the +7 prefix that unmask, updateSubmitState and restoreCursor expect in the first
        // two characters.
        phoneInput.setText("+7");
        maxLength = submitButton.getResources().getInteger(R.integer.max_length_phone_number);
        maxUnmaskedLength = submitButton.getResources().getInteger(R.integer.max_length_unmask_phone_number);
    }

    private String formatPhone(String unmasked) {
        String format = "## ### ### ## ##";
        String result = "";
        int index = 0;
        // Takes one input character per '#' and writes separators only while the text grows or
        // digits remain. E.g. "+7912" gives "+7 912 " when it grew but "+7 912" when it shrank, so
        // a trailing separator is dropped after deleting.
        for (Character c: format.toCharArray()) {
            // Separators are written while the input grows or digits remain to be placed
            if (c != '#' && unmasked.length() > previousText.length() ||
                    c != '#' && unmasked.length() < previousText.length() && unmasked.length() != index ||
                    c != '#' && unmasked.length() == previousText.length() && unmasked.length() != index) {
                result += c;
            } else {
                try {
                    // Running past the input throws, which ends the loop.
                    result += unmasked.charAt(index);
                    index ++;
                } catch (Exception e) {
                    break;
                }
            }
        }
        return result;
    }

    private void updateSubmitState(CharSequence text) {
        if (text.toString().startsWith("+7")) {
            final boolean checked = isValidPhone(text.toString());
            // The unmasked length includes the +7 prefix.
            submitButton.setEnabled(checked && unmask(text.toString()).length() == maxUnmaskedLength);
        }
    }

    private Phonenumber.PhoneNumber parsePhone(@NonNull String phone) throws NumberParseException {
        final String phoneNumber = phone.replaceAll(" ", "");
        // Parses with default region RU; spaces are stripped first.
        return this.phoneNumber = phoneUtil.parse(phoneNumber, "RU");
    }

    private boolean isValidPhone(@NonNull String phone) {
        boolean result = false;
        try {
            // Numbers ending in 000 00 00 are rejected even when valid; a parse failure leaves
            // false.
            result = phoneUtil.isValidNumber(parsePhone(phone)) && !phone.endsWith("000 00 00");
        } catch (NumberParseException ignored) {
        }
        return result;
    }

    /**
     * count is the number of inserted characters. A deletion keeps the cursor at start, one back
     * if a space was removed, never before index 2. One typed character moves it one past, plus
     * one more over a space. Anything else goes to the end.
     */
    private void restoreCursor(int start, int count, String text, boolean spaceAtCursor) {
        if (count == 0 && start > 1) {
            if (start > text.length()) {
                start = text.length();
            } else if (spaceAtCursor) {
                start--;
            }
            if (start < 2) start = 2;
            phoneInput.setSelection(start);
        } else if (count == 0 && start < 2) {
            phoneInput.setSelection(2);
        } else if (count == 1 && start > 1) {
            int pos = start + 1;
            try {
                if (text.charAt(start) == ' ') {
                    pos += 1;
                }
                phoneInput.setSelection(pos);
            } catch (IndexOutOfBoundsException ignored) {
                // A position past the text end falls back to the end.
                phoneInput.setSelection(text.length());
            }
        } else {
            phoneInput.setSelection(text.length());
        }
    }

    private String unmask(String phone) {
        if (!phone.startsWith("+")) {
            phone = "+".concat(phone);
        }
        // Removes every "+7", strips non-digits and prefixes +7, e.g. "+7 912 345" becomes
        // "+7912345" and "912" becomes "+7912".
        return "+7"
                .concat((phone.contains("+7") ? phone.replace("+7", "") : phone)
                        .replaceAll("[^0-9]*", ""));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Recorded so a backspace over a separator can also delete the digit before it.
        spaceAtCursor = s.length() > 2 && s.length() > start && s.charAt(start) == ' ';

        // count is the number of characters about to be replaced, so the event fires only when a
        // valid number of exactly maxLength characters is replaced.
        if (isValidPhone(s.toString()) && count == maxLength) {
            AnalyticsTracker.sendPhoneNumberEntered(phoneInput.getContext());
        }

    }
    public String getPhoneNumber() {
        if (phoneNumber != null && phoneUtil.isValidNumber(phoneNumber))
            return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL).replaceAll("[^0-9]+", "");
        return null;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An edit near the start that leaves fewer than two characters is handled as if the text
        // were +7.
        if ((start == 0 || start == 1) && (before == 0 || before == 1) && 2 > s.length()) {
            s = "+7";
        }
        String unmasked = unmask(s.toString());
        if (selfChange) {
            previousText = unmasked;
            selfChange = false;
            updateSubmitState(s);
        } else {
            CharSequence raw = unmasked;
            // A deletion that removed a space also drops the character before start, so
            // backspacing over a separator deletes the preceding digit.
            if (spaceAtCursor && count == 0 && start > 2) {
                raw = s.subSequence(0, start - 1);
                if (start < s.length()) raw = raw.toString().concat(s.subSequence(start, s.length()).toString());
                raw = unmask(raw.toString());
            }
            final String formatted = formatPhone(raw.toString());
            selfChange = true;
            // Copied before setText because the nested beforeTextChanged overwrites the field.
            final boolean spaceAtCursor = this.spaceAtCursor;
            phoneInput.setText(formatted);
            restoreCursor(start, count, formatted, spaceAtCursor);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
