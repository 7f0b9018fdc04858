/*
 * Immutable value for one expand or collapse of a menu item's action view, built through the of
 * factory. It extends the RxBinding menu item event base and defines equality over the menu item
 * and the kind, so two events for the same item and direction compare equal.
 */
package unnamed;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.jakewharton.rxbinding.view.MenuItemEvent;

/**
 * Represents an expand or collapse action event on the view of a {@link MenuItem}.
 */

public final class MenuItemActionViewEvent extends MenuItemEvent<MenuItem> {
    /**
     * The kind of action view event.
     */
    public enum Kind {
        EXPAND, COLLAPSE
    }

    private final Kind kind;

    @CheckResult @NonNull
    public static MenuItemActionViewEvent of(@NonNull MenuItem menuItem, @NonNull Kind kind) {
        return new MenuItemActionViewEvent(menuItem, kind);
    }

    private MenuItemActionViewEvent(@NonNull MenuItem menuItem, @NonNull Kind kind) {
        super(menuItem);
        this.kind = kind;
    }

    /** The kind of action performed. */
    @NonNull
    public Kind getKind() {
        return kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes rather than using instanceof keeps equality symmetric with other
        // MenuItemEvent subclasses that wrap the same item.
        if (o == null || getClass() != o.getClass()) return false;

        MenuItemActionViewEvent that = (MenuItemActionViewEvent) o;

        return menuItem().equals(that.menuItem())
                && kind == that.kind;
    }

    @Override
    public int hashCode() {
        int result = menuItem().hashCode();
        // Combines the item hash and the kind hash with the usual 31 multiplier, consistent with
        // equals.
        result = 31 * result + kind.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MenuItemActionViewEvent{" +
                "menuItem=" + menuItem() +
                ", kind=" + kind +
                '}';
    }
}
