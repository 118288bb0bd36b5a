/*
 * Checks the activator outside an OSGi framework. getInstance creates one shared instance on first
 * use, its statuses carry the plug-in ID, and logError hands an ERROR status with the cause to
 * JFace's logger. The logger is swapped for a list and restored in finally so that other tests
 * keep the previous log.
 */
package com.ralvelor.s32ds.ext.rcp.jface.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.util.ILogger;
import org.eclipse.jface.util.Policy;
import org.junit.jupiter.api.Test;

class RcpJFaceActivatorTest {
	@Test
	void statusesCarryThePluginId() {
		IStatus error = RcpJFaceActivator.getInstance().createError(null);

		assertEquals(IStatus.ERROR, error.getSeverity());
		assertEquals("com.ralvelor.s32ds.ext.rcp.jface", error.getPlugin());
		// A null message becomes an empty one in the error status.
		assertEquals("", error.getMessage());
		assertTrue(RcpJFaceActivator.OK_STATUS_EMPTY_MSSAGE.isOK());
		assertEquals(error.getPlugin(), RcpJFaceActivator.OK_STATUS_EMPTY_MSSAGE.getPlugin());
		assertSame(RcpJFaceActivator.getInstance(), RcpJFaceActivator.getInstance());
	}

	@Test
	void errorsAreLoggedNotThrown() {
		ILogger previous = Policy.getLog();
		List<IStatus> logged = new ArrayList<>();
		// ILogger has a single log method, so the list's add method can serve as the logger.
		Policy.setLog(logged::add);
		try {
			IOException cause = new IOException("denied");
			RcpJFaceActivator.getInstance().logError("listing failed", cause);

			assertEquals(1, logged.size());
			assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
			assertEquals("listing failed", logged.get(0).getMessage());
			assertSame(cause, logged.get(0).getException());
		} finally {
			Policy.setLog(previous);
		}
		// After the restore, this call goes to the previous logger; the test only shows that a
		// null cause raises nothing.
		RcpJFaceActivator.getInstance().logError("logged on standard error", null);
	}
}
