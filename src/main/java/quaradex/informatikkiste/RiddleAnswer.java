/*
 * Holds one riddle id, an answer pattern and a list of AnswerEvent actions; getEventsIfActivated
 * hands back that list only when both the id and the answer match, and null otherwise.
 */
package quaradex.informatikkiste;

import java.util.LinkedList;
import java.util.regex.Pattern;

public class RiddleAnswer {
    private int riddleId;
    private String answerRegEx;

    private LinkedList<AnswerEvent> events;


    public RiddleAnswer(int riddleId, String answerRegEx){
        this.riddleId = riddleId;
        this.answerRegEx = answerRegEx;
        events = new LinkedList<>();
    }

    public void addAnswerEvent(AnswerEvent event){
        events.add(event);
    }

    public LinkedList<AnswerEvent> getEventsIfActivated(int riddleId, String answer){
        if(riddleId != this.riddleId)
            return null;

        // Pattern.matches needs the whole answer to fit the expression, not just part of it.
        if (Pattern.matches(answerRegEx, answer)){
            return events;
        }else{
            return null;
        }
    }
}
