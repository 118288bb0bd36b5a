package com.ralvelor.s32ds.ext.rcp.jface;

import org.eclipse.core.runtime.IStatus;

/**
 * Interface to provide validation for string.
 * <p>
 *
 */
public interface StringValidator {
	/**
	 * Validates the given string.
	 * <p>
	 * The validator should check whether the given string is valid, and if so,
	 * return an OK status. If the string would not be acceptable as a new
	 * string value, the validator should return a status with a short advisory
	 * message.
	 * 
	 * @param newText
	 *            the string to validate
	 * @return <code>IStatus</code> object returning the result of the validation
	 */
	public abstract IStatus validate(String newText);
}
