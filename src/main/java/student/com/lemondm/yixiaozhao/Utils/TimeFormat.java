package student.com.lemondm.yixiaozhao.Utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a message time (ms) relative to now, for the chat list and the chat screen.
 */
public class TimeFormat {

    private final long mTimeStamp;

    /**
     * The texts are fixed Chinese, so the context is not needed for them.
     */
    public TimeFormat(Context context, long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    /**
     * Short form for the conversation list: "HH:mm" today, "昨天" yesterday, "MM-dd" earlier this
     * year, "yyyy-MM-dd" before that.
     */
    public String getTime() {
        int days = daysAgo();
        if (days == 0) {
            return format("HH:mm");
        } else if (days == 1) {
            return "昨天";
        } else if (sameYear()) {
            return format("MM-dd");
        }
        return format("yyyy-MM-dd");
    }

    /**
     * Long form above chat messages: "HH:mm" today, "昨天 HH:mm" yesterday, "MM月dd日 HH:mm"
     * earlier this year, "yyyy年MM月dd日 HH:mm" before that.
     */
    public String getDetailTime() {
        int days = daysAgo();
        if (days == 0) {
            return format("HH:mm");
        } else if (days == 1) {
            return "昨天 " + format("HH:mm");
        } else if (sameYear()) {
            return format("MM月dd日 HH:mm");
        }
        return format("yyyy年MM月dd日 HH:mm");
    }

    /**
     * True when the second yyyy-MM-dd date is later than the first, e.g. an end date after its
     * start date. False when either can't be read.
     */
    public static boolean isDateOneBigger(String str1, String str2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date dt1 = sdf.parse(str1);
            Date dt2 = sdf.parse(str2);
            return dt2.getTime() > dt1.getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    private String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(mTimeStamp));
    }

    /** Whole calendar days between the time and today, 0 for today. */
    private int daysAgo() {
        Calendar now = startOfDay(System.currentTimeMillis());
        Calendar then = startOfDay(mTimeStamp);
        return (int) Math.round((now.getTimeInMillis() - then.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
    }

    private boolean sameYear() {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(mTimeStamp);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    private static Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
