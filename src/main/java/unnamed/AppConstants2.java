package unnamed;

/**
 * 运行时开关：release 构建时由 ApiClient 置为 false
 */
public class AppConstants2 {
    public static boolean isDebug = true;
}
