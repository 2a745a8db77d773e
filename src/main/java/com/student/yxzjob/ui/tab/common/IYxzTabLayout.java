package com.student.yxzjob.ui.tab.common;

import java.util.List;

/**
 * A row of tabs made from a list of tab infos; one tab is selected at a time.
 *
 * @param <D> the tab info type
 */
public interface IYxzTabLayout<D> {

    /** Builds one tab per info, replacing the tabs there were. */
    void inflateInfo(List<? extends D> infoList);

    /** Selects the tab of info, as a tap on it does. */
    void defaultSelected(D defaultInfo);

    void addTabSelectedChangeListener(OnTabSelectedListener<D> listener);

    interface OnTabSelectedListener<D> {
        /** index: position of nextInfo; prevInfo: the tab selected before, null at first. */
        void onTabSelectedChange(int index, D prevInfo, D nextInfo);
    }
}
