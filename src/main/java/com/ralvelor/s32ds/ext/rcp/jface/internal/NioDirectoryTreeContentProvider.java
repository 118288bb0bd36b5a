/*
 * Feeds a JFace tree viewer a directory-only view of the file system built from java.nio Paths:
 * the input and each expanded node are listed by the same method, which reads a directory's
 * immediate subdirectories. The provider keeps no state, so input changes and disposal need no
 * work.
 */
package com.ralvelor.s32ds.ext.rcp.jface.internal;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public final class NioDirectoryTreeContentProvider implements ITreeContentProvider {
	/** Filter only path of type directory */
	private static final DirectoryStream.Filter<? super Path> DIRECTORY_FILTER = entry -> Files.isDirectory(entry); 
	
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Nothing to do
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		// A node's children are its subdirectories, listed exactly as the root is.
		return getElements(parentElement);
	}

	@Override
	public Object getParent(Object element) {
		if (element instanceof Path) {
			// For a root path getParent returns null, ending the upward walk.
			return ((Path) element).getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		// Answers without listing, so an empty or unreadable directory still shows an expander.
		if ((element instanceof Path)&&(Files.isDirectory((Path) element))) {
			return true;
		} 
		return false;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		if ((inputElement instanceof Path)&&(Files.isDirectory((Path) inputElement))){
			Path dir = (Path) inputElement;
			try(
				DirectoryStream<Path> stream = Files.newDirectoryStream(dir, DIRECTORY_FILTER);
				Stream<Path> targetStream = StreamSupport.stream(stream.spliterator(), false);
			) {
				List<Path> paths = targetStream.collect(Collectors.toList());
				// Entries keep the directory stream's order; nothing sorts them.
				return paths.toArray(new Path[paths.size()]);
			} catch (IOException e) {
				// A failed listing is logged and shown as no children instead of breaking the
				// viewer.
				RcpJFaceActivator.getInstance().logError("Error during iteration by " + dir.toString(), e);
				return new Object[0];				
			}
		}
		return new Object[0];
	}

	@Override
	public void dispose() {
		// Nothing to do
	}

}
