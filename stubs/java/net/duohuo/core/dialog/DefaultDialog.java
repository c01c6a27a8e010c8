// Stand-in for the maker's framework (net.duohuo.core): the IDialog that Ioc hands out,
// a plain AlertDialog with title, message and buttons.
package net.duohuo.core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DefaultDialog implements IDialog {

    @Override
    public Dialog showDialog(Context context, String title, String msg, DialogCallBack callBack) {
        return showDialog(context, title, msg, "取消", "确定", callBack);
    }

    @Override
    public Dialog showDialog(Context context, String title, String msg, String cancelText, String okText, DialogCallBack callBack) {
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (callBack != null) callBack.onClick(which);
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(okText, listener);
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, listener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
