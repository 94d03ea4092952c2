// Stand-in for the host's basic library: base fragment (presenter from @RequiresPresenter, dialogs,
// toasts).
package com.netease.pluginbasiclib.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.common.util.SoftInputUtil;
import com.netease.pluginbasiclib.view.CustomDialogUtils;

public class EVVILIXBaseFragment<P extends Presenter> extends Fragment {
    private P presenter;
    private Dialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) EVVILIXBaseActivity.createPresenter(getClass());
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /** Touching the page outside an input hides the soft keyboard. */
    public void addOnTouchListener(View root) {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    new SoftInputUtil(v.getContext(), v).collapseSoftInputMethod();
                }
                return false;
            }
        });
    }

    public Dialog showLoadingDialog(Context context, String msg, boolean cancelable) {
        dismissLoadingDialog();
        loadingDialog = new CustomDialogUtils(context == null ? getActivity() : context).showLoadingDialog(msg, cancelable);
        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        loadingDialog = EVVILIXBaseActivity.dismiss(loadingDialog);
    }

    public Dialog showAlertDialog(String title, String msg, String btn1, DialogInterface.OnClickListener l1,
                                  String btn2, DialogInterface.OnClickListener l2, boolean cancelable,
                                  boolean cancelOnTouchOutside) {
        return new CustomDialogUtils(getActivity()).showAlertDialog(title, msg, btn1, l1, btn2, l2, cancelable,
                cancelOnTouchOutside);
    }

    public void showErrorDialog(String msg) {
        new CustomDialogUtils(getActivity()).showErrorDialog(msg);
    }

    public void showShortToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
