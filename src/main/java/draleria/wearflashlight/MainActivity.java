/*
 * Hosts the watch UI as a swipeable pager of five pages (light, color, mode, settings and reset)
 * with a dot indicator, and keeps the window awake, lit and shown over the lock screen. The light,
 * mode and settings fragments are kept in fields so other pages can call back through refreshLight
 * and refreshModeAndSettings after they change a stored preference. Screen brightness is read from
 * Preferences and applied to the window at startup and again on each refreshLight.
 */
package draleria.wearflashlight;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.ArrayList;

import draleria.wearflashlight.fragments.ColorFragment;
import draleria.wearflashlight.fragments.LightFragment;
import draleria.wearflashlight.fragments.ModeFragment;
import draleria.wearflashlight.fragments.ResetFragment;
import draleria.wearflashlight.fragments.SettingsFragment;

public class MainActivity extends FragmentActivity {
    private LightFragment lightFragment;
    private ModeFragment modeFragment;
    private SettingsFragment settingsFragment;
    /**
     * Static so applyScreenBrightness can reach it; it is assigned in onCreate and must be set
     * before applyScreenBrightness runs.
     */
    private static Window window;

    private void applyScreenBrightness() {
        String screen_brightness = Preferences.getValue(this,"screen_brightness" );
        // The stored level is a whole-number string from 1 to 10, divided as a float: "10" gives
        // 1.0 and "3" gives 0.3, and the same fraction is also used as the dim amount.
        float screenBrightness = (float)Integer.parseInt(screen_brightness)/10;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = screenBrightness;
        lp.dimAmount =screenBrightness;
        window.setAttributes(lp);
    }

    public void refreshLight () {
        applyScreenBrightness();
        // Makes the light page reread mode, colors and speed from Preferences and restart its
        // timer.
        this.lightFragment.restartSchedule();
    }

    public void refreshModeAndSettings () {
        // Copies stored values back into the mode radios and settings bars, as after a reset; both
        // fragments must already have built their views, since this sets their widgets.
        this.modeFragment.updateCheckedMode();
        this.settingsFragment.refreshControls();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.lightFragment = new LightFragment();
        ColorFragment colorFragment = new ColorFragment();
        this.modeFragment = new ModeFragment();
        this.settingsFragment = new SettingsFragment();
        ResetFragment resetFragment = new ResetFragment();

        ArrayList<Fragment> fragments = new ArrayList<>();

        // List order is page order, so the light page is the first one shown.
        fragments.add(0, this.lightFragment);
        fragments.add(1, colorFragment);
        fragments.add(2, this.modeFragment);
        fragments.add(3, this.settingsFragment);
        fragments.add(4, resetFragment);

        ViewPager myPager = findViewById(R.id.grid_view_pager);
        myPager.setAdapter(new MainPagerAdapter(fragments, getSupportFragmentManager()));
        myPager.setVerticalScrollBarEnabled(false);

        SpringDotsIndicator dots = findViewById(R.id.dots_page_indicator);
        dots.setViewPager(myPager);

        /*
         * keep the screen on
         */
        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /*
         * show app on top of lock screen (on API 27+) and turn screen on
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // On API 27 and later these activity methods replace the window flags; older versions
            // get only the turn-screen-on flag.
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        // Runs last, after window has been assigned above.
        applyScreenBrightness();
    }

}
