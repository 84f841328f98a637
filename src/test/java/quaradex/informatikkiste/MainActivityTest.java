/*
 * Drives a freshly set-up MainActivity through its real views: it sets an id, types an answer,
 * clicks check, then reads the message text.
 */
package quaradex.informatikkiste;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Puts the id on the view, types the answer, presses the button and returns the message. */
    private String answer(int riddleId, String answer) {
        ((RiddleIdView) activity.findViewById(R.id.riddleIdView)).setRiddleId(riddleId);
        ((EditText) activity.findViewById(R.id.answerText)).setText(answer);
        activity.findViewById(R.id.checkButton).performClick();
        // The message text is read as it stands, and a wrong answer never calls setMessage, so it
        // leaves the text unchanged rather than clearing it.
        return ((TextView) activity.findViewById(R.id.messageText)).getText().toString();
    }

    @Test
    public void rightAnswerShowsItsRiddlesMessage() {
        assertEquals("Right: Alan Turing described the Turing machine.", answer(42, "Turing"));
    }

    @Test
    public void onlyTheWholeAnswerUnderItsOwnIdShowsAMessage() {
        // All four checks share one activity, so each expects the empty text it starts with. The
        // last check shows the answer is tied to id 42, and the extra-text check expects the whole
        // input to match.
        assertEquals("wrong", "", answer(42, "Zuse"));
        assertEquals("empty", "", answer(42, ""));
        assertEquals("extra text", "", answer(42, "Alan Turing!"));
        assertEquals("other riddle's id", "", answer(5, "Turing"));
    }
}
