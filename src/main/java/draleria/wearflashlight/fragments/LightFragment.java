/*
 * Fills the screen with the chosen light color and, by stored mode, toggles it on tap (mode 0),
 * fades between the two colors on a timer (mode 1), or flips between them on a timer (mode 2).
 * restartSchedule is the entry point that rereads mode, speed and colors; it runs when the view is
 * created and whenever MainActivity.refreshLight is called. Timer ticks run on one background
 * thread and post each toggle to the UI thread, since the view may only be changed there. lightOn
 * records which color is showing and each toggle flips it.
 */
package draleria.wearflashlight.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import draleria.wearflashlight.MainActivity;
import draleria.wearflashlight.Preferences;
import draleria.wearflashlight.R;

public class LightFragment extends Fragment {
    private static final String TAG = LightFragment.class.getSimpleName();
    private View lightView;
    /**
     * The repeating toggle from the latest timed mode; restartSchedule cancels it before
     * scheduling again.
     */
    private ScheduledFuture scheduledTask;
    private ScheduledExecutorService scheduler;
    /**
     * True once a toggle has shown the secondary color, so the next toggle goes back to primary.
     */
    private boolean lightOn = false;
    private static MainActivity activity;
    /**
     * In milliseconds, used both as the fade length and as the timer period.
     */
    private long animationDuration;


    private int getMode() {
        String mode = Preferences.getValue(activity, "mode_preference" );
        return Integer.parseInt(mode);
    }

    private String getPrimaryColor() {
        return Preferences.getValue(activity, "primary_color_preference" );
    }

    private String getSecondaryColor() {
        return Preferences.getValue(activity, "secondary_color_preference" );
    }

    private void showPrimaryColor() {
        this.lightView.setBackgroundColor(Color.parseColor(getPrimaryColor()));
    }

    private void showSecondaryColor() {
        this.lightView.setBackgroundColor(Color.parseColor(getSecondaryColor()));
    }

    private void toggleLight () {
        // With lightOn true the secondary color is showing, so it switches to primary; a fresh
        // schedule starts at false, so the first toggle shows the secondary color.
        if (this.lightOn) { showPrimaryColor(); }
        else { showSecondaryColor(); }
        this.lightOn = !this.lightOn;
    }

    private void toggleLightWithAnimation() {
        ObjectAnimator objectAnimator;
        // Fades from the color now showing to the other one, in the same order as toggleLight.
        if (this.lightOn) {
            objectAnimator = ObjectAnimator.ofObject(
                    this.lightView, "backgroundColor",
                    new ArgbEvaluator(),
                    Color.parseColor(getPrimaryColor()),
                    Color.parseColor(getSecondaryColor())
            );
        }
        else {
            objectAnimator = ObjectAnimator.ofObject(
                    this.lightView, "backgroundColor",
                    new ArgbEvaluator(),
                    Color.parseColor(getSecondaryColor()),
                    Color.parseColor(getPrimaryColor())
            );
        }
        // The fade lasts exactly one timer period, so each fade ends as the next tick starts.
        objectAnimator.setDuration(this.animationDuration);
        objectAnimator.start();
        this.lightOn = !this.lightOn;
    }

    @Override
    public void onDestroy() {
        // Stops the repeating toggle so it does not post to a destroyed view, and ends the
        // executor's thread.
        if (scheduledTask != null) scheduledTask.cancel(true);
        scheduler.shutdownNow();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.light_fragment, container, false);
        this.lightView = view.findViewById(R.id.lightView);
        this.lightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getMode() == 0) {
                    Log.v(TAG, "Toggle light manual");
                    toggleLight();
                }
            }
        });

        // Needs lightView assigned above and the scheduler created in onCreate.
        restartSchedule();
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity)this.getActivity();
        // Create a ScheduledExecutorService to schedule a Runnable to run in the future.
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    public void restartSchedule() {

        // Matches the primary color shown at the start, so timed and tapped toggles both begin
        // from primary.
        this.lightOn = false;

        // Unschedule previously scheduled task, if any.
        if (this.scheduledTask != null) {this.scheduledTask.cancel(true);}

        /*
         * animation speed is stored in seconds
         */
        this.animationDuration = Integer.parseInt(Preferences.getValue(activity, "animation_speed_preference"))*1000;

        // Mode 0 schedules nothing and leaves toggling to the click listener; any mode other than
        // 0, 1 or 2 leaves the view as it is and schedules nothing.
        switch (getMode()) {
            case 0:
                showPrimaryColor();
                break;
            case 1:
                this.scheduledTask =
                        scheduler.scheduleAtFixedRate(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.v(TAG, "Toggle light automatic with animation");
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                toggleLightWithAnimation();
                                            }
                                        });
                                    }
                                },
                                0, this.animationDuration, TimeUnit.MILLISECONDS);
                break;
            case 2:
                this.scheduledTask =
                        this.scheduler.scheduleAtFixedRate(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.v(TAG, "Toggle light automatic");
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                toggleLight();
                                            }
                                        });
                                    }
                                },
                                0, this.animationDuration, TimeUnit.MILLISECONDS);
                break;
        }
    }
}
