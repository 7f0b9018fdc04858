/*
 * Holds fixed Android resource ids for XStateController's layout attributes and for the app name.
 */
package unnamed;

public final class ResourceIds {

    public static final class AttrIds {

        public static final int x_contentLayoutId = 2130772392;

        public static final int x_emptyLayoutId = 2130772394;

        public static final int x_errorLayoutId = 2130772395;

        public static final int x_loadingLayoutId = 2130772393;
    }

    public static final class StringIds {

        public static final int app_name = 2131230791;
    }

    public static final class StyleableIds {

        /**
         * Each index below is a position in the XStateController array. That array lists the
         * AttrIds values in the order content, loading, empty, error, so index 1 selects
         * x_loadingLayoutId.
         */
        public static final int XStateController_x_contentLayoutId = 0;

        public static final int XStateController_x_emptyLayoutId = 2;

        public static final int XStateController_x_errorLayoutId = 3;

        public static final int XStateController_x_loadingLayoutId = 1;

        public static final int[] XStateController = {
                2130772392, 2130772393, 2130772394, 2130772395
        };
    }
}
