/*
 * Turns server timestamps in the "yyyy-MM-dd HH:mm:ss" form into shorter display text and converts
 * between that form and epoch milliseconds. Time2String uses transToTimeStamp to parse its input
 * and compares the result with the current calendar day. Any input that does not parse is returned
 * unchanged.
 */
package student.com.lemondm.yixiaozhao.Utils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar

object Time2StringUtil {
    @JvmStatic
    fun Time2String(time:String):String{
        var time = time
        val instance = Calendar.getInstance()
        val list = time.split(" ")
        if (list.size < 2){
            return time
        }
        val temp = list[0]
        val value = list[1]
        val instance_ = Calendar.getInstance()
        try {
            // If the text does not match the pattern, the parse yields no date and the exception
            // is caught, so the original string is returned.
            instance_.setTimeInMillis(transToTimeStamp(time))
        } catch (e: Exception) {
            return time
        }
        val yearDiff = instance.get(Calendar.YEAR) - instance_.get(Calendar.YEAR)
        // The day gap crosses a year boundary by adding the parsed year's length. For example, now
        // Jan 1 and the date Dec 31 of a 365-day year give 1 - 365 + 365 = 1.
        val i = instance.get(Calendar.DAY_OF_YEAR) - instance_.get(Calendar.DAY_OF_YEAR) + yearDiff * instance_.getActualMaximum(Calendar.DAY_OF_YEAR)
        // Same-year dates and dates one or two days back across New Year are shortened. Older
        // dates keep the full string.
        if (yearDiff == 0 || (yearDiff == 1 && i in 1..2)) {
            when (i){
                0 -> try {
                    // Today shows only "HH:mm" followed by a trailing space.
                    time = list[1].split(":")[0] + ":" + list[1].split(":")[1] + " "
                } catch (e: Exception) {
                    time = list[1]
                }
                1 -> try {
                    time = "昨天" + " " + list[1].split(":")[0] + ":" + list[1].split(":")[1]
                } catch (e: Exception) {
                    time = list[1]
                }
                2 ->try {
                    time = "前天" + " " + list[1].split(":")[0] + ":" + list[1].split(":")[1]
                } catch (e: Exception) {
                    time = list[1]
                }
                else -> time = temp
            }
        }
        return time
    }

    fun transToString(time: Long): String{
        val simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var sd = simpleDateFormat.format(time)
        return sd
    }

    fun transToTimeStamp(date:String):Long{
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var d: Long? = format.parse(date,ParsePosition(0)).time
        return d!!
    }

    /// 格式化时间样式 yyyy.mm.dd HH:mm
    /// 时间只保留到分钟
    /// "2018-01-02 23:00:00"
    @JvmStatic
    fun TimeSplitSS(time:String?):String{
        if (time == null){
            return ""
        }
        var timeResult = time
        val list = time.split(" ")
        if (list.size == 2){
            val list1 = list[1].split(":")
            if (list1.size == 3) {
                timeResult = list[0].replace("-", ".") + " " + list1[0] + ":" + list1[1]
                return timeResult
            }
        }
        return timeResult
    }
}
