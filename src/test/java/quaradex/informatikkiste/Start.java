/*
 * Runs MainActivity headless under Robolectric as an interactive loop. Each line from standard
 * input is parsed into a tap, a text change or a button press. The whole window is then rendered
 * to a PNG, and the current id and message are printed. The main looper is advanced by a second
 * after each line, so delayed view callbacks run between commands.
 */
package quaradex.informatikkiste;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start on these machines, not a test: runs MainActivity under Robolectric, the Android host
 * here, and takes a person's input a line at a time: "tap X Y" (pixels on the riddle id view),
 * "type TEXT", "press". After each line it prints the riddle id and the message and draws the
 * window into target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Going through JUnitCore lets the Robolectric runner set up the Android environment, and
        // the exit code is 0 only if run finished without a failure.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RiddleIdView riddleIdView = activity.findViewById(R.id.riddleIdView);
        TextView answerText = activity.findViewById(R.id.answerText);
        TextView messageText = activity.findViewById(R.id.messageText);
        System.out.println("riddle id view: " + riddleIdView.getWidth() + "x" + riddleIdView.getHeight()
                + " px; commands: tap X Y | type TEXT | press");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Starting with an empty line makes the first pass match no command, so it only renders
        // and prints the initial state.
        String line = "";
        do {
            String[] words = line.trim().split(" ", 2);
            if (words[0].equals("tap")) {
                // A tap needs both coordinates after the word, split on any run of spaces, so "tap
                // 120  80" gives x 120 and y 80.
                String[] xy = words[1].trim().split(" +");
                riddleIdView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                        Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
            } else if (words[0].equals("type")) {
                // A bare "type" leaves only one word after the split, and that clears the field.
                answerText.setText(words.length > 1 ? words[1] : "");
            } else if (words[0].equals("press")) {
                activity.findViewById(R.id.checkButton).performClick();
            }
            View window = activity.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screen));
            // The target directory has to exist already, since FileOutputStream does not create
            // it.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("riddle id: " + riddleIdView.getRiddleId() + "; message: " + messageText.getText());
            // lets the answer's colour flash run out before the next line
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while ((line = in.readLine()) != null);
    }
}
