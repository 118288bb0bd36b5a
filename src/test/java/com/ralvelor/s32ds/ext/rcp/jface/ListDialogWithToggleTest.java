/*
 * Checks that ListDialogWithToggle shows each element's string form in an SWT List and returns the
 * toggle state and the code of the pressed button. It also checks that the check box is still
 * created but hidden when the dialog opens without a toggle. The SWT List is fully qualified
 * because java.util.List is imported.
 */
package com.ralvelor.s32ds.ext.rcp.jface;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;

class ListDialogWithToggleTest extends SwtTestCase {
	@Test
	void warningListsElementsAndGivesToggleBack() {
		String[][] rows = new String[1][];
		onOpen(s -> {
			rows[0] = find(s, org.eclipse.swt.widgets.List.class).get(0).getItems();
			Button toggle = button(s, "Do not show again");
			toggle.setSelection(true);
			// setSelection fires no event, so Selection is sent by hand for the dialog to pick up
			// the toggle.
			toggle.notifyListeners(SWT.Selection, new Event());
			press(s, IDialogConstants.OK_LABEL);
		});

		// The Integer 42 appears as "42", so the rows are the elements' string forms.
		ListDialogWithToggle dialog = ListDialogWithToggle.openWarning(shell, "Problems", "Found:",
				"Do not show again", false, List.of(42, "pin conflict"));

		assertArrayEquals(new String[] { "42", "pin conflict" }, rows[0]);
		// A return code of 0 equals IDialogConstants.OK_ID.
		assertEquals(0, dialog.getReturnCode());
		assertTrue(dialog.getToggleState());
	}

	@Test
	void toggleIsHiddenWithoutToggle() {
		boolean[] visible = { true };
		onOpen(s -> {
			visible[0] = find(s, Button.class).stream().filter(b -> (b.getStyle() & SWT.CHECK) != 0)
					.findFirst().orElseThrow().getVisible();
			press(s, IDialogConstants.NO_LABEL);
		});

		// The YES and NO labels sit at positions 0 and 1 of the array.
		ListDialogWithToggle dialog = ListDialogWithToggle.openWithoutToggle(MessageDialog.INFORMATION,
				shell, "Changes", "Apply?", new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, List.of("a"));

		assertFalse(visible[0]);
		// The return code is NO_ID, the button's ID, not its position 1 in the labels array.
		assertEquals(IDialogConstants.NO_ID, dialog.getReturnCode());
	}
}
