// Stand-in for the host's basic library: base activity of the plug-in screens (presenter from
// @RequiresPresenter, toolbar, dialogs, toasts, common error codes).
package com.netease.pluginbasiclib.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.Toolbar;

import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.view.CustomDialogUtils;

public class EVVILIXBaseActivity<P extends Presenter> extends FragmentActivity {
    private static final int RET_CODE_NOT_LOGIN = 411;
    private P presenter;
    private Toolbar toolbar;
    private Dialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) createPresenter(getClass());
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    static Presenter createPresenter(Class<?> viewClass) {
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        try {
            return annotation.value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = findToolbar(findViewById(android.R.id.content));
        }
        return toolbar;
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void initToolbar(int titleRes) {
        initToolbar(getString(titleRes));
    }

    public void initToolbar(String title) {
        Toolbar bar = getToolbar();
        if (bar == null) {
            return;
        }
        bar.setTitle(title);
        bar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public Dialog showLoadingDialog(Context context, int msgRes) {
        return showLoadingDialog(context, getString(msgRes), false);
    }

    public Dialog showLoadingDialog(Context context, String msg, boolean cancelable) {
        dismissLoadingDialog();
        loadingDialog = new CustomDialogUtils(context == null ? this : context).showLoadingDialog(msg, cancelable);
        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        loadingDialog = dismiss(loadingDialog);
    }

    static Dialog dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone
            }
        }
        return null;
    }

    public Dialog showAlertDialog(String title, String msg, String btn1, DialogInterface.OnClickListener l1) {
        return showAlertDialog(title, msg, btn1, l1, null, null, true, false);
    }

    public Dialog showAlertDialog(String title, String msg, String btn1, DialogInterface.OnClickListener l1,
                                  String btn2, DialogInterface.OnClickListener l2) {
        return new CustomDialogUtils(this).showAlertDialog(title, msg, btn1, l1, btn2, l2);
    }

    public Dialog showAlertDialog(String title, String msg, String btn1, DialogInterface.OnClickListener l1,
                                  String btn2, DialogInterface.OnClickListener l2, boolean cancelable,
                                  boolean cancelOnTouchOutside) {
        return new CustomDialogUtils(this).showAlertDialog(title, msg, btn1, l1, btn2, l2, cancelable,
                cancelOnTouchOutside);
    }

    public void showErrorDialog(int msgRes) {
        new CustomDialogUtils(this).showErrorDialog(msgRes);
    }

    public void showErrorDialog(String msg) {
        new CustomDialogUtils(this).showErrorDialog(msg);
    }

    public void showShortToast(int msgRes) {
        showShortToast(getString(msgRes));
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Handles the codes common to all screens; true when the code was consumed. */
    public boolean handleErrorRetCode(int retCode, String retDesc) {
        if (retCode != RET_CODE_NOT_LOGIN) {
            return false;
        }
        LoginUserService login = NPMService.getLoginUserService();
        if (login == null) {
            return false;
        }
        login.launchLogin();
        return true;
    }
}
