/*
 * An Events.Event with no payload that reports type 3.
 */
package unnamed;

public class UserChangedEvent extends Events.Event {

    @Override
    public int getType() {
        return 3;
    }
}
