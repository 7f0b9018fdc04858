package unnamed;

/**
 * 权限常量池
 */
public final class PermissionConstants {

    /**
     * 自定义权限
     */
    public static final class PushPermission {
        //  极光推送消息权限
        public static final String MESSAGE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }

}
