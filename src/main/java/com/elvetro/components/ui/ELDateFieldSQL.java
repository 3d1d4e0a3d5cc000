/*
 * Presents an ELDateField's value as java.sql.Date. The setter copies the SQL date's millisecond
 * time into a java.util.Date before storing it, and the getter converts the stored value back.
 * Null stays null both ways.
 */
package com.elvetro.components.ui;

import java.sql.Date;

public class ELDateFieldSQL extends ELDateField {

    /** Creates a new instance of ELDateFieldSQL */
    public ELDateFieldSQL() {
        super();
    }

    public ELDateFieldSQL(Date sqlDate) {
        super();
        setValue(sqlDate);
    }

    public Object getValue() {
        java.util.Date dd = (java.util.Date) super.getValue();
        // Each call returns a new java.sql.Date object.
        return dd == null ? null : new Date(dd.getTime());
    }

    public void setValue(Date sqlDate) {
        if (sqlDate == null) {
            super.setValue(null);
        } else {
            super.setValue(new java.util.Date(sqlDate.getTime()));
        }
    }
}
