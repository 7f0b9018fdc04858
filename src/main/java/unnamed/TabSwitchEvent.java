/*
 * An Events.Event of type 4 that carries a tab index in a public, mutable field.
 */
package unnamed;

public class TabSwitchEvent extends Events.Event {
    public int tabIndex;
    public TabSwitchEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
    @Override
    public int getType() {
        return 4;
    }
}
