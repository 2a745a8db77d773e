package student.com.lemondm.yixiaozhao.Event;

import student.com.lemondm.yixiaozhao.Bean.UnderDetailBean;

/**
 * EventBus event: the job fair's detail has been loaded; its pages refresh from it.
 */
public class RefreshUnderDetailEvent {

    public UnderDetailBean underDetailBean;

    public RefreshUnderDetailEvent(UnderDetailBean underDetailBean) {
        this.underDetailBean = underDetailBean;
    }
}
