// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// see cn.jpush.im.android.api.model.ImCore. A text message's content.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import com.google.gson.JsonObject;

public class TextContent extends MessageContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.text;
    }

    @Override
    JsonObject fields() {
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        return json;
    }
}
