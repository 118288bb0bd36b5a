/*
 * Lets the user pick a directory from a tree rooted at a java.nio Path given to the constructor.
 * The tree content, labels and selection check come from the internal Nio helper classes. After
 * the dialog closes, getSelectedFolder reads the result back as a Path.
 */
package com.ralvelor.s32ds.ext.rcp.jface;

import com.ralvelor.s32ds.ext.rcp.jface.internal.NioDirectorySelectionValidator;
import com.ralvelor.s32ds.ext.rcp.jface.internal.NioDirectoryTreeContentProvider;
import com.ralvelor.s32ds.ext.rcp.jface.internal.NioResourceLabelProvider;

import java.nio.file.Path;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/**
 * A folder selection dialog.
 *
 */
public class FolderSelectionDialog extends ElementTreeSelectionDialog {
	/**
	 * One validator instance is shared by every dialog of this type, because the field is static.
	 */
	final private static ISelectionStatusValidator validator = new NioDirectorySelectionValidator();

	public FolderSelectionDialog(Shell shell, String title, String message, Path root) {
		super(shell, new NioResourceLabelProvider(), new NioDirectoryTreeContentProvider());
		setTitle(title);
		setMessage(message);
		setInput(root);
		setValidator(validator);
	}

	public Path getSelectedFolder() {
		Object[] result = getResult();
		// Only the first selected element counts. Null is returned when there is no result, the
		// result is empty, or that element is not a Path.
		if (result != null && result.length > 0 && result[0] instanceof Path) {
			return (Path)result[0];
		}

		return null;
	}

}
