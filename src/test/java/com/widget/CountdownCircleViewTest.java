/*
 * Robolectric tests for CountdownCircleView. The first test drives the paused main looper's clock
 * to check when a resumed countdown fires onFinish. The second renders the view into a
 * bitmap-backed canvas whose drawText overloads record every string, to check which text the view
 * paints.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.yh.jhds.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownCircleViewTest {

    @Test
    public void aResumedCountdownRunsForTheTimeLeft() {
        CountdownCircleView ring = new CountdownCircleView(RuntimeEnvironment.getApplication());
        List<String> finished = new ArrayList<>();
        // The listener appends one entry per onFinish call, so the list size counts completions;
        // onStart is left empty because only completion is checked.
        ring.setCountDownTimerListener(new CountdownCircleView.CountdownListener() {
            public void onFinish() {
                finished.add("done");
            }

            public void onStart() {
            }
        });
        ring.setTimeLength(5000);
        // The total length is 5000 ms but the countdown starts with 4000 ms left, so the finish is
        // expected near the 4000 ms mark rather than the 5000 ms one.
        ring.startCountdown(4000);
        // idleFor advances the looper's virtual clock. At 3900 ms nothing has finished; the next
        // 200 ms take it to 4100 ms, past 4000, and exactly one finish is expected. A run over the
        // full 5000 ms would still show none at that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(0, finished.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, finished.size());
    }

    @Test
    public void onlyTheLiveDigitsAreDrawnOverTheLayoutsText() {
        CountdownCircleView ring = new CountdownCircleView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.countdownText, "9").build());
        ring.setTimeLength(3000);
        // An exact 100 x 100 measure gives the view a size before draw is called.
        ring.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        List<String> drawn = new ArrayList<>();
        // All three drawText overloads are overridden, so the text is captured whichever one the
        // view calls.
        ring.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                drawn.add(new String(text, index, count));
            }
        });
        // Exactly one string, "3", is drawn: it follows the 3000 ms length, and the "9" set
        // through the countdownText attribute never reaches the canvas.
        assertEquals("[3]", drawn.toString());
    }
}
