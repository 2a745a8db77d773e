// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// see cn.jpush.im.android.api.model.ImCore. A custom message's content: the string map the app
// builds (status, belong, isAgree, ...); toJson puts its keys at the top level, as the app's
// adapters read them.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomContent extends MessageContent {
    private final Map<String, String> values;

    public CustomContent(Map<String, String> values) {
        this.values = new LinkedHashMap<>(values);
    }

    /** A copy of the custom values, as the stand-in sends them. */
    public Map<String, String> getAllStringValues() {
        return new LinkedHashMap<>(values);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }

    @Override
    JsonObject fields() {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> e : values.entrySet()) json.addProperty(e.getKey(), e.getValue());
        return json;
    }
}
