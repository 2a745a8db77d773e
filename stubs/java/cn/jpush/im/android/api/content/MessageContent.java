// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// see cn.jpush.im.android.api.model.ImCore. A message's content with its string extras; toJson gives
// the content's fields with the extras under "extras".
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MessageContent {
    private final Map<String, String> stringExtras = new LinkedHashMap<>();

    public abstract ContentType getContentType();

    public String getStringExtra(String key) {
        synchronized (stringExtras) {
            return stringExtras.get(key);
        }
    }

    public void setStringExtra(String key, String value) {
        synchronized (stringExtras) {
            stringExtras.put(key, value);
        }
    }

    /** A copy of the string extras, as the stand-in sends them. */
    public Map<String, String> getStringExtras() {
        synchronized (stringExtras) {
            return new LinkedHashMap<>(stringExtras);
        }
    }

    public String toJson() {
        JsonObject json = fields();
        JsonObject extras = new JsonObject();
        for (Map.Entry<String, String> e : getStringExtras().entrySet()) extras.addProperty(e.getKey(), e.getValue());
        json.add("extras", extras);
        return json.toString();
    }

    abstract JsonObject fields();
}
