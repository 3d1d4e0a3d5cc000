/*
 * Offers the four JTabbedPane placements as property editor tags, each tag paired with its
 * constant in the same order.
 */
package com.elvetro.components.ui;

import javax.swing.JTabbedPane;

/**
 * Property editor for ELTabbedPane's tab placement (the JTabbedPane values).
 */
public class ELTabbedPaneBeanInfoTabPlacementEditor extends ELBeanInfoTagsEditor {

    /**
     * The same names are used as the tags and, through qualify, as the initialization strings, so
     * the two lists cannot drift apart.
     */
    private static final String[] TAGS = {"TOP", "BOTTOM", "LEFT", "RIGHT"};

    public ELTabbedPaneBeanInfoTabPlacementEditor() {
        super(TAGS,
              new int[] {JTabbedPane.TOP, JTabbedPane.BOTTOM, JTabbedPane.LEFT, JTabbedPane.RIGHT},
              qualify("javax.swing.JTabbedPane.", TAGS));
    }
}
