/*
 * Checks how RiddleIdView maps taps to the riddle id: each tap toggles one bit, touch can be
 * switched off, and setRiddleId and getRiddleId agree for every seven-bit value.
 */
package quaradex.informatikkiste;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiddleIdViewTest {

    private RiddleIdView view;

    @Before
    public void layOut() {
        view = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.riddleIdView);
    }

    /** Taps at (x, y) on the view's 8x8 grid. */
    private void tap(float x, float y) {
        // Grid units become pixels by scaling with the view's laid-out size, so grid point (4, 4)
        // on a 400-pixel square view lands at pixel 200, 200.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                x * view.getWidth() / 8, y * view.getHeight() / 8, 0));
    }

    @Test
    public void tapsToggleTheirSegmentsBitInEveryQuadrant() {
        view.setRiddleId(0);
        // segment i, tapped in the quadrant that follows its place in the list
        float[][] taps = {{3.5f, 3.5f}, {5.2f, 3.5f}, {5.5f, 5.5f}, {1.5f, 5f},
                {1.5f, 1.5f}, {7.5f, 3f}, {7.5f, 7.5f}};
        int expected = 0;
        for (int i = 0; i < taps.length; i++) {
            tap(taps[i][0], taps[i][1]);
            // Taps add up, so after segment i the id holds bits 0 to i: 1, then 3, then 7, and so
            // on up to 127 after the seventh tap.
            expected |= 1 << i;
            assertEquals("segment " + i, expected, view.getRiddleId());
        }
        tap(3.5f, 4.5f); // segment 0 again, bottom-left
        // Tapping segment 0 in another quadrant clears bit 0 again, leaving 127 minus 1, which is
        // 126.
        assertEquals(127 - 1, view.getRiddleId());
    }

    @Test
    public void tapWithTouchDisabledChangesNothing() {
        view.setRiddleId(0);
        view.setTouchEnabled(false);
        tap(3.5f, 3.5f);
        assertEquals(0, view.getRiddleId());
    }

    @Test
    public void everyIdComesBackFromSetRiddleId() {
        for (int id = 0; id < 128; id++) {
            view.setRiddleId(id);
            assertEquals(id, view.getRiddleId());
        }
    }
}
