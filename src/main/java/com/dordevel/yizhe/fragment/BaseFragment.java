/*
 * A base fragment that gives its subclasses shared UI helpers: one reused toast for messages and
 * errors, a loading dialog that is created once and whose dismissal depends on a flag, and a
 * waiting bar found in the inflated layout. It also gives them the list position, read back from
 * the fragment arguments in onCreate, and empty onSuccess/onEvent hooks for subclasses to
 * override. The waiting bar is looked up only in onViewCreated, so showing or hiding it before
 * then does nothing.
 */
package com.dordevel.yizhe.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.view.LoadingDialog;
import com.dordevel.yizhe.base.R;

public class BaseFragment extends Fragment {

    /**
     * Defaults to 0 and is replaced in onCreate only when arguments are present.
     */
    protected int position = 0;
    protected static final String ARG_POSITION = "ARG_POSITION";
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private boolean loadingShowing = false;
    /**
     * Shared image options: memory and disk caching, downscaling by whole-number sample factors,
     * and RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * The position goes into the arguments bundle, so it survives recreation of the fragment, and
     * onCreate reads it back under ARG_POSITION.
     */
    public static BaseFragment newInstance(int position) {
        BaseFragment f = new BaseFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    // ====成功消息回调====
    public void onSuccess(Object responseObject) {
    }

    // ====事件回调（如 "HUANXIN_DISCONNECTION"：聊天连接断开）====
    public void onEvent(String event) {
    }

    /**
     * Created once and reused, so repeated messages replace the text of one toast instead of
     * queuing several.
     */
    private Toast toast;

    // ====显示错误消息====
    public void showError(String errMsg, int errCode) {
        // The message takes precedence; an error code of 0 is treated as no network; any other
        // code is shown in generic text, e.g. errCode 404 gives "请求错误，错误码:404".
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(0, errMsg + "");
        } else if (errCode == 0) {
            showToast(R.string.network_unavailable, null);
        } else {
            showToast(0, "请求错误，错误码:" + errCode);
        }
    }

    /**
     * Does nothing when the fragment is detached. The resource id is used only when the string is
     * empty, and a non-empty string overrides it. If both are unset, the toast shows its previous
     * text, or "" the first time.
     */
    public void showToast(int titleid, String titleString) {
        if (getActivity() != null) {
            if (toast == null) {
                toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
            }
            if (titleid != 0 && TextUtils.isEmpty(titleString)) {
                toast.setText(titleid);
            }
            if (!TextUtils.isEmpty(titleString)) {
                toast.setText(titleString);
            }
            toast.show();
        }
    }

    /**
     * Every show call and setLoadingCancelable remove any pending dismissTask, so a dismissal
     * scheduled earlier cannot close a dialog that has just been shown.
     */
    protected Handler handler = new FragmentTimeoutHandler(this);

    Runnable dismissTask = new FragmentTimeoutTask(this);

    private View waitingBar;
    private LoadingDialog loadingDialog;

    // 显示等待进度条
    protected void showWaitingBar() {
        if (waitingBar != null)
            waitingBar.setVisibility(View.VISIBLE);
    }

    // 隐藏等待进度条
    protected void hideWaitingBar() {
        if (waitingBar != null)
            waitingBar.setVisibility(View.GONE);
    }

    // ====显示等待提示框====
    public void showDefaultLoading() {
        // The dialog is built once and made cancelable. Later calls reuse it and show it only when
        // it is hidden.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(getActivity());
            setLoadingCancelable(true);
        }
        loadingShowing = true;
        handler.removeCallbacks(dismissTask);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showProgressDialog() {
        showDefaultLoading();
    }

    // 显示加载中：等待进度条
    protected void showLoadingView() {
        showWaitingBar();
    }

    // 显示加载失败：隐藏等待进度条，显示布局中的错误提示 rl_error_item
    protected void showErrorView() {
        hideWaitingBar();
        // getView() is null before onCreateView and after onDestroyView, hence the guard.
        View errorView = getView() == null ? null : getView().findViewById(R.id.rl_error_item);
        if (errorView != null)
            errorView.setVisibility(View.VISIBLE);
    }

    // ====显示等待提示框====
    public void showLoadingDialog(Context context) {
        // Same as showDefaultLoading, but the given context is used for the first creation; once
        // the dialog exists, the argument is ignored.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(context);
            setLoadingCancelable(true);
        }
        loadingShowing = true;
        handler.removeCallbacks(dismissTask);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    // ====取消等待提示框====
    public void dismissLoadingDialog() {
        DebugLog.errorThrowable("sssss", "取消。。。" + loadingShowing, null);
        // Dismisses only when the dialog exists, is visible, and a show call has set
        // loadingShowing.
        if (loadingDialog != null && loadingDialog.isShowing() && loadingShowing) {
            loadingDialog.dismiss();
        }
    }

    // 设置loading提示框是否可以取消
    public void setLoadingCancelable(boolean isCancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(isCancelable);
            loadingDialog.setCancelable(isCancelable);
        }
        handler.removeCallbacks(dismissTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt(ARG_POSITION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses first and then clears the flag, so later dismiss calls leave the dialog alone.
        dismissLoadingDialog();
        loadingShowing = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layouts without R.id.waitingBar leave this null, which turns showWaitingBar and
        // hideWaitingBar into no-ops.
        waitingBar = view.findViewById(R.id.waitingBar);
    }
}
