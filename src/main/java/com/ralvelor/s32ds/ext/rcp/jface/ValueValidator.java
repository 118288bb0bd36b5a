package com.ralvelor.s32ds.ext.rcp.jface;

import org.eclipse.core.runtime.IStatus;

/**
 * Interface to provide validation for a value of any type.
 * <p>
 *
 */
public interface ValueValidator<V> {
	/**
	 * Validates the given value.
	 * <p>
	 * The validator should check whether the given value is valid, and if so,
	 * return an OK status. If the value is not accepted, the validator should
	 * return a status with a short advisory message.
	 *
	 * @param newValue
	 *            the value to validate
	 * @return <code>IStatus</code> object returning the result of the validation
	 */
	public abstract IStatus validate(V newValue);

}
