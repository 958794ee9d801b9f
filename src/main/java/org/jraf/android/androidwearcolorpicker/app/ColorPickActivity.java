/*
 * Hosts the color picker view and turns its confirm or cancel callback into an activity result,
 * then closes itself. A caller opens it with IntentBuilder, waits for the result and reads the
 * color back with getPickedColor; the picker and the reader meet only through the extras key.
 */
package org.jraf.android.androidwearcolorpicker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.jraf.android.androidwearcolorpicker.view.ColorPickListener;
import org.jraf.android.androidwearcolorpicker.view.ColorPickView;

import app.res.Id;
import app.res.Layout;

/**
 * Shows ColorPickView. A confirm returns RESULT_OK with the picked color, a cancel RESULT_CANCELED.
 */
public class ColorPickActivity extends Activity implements ColorPickListener {
    /**
     * Key that onConfirm writes and getPickedColor reads; both must use it for the color to reach
     * the caller.
     */
    private static final String EXTRA_COLOR = "color";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.awcp_color_pick);
        ((ColorPickView) findViewById(Id.awcp_colorPick)).setListener(this);
    }

    /**
     * Intermediate colors are ignored; only a confirm produces a result.
     */
    @Override
    public void onColorChanged(int color) {
    }

    @Override
    public void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConfirm(int color) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_COLOR, color));
        finish();
    }

    /**
     * The color in a RESULT_OK result.
     */
    public static int getPickedColor(Intent result) {
        // Returns 0 when the intent has no color extra.
        return result.getIntExtra(EXTRA_COLOR, 0);
    }

    /**
     * Builds the Intent that opens the picker.
     */
    public static class IntentBuilder {
        public Intent build(Context context) {
            return new Intent(context, ColorPickActivity.class);
        }
    }
}
