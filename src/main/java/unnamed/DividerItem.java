package unnamed;

public class DividerItem extends Items.ItemType {

    @Override
    public int getType() {
        return 3;
    }
}
