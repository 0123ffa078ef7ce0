// Stand-in of the Weibo SDK (com.sina.weibo.sdk) for this build: no Weibo service.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
