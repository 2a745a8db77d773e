/*
 * Holds a page of attachments: result.records lists each file's id, name, url and previewUrl as
 * strings, plus an int isDefault flag.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class AppendixBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            public String id;
            public String name;
            public String url;
            public String previewUrl;
            /**
             * 1 for the default attachment.
             */
            public int isDefault;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }

            /**
             * Returns the raw int. A primitive field that the JSON leaves out stays 0, which reads
             * as not default.
             */
            public int getIsDefault() {
                return isDefault;
            }
        }
    }
}
