package com.ralvelor.s32ds.ext.rcp.jface;

import org.eclipse.core.runtime.IStatus;

/**
 * Interface to provide validation for define.
 * <p>
 *
 */
public interface KeyValueValidator<K, V> {

	/**
	 * KeyValueDialog passes a trimmed, non-empty key and value. A non-OK result becomes the
	 * dialog's status.
	 */
	public IStatus validate(K key, V value);
}
