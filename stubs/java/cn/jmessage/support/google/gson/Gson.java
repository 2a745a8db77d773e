// Stand-in for cn.jmessage.support.google.gson.Gson, the Gson copy bundled in the JMessage SDK
// (served by no registry). Wraps com.google.gson.Gson for the two calls the app makes.
package cn.jmessage.support.google.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
