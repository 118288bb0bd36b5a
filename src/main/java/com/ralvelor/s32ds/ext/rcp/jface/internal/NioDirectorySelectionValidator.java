/*
 * Accepts a dialog selection only when it holds exactly one java.nio Path that is an existing
 * directory; anything else gets an error status carrying the localized select-a-directory message.
 */
package com.ralvelor.s32ds.ext.rcp.jface.internal;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/**
 * Check that the selected Element is a directory.
 * 
 */
public class NioDirectorySelectionValidator implements ISelectionStatusValidator {
	@Override
	public IStatus validate(final Object[] selection) {
		// Empty and multi-element selections, and non-Path elements, fall through to the error.
		if ((selection.length == 1) && (selection[0] instanceof Path)) {
			Path path = (Path) selection[0];
			if (Files.isDirectory(path)) {
				return RcpJFaceActivator.OK_STATUS_EMPTY_MSSAGE;
			}
		}
		return RcpJFaceActivator.getInstance().createError(Messages.NioDirectorySelectionValidator_select_a_directory);
	}
}
