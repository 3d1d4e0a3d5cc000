/*
 * Offers ELMenu's two animation types to the inherited tags editor as names, their ELMenu int
 * values, and names made by qualify from the ELMenu class prefix.
 */
package com.elvetro.components.ui;

/**
 * Property editor for ELMenu's animation type.
 */
public class ELMenuBeanInfoAnimationTypeEditor extends ELBeanInfoTagsEditor {

    private static final String[] TAGS = {"ANIMATION_NONE", "ANIMATION_SLIDE"};

    public ELMenuBeanInfoAnimationTypeEditor() {
        super(TAGS,
              new int[] {ELMenu.ANIMATION_NONE, ELMenu.ANIMATION_SLIDE},
              qualify("com.elvetro.components.ui.ELMenu.", TAGS));
    }
}
