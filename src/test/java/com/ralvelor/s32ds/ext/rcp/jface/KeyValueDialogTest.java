/*
 * Checks KeyValueDialog's validation through its status line, which is the first CLabel, and its
 * OK button, and checks that name and value come back trimmed. The first test opens without
 * blocking and types straight into the fields. The second runs the dialog modally and answers the
 * confirmation dialog that a warning status opens on OK.
 */
package com.ralvelor.s32ds.ext.rcp.jface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class KeyValueDialogTest extends SwtTestCase {
	private static String statusLine(Control root) {
		return find(root, CLabel.class).get(0).getText();
	}

	@Test
	void emptyFieldsAreErrorsAndAnyPairPassesWithoutValidator() {
		KeyValueDialog dialog = new KeyValueDialog(shell, "Define", null);
		// With blocking off, open returns at once, so the test can edit the fields directly.
		dialog.setBlockOnOpen(false);
		dialog.open();
		Control area = dialog.getShell();
		List<Text> fields = find(area, Text.class);

		assertFalse(button(area, IDialogConstants.OK_LABEL).isEnabled());
		// With a name but no value, the status line reports the value error.
		fields.get(0).setText(" key ");
		assertEquals("The value is empty.", statusLine(area));
		// A name of only spaces counts as empty. While both fields are empty the name error is the
		// one shown, so the name is checked first.
		fields.get(0).setText(" ");
		assertEquals("The name is empty.", statusLine(area));
		assertFalse(button(area, IDialogConstants.OK_LABEL).isEnabled());
		fields.get(1).setText("value");
		// The name is typed again after the value, which revalidates the fields and enables OK; "
		// key " is returned as "key".
		fields.get(0).setText(" key ");
		assertTrue(button(area, IDialogConstants.OK_LABEL).isEnabled());

		press(area, IDialogConstants.OK_LABEL);
		assertEquals(IDialogConstants.OK_ID, dialog.getReturnCode());
		assertEquals("key", dialog.getName());
	}

	@Test
	void warningAsksBeforeOk() {
		KeyValueDialog dialog = new KeyValueDialog(shell, "Define",
				(k, v) -> new Status(IStatus.WARNING, "test", k + " is defined already"));
		// The padded name reaches the validator trimmed, as the status message "CLOCK is defined
		// already" shows.
		dialog.setName(" CLOCK ");
		dialog.setValue(" 8 MHz ");
		String[] status = new String[1];
		boolean[] keptOpen = new boolean[1];
		onOpen(s -> {
			status[0] = statusLine(s);
			// Each onOpen handles only the next shell. The first OK opens the confirmation, and
			// its cancel keeps the dialog open; the second OK is answered with ignore, so the
			// dialog closes with OK_ID.
			onOpen(w -> press(w, "Cancel (recommended)"));
			press(s, IDialogConstants.OK_LABEL);
			keptOpen[0] = !s.isDisposed();
			onOpen(w -> press(w, "Ignore and continue"));
			press(s, IDialogConstants.OK_LABEL);
		});

		assertEquals(IDialogConstants.OK_ID, dialog.open());
		assertEquals("CLOCK is defined already", status[0]);
		assertTrue(keptOpen[0]);
		assertEquals("CLOCK", dialog.getName());
		assertEquals("8 MHz", dialog.getValue());
	}
}
