/*
 * Web page addresses formed from the API base url, the h5/ prefix and a page file name.
 */
package unnamed;

/**
 * h5界面路径
 */

public class H5Urls {
    public static final String H5_PREFIX = "h5/";
    /*用户协议*/
    public static final String AGREEMENT_URL = ApiClient.getBaseUrl() + H5_PREFIX + "agreementRegister.html";
}
