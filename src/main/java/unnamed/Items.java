package unnamed;

/**
 * 事件/条目类型
 */
public class Items {

    /**
     * 事件基类：getType() 区分事件种类
     */
    public static abstract class ItemType {
        public abstract int getType();
    }
}
