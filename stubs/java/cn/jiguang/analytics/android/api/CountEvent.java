// Stand-in for JAnalytics' cn.jiguang.analytics.android.api.CountEvent (JAnalytics SDK, served by
// no registry): a named counting event.
package cn.jiguang.analytics.android.api;

public class CountEvent {
    final String eventId;

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }
}
