/*
 * Interface giving H5 page helpers the WebView creator, the JavaScript entrance and back
 * navigation.
 */
package unnamed;

/**
 * H5页面的宿主（WebAgent）：H5JsBridge/JumpHandler 通过它取 WebView、调用 JS、后退
 */
public interface H5Host {

    WebAgent.WebCreator getWebCreator();

    WebAgent.JsAccessEntrance getJsAccessEntrance();

    /**
     * 网页能后退时后退并返回 true，否则返回 false
     */
    boolean back();
}
