package com.ralvelor.s32ds.ext.rcp.jface;

import java.util.Collection;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog to display a list of messages. The content of the dialog is also
 * resizable.
 *
 */
public class ListDialogWithToggle extends MessageDialogWithToggle {

	/**
	 * Each element is shown as one row through toString(). This must hold a collection with no
	 * null elements when the dialog area is created, because it is iterated without checks.
	 */
	protected Collection<Object> sourceList;
	/**
	 * Only the private constructor clears this flag. The toggle is then created but hidden.
	 */
	protected boolean showToggle = true;

	/**
	 * Creates a message dialog.
	 * 
	 * @param parentShell
	 *            the parent shell, or <code>null</code> to create a top-level
	 *            shell
	 * @param dialogTitle
	 *            the dialog title, or <code>null</code> if none
	 * @param dialogTitleImage
	 *            the dialog title image, or <code>null</code> if none
	 * @param dialogMessage
	 *            the dialog message
	 * @param dialogImageType
	 *            one of the following values:
	 *            <ul>
	 *            <li><code>MessageDialog.NONE</code> for a dialog with no image
	 *            </li>
	 *            <li><code>MessageDialog.ERROR</code> for a dialog with an
	 *            error image</li>
	 *            <li><code>MessageDialog.INFORMATION</code> for a dialog with
	 *            an information image</li>
	 *            <li><code>MessageDialog.QUESTION</code> for a dialog with a
	 *            question image</li>
	 *            <li><code>MessageDialog.WARNING</code> for a dialog with a
	 *            warning image</li>
	 *            </ul>
	 * @param dialogButtonLabels
	 *            an array of labels for the buttons in the button bar
	 * @param defaultIndex
	 *            the index in the button label array of the default button
	 * @param message
	 *            the message for the toggle button, or <code>null</code> for no
	 *            toggle button
	 * @param toggleState
	 *            the initial state for the toggle button
	 */
	public ListDialogWithToggle(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex, String message,
			boolean toggleState) {
		// This constructor leaves sourceList null, so a subclass must assign it before the dialog
		// opens.
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
				dialogImageType, dialogButtonLabels, defaultIndex, message,
				toggleState);
	}

	/**
	 * Creates a message dialog.
	 * 
	 * @param parentShell
	 *            the parent shell, or <code>null</code> to create a top-level
	 *            shell
	 * @param dialogTitle
	 *            the dialog title, or <code>null</code> if none
	 * @param dialogTitleImage
	 *            the dialog title image, or <code>null</code> if none
	 * @param dialogMessage
	 *            the dialog message
	 * @param dialogImageType
	 *            one of the following values:
	 *            <ul>
	 *            <li><code>MessageDialog.NONE</code> for a dialog with no image
	 *            </li>
	 *            <li><code>MessageDialog.ERROR</code> for a dialog with an
	 *            error image</li>
	 *            <li><code>MessageDialog.INFORMATION</code> for a dialog with
	 *            an information image</li>
	 *            <li><code>MessageDialog.QUESTION</code> for a dialog with a
	 *            question image</li>
	 *            <li><code>MessageDialog.WARNING</code> for a dialog with a
	 *            warning image</li>
	 *            </ul>
	 * @param dialogButtonLabels
	 *            an array of labels for the buttons in the button bar
	 * @param defaultIndex
	 *            the index in the button label array of the default button
	 * @param message
	 *            the message for the toggle button, or <code>null</code> for no
	 *            toggle button
	 * @param toggleState
	 *            the initial state for the toggle button
	 * 
	 * @param list
	 *            the collection of object to be displayed in the dialog box
	 */
	public ListDialogWithToggle(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex, String message,
			boolean toggleState, Collection<Object> list) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
				dialogImageType, dialogButtonLabels, defaultIndex, message,
				toggleState);
		this.sourceList = list;
	}

	/**
	 * Constructor to be used to dis-able the toggle button.
	 */
	private ListDialogWithToggle(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex,
			Collection<Object> list) {
		// The toggle is still created, with an empty label and an unchecked state. showToggle
		// makes createToggleButton hide it.
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
				dialogImageType, dialogButtonLabels, defaultIndex, "", false);
		this.sourceList = list;
		this.showToggle = false;
	}

	@Override
	protected boolean isResizable() {
		// The dialog is resizable so the list, which fills both directions, grows with the window.
		return true;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		GridData gd = new GridData(GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_CENTER);
		gd.widthHint = convertHorizontalDLUsToPixels(IDialogConstants.MINIMUM_MESSAGE_AREA_WIDTH);
		// V_SCROLL lets a long list scroll inside the fixed height hint instead of stretching the
		// dialog.
		List sourceListWidget = new List(parent, SWT.BORDER | SWT.V_SCROLL
				| SWT.WRAP);
		gd = new GridData(GridData.FILL_BOTH);
		// The 200 by 600 pixel hints set only the initial size. FILL_BOTH lets the list grow when
		// the window is resized.
		gd.heightHint = 200;
		gd.widthHint = 600;
		sourceListWidget.setLayoutData(gd);

		// Rows follow the collection's iteration order.
		for (Object obj : this.sourceList) {
			sourceListWidget.add(obj.toString());
		}
		return sourceListWidget;
	}

	@Override
	protected Button createToggleButton(Composite parent) {
		Button button = super.createToggleButton(parent);
		// The button is only made invisible, so it keeps its layout cell and its initial state.
		button.setVisible(showToggle);
		return button;
	}

	/**
	 * Convenience method to open a custom modal message dialog.
	 * 
	 * @param kind
	 *            the kind of dialog to open, one of <code>ERROR</code>,
	 *            <code>INFORMATION</code>, <code>QUESTION</code>,
	 *            <code>WARNING</code> or <code>NONE</code>
	 * @param parent
	 *            the parent shell of the dialog, or <code>null</code> if none
	 * @param title
	 *            the dialog's title, or <code>null</code> if none
	 * @param message
	 *            the message
	 * @param toggleMessage
	 *            the message for the toggle button
	 * @param toggleState
	 *            the initial state for the toggle button
	 * @param labels
	 *            the labels for the buttons
	 * @param list
	 *            the collection of object to be displayed in the dialog box.
	 * @return the dialog, after it was closed
	 */
	public static ListDialogWithToggle open(int kind, Shell parent,
			String title, String message, String toggleMessage,
			boolean toggleState, String[] labels, Collection<Object> list) {
		// Index 0 is the default button, so the first label should be the affirmative choice.
		ListDialogWithToggle dialog = new ListDialogWithToggle(parent, title,
				null, // accept the default window icon
				message, kind, labels, 0, // first button (OK) is the textual
				// default
				toggleMessage, toggleState, list);
		// This call blocks until the dialog closes. Read the pressed button index with
		// getReturnCode() and the toggle with getToggleState().
		dialog.open();
		return dialog;
	}

	/**
	 * Convenience method to open a simple warning dialog with a single OK
	 * button.
	 * 
	 * @param parent
	 *            the parent shell of the dialog, or <code>null</code> if none
	 * @param title
	 *            the dialog's title, or <code>null</code> if none
	 * @param message
	 *            the message
	 * @param toggleMessage
	 *            the message for the toggle button
	 * @param toggleState
	 *            the initial state for the toggle button
	 * 
	 * @return the dialog, after it was closed
	 */
	public static ListDialogWithToggle openWarning(Shell parent, String title,
			String message, String toggleMessage, boolean toggleState,
			Collection<Object> list) {
		// The dialog has a single OK button, so the only button index it can return is 0.
		return open(MessageDialog.WARNING, parent, title, message,
				toggleMessage, toggleState, new String[] { IDialogConstants.OK_LABEL },
				list);
	}

	/**
	 * Convenience method to open a custom modal message dialog without a toggle
	 * button.
	 * 
	 * @param kind
	 *            the kind of dialog to open, one of <code>ERROR</code>,
	 *            <code>INFORMATION</code>, <code>QUESTION</code>,
	 *            <code>WARNING</code> or <code>NONE</code>
	 * @param parent
	 *            the parent shell of the dialog, or <code>null</code> if none
	 * @param title
	 *            the dialog's title, or <code>null</code> if none
	 * @param message
	 *            the message
	 * @param labels
	 *            the labels for the buttons
	 * @param list
	 *            the collection of object to be displayed in the dialog box.
	 * @return the dialog, after it was closed
	 */
	public static ListDialogWithToggle openWithoutToggle(int kind,
			Shell parent, String title, String message, String[] labels,
			Collection<Object> list) {
		// This goes through the private constructor, so the toggle button is hidden.
		ListDialogWithToggle dialog = new ListDialogWithToggle(parent, title,
				null, // accept the default window icon
				message, kind, labels, 0, // first button (OK) is the textual
				// default
				list);
		dialog.open();
		return dialog;
	}

}
