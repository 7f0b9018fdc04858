package unnamed;

public class TextItem extends Items.ItemType {
    public String text;
    public TextItem(String text) {
        this.text = text;
    }
    @Override
    public int getType() {
        return 1;
    }
}
