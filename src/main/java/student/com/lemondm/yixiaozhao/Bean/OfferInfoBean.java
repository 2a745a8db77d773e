/*
 * Detail of one offer: department, position, salary, entry time, city, address, notice text and
 * status, all as strings. status is a String here but an int on OfferBean's records, so compare it
 * as text, for example against "3" rather than 3.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class OfferInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public String department;
        public String position;
        public String salary;
        public String entryTime;
        public String city;
        public String address;
        public String notice;
        public String status;

        public String getDepartment() {
            return department;
        }

        public String getPosition() {
            return position;
        }

        public String getSalary() {
            return salary;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getNotice() {
            return notice;
        }

        public String getStatus() {
            return status;
        }
    }
}
