/*
 * Holds one message and, when fired, writes it into the activity's message text through
 * setMessage.
 */
package quaradex.informatikkiste;

/**
 * Shows its message on the activity once its riddle is answered.
 */
public class MessageEvent implements AnswerEvent {
    private String message;

    public MessageEvent(String message){
        this.message = message;
    }

    @Override
    public void fireEvent(MainActivity mainActivity) {
        mainActivity.setMessage(message);
    }
}
