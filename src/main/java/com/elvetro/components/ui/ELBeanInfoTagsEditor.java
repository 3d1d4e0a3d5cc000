package com.elvetro.components.ui;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for an int property with named choices: GUI builders show the tags, and the
 * chosen value is written to the generated code as its Java initialization string.
 */
class ELBeanInfoTagsEditor extends PropertyEditorSupport {

    private final String[] tags;
    private final int[] values;
    private final String[] initializationStrings;

    ELBeanInfoTagsEditor(String[] tags, int[] values, String[] initializationStrings) {
        this.tags = tags;
        this.values = values;
        this.initializationStrings = initializationStrings;
    }

    /**
     * Prefixes each tag with a class name, giving the initialization strings of named constants.
     */
    static String[] qualify(String prefix, String[] names) {
        String[] result = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = prefix + names[i];
        }
        return result;
    }

    public String[] getTags() {
        return tags;
    }

    private int indexOfValue() {
        Object value = getValue();
        for (int i = 0; i < values.length; i++) {
            if (value instanceof Integer && ((Integer) value).intValue() == values[i]) {
                return i;
            }
        }
        return -1;
    }

    public String getAsText() {
        int i = indexOfValue();
        return i < 0 ? String.valueOf(getValue()) : tags[i];
    }

    public void setAsText(String text) throws IllegalArgumentException {
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(text)) {
                setValue(new Integer(values[i]));
                return;
            }
        }
        throw new IllegalArgumentException(text);
    }

    public String getJavaInitializationString() {
        int i = indexOfValue();
        return i < 0 ? String.valueOf(getValue()) : initializationStrings[i];
    }
}
