/*
 * Accepts a dialog selection only when it holds exactly one java.nio Path that is an existing
 * regular file; anything else gets an error status carrying the localized select-a-file message.
 */
package com.ralvelor.s32ds.ext.rcp.jface.internal;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/**
 * Check that the selected Element is a file.
 * 
 */
public class NioFileSelectionValidator implements ISelectionStatusValidator {
	@Override
	public IStatus validate(final Object[] selection) {
		if ((selection.length == 1) && (selection[0] instanceof Path)) {
			Path path = (Path) selection[0];
			// Directories and missing paths both fail this check and get the error.
			if (Files.isRegularFile(path)) {
				return RcpJFaceActivator.OK_STATUS_EMPTY_MSSAGE;
			}
		}
		return RcpJFaceActivator.getInstance().createError(Messages.NioFileSelectionValidator_select_a_file);
	}
}
