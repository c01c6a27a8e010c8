// Stand-in for the maker's framework (net.duohuo.core): the app's dialogs.
package net.duohuo.core.dialog;

import android.app.Dialog;
import android.content.Context;

public interface IDialog {

    Dialog showDialog(Context context, String title, String msg, DialogCallBack callBack);

    /** An empty cancelText shows no cancel button. */
    Dialog showDialog(Context context, String title, String msg, String cancelText, String okText, DialogCallBack callBack);
}
