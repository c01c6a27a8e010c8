// Stand-in for the maker's framework (net.duohuo.core): the callback of an IDialog button.
package net.duohuo.core.dialog;

public interface DialogCallBack {
    /** which is DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2). */
    void onClick(int which);
}
