package com.elvetro.components.ui;

/**
 * Property editor for ELTabbedPane's close button policy: 0 no close button, 1 always shown,
 * 2 shown on hover.
 */
public class ELTabbedPaneBeanInfoButtonCloseTabPolicyEditor extends ELBeanInfoTagsEditor {

    public ELTabbedPaneBeanInfoButtonCloseTabPolicyEditor() {
        super(new String[] {"None", "Always", "On hover"},
              new int[] {0, 1, 2},
              new String[] {"0", "1", "2"});
    }
}
