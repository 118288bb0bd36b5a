package com.ralvelor.s32ds.ext.rcp.jface.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.util.Policy;
import org.osgi.framework.BundleContext;

/**
 * The activator of the plug-in. It creates the statuses of the plug-in and logs its errors.
 * 
 */
public class RcpJFaceActivator extends Plugin {
	/**
	 * The plug-in identifier, recorded in every status of the plug-in.
	 */
	public static final String PLUGIN_ID = "com.ralvelor.s32ds.ext.rcp.jface"; //$NON-NLS-1$

	/**
	 * An OK status with an empty message.
	 */
	public static final IStatus OK_STATUS_EMPTY_MSSAGE = new Status(IStatus.OK, PLUGIN_ID, ""); //$NON-NLS-1$

	private static RcpJFaceActivator instance;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		instance = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		instance = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance. In Eclipse the framework creates it; on a plain class path no
	 * framework starts the plug-in, so it is created on first use.
	 *
	 * @return the shared instance
	 */
	public static synchronized RcpJFaceActivator getInstance() {
		if (instance == null) {
			instance = new RcpJFaceActivator();
		}
		return instance;
	}

	/**
	 * Creates an error status of this plug-in.
	 *
	 * @param message
	 *            the message of the status, or <code>null</code> for an empty one
	 * @return the error status
	 */
	public IStatus createError(String message) {
		return new Status(IStatus.ERROR, PLUGIN_ID, message);
	}

	/**
	 * Logs an error. JFace's log is the Eclipse log in a workbench and standard error elsewhere.
	 *
	 * @param message
	 *            the message to log
	 * @param exception
	 *            the cause, or <code>null</code> if none
	 */
	public void logError(String message, Throwable exception) {
		Policy.getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, message, exception));
	}
}
