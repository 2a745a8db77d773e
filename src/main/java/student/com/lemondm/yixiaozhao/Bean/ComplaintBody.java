package student.com.lemondm.yixiaozhao.Bean;

/**
 * Request body of POST complaint: urls and labels are JSON array texts.
 */
public class ComplaintBody {

    public String content;
    public String urls;
    public String labels;
    public String positionId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
