/*
 * Builds the main activity, draws its decor view into an ARGB bitmap and saves that as a PNG, then
 * prints the page number, page count, fragment class and light color. The NATIVE graphics mode is
 * what lets the draw produce real pixels; nothing is asserted, so it only fails if a step throws.
 */
package draleria.wearflashlight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: Robolectric hosts the real MainActivity, what the screen shows goes to
 * target/screen.png. Run with mvn test -Dtest=StartApp (README); not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so this relies on setup() having
        // laid out the decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so a target directory must exist in the working directory or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewPager pager = activity.findViewById(R.id.grid_view_pager);
        MainPagerAdapter pages = (MainPagerAdapter) pager.getAdapter();
        int light = ((ColorDrawable) activity.findViewById(R.id.lightView).getBackground()).getColor();
        // The page is shown counted from 1, and %08X includes alpha, e.g. FFFFFFFF for white.
        System.out.printf("Page %d of %d shows: %s, light colour #%08X, screen in target/screen.png%n",
                pager.getCurrentItem() + 1, pages.getCount(),
                pages.getItem(pager.getCurrentItem()).getClass().getSimpleName(), light);
    }
}
