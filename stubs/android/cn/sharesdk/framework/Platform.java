package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK share platform (cn.sharesdk.framework.Platform: WeChat, QQ, Sina Weibo ...):
 * no social network is reached. share(..) accepts the content and reports onComplete, with the shared fields, to the listener.
 */
public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("title", params.title);
            res.put("text", params.text);
            res.put("url", params.url);
            res.put("imageUrl", params.imageUrl);
            res.put("imagePath", params.imagePath);
            // Always onComplete, at once; ShareSDK may instead report onError or onCancel, later.
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    /** The content to share. */
    public static class ShareParams {

        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
