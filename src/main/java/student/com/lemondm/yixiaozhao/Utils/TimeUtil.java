package student.com.lemondm.yixiaozhao.Utils;

public class TimeUtil {

    /**
     * Drops the seconds of a "date HH:mm:ss" text: "2021-05-01 09:30:00" gives "2021-05-01 09:30".
     * Any other text comes back unchanged, null as "".
     */
    public static String splieSS(String time) {
        if (time == null) {
            return "";
        }
        String[] parts = time.trim().split(" ");
        if (parts.length == 2 && parts[1].split(":").length == 3) {
            return parts[0] + " " + parts[1].substring(0, parts[1].lastIndexOf(':'));
        }
        return time;
    }
}
