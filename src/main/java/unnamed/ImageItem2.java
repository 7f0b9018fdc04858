package unnamed;

public class ImageItem2 extends Items.ItemType {
    public int imageIndex;
    public ImageItem2(int imageIndex) {
        this.imageIndex = imageIndex;
    }
    @Override
    public int getType() {
        return 4;
    }
}
