package unnamed;

public class EmptyItem extends Items.ItemType {
    @Override
    public int getType() {
        return 0;
    }
}
