/*
 * Stand-in for the running Eclipse workbench's API preference store, which FilteredTree reads in
 * its constructor. Only a workbench sets that store, so on a plain class path (tests, example) this
 * class hands FilteredTree an in-memory store instead. It is not part of the library's jar.
 */
package com.ralvelor.s32ds.ext.rcp.jface.stubs;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.IWorkbenchPreferenceConstants;
import org.eclipse.ui.internal.util.PrefUtil;

/**
 * Gives FilteredTree the workbench preferences it reads, outside a running workbench.
 */
@SuppressWarnings("restriction")
public final class WorkbenchPreferencesStub {

    private static boolean installed;

    private WorkbenchPreferencesStub() {
    }

    /**
     * Installs an in-memory preference store with the workbench's default of showing the filter
     * text, once. Call it before the first FilteredTree is created.
     */
    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        PreferenceStore store = new PreferenceStore();
        store.setDefault(IWorkbenchPreferenceConstants.SHOW_FILTERED_TEXTS, true);
        PrefUtil.setUICallback(new PrefUtil.ICallback() {
            @Override
            public IPreferenceStore getPreferenceStore() {
                return store;
            }

            @Override
            public void savePreferences() {
                // Nothing is kept beyond the running program.
            }
        });
    }
}
