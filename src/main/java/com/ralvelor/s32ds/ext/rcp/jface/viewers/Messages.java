package com.ralvelor.s32ds.ext.rcp.jface.viewers;

import org.eclipse.osgi.util.NLS;

/**
 * Keeper of the translated messages
 * 
 *
 */
@SuppressWarnings({"javadoc", "squid:S1444"}) // names explain the variables and declaration of fields should be public static
public class Messages extends NLS {
    // Base name of the properties file. Every public static field below must have a key with the
    // same name in it.
    private static final String BUNDLE_NAME = "com.ralvelor.s32ds.ext.rcp.jface.viewers.messages"; //$NON-NLS-1$
    
    public static String ContainerFilteredTreeComposite_deselect_all;
    public static String ContainerFilteredTreeComposite_no_elements_provided;
    public static String ContainerFilteredTreeComposite_no_elements_selected;
    public static String ContainerFilteredTreeComposite_select_all;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    // All access goes through the static fields, so no instances are created.
    private Messages() {
    }
    
}
