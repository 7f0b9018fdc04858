/*
 * Mutable description of one share choice: the drawable shown in the grid, its label, and the id
 * ShareHelper uses to pick the action.
 */
package unnamed;

/**
 * 分享选项
 */

public class ShareItem {
    private int iconRes;
    private String name;
    private String id;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
