/*
 * Builds a list of riddle answers from parallel resource arrays when the activity is created, then
 * checks the typed answer against the id shown on the RiddleIdView each time the check button is
 * pressed. Every matching entry fires its events, which call back into setMessage, and the view
 * then flashes a right or wrong colour.
 */
package quaradex.informatikkiste;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Shows the RiddleIdView, an answer field and a button that checks the answer for the id shown.
 */
public class MainActivity extends Activity {

    private RiddleIdView riddleIdView;
    private EditText answerText;
    private TextView messageText;
    /**
     * Filled once in onCreate, and checkAnswer walks all of it on every press.
     */
    private LinkedList<RiddleAnswer> riddleAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        riddleIdView = findViewById(R.id.riddleIdView);
        answerText = findViewById(R.id.answerText);
        messageText = findViewById(R.id.messageText);
        findViewById(R.id.checkButton).setOnClickListener(v -> checkAnswer());
        riddleIdView.activateTouchMeSequence();

        // The riddle data: one id, answer regex and message per index.
        Resources res = getResources();
        // The three arrays are read by the same index, so answers and messages need at least as
        // many items as ids, or the loop throws.
        int[] ids = res.getIntArray(R.array.riddle_ids);
        String[] answers = res.getStringArray(R.array.riddle_answers);
        String[] messages = res.getStringArray(R.array.riddle_messages);
        riddleAnswers = new LinkedList<>();
        for (int i = 0; i < ids.length; i++) {
            RiddleAnswer riddleAnswer = new RiddleAnswer(ids[i], answers[i]);
            riddleAnswer.addAnswerEvent(new MessageEvent(messages[i]));
            riddleAnswers.add(riddleAnswer);
        }
    }

    private void checkAnswer(){
        boolean solved = false;
        int riddleId = riddleIdView.getRiddleId();
        String answer = answerText.getText().toString();
        for (RiddleAnswer riddleAnswer : riddleAnswers) {
            LinkedList<AnswerEvent> events = riddleAnswer.getEventsIfActivated(riddleId, answer);
            // A null list means this entry did not match. The loop keeps going instead of
            // stopping, so every matching entry fires, and a later setMessage replaces an earlier
            // one.
            if (events == null)
                continue;
            solved = true;
            for (AnswerEvent event : events)
                event.fireEvent(this);
        }

        // Flashes the view green or red for about a second.
        riddleIdView.setBackgroundColor(getResources().getColor(solved ? R.color.colorAnswer_right : R.color.colorAnswer_wrong));
        riddleIdView.postDelayed(riddleIdView::resetBackgroundColor, 1000);
    }

    public void setMessage(String message){
        messageText.setText(message);
    }
}
