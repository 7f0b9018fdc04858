/*
 * Event of type 1 carrying a callback string in a public field.
 */
package unnamed;

public class JsCallbackEvent extends Events.Event {
    public String callback;
    public JsCallbackEvent(String callback) {
        this.callback = callback;
    }
    @Override
    public int getType() {
        return 1;
    }
}
