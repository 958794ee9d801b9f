/*
 * Robolectric tests that drive the main activity as a user would and check the light view's color,
 * the window attributes and the stored preferences. Each test seeds preferences through
 * Preferences.setValue before start builds the activity, since the activity reads them during
 * setup; start then caches the activity and the light view that the helpers use. Timer-driven
 * modes are checked by polling the main looper in waitForLight, and stop tears the activity down
 * after every test so that no timer outlives it.
 */
package draleria.wearflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import draleria.wearflashlight.fragments.ColorFragment;
import draleria.wearflashlight.fragments.LightFragment;
import draleria.wearflashlight.fragments.ModeFragment;
import draleria.wearflashlight.fragments.ResetFragment;
import draleria.wearflashlight.fragments.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Application context, so preferences can be written before any activity exists and read back
     * after the activity changes them.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View light;

    private void start() {
        // setup() takes the activity through create, start and resume, so the light view is laid
        // out when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        light = activity.findViewById(R.id.lightView);
    }

    @After
    public void stop() {
        // Destroying the light page cancels its timer.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Moves the looper's clock in steps of 100 ms, a frame at each. */
    private static void advance(int millis) {
        // Rounds up to whole steps: 350 ms runs four 100 ms steps, so 400 ms of looper time.
        for (int i = 0; i < millis; i += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Swipes page by page, as a user does, up to the given page. */
    private void showPage(int page) {
        ViewPager pager = activity.findViewById(R.id.grid_view_pager);
        // One page per step, so each page in between is created in order; idle lets the pager
        // settle before the next move.
        while (pager.getCurrentItem() < page) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int lightColor() {
        // Assumes the light's background is a ColorDrawable; any other background throws
        // ClassCastException.
        return ((ColorDrawable) light.getBackground()).getColor();
    }

    private String stored(String key) {
        // Null means the key was never written, which lets tests tell a stored value from an unset
        // one.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * Runs the main looper, where the timer posts its toggles, until the light shows the color. The
     * looper's clock moves a frame at each poll, for a paused Choreographer holds the posts until then.
     */
    private long waitForLight(int color) throws InterruptedException {
        // The deadline is wall-clock time because the toggles reach the looper only as real time
        // passes; the 20 ms sleep spaces the polls, and the returned time lets callers measure the
        // gap between two colors.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (lightColor() == color) return System.currentTimeMillis();
        }
        // The hex form makes the missing color readable, e.g. ff000000 for black.
        throw new AssertionError("the light never showed " + Integer.toHexString(color));
    }

    @Test
    public void startShowsFivePagesLightFirstAndAppliesStoredBrightness() {
        // Brightness is stored in tenths: 3 gives 0.3 for both screenBrightness and dimAmount
        // below.
        Preferences.setValue(context, "screen_brightness", "3");
        start();

        ViewPager pager = activity.findViewById(R.id.grid_view_pager);
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        assertEquals(5, adapter.getCount());
        Class<?>[] order = {LightFragment.class, ColorFragment.class, ModeFragment.class,
                SettingsFragment.class, ResetFragment.class};
        // getItem returns fragments in page order, and this array pins that order.
        for (int i = 0; i < order.length; i++) assertEquals(order[i], adapter.getItem(i).getClass());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Color.WHITE, lightColor());
        ViewGroup dots = activity.findViewById(R.id.dots_page_indicator);
        // The indicator's first child holds one dot per page.
        assertEquals(5, ((ViewGroup) dots.getChildAt(0)).getChildCount());

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertEquals(0.3f, lp.screenBrightness, 0.0001f);
        assertEquals(0.3f, lp.dimAmount, 0.0001f);
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(shadowOf(activity).getShowWhenLocked());
        assertTrue(shadowOf(activity).getTurnScreenOn());
    }

    @Test
    public void tapInModeZeroTogglesPrimaryAndSecondary() {
        // Opaque blue in #AARRGGBB; the primary color is left unset, so it shows white.
        Preferences.setValue(context, "secondary_color_preference", "#FF0000FF");
        start();
        // In mode zero each tap switches between the primary and secondary colors.
        light.performClick();
        assertEquals(Color.BLUE, lightColor());
        light.performClick();
        assertEquals(Color.WHITE, lightColor());
    }

    @Test
    public void blinkingModeSwitchesColorsOnTheTimer() throws InterruptedException {
        start();
        // Page 2 is the mode page.
        showPage(2);
        activity.findViewById(R.id.pref_mode_blinking).performClick();
        // With the default colors, white primary and black secondary, waiting for black and then
        // white times one full toggle.
        long secondaryShown = waitForLight(Color.BLACK);
        long primaryShown = waitForLight(Color.WHITE);
        // The stored speed is 1 s.
        assertTrue(primaryShown - secondaryShown > 500);
    }

    @Test
    public void animationModeFadesBetweenColorsOnTheTimer() throws InterruptedException {
        // Speed is stored in seconds.
        Preferences.setValue(context, "animation_speed_preference", "5");
        start();
        showPage(2);
        // Frames then follow the looper's clock, so the fade can be seen half way.
        ShadowChoreographer.setPaused(true);
        activity.findViewById(R.id.pref_mode_animation).performClick();
        // The first fade runs from the secondary color, black, to the primary, white, over the
        // stored speed, 5 s.
        waitForLight(Color.BLACK);
        // Half of the 5 s fade, so the red channel should sit well between 0 and 0xff.
        advance(2500);
        int red = Color.red(lightColor());
        assertTrue("half way: " + red, red > 0x40 && red < 0xe0);
        // 2500 + 2700 passes 5 s, leaving margin for the frame on which the fade began.
        advance(2700);
        assertEquals(Color.WHITE, lightColor());
    }

    @Test
    public void modePageStoresModeAndChecksTheStoredOne() {
        // Stored values map 0 to on tap, 1 to animation and 2 to blinking, as the asserts in this
        // test show.
        Preferences.setValue(context, "mode_preference", "1");
        start();
        showPage(2);
        assertTrue(((RadioButton) activity.findViewById(R.id.pref_mode_animation)).isChecked());

        activity.findViewById(R.id.pref_mode_blinking).performClick();
        assertEquals("2", stored("mode_preference"));
        activity.findViewById(R.id.pref_mode_on_tap).performClick();
        assertEquals("0", stored("mode_preference"));
        // Going back to tap mode shows the primary color again.
        assertEquals(Color.WHITE, lightColor());
    }

    @Test
    public void settingsPageStoresSpeedAndBrightnessWhenTheTouchEnds() {
        start();
        showPage(3);
        SeekBar speed = activity.findViewById(R.id.animation_speed);
        speed.setProgress(4);
        // Moving the bar alone stores nothing; the value is written only when the touch ends.
        assertEquals(null, stored("animation_speed_preference"));
        // Calls the listener directly, since no real drag takes place.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals("4", stored("animation_speed_preference"));
        assertEquals("Speed: 4 s", ((TextView) activity.findViewById(R.id.animation_speed_text)).getText().toString());

        SeekBar brightness = activity.findViewById(R.id.screen_brightness);
        // Progress 0 is stored as 1, so brightness never goes below 0.1.
        brightness.setProgress(0);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals("1", stored("screen_brightness"));
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
    }

    @Test
    public void resetRestoresDefaultsAndRefreshesModeAndSettings() {
        Preferences.setValue(context, "primary_color_preference", "#FFFF0000");
        Preferences.setValue(context, "secondary_color_preference", "#FF00FF00");
        Preferences.setValue(context, "mode_preference", "2");
        Preferences.setValue(context, "animation_speed_preference", "5");
        Preferences.setValue(context, "screen_brightness", "4");
        start();
        showPage(3);
        // Held from here: on the reset page the mode page's view is no longer in the pager.
        RadioButton onTap = activity.findViewById(R.id.pref_mode_on_tap);
        // The seeded mode 2 shows as blinking before the reset.
        assertTrue(((RadioButton) activity.findViewById(R.id.pref_mode_blinking)).isChecked());
        showPage(4);
        // The reset must update every stored key and also the pages already built.
        activity.findViewById(R.id.reset_button).performClick();

        // Defaults are written as lower-case #rrggbb, unlike the #AARRGGBB a confirmed pick
        // stores.
        assertEquals("#ffffff", stored("primary_color_preference"));
        assertEquals("#000000", stored("secondary_color_preference"));
        assertEquals("0", stored("mode_preference"));
        assertEquals("1", stored("animation_speed_preference"));
        assertEquals("10", stored("screen_brightness"));
        assertEquals(Color.WHITE, lightColor());
        // Ten tenths is full brightness, 1.0.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        // The mode view held from page 3 is refreshed even though the pager no longer shows it.
        assertTrue(onTap.isChecked());
        assertEquals("Speed: 1 s", ((TextView) activity.findViewById(R.id.animation_speed_text)).getText().toString());
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.screen_brightness)).getProgress());
    }

    @Test
    public void unsetPreferencesFallBackToTheResetDefaults() {
        String[] keys = {"primary_color_preference", "secondary_color_preference", "mode_preference",
                "animation_speed_preference", "screen_brightness"};
        String[] unset = new String[keys.length];
        // Records what getValue reports for each key with nothing stored, then checks that
        // resetDefaults writes exactly those values.
        for (int i = 0; i < keys.length; i++) unset[i] = Preferences.getValue(context, keys[i]);
        Preferences.resetDefaults(context);
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], stored(keys[i]), unset[i]);
        // A key with no default reads as null.
        assertEquals(null, Preferences.getValue(context, "unknown"));
    }
}
