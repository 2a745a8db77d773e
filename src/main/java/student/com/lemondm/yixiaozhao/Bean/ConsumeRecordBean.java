/*
 * Models a paged list of spending records, each with title, consume type, pay time and payment
 * amount as strings.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class ConsumeRecordBean {

    public String code;
    public ResultDTO result;
    public String message;

    public static class ResultDTO {

        /**
         * Counters are boxed Integers, so they can be null and unboxing them without a check
         * throws.
         */
        public Integer total;
        public Integer size;
        public Integer pages;
        public Integer current;
        public Boolean searchCount;
        public List<?> orders;
        public List<RecordsDTO> records;

        public static class RecordsDTO {

            public String title;
            public String consumeType;
            public String hrId;
            public String payTime;
            public String payment;
            public String id;
        }
    }
}
