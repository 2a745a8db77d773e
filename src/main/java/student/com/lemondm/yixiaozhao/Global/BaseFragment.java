package student.com.lemondm.yixiaozhao.Global;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import student.com.lemondm.yixiaozhao.Utils.Fragment.BackHandlerHelper;

public class BaseFragment extends Fragment {

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Back press handed down by BackHandlerHelper; true consumes it. By default it goes on to this
     * fragment's own child fragments.
     */
    public boolean interceptBackPressed() {
        return BackHandlerHelper.handleBackPress(this);
    }
}
