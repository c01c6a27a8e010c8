/*
 * Shows a permission tip dialog with caller-supplied text; tapping the submit view runs the
 * optional callback and then closes the dialog.
 */
package net.duohuo.magappx.common.speech.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.magapp.R;

public class PermissionOpenTipsDialog extends Dialog {

    PermissionOpenTipsCallback permissionOpenTipsCallback;

    public PermissionOpenTipsDialog(Context context, String tips, PermissionOpenTipsCallback permissionOpenTipsCallback) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.view_open_permission_tips);
        // Binding must come after setContentView, because the binder looks up the submit view
        // inside the window that the content view fills.
        ButterKnife.bind(this);
        this.permissionOpenTipsCallback = permissionOpenTipsCallback;

        TextView tipsTitle = findViewById(R.id.tips);
        tipsTitle.setText(tips);

    }


    @OnClick(R.id.submit)
    public void submit() {
        // A null callback is allowed; the dialog still dismisses.
        if(permissionOpenTipsCallback!=null){
            permissionOpenTipsCallback.callback();
        }
        dismiss();
    }

    public interface PermissionOpenTipsCallback {
        void callback();
    }

}
