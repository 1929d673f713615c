/*
 * Stand-in for the MaterialScrollBar library (not served by any registry): an adapter that names
 * the section letter of each row for the scroll bar's indicator.
 */
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {
    Character getCharacterForElement(int element);
}
