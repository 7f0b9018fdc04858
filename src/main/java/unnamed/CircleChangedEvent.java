/*
 * Event with no payload whose type code is 0.
 */
package unnamed;

public class CircleChangedEvent extends Events.Event {
    @Override
    public int getType() {
        return 0;
    }
}
