/*
 * Mutable holder for the four values of a shared web card: description text, thumbnail image url,
 * link url and title. ShareHelper reads them when it builds the card. The link url is also what
 * copy-link puts on the clipboard.
 */
package unnamed;

/**
 * 分享内容
 */

public class ShareContent {
    private String content;
    private String imageUrl;
    private String url;
    private String title;

    public ShareContent(String content, String imageUrl, String url, String title) {
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
