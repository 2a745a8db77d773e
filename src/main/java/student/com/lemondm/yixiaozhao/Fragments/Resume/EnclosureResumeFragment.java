/*
 * Lists the student's attached resumes and lets them preview, share, delete or mark one as
 * default, and upload a new one from the phone or copy a PC upload address. onCreateView builds
 * the views and then calls getResume, which fetches the records into resultBeanList, updates the
 * resume URL, name and id held by MyApplication, and sets a fresh adapter. Row actions arrive as
 * EventBus "more" events, which go to shareEnclosure, deleteResume or setDefault; the last two
 * call getResume again after a successful request. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package student.com.lemondm.yixiaozhao.Fragments.Resume;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

import student.com.lemondm.yixiaozhao.Activity.Resume.ReadResumeActivity;
import student.com.lemondm.yixiaozhao.Adapter.EnclosureResumeAdapter;
import student.com.lemondm.yixiaozhao.Bean.AppendixBean;
import student.com.lemondm.yixiaozhao.Bean.MessageEvent;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EnclosureResumeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */


public class EnclosureResumeFragment extends BaseFragment implements View.OnClickListener{
    private ArrayList<String> docPaths = new ArrayList<>();
    /**
     * Extensions the file picker accepts under its PDF entry; docs below feeds its Word entry.
     */
    public static final String[] pdfs = new String[]{"pdf"};
    public static final String[] docs = new String[]{"doc","docx"};
    private RecyclerView mRecycler;
    /**
     * Single list instance shared by the adapter, the row-click preview, shareEnclosure's index
     * lookup and the five-resume upload limit; getResume refills it in place.
     */
    private List<AppendixBean.ResultBean.RecordsBean> resultBeanList =new ArrayList<>();
    private JSONArray resumeArray;


    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public EnclosureResumeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EnclosureResumeFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static EnclosureResumeFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle so that onCreate can read them back.
        EnclosureResumeFragment fragment = new EnclosureResumeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate on this instance from failing.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts an analytics event each time the fragment resumes, not only on first display.
        JAnalyticsInterface.onEvent(getContext(), new CountEvent("StuFileResume"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so that events stop reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * With no threadMode set, EventBus uses its default posting mode, so this runs on whatever
     * thread posts the event, whatever the method's name.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event){
        // Only "more" messages are handled; any other message falls through and does nothing.
        switch (event.getMsg()){
            case "more":
                // mCount selects the action: 0 shares, taking getID as a position in
                // resultBeanList; 1 deletes and 2 sets the default, both taking getCountMsg as the
                // record id; any other count is ignored.
                switch (event.getmCount()){
                    case 0:
                        shareEnclosure(event.getID());
                        break;
                    case 1:
                        deleteResume(event.getCountMsg());
                        break;
                    case 2:
                        setDefault(event.getCountMsg());
                        break;
                }

                break;
        }
    }

    /**
     * Sends the id under appendixResumeId. On success the list is fetched again, so the default
     * stored in MyApplication follows the server. Failures are only logged and the screen is left
     * as it was.
     */
    private void setDefault(String id) {
        Map<String,Object> map = new HashMap<>();
        map.put("appendixResumeId",id);
        NetApi.setDefaultAppendix(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("setDefaultAppendix===","onSuccess==="+result);
                getResume();
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("setDefaultAppendix===","onFault==="+errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("setDefaultAppendix===","onNetError==="+errorMsg);
            }
        }));
    }

    /**
     * Same request shape as setDefault. The refetch on success also clears the has-appendix flag
     * once the last record is gone.
     */
    private void deleteResume(String id) {
        Map<String,Object> map = new HashMap<>();
        map.put("appendixResumeId",id);
        NetApi.deleteAppendix(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("deleteAppendix===","onSuccess==="+result);
                getResume();

            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("deleteAppendix===","onFault==="+errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("deleteAppendix===","onNetError==="+errorMsg);
            }
        }));
    }

    /**
     * index must lie within resultBeanList, or get throws IndexOutOfBoundsException; the record's
     * previewUrl goes to the share dialog unchanged.
     */
    private void shareEnclosure(int index) {
        String previewUrl = resultBeanList.get(index).getPreviewUrl();
        String title = "简历分享";

        DialogShare dialogShare = new DialogShare(getActivity(),previewUrl,"简历分享",title);
        dialogShare.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_enclosure_resume, container, false);
        // initView must run first because the getResume callback sets an adapter on mRecycler,
        // which initView assigns.
        initView(v);
        initData();
        return  v;
    }

    private void initView(View v) {
        mRecycler = v.findViewById(R.id.recyclerView);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The phone-upload row is handled by the fragment's own onClick; the PC row gets an inline
        // listener below.
        RelativeLayout rlPhoneUploadResume = v.findViewById(R.id.rl_phone_upload_resume);
        RelativeLayout rlPcUploadResume = v.findViewById(R.id.rl_pc_upload_resume);
        rlPhoneUploadResume.setOnClickListener(this);
        rlPcUploadResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm copies the PC portal address to the clipboard and shows a toast; the
                // cancel listener is null, so cancel only closes the popup.
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .isDestroyOnDismiss(true)
                        .asConfirm("", "使用电脑浏览器访问学生PC端进行简历上传", "取消", "复制网址",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData mClipData = ClipData.newPlainText("Label", "http://pc.portal.example");
                                        cmb.setPrimaryClip(mClipData);
                                        Toast.makeText(getActivity(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
                                    }
                                }, null, false, R.layout.my_confim_popup)
                                .show();
            }
        });
    }

    private void initData() {
        getResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_phone_upload_resume:
                // The limit is checked against the list from the last fetch, so with five records
                // shown the message appears and neither the permission check nor the picker runs.
                if (resultBeanList.size() >=5){
                    showMessage("您最多上传5个附件简历");
                }else {
                    CheckStorePre();
                }
                break;
        }
    }



    /**
     * Allows one file, restricted to doc, docx and pdf; the picker is started for the host
     * activity, which receives the chosen file.
     */
    private void chooseDoc() {
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setActivityTitle("请选择简历")
                .enableDocSupport(false)
                .addFileSupport("Word", docs, R.drawable.yxz_icon_word)
                .addFileSupport("PDF", pdfs, R.drawable.yxz_icon_pdf)
                .pickFile(getActivity());
    }
    private void CheckStorePre(){
        // If the storage group is already granted, the picker opens without a permission prompt.
        if (XXPermissions.hasPermission(getActivity(), Permission.Group.STORAGE)) {
            chooseDoc();
        }else {
            XXPermissions.with(getActivity())
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Opens the picker on any grant, whether or not isAll is true.
                            chooseDoc();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // quick is true when the denial is permanent, so the user is sent to
                            // the app's permission settings; otherwise only a toast is shown.
                            if(quick) {
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(getActivity());
                            } else {
                                Toast.makeText(getActivity(), "您未同意授权文件读取权限", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }

    }

    /**
     * Called from initData and again after each successful delete or set-default request. Each
     * success builds a new adapter and replaces the old one.
     */
    public void getResume(){

        NetApi.getAppendix(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getAppendix===","onSuccess==="+result);
                // The first record is the fallback for the app-wide resume URL, name and id. The loop
                // below overrides it with the record whose isDefault is 1; if several are flagged,
                // the last one wins. On an empty list only the "has appendix" flag is cleared, and
                // the stored URL, name and id keep their old values.
                AppendixBean resumeEntity = new Gson().fromJson(result,AppendixBean.class);
                // Clearing and refilling keeps the same list object that the row-click listener
                // and shareEnclosure read.
                resultBeanList.clear();
                resultBeanList.addAll(resumeEntity.getResult().getRecords());
                if (resultBeanList.size() > 0){
                    MyApplication.setResumeUrl(resultBeanList.get(0).getUrl());
                    MyApplication.setResumeName(resultBeanList.get(0).getName());
                    MyApplication.setResumeId(resultBeanList.get(0).getId());
                    MyApplication.setAppendixIshave(true);
                }else {
                    MyApplication.setAppendixIshave(false);
                }
                for (int i = 0; i< resultBeanList.size();i++){
                    // Example: isDefault flags 0, 1, 0 give the second record's URL, name and id,
                    // replacing the first record's values set above.
                    if (resultBeanList.get(i).getIsDefault() == 1){
                        MyApplication.setResumeUrl(resultBeanList.get(i).getUrl());
                        MyApplication.setResumeName(resultBeanList.get(i).getName());
                        MyApplication.setResumeId(resultBeanList.get(i).getId());
                    }
                }
                // The adapter receives the shared list itself, so positions it reports line up
                // with resultBeanList.
                EnclosureResumeAdapter resumeAdapter = new EnclosureResumeAdapter(getActivity(),resultBeanList);
                mRecycler.setAdapter(resumeAdapter);
                resumeAdapter.setItemClickListener(new EnclosureResumeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        String previewUrl = resultBeanList.get(index).getPreviewUrl();
                        String url = resultBeanList.get(index).getUrl();
                        // If there is no previewUrl, an absolute "http" url is used as it is; a
                        // relative url such as "/a.pdf" is appended to the file server base.
                        if (TextUtils.isEmpty(previewUrl)){
                            if (url.startsWith("http")){
                                previewUrl = url;
                            }else {
                                previewUrl = "http://files.portal.example/schoolappserver"+url;
                            }
                        }
                        Intent intent = new Intent(getContext(), ReadResumeActivity.class);
                        intent.putExtra("url",previewUrl);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getAppendix===","onFault==="+errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getAppendix===","onNetError==="+errorMsg);
            }
        }));
    }
}
