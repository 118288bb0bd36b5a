package com.ralvelor.s32ds.ext.rcp.jface.internal;

import java.nio.file.Path;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Labels the {@link Path} elements of a folder tree by their file names.
 * 
 */
public class NioResourceLabelProvider extends LabelProvider {
	@Override
	public String getText(Object element) {
		if (element instanceof Path) {
			Path fileName = ((Path) element).getFileName();
			// A root has no file name, so it is shown whole.
			return fileName != null ? fileName.toString() : element.toString();
		}
		return super.getText(element);
	}
}
