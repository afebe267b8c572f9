/*
 * Empty abstract class with no fields or methods of its own.
 */
package ir.lorrilix.driver.utils.Components.Dialogs;

public abstract class DialogSection {}
