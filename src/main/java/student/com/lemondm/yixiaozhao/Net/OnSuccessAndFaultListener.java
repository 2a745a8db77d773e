/*
 * Callbacks for success JSON, rejected JSON, or error text.
 */
package student.com.lemondm.yixiaozhao.Net;

//根据返回码判断直接反馈数据或错误信息
public interface OnSuccessAndFaultListener {

    void onSuccess(String result);

    void onFault(String errorMsg);

    void onNetError(String errorInfo);
}
