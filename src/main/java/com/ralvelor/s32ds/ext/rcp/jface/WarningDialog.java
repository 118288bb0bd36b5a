package com.ralvelor.s32ds.ext.rcp.jface;

import com.ralvelor.s32ds.ext.rcp.jface.internal.Messages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A warning dialog similar to the following methods from MessageDialog class:
 * {@link MessageDialog#openError(Shell, String, String)} and
 * {@link MessageDialog#openError(Shell, String, String, Throwable)} , but
 * customized for warnings. It has 2 buttons: cancel and ignore and continue.
 * <p>
 *
 */
public class WarningDialog extends ErrorDialog {

	/**
	 * Creates an warning dialog.
	 * <p>
	 * Note that the dialog will have no visual representation (no widgets)
	 * until it is told to open.
	 * </p>
	 * <p>
	 * Normally one should use
	 * {@link org.eclipse.jface.dialogs.ErrorDialog#openError(Shell, String, String, IStatus)}
	 * to create and open one of these. This constructor is useful in cases
	 * where it would be inconvenient to use a single static method.
	 * </p>
	 *
	 * @param parentShell
	 *            the shell to use to parent the dialog
	 * @param message
	 *            the message to go the top of customized dialog
	 * @param status
	 *            the <code>IStatus</code> defining the details of the warn
	 * @param displayMask
	 *            the mask to use to filter the displaying of child status
	 *            objects
	 *
	 * @see org.eclipse.core.runtime.IStatus
	 * @see org.eclipse.core.runtime.Status
	 */
	public WarningDialog(Shell parentShell, String message, IStatus status,
			int displayMask) {
		// The title is always the fixed warning title. Only the message and the status details
		// vary.
		super(parentShell, Messages.WarningDialog_Warning, //
				message, status, displayMask);
	}

	/**
	 * ErrorDialog's single OK button is replaced by Cancel as the default and an OK-id Ignore
	 * button. open() therefore returns OK only when the user explicitly continues, which
	 * ConfirmationDialog relies on. getImage always returns the warning image, whatever the status
	 * severity.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		// Create Cancel button, it will be the default button
		createButton(parent, IDialogConstants.CANCEL_ID,
				Messages.WarningDialog_Cancel_recommended, true);

		// Create Ok button, do not give it focus
		createButton(parent, OK, Messages.WarningDialog_Ignore_and_continue,
				false);

		// Create Details button
		createDetailsButton(parent);
	}

	/**
	 * Gets the image to be shown for the warning dialog.
	 *
	 * @return the warning image
	 */
	@Override
	public Image getImage() {
		// Set only the warning image
		return getWarningImage();
	}
}
