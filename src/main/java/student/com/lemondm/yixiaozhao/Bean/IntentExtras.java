package student.com.lemondm.yixiaozhao.Bean;

import java.io.Serializable;

/**
 * Parameters and results passed between the pickers and editors under the "extras" key.
 */
public class IntentExtras implements Serializable {

    /**
     * What to pick or edit: e.g. education, major, sex, college, rcw, add, update.
     */
    public String type;
    public String title;
    /**
     * Index of the entry to highlight, or of the chosen entry.
     */
    public int selected;
    public String rcwEnumCode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getRcwEnumCode() {
        return rcwEnumCode;
    }

    public void setRcwEnumCode(String rcwEnumCode) {
        this.rcwEnumCode = rcwEnumCode;
    }
    public String mId;
    public String mName;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
