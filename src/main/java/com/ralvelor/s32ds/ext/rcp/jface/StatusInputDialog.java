package com.ralvelor.s32ds.ext.rcp.jface;

import com.ralvelor.s32ds.ext.rcp.jface.internal.RcpJFaceActivator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog for getting a single line of input from the user, with a provision
 * for validation.
 * <p>
 *
 */
public class StatusInputDialog extends StatusDialog {

	private final String label;
	private final StringValidator validator;
	/**
	 * The value stays null until a non-null initial value or a button press sets it. Any button
	 * other than OK resets it to null.
	 */
	private String value;
	private Text textField;
	private final int textWidthHint;

	/**
	 * Every edit triggers validation. This includes the setText of an initial value, so a preset
	 * value is checked as soon as the dialog opens.
	 */
	protected final ModifyListener listener = e -> validate();

	/**
	 * Creates a text input dialog with OK and Cancel buttons. Note that the
	 * dialog will have no visual representation (no widgets) until it is told
	 * to open.
	 * <p>
	 * Note that the <code>open</code> method blocks for input dialogs.
	 * </p>
	 *
	 * @param parentShell
	 *            the parent shell
	 * @param dialogTitle
	 *            the dialog title, or <code>null</code> if none
	 * @param labelMessage
	 *            the label of the text field, or <code>null</code> if none
	 * @param initialValue
	 *            the initial input value, or <code>null</code> if none
	 * @param validator
	 *            an input validator, or <code>null</code> if none
	 */
	public StatusInputDialog(Shell parentShell, String dialogTitle,
			String labelMessage, String initialValue, StringValidator validator) {
		// The text field width hint defaults to 200 pixels.
		this(parentShell, dialogTitle, labelMessage, initialValue, validator, 200);
	}

	/**
	 * Creates a text input dialog with OK and Cancel buttons. Note that the
	 * dialog will have no visual representation (no widgets) until it is told
	 * to open.
	 * <p>
	 * Note that the <code>open</code> method blocks for input dialogs.
	 * </p>
	 *
	 * @param parentShell
	 *            the parent shell
	 * @param dialogTitle
	 *            the dialog title, or <code>null</code> if none
	 * @param labelMessage
	 *            the label of the text field, or <code>null</code> if none
	 * @param initialValue
	 *            the initial input value, or <code>null</code> if none
	 * @param validator
	 *            an input validator, or <code>null</code> if none
	 * @param textWidthHint
	 *            the with hint for the text field for it's <code>GridData</code>
	 */
	public StatusInputDialog(Shell parentShell, String dialogTitle,
			String labelMessage, String initialValue,
			StringValidator validator, int textWidthHint) {
		super(parentShell);
		this.label = labelMessage;
		this.validator = validator;
		this.textWidthHint = textWidthHint;
		if (initialValue != null) {
			value = initialValue;
		}
		setTitle(dialogTitle);
		setStatusLineAboveButtons(true);
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// The text is read before super.buttonPressed closes the dialog and disposes the
			// field.
			value = textField.getText();
		} else {
			// Cancel and any other button clear the value, so getValue() returns null.
			value = null;
		}
		super.buttonPressed(buttonId);
	}

	/**
	 * Returns the string typed into this input dialog.
	 *
	 * @return the string typed into this input dialog, or <code>null</code> if
	 *         the dialog was cancelled or no value was set
	 */
	public String getValue() {
		return value;
	}

	protected Control createDialogArea(Composite cmp) {
		cmp = (Composite) super.createDialogArea(cmp);
		cmp = new Composite(cmp, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		cmp.setLayoutData(gd);

		GridLayout layout = new GridLayout(2, false);
		cmp.setLayout(layout);

		gd = new GridData();
		gd.horizontalAlignment = SWT.BEGINNING;
		DialogWidgetsUtil.createLabel(cmp, label, gd);

		textField = new Text(cmp, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = textWidthHint;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		textField.setLayoutData(gd);
		// The listener is added before setText so the initial value gets validated.
		textField.addModifyListener(listener);
		// With no initial value no modify event fires, so a status is set directly and stays until
		// the first edit.
		if (value != null) {
			textField.setText(value);
		} else {
			// We do not have a value, so the field is empty, it needs to
			// be validated.
			updateStatus(RcpJFaceActivator.getInstance().createError(null));
		}
		return cmp;
	}

	protected boolean validate() {
		// The field is null before the dialog area exists and disposed after close. In those
		// cases, or with no validator, the input counts as valid and the status becomes OK.
		if (validator != null && textField != null && !textField.isDisposed()) {
			IStatus status = validator.validate(textField.getText());
			if (!status.isOK()) {
				updateStatus(status);
				return false;
			}
		}
		updateStatus(RcpJFaceActivator.OK_STATUS_EMPTY_MSSAGE);
		return true;
	}
}
