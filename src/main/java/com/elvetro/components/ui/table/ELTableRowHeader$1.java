package com.elvetro.components.ui.table;

/**
 * Declares no fields or methods, so it carries no state or behaviour.
 */
class ELTableRowHeader$1
{
}
