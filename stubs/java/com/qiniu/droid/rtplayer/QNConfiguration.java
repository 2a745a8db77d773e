// Stand-in for Qiniu's com.qiniu.droid.rtplayer.QNConfiguration (Qiniu RTC player, not on any
// registry): named player settings.
package com.qiniu.droid.rtplayer;

import java.util.HashMap;
import java.util.Map;

public class QNConfiguration {
    final Map<String, Object> values = new HashMap<>();

    public void setConfigure(String key, long value) {
        values.put(key, value);
    }
}
