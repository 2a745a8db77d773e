/*
 * Lets the user choose between two resume sources, computer or phone, and returns the choice to
 * the calling screen. initView registers clicks and fills three parallel lists in the same order,
 * with index 0 for computer and 1 for phone. setSelected uses that index both to toggle the
 * selected state of the matching icon, label and check mark and as the value sent back. Confirm
 * returns the index under the extra "type" with result code 147. Cancel returns result code 111
 * with an empty intent, and both then close through ActivityCollector.
 */
package student.com.lemondm.yixiaozhao.Activity.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;

public class UploadResumeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parallel lists: position i in each one holds the views for one option, so all three must be
     * filled in the same order.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<ImageView> imageViewList=new ArrayList<>();
    private List<ImageView> checkList=new ArrayList<>();
    /**
     * Current choice, used both as the list index and as the returned "type". It starts at 1, the
     * phone entry, matching what initData selects.
     */
    private int mType=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_resume);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.mCanale).setOnClickListener(this);
        findViewById(R.id.mDetermine).setOnClickListener(this);
        findViewById(R.id.mComputer).setOnClickListener(this);
        //电脑
        ImageView mComputerImg=findViewById(R.id.mComputerImg);
        TextView mComputerText=findViewById(R.id.mComputerText);
        ImageView mComputerCheck=findViewById(R.id.mComputerCheck);
        mComputerCheck.setOnClickListener(this);
        //手机
        findViewById(R.id.mPhone).setOnClickListener(this);
        ImageView mPhoneImg=findViewById(R.id.mPhoneImg);
        TextView mPhoneText=findViewById(R.id.mPhoneText);
        ImageView mPhoneCheck=findViewById(R.id.mPhoneCheck);
        mPhoneCheck.setOnClickListener(this);

        findViewById(R.id.mOk).setOnClickListener(this);

        // The insertion order fixes the meaning of each index: computer first (0), phone second
        // (1). Swapping it would swap the returned type.
        textViewList.add(mComputerText);
        textViewList.add(mPhoneText);
        imageViewList.add(mComputerImg);
        imageViewList.add(mPhoneImg);
        checkList.add(mComputerCheck);
        checkList.add(mPhoneCheck);
    }

    private void initData() {
        // The guard skips selection if no views were added. Otherwise phone (index 1) starts
        // selected, so confirming without a tap returns type 1.
        if(textViewList.size()!=0){
            setSelected(1);
        }
    }
    /**
     * Marks only the option at index type as selected and clears the others. Any index outside
     * 0..1 clears all three lists while still storing it in mType.
     */
    private void setSelected(int type) {
        this.mType=type;
        for(int i=0;i<textViewList.size();i++){
            if(type==i){
                textViewList.get(i).setSelected(true);
                imageViewList.get(i).setSelected(true);
                checkList.get(i).setSelected(true);
            }
            else{
                textViewList.get(i).setSelected(false);
                imageViewList.get(i).setSelected(false);
                checkList.get(i).setSelected(false);
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mCanale:
                setResult(111,new Intent());
                ActivityCollector.finishActivity(this);
                break;
            // The whole row and its check mark share one handler, so tapping either one selects
            // the same option.
            case R.id.mComputer:
            case R.id.mComputerCheck:
                setSelected(0);
                break;
            case R.id.mPhone:
            case R.id.mPhoneCheck:
                setSelected(1);
                break;
            case R.id.mDetermine:
            case R.id.mOk:
                //从电脑或者手机获取
                Intent intent =new Intent();
                intent.putExtra("type",mType);
                setResult(147,intent);
                ActivityCollector.finishActivity(this);
                break;
        }
    }
}
