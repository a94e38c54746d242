package com.talnemex.tele2.view;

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

import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.contact.TextWatcherAdapter;
import com.talnemex.tele2.util.KeyboardUtils;

/**
 * View for code editing. Typed characters are shown one per box. If length of typed code reaches the
 * code length in resources the code is sent.
 * Ex: If resource "auth_sms_key_code_length" have value "4" user should enter only 4 symbols code.
 * After send code will perform "OnSendListener.onSend("your_typed_code")" call.
 */
public class PhoneEditText extends RelativeLayout implements View.OnClickListener, View.OnKeyListener {

	public interface OnSendListener {

		void onSend(String code);
	}

	private int codeLength;
	private EditText codeField;
	private LinearLayout codeBoxes;
	private LinearLayout codePlaceholders;

	private TextWatcher codeWatcher;
	private OnSendListener sendListener;

	public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Resources res = context.getResources();
		codeLength = res.getInteger(AppResources.integer.auth_sms_key_code_length);
		setOnClickListener(this);
	}

	public PhoneEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = context.getResources();
		codeLength = res.getInteger(AppResources.integer.auth_sms_key_code_length);
		setOnClickListener(this);
	}

	public PhoneEditText(Context context) {
		super(context);
		Resources res = context.getResources();
		codeLength = res.getInteger(AppResources.integer.auth_sms_key_code_length);
	}

	public void setSendListener(OnSendListener sendListener) {
		this.sendListener = sendListener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Children are taken by position: the XML must declare the input field first, then the box
		// row, then the placeholder row, or the casts fail.
		codeField = (EditText) getChildAt(0);
		codeBoxes = (LinearLayout) getChildAt(1);
		codePlaceholders = (LinearLayout) getChildAt(2);

		codeWatcher = new CodeTextWatcher();
		codeField.addTextChangedListener(codeWatcher);
		codeField.setOnKeyListener(this);

		codeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Send only fires for a complete code; true marks the action as handled, false
				// leaves it to the framework.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					String code = getSmsCode();

					if (isCodeComplete(code)) {
						sendCode();
						return false;
					} else {
						return true;
					}
				}

				return false;
			}
		});
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Hardware Enter sends on key down whatever the length, so the listener may receive a
		// partial code; the event is consumed either way.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			sendCode();
			return true;
		}

		return false;
	}

	private void sendCode() {
		// Without a listener, sending does nothing and the text stays in the field.
		if (PhoneEditText.this.sendListener != null) {
			String code = getSmsCode();
			PhoneEditText.this.sendListener.onSend(code);
		}
	}

	/**
	 * On click passes the code input field to the keyboard helper.
	 */
	@Override
	public void onClick(View view) {
		KeyboardUtils.hideKeyboard(codeField, getContext().getApplicationContext());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// None of these are re-added on reattach, since onFinishInflate runs once per inflation.
		codeField.removeTextChangedListener(codeWatcher);
		codeField.setOnKeyListener(null);
		sendListener = null;
	}

	public EditText getFocusEditText() {
		return codeField;
	}

	/**
	 * Clear entered code.
	 */
	public void clearSmsCode() {
		codeField.setText("");
	}

	/**
	 * Get current code, if it not full returns not full code value.
	 */
	public String getSmsCode() {
		// Never returns null: empty or missing text yields an empty string.
		String code = "";

		Editable editable = codeField.getText();
		if (!TextUtils.isEmpty(editable)) {
			code = editable.toString();
		}

		return code;
	}

	/**
	 * Check end of code input by entered code characters.
	 *
	 * @param code entered input code
	 * @return true, if code has needed length, false otherwise
	 */
	private boolean isCodeComplete(String code) {
		// Exact match only: with a length of 4, "123" and "12345" are both incomplete.
		return !TextUtils.isEmpty(code) && code.length() == codeLength;
	}

	/**
	 * Text watcher that shows entered characters in code boxes.
	 */
	private final class CodeTextWatcher extends TextWatcherAdapter {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			int inputLength = s.length();

			// The loop runs over the box count, not codeLength; each box must be a TextView and
			// codePlaceholders needs at least as many children.
			for (int i = 0; i < codeBoxes.getChildCount(); i++) {
				final TextView box = (TextView) codeBoxes.getChildAt(i);
				final View placeholder = codePlaceholders.getChildAt(i);

				// With 4 boxes and input "12", boxes 0 and 1 show "1" and "2", and slots 2 and 3
				// show their placeholders.
				if (i < inputLength) {
					placeholder.setVisibility(INVISIBLE);
					box.setVisibility(VISIBLE);
					box.setText(String.valueOf(s.charAt(i)));
				} else {
					box.setVisibility(INVISIBLE);
					placeholder.setVisibility(VISIBLE);
				}
			}

			// Fires on every change that leaves the length at or above codeLength, so each further
			// edit at full length sends again.
			if (inputLength >= codeLength) {
				sendCode();
			}
		}
	}
}
