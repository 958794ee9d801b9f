/*
 * Tests the color picker both alone and opened from the main activity's color page. Taps at fixed
 * points worked out from the geometry above pick hue, saturation and lightness to give PICKED.
 * Taps in the inner disc confirm or cancel, dragging along the ring moves the hue, and a confirmed
 * pick is stored and shown by the main activity. Every helper follows one pattern: dispatch a
 * MotionEvent, then draw once. pickColor must run before a confirm for the result to equal PICKED.
 */
package org.jraf.android.androidwearcolorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;
import org.jraf.android.androidwearcolorpicker.view.ColorPickView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.res.Id;
import draleria.wearflashlight.MainActivity;
import draleria.wearflashlight.R;

/**
 * The picker fills the 320 px wide test screen: center 160, ring radius 150, middle ring 116 and
 * inner disc radius 102 at the 20/4 px stroke and spacer.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorPickTest {
    /** Hue 90 (the ring's top), saturation and lightness 0.5 (the arcs' middles). */
    private static final int PICKED = 0xFF7FBF40;

    /**
     * The down time and event time are the same instant, and the final 0 is the meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Robolectric draws no frames: draw one, as the screen does after invalidate.
        view.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
    }

    /**
     * A tap is a down and an up at one point, each followed by a draw.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static ColorPickView picker(Activity activity) {
        return activity.findViewById(Id.awcp_colorPick);
    }

    private static ColorPickActivity openPicker() {
        return Robolectric.buildActivity(ColorPickActivity.class).setup().get();
    }

    /** Hue at the ring's top, saturation on the lower arc, lightness on the upper arc. */
    private static void pickColor(ColorPickView view) {
        // (160, 10) is the ring's top, 150 above the center.
        tap(view, 160, 10);
        // 116 below and then 116 above the center puts the taps on the middle ring's lower and
        // upper arcs.
        tap(view, 160, 160 + 116);
        tap(view, 160, 160 - 116);
    }

    @Test
    public void colorPageStoresAndShowsAConfirmedPickAndIgnoresACancel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View light = main.findViewById(R.id.lightView);
        ((ViewPager) main.findViewById(R.id.grid_view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.primaryColorChooser).performClick();
        // The chooser starts the picker for a result; its intent is replayed below into a real
        // ColorPickActivity.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ColorPickActivity.class.getName(), started.intent.getComponent().getClassName());
        ColorPickActivity pick = Robolectric.buildActivity(ColorPickActivity.class, started.intent).setup().get();
        pickColor(picker(pick));
        // (160, 100) is 60 above the center, inside the inner disc's radius of 102, in its upper
        // half, so it confirms.
        tap(picker(pick), 160, 100);
        assertTrue(pick.isFinishing());
        // Robolectric does not pass the result back by itself; receiveResult hands the picker's
        // code and intent to the main activity.
        shadowOf(main).receiveResult(started.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The pick is stored as upper-case #AARRGGBB.
        assertEquals("#FF7FBF40", PreferenceManager.getDefaultSharedPreferences(main)
                .getString("primary_color_preference", null));
        assertEquals(PICKED, ((ColorDrawable) main.findViewById(R.id.previewPrimaryColor).getBackground()).getColor());
        assertEquals(PICKED, ((ColorDrawable) light.getBackground()).getColor());

        main.findViewById(R.id.secondaryColorChooser).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        // A cancel with no intent shows a toast and leaves the secondary color unset.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No color selected", ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceManager.getDefaultSharedPreferences(main)
                .getString("secondary_color_preference", null));
    }

    @Test
    public void upperInnerHalfConfirmsAndLowerInnerHalfCancels() {
        ColorPickActivity confirmed = openPicker();
        // The view fills the 320 px screen that the geometry in the class comment assumes.
        assertEquals(320, picker(confirmed).getMeasuredWidth());
        assertEquals(320, picker(confirmed).getMeasuredHeight());
        pickColor(picker(confirmed));
        tap(picker(confirmed), 160, 100);
        assertTrue(confirmed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirmed).getResultCode());
        assertEquals(PICKED, ColorPickActivity.getPickedColor(shadowOf(confirmed).getResultIntent()));

        ColorPickActivity cancelled = openPicker();
        // 220 is 60 below the center, in the inner disc's lower half, so it cancels.
        tap(picker(cancelled), 160, 220);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void pressDraggedOutOfTheInnerAreaFiresNothing() {
        ColorPickActivity activity = openPicker();
        ColorPickView view = picker(activity);
        // The first press begins in the confirm half and ends at y 30, in the ring outside the
        // disc; the second begins in the cancel half and ends at 120, in the confirm half; neither
        // fires.
        touch(view, MotionEvent.ACTION_DOWN, 160, 100);
        touch(view, MotionEvent.ACTION_MOVE, 160, 30);
        touch(view, MotionEvent.ACTION_UP, 160, 30);
        touch(view, MotionEvent.ACTION_DOWN, 160, 220);
        touch(view, MotionEvent.ACTION_MOVE, 160, 120);
        touch(view, MotionEvent.ACTION_UP, 160, 120);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void draggingAlongTheRingMovesTheHue() {
        ColorPickView view = picker(openPicker());
        pickColor(view);
        touch(view, MotionEvent.ACTION_DOWN, 160, 10);
        // To the ring's left: hue 180.
        touch(view, MotionEvent.ACTION_MOVE, 10, 160);
        // Hue 180 at saturation and lightness 0.5 gives red 0x40 and green and blue 0xBF.
        assertEquals(0xFF40BFBF, view.getPickedColor());
    }

    @Test
    public void pureWhiteOldColorIsPickedAsWhite() {
        ColorPickView view = picker(openPicker());
        // White has lightness 1 and no hue, yet after the draw the pick must come back as exactly
        // 0xFFFFFFFF.
        view.setOldColor(Color.WHITE);
        view.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.WHITE, view.getPickedColor());
    }
}
