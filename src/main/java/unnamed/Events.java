/*
 * Base type for bus events; each subclass returns a fixed integer from getType so receivers can
 * tell events apart.
 */
package unnamed;

/**
 * RxBus 事件类型
 */
public class Events {

    /**
     * 事件基类：getType() 区分事件种类
     */
    public static abstract class Event {
        public abstract int getType();
    }
}
