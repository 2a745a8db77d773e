/*
 * Shows a modal privacy-agreement dialog that the user cannot cancel and must either accept or
 * refuse. The text views contain clickable spans that open PrivateWebViewActivity with a "type"
 * extra. Pressing accept stores "isAgree", initialises PrivateUtils with true and runs the
 * callback passed to show(Runnable). Pressing refuse initialises PrivateUtils with false and ends
 * the process.
 */
package student.com.lemondm.yixiaozhao.View.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import student.com.lemondm.yixiaozhao.Activity.Other.PrivateWebViewActivity;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;
import student.com.lemondm.yixiaozhao.Utils.PrivateUtils;

public class PrivateAgreementDialog extends Dialog implements View.OnClickListener {

    /**
     * Held as an Activity because the span handlers start activities from it and PrefUtils and
     * PrivateUtils receive it.
     */
    Activity mContext;
    private TextView tvContent, tvCompleteAgreement;
    /**
     * Callback saved by show(Runnable). It runs only after the user accepts, and it may be null if
     * the plain show() was used.
     */
    private Runnable onOK;

    /**
     * The context must be an Activity, because the cast throws ClassCastException for any other
     * Context.
     */
    public PrivateAgreementDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private_agreement);
        tvContent = findViewById(R.id.dialog_content);
        tvCompleteAgreement = findViewById(R.id.complete_agreement);
        // Both cancel paths are turned off, so back presses and outside taps cannot close the
        // dialog; only the two buttons in onClick can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    /**
     * The callback is stored before super.show() so that it is already set when a button can be
     * pressed.
     */
    public void show(Runnable onOK) {
        this.onOK = onOK;
        super.show();
    }

    private void initView() {
        TextView tvOK = findViewById(R.id.mOk);
        TextView tvRefuseApp = findViewById(R.id.mRefuseApp);
        tvOK.setOnClickListener(this);
        tvRefuseApp.setOnClickListener(this);
        tvOK.setText("同意");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("欢迎您使用易校招APP。\n易校招重视用户的个人信息保护事宜，依据最新的监管要" +
                "求我们拟定了");
        // This one span object is appended to both the body text and the "阅读完整版" line, so both
        // places open type 9.
        SpannableString mSpecialityString = new SpannableString("《隐私政策》");
        mSpecialityString.setSpan(
                new MClickSpan((dialog, which) -> {
                    System.out.println("隐私政策被点击了....");
                    Intent mIntent = new Intent(mContext, PrivateWebViewActivity.class);
                    mIntent.putExtra("type", 9);
                    mContext.startActivity(mIntent);
                }),
                0,
                mSpecialityString.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(mSpecialityString);
        spannableStringBuilder.append("特向您说明如下：\n");
        spannableStringBuilder.append("1.为向您提供“求职招聘信息交换”基本功能服务，平台需收" +
                "集、处理您的个人信息。如您不同意授权平台收集、处理的，平台将无法为您提供包括" +
                "基本服务在内的所有服务。\n");
        spannableStringBuilder.append("2.易校招平台本身不会在您使用平台过程中收集您的位置信" +
                "息，但为实现登录账号、支付过程中安全风险控制的目的，微信支付SDK可能会在经您" +
                "明示授权同意后收集、使用您的位置信息。\n");
        spannableStringBuilder.append("3.易校招高度重视您的信息安全，易校招将严格遵守相关法律" +
                "法规规定，采取业内认可的合理可行的措施，保存和保护您的信息。防止信息遭到未经" +
                "授权的访问、披露、使用、修改，避免信息损坏或丢失。\n");
        spannableStringBuilder.append("4.未经您的同意，我们不会从第三方获取、共享或向其提供" +
                "您的信息；\n");
        // Without LinkMovementMethod the ClickableSpans would draw but would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableStringBuilder);
        //设置完整版隐私政策
        SpannableStringBuilder sd = new SpannableStringBuilder();
        sd.append("阅读完整版");
        sd.append(mSpecialityString);
        sd.append("及");
        SpannableString user = new SpannableString("《用户协议》");
        user.setSpan(
                new MClickSpan((dialog, which) -> {
                    System.out.println("用户协议被点击了....");
                    Intent mIntent = new Intent(mContext, PrivateWebViewActivity.class);
                    mIntent.putExtra("type", 1);
                    mContext.startActivity(mIntent);
                }),
                0,
                user.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        sd.append(user);
        tvCompleteAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvCompleteAgreement.setText(sd);
    }

    /**
     * Adapts a DialogInterface.OnClickListener into a ClickableSpan. On a tap it calls
     * onClick(null, 0), and the lambdas above ignore both arguments.
     */
    private static class MClickSpan extends ClickableSpan {

        final DialogInterface.OnClickListener onClickListener;

        public MClickSpan(DialogInterface.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set and super is not called, so the default ClickableSpan
            // underline is not applied.
            ds.setColor(MyApplication.app.getResources().getColor(R.color.link_color)); // 设置链接文字颜色
        }

        @Override
        public void onClick(View widget) {
            Log.e("TAG", "点击事件触发了");
            if (onClickListener != null)
                onClickListener.onClick(null, 0);
        }
    }

    /**
     * Accept dismisses the dialog first, then saves the flag, then initialises PrivateUtils, and
     * only then runs onOK. The onOK callback therefore sees the stored agreement.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mOk) {
            dismiss();
            PrefUtils.setBoolean(mContext, "isAgree", true);
            PrivateUtils.init(mContext, true);
            if (onOK != null) {
                onOK.run();
            }
        } else if (v.getId() == R.id.mRefuseApp) {
            PrivateUtils.init(mContext, false);
            // Refusal terminates the whole process right after PrivateUtils.init(false), so
            // nothing after this line runs.
            System.exit(0);
        }
    }
}
