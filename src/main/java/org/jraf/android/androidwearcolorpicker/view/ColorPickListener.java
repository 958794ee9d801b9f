/*
 * Receives the picker's live color, a cancel, and a confirmed color.
 */
package org.jraf.android.androidwearcolorpicker.view;

public interface ColorPickListener {
    void onColorChanged(int color);

    void onCancel();

    void onConfirm(int color);
}
