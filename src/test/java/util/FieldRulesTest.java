/*
 * Builds EditTexts whose EditTextMaxLengthWatcher subclass deletes the last character after the
 * length cap when that character fails a filter. The phone field accepts only digits. The nickname
 * field accepts lower-case English letters, digits or Chinese characters. The test checks that
 * over-long setText is cut to the cap and that appended characters are kept or dropped.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.text.Editable;
import android.widget.EditText;

/**
 * The input rules of the registration and phone forms: the length cap, and a subclass's
 * character filter (as RegisterFrame and RecordAwardScreen write them) working after it.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldRulesTest {

	private static EditText field(int maxLen, final boolean nickname) {
		final EditText f = new EditText(RuntimeEnvironment.getApplication());
		f.addTextChangedListener(new EditTextMaxLengthWatcher(maxLen, f) {
			@Override
			public void afterTextChanged(Editable edt) {
				// super runs first, so the cap trims the text before the filter looks at its last
				// character; e.g. 14 digits become 11.
				super.afterTextChanged(edt);
				if (edt.length() > 0) {
					char c = edt.charAt(edt.length() - 1);
					boolean ok = nickname
							? CheckUtil.isEnglishLowerCase(c) || CheckUtil.isNumber(c) || CheckUtil.isChinese(c)
							: CheckUtil.isNumber(c);
					if (!ok) {
						edt.delete(edt.length() - 1, edt.length());
					}
				}
			}
		});
		return f;
	}

	@Test
	public void capsLengthAndFiltersTheLastCharacter() {
		EditText phone = field(11, false);
		phone.setText("13912345678999");
		assertEquals("13912345678", phone.getText().toString());
		phone.setText("139");
		phone.append("x");
		assertEquals("139", phone.getText().toString());

		EditText name = field(16, true);
		// Characters are appended one at a time because only the last character of each change is
		// checked; 'A' and '!' are each removed.
		for (char c : "宿迁ab1A!".toCharArray()) {
			name.append(String.valueOf(c));
		}
		assertEquals("宿迁ab1", name.getText().toString());
		name.append("abcdefghijklmnop");
		// 5 kept characters plus 16 letters must stop at the 16-character cap.
		assertEquals(16, name.length());
	}
}
