/*
 * Offers ELBevelText's four shadow types by their constant names.
 */
package com.elvetro.components.ui;

/**
 * Property editor for ELBevelText's shadow type.
 */
public class ELBevelTextBeanInfoShadowTypeEditor extends ELBeanInfoTagsEditor {

    /**
     * The tags double as constant names, so qualify prefixes each to give strings such as
     * com.elvetro.components.ui.ELBevelText.SHADOW_BOTH.
     */
    private static final String[] TAGS = {"SHADOW_BOTH", "SHADOW_FIRST", "SHADOW_SECOND", "SHADOW_NONE"};

    public ELBevelTextBeanInfoShadowTypeEditor() {
        // The values must follow the order of TAGS.
        super(TAGS,
              new int[] {ELBevelText.SHADOW_BOTH, ELBevelText.SHADOW_FIRST, ELBevelText.SHADOW_SECOND, ELBevelText.SHADOW_NONE},
              qualify("com.elvetro.components.ui.ELBevelText.", TAGS));
    }
}
