package util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Caps the text of an EditText at maxLen characters: whatever goes past the end is cut off.
 * Subclasses that filter characters override afterTextChanged and call super first.
 */
public class EditTextMaxLengthWatcher implements TextWatcher {

	private int maxLen;

	/** The field whose text is capped. */
	private EditText editText;

	public EditTextMaxLengthWatcher(int maxLen, EditText editText) {
		this.maxLen = maxLen;
		this.editText = editText;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable edt) {
		if (edt.length() > maxLen) {
			// Deleting from the Editable keeps the cursor inside the text and lets a subclass
			// go on filtering the same Editable after super returns.
			edt.delete(maxLen, edt.length());
		}
	}
}
