/*
 * An action with a single method that receives the main activity.
 */
package quaradex.informatikkiste;

public interface AnswerEvent {
    void fireEvent(MainActivity mainActivity);

}
