/*
 * Entry field for an SMS code: one EditText takes the input while a row of digit views and a row
 * of underline views draw it one character per slot. The watcher copies each typed character into
 * its slot, hides that slot's underline and notifies the OnSendListener once the text reaches
 * codeLength. The Enter key and the IME send action also notify. Children are looked up by
 * position in onFinishInflate, so the XML must list the EditText, the digit row and the underline
 * row in that order. A click anywhere on the layout calls KeyboardUtils.showKeyboard for the
 * EditText.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbero.tv.base.ui.view.listener.EmptyTextWatcher;
import com.galbero.tv.base.util.KeyboardUtils;

import app.core.IntegerResources;

public class PhoneEditText extends RelativeLayout implements View.OnClickListener, View.OnKeyListener {

    private EditText inputEditText;
    private LinearLayout digitViews;
    private LinearLayout underlineViews;

    private OnSendListener sendListener;

    private TextWatcher textWatcher;

    private int codeLength;

    private boolean isCodeComplete(String code) {
        // Empty text or any length other than codeLength is incomplete; with codeLength 6, "12345"
        // fails.
        return !TextUtils.isEmpty(code)
                && (code.length() == codeLength);
    }

    private void notifySendListener() {
        if (sendListener != null) {
            final String smsCode = getSmsCode();
            sendListener.onSendCode(smsCode);
        }
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Resources resources = context.getResources();
        // Initial length comes from an integer resource; setLengthSmsCode can replace it later.
        codeLength = resources.getInteger(IntegerResources.auth_sms_key_code_length);
        setOnClickListener(this);
    }

    /**
     * Clear sms key input
     */
    public void clearInput() {
        // Setting empty text runs the watcher, which shows every underline again.
        inputEditText.setText("");
    }

    public EditText getFocusEditText() {
        return inputEditText;
    }

    public String getSmsCode() {
        final Editable text = inputEditText.getText();
        // Returns an empty string rather than null when nothing has been typed.
        return !TextUtils.isEmpty(text) ? text.toString() : "";
    }

    @Override
    public void onClick(View view) {
        final Context context = getContext().getApplicationContext();
        KeyboardUtils.showKeyboard(inputEditText, context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listeners set in onFinishInflate and drops the send listener, so the
        // detached view makes no further callbacks.
        inputEditText.removeTextChangedListener(textWatcher);
        inputEditText.setOnKeyListener(null);
        sendListener = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputEditText = (EditText) getChildAt(0);

        digitViews = (LinearLayout) getChildAt(1);
        underlineViews = (LinearLayout) getChildAt(2);

        textWatcher = new SmsCodeWatcher();
        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.setOnKeyListener(this);

        inputEditText.setOnEditorActionListener((textView, action, keyEvent) -> {
            // With a complete code, send notifies and returns false, so the action is not
            // consumed. With an incomplete code it returns true, consuming the action without
            // notifying.
            if (action == EditorInfo.IME_ACTION_SEND) {
                final String code = getSmsCode();
                if (isCodeComplete(code)) {
                    notifySendListener();
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        });
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Enter notifies on key down without checking the length, so a partial code can be sent
        // this way.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            notifySendListener();
            return true;
        } else {
            return false;
        }
    }

    public void setLengthSmsCode(int len) {
        codeLength = len;

        // Walks exactly six slots, so each row needs at least six children. Example: len 4 shows
        // slots 0 to 3 and makes slots 4 and 5 GONE.
        for (int i = 0; i < 6; i++) {
            final int visibility = (i + 1) <= len ? VISIBLE : GONE;
            digitViews.getChildAt(i).setVisibility(visibility);
            underlineViews.getChildAt(i).setVisibility(visibility);
        }
    }

    public void setSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public interface OnSendListener {
        void onSendCode(String sendCode);
    }

    private final class SmsCodeWatcher extends EmptyTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final int n = s.length();

            for (int i = 0; i < digitViews.getChildCount(); i++) {
                // Slots past codeLength are left untouched, keeping the GONE set by
                // setLengthSmsCode.
                if ((i + 1) <= codeLength) {
                    final TextView digitView = (TextView) digitViews.getChildAt(i);
                    final View underline = underlineViews.getChildAt(i);

                    if (i < n) {
                        underline.setVisibility(INVISIBLE);
                        digitView.setVisibility(VISIBLE);
                        digitView.setText(String.valueOf(s.charAt(i)));
                    } else {
                        digitView.setVisibility(INVISIBLE);
                        underline.setVisibility(VISIBLE);
                    }
                }
            }

            // Fires on every change while the length is at least codeLength, not only the first
            // time that length is reached.
            if (n >= codeLength) {
                notifySendListener();
            }
        }
    }
}
