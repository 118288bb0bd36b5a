package com.ralvelor.s32ds.ext.rcp.jface;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Utility class to be used for confirmation dialog functionality.
 * 
 */
public class ConfirmationDialog {

	/**
	 * Displays a warning dialog with Cancel and Continue buttons to confirm the
	 * need to continue with the current action. The dialog is only displayed if
	 * the status severity is either WARNING or ERROR.
	 *
	 * @param status
	 *            A status object indicating the severity of the problem
	 * @param message
	 *            The message to be displayed in the dialog
	 * @return <code>true</code> if the action may continue, <code>false</code>
	 *         otherwise
	 */
	public static boolean confirmContinuation(IStatus status, String message) {
		boolean ok = true;
		// Severities are bit flags, so this mask matches WARNING or ERROR. OK, INFO and CANCEL
		// statuses return true without showing a dialog.
		if ((status.getSeverity() & (IStatus.WARNING | IStatus.ERROR)) != 0) {
			Shell shell = Display.getDefault().getActiveShell();
			WarningDialog dialog = new WarningDialog(shell, message, status,
					IStatus.WARNING | IStatus.ERROR);
			// Any result other than OK counts as a refusal, and so does closing the window.
			int code = dialog.open();
			if (code != Dialog.OK) {
				ok = false;
			}
		}
		return ok;
	}

}
