package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.RcwEnumValueItem;

/**
 * Values of one enumeration (RcwEnumValueItem), by name. A tap reports the row's position.
 */
public class CommonAdapter extends DictListAdapter<RcwEnumValueItem> {

    public CommonAdapter(Context mContext, List<RcwEnumValueItem> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(RcwEnumValueItem item) {
        return item.getName();
    }
}
