/*
 * Holds the localized texts for the dialogs and validators of this package as public static String
 * fields, which Eclipse NLS fills once, in the static initializer, from the properties file named
 * by BUNDLE_NAME.
 */
package com.ralvelor.s32ds.ext.rcp.jface.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Retrieve locate messages/resources of the bundle from messages.properties files.
 * 
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.ext.rcp.jface.internal.messages"; //$NON-NLS-1$

	/**
	 * NLS assigns each value by matching the field name to a properties key, so a renamed field
	 * needs its key renamed too.
	 */
	public static String WarningDialog_Cancel_recommended;
	public static String WarningDialog_Ignore_and_continue;
	public static String WarningDialog_Warning;
	
	public static String KeyValueDialog_continue_anyway;
	public static String KeyValueDialog_name;
	public static String KeyValueDialog_name_is_empty;
	public static String KeyValueDialog_value;
	public static String KeyValueDialog_value_is_empty;
	
	public static String NioDirectorySelectionValidator_select_a_directory;
	
	public static String NioFileSelectionValidator_select_a_file;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Never instantiated; only the static fields are used.
	 */
	private Messages() {
	}
}
