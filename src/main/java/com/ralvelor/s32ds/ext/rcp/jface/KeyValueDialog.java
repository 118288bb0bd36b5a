/*
 * Edits a name/value pair in a status dialog. createDialogArea builds two text fields, filled from
 * any values passed to setName and setValue before opening. Every edit in either field re-runs
 * validate, which writes the trimmed text back into name and value. It then sets the status to the
 * first problem found: an empty name, an empty value, or a non-OK result from the optional
 * validator. okPressed lets a non-OK status close the dialog only through ConfirmationDialog.
 */
package com.ralvelor.s32ds.ext.rcp.jface;

import com.ralvelor.s32ds.ext.rcp.jface.internal.Messages;
import com.ralvelor.s32ds.ext.rcp.jface.internal.RcpJFaceActivator;

import org.eclipse.core.runtime.IStatus;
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
 * A dialog that for adding or editing a KeyValue with validation that is called
 * after each modification.
 *
 */
public class KeyValueDialog extends StatusDialog {

	private Text nameField;
	private Text valueField;
	private String name;
	private String value;
	private String continueMessage = Messages.KeyValueDialog_continue_anyway;
	/**
	 * The same listener is attached to both fields, so a change in either one re-validates the
	 * whole pair.
	 */
	private final ModifyListener listener = e -> validate();

	/**
	 * When this is null, only the two emptiness checks apply.
	 */
	private KeyValueValidator<String, String> defineValidator;
	
	public KeyValueDialog(Shell parent, String title, KeyValueValidator<String, String> defineValidator) {
		super(parent);
		this.setTitle(title);
		this.defineValidator = defineValidator;
	}

	/**
	 * Set the message to be shown when the confirmation dialog is launched.
	 *
	 * @param message
	 */
	public void setContinueMessage(String message) {
		this.continueMessage = message;
	}

	protected Control createDialogArea(Composite cmp) {
		// The parent area is wrapped in a new composite with its own two-column grid, so each
		// label sits beside its text field.
		cmp = (Composite) super.createDialogArea(cmp);
		cmp = new Composite(cmp, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		cmp.setLayoutData(gd);

		GridLayout layout = new GridLayout(2, false);
		cmp.setLayout(layout);

		gd = new GridData();
		gd.horizontalAlignment = SWT.BEGINNING;
		DialogWidgetsUtil.createLabel(cmp, Messages.KeyValueDialog_name, gd);
		nameField = new Text(cmp, SWT.BORDER);
		// setText runs before the listener is added. Adding the listener first would run validate
		// while valueField is still null.
		if (name != null) {
			nameField.setText(name);
		}
		gd = new GridData();
		gd.widthHint = 600;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		nameField.setLayoutData(gd);
		nameField.addModifyListener(listener);

		gd = new GridData();
		gd.horizontalAlignment = SWT.BEGINNING;
		DialogWidgetsUtil.createLabel(cmp, Messages.KeyValueDialog_value, gd);

		valueField = new Text(cmp, SWT.BORDER);
		if (value != null) {
			valueField.setText(value);
		}
		gd = new GridData();
		gd.widthHint = 600;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		valueField.setLayoutData(gd);
		// The listener is added only after valueField is filled, then validate runs once, so the
		// opening status reflects the prefilled values.
		valueField.addModifyListener(listener);

		// validate the initial values
		validate();
		return cmp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	private void validate() {
		// Name and value are overwritten on every edit, so the getters return the last trimmed
		// text even if the dialog is cancelled.
		name = nameField.getText().trim();
		value = valueField.getText().trim();

		// For example, a name of three spaces trims to "" and shows the empty-name error; the
		// value is not checked.
		if (name.trim().isEmpty()) {
			updateStatus(RcpJFaceActivator.getInstance()
					.createError(Messages.KeyValueDialog_name_is_empty));
			return;
		}

		if (value.trim().isEmpty()) {
			updateStatus(RcpJFaceActivator.getInstance()
					.createError(Messages.KeyValueDialog_value_is_empty));
			return;
		}

		// The custom validator sees only pairs where both parts are non-empty after trimming.
		if (defineValidator != null) {
			// check if the key and value are valid
			IStatus defValidation = defineValidator.validate(name, value);
			if (!defValidation.isOK()) {
				updateStatus(defValidation);
				return;
			}
		}
		// everything is ok
		updateStatus(RcpJFaceActivator.OK_STATUS_EMPTY_MSSAGE);
	}

	@Override
	protected void okPressed() {
		// With a WARNING or ERROR status the confirmation dialog appears, and choosing Cancel
		// keeps this dialog open. An INFO status is not OK, but confirmContinuation returns true
		// without asking, so the dialog closes.
		IStatus status = getStatus();
		if (!status.isOK() && !ConfirmationDialog.confirmContinuation(status,
				continueMessage)) {
			return;
		}
		super.okPressed();
	}
}
