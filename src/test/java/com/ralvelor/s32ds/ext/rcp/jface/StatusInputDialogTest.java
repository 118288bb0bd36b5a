/*
 * Checks that StatusInputDialog keeps OK disabled while its validator reports an error, including
 * before any typing, and that it returns the text on OK and null on cancel. The noSpaces validator
 * reports an error for any text that contains a space.
 */
package com.ralvelor.s32ds.ext.rcp.jface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class StatusInputDialogTest extends SwtTestCase {
	private final StringValidator noSpaces = text -> text.contains(" ")
			? Status.error("no spaces")
			: Status.OK_STATUS;

	@Test
	void okGivesTheValidatedText() {
		// Both entries start true, so a false value can only come from the checks made inside the
		// dialog.
		boolean[] okEnabled = { true, true };
		onOpen(s -> {
			okEnabled[0] = button(s, IDialogConstants.OK_LABEL).isEnabled();
			Text text = find(s, Text.class).get(0);
			// "my name" contains a space, so the validator gives an error and OK stays disabled.
			text.setText("my name");
			okEnabled[1] = button(s, IDialogConstants.OK_LABEL).isEnabled();
			text.setText("my_name");
			press(s, IDialogConstants.OK_LABEL);
		});
		StatusInputDialog dialog = new StatusInputDialog(shell, "Rename", "Name:", null, noSpaces);

		assertEquals(IDialogConstants.OK_ID, dialog.open());
		assertFalse(okEnabled[0]);
		assertFalse(okEnabled[1]);
		assertEquals("my_name", dialog.getValue());
	}

	@Test
	void cancelGivesNull() {
		onOpen(s -> press(s, IDialogConstants.CANCEL_LABEL));
		// The initial value "old" is not returned after a cancel.
		StatusInputDialog dialog = new StatusInputDialog(shell, "Rename", "Name:", "old", noSpaces);

		dialog.open();
		assertNull(dialog.getValue());
	}
}
