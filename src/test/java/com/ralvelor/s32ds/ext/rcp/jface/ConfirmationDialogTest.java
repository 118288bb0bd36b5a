/*
 * Checks ConfirmationDialog.confirmContinuation by severity. A warning or an error opens a dialog
 * whose answer decides the result, while OK, INFO and CANCEL return true without opening one.
 * onOpen answers the next dialog from inside its modal event loop, and one-element arrays carry
 * values out of the lambdas.
 */
package com.ralvelor.s32ds.ext.rcp.jface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ConfirmationDialogTest extends SwtTestCase {
	private static IStatus status(int severity) {
		return new Status(severity, "test", "problem");
	}

	@Test
	void warningAsksAndIgnoreContinues() {
		String[] title = new String[1];
		// The dialog's shell title is captured before the button press closes it.
		onOpen(s -> {
			title[0] = s.getText();
			press(s, "Ignore and continue");
		});

		assertTrue(ConfirmationDialog.confirmContinuation(status(IStatus.WARNING), "Go on?"));
		assertEquals("Warning", title[0]);
	}

	@Test
	void errorIsRefusedByCancelOrClose() {
		onOpen(s -> press(s, "Cancel (recommended)"));
		assertFalse(ConfirmationDialog.confirmContinuation(status(IStatus.ERROR), "Go on?"));

		// Closing the shell without pressing a button counts as a refusal, just as Cancel does.
		onOpen(Shell::close);
		assertFalse(ConfirmationDialog.confirmContinuation(status(IStatus.WARNING), "Go on?"));
	}

	@Test
	void otherSeveritiesContinueWithoutDialog() {
		String[] opened = new String[1];
		onOpen(s -> {
			opened[0] = s.getText();
			press(s, "Cancel (recommended)");
		});

		for (int severity : new int[] { IStatus.OK, IStatus.INFO, IStatus.CANCEL }) {
			assertTrue(ConfirmationDialog.confirmContinuation(status(severity), "Go on?"));
		}
		// The handler never ran because no shell opened for any of the three severities.
		assertNull(opened[0]);
	}
}
