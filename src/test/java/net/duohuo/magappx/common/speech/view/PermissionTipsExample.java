package net.duohuo.magappx.common.speech.view;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * An example caller of the permission tips, which nothing in this code asks for: before voice
 * input asks for the microphone it says why, at once (and again on a tap). Run it with
 * bash run.sh net.duohuo.magappx.main.FragmentDisplayActivity fragment=net.duohuo.magappx.common.speech.view.PermissionTipsExample
 */
public class PermissionTipsExample extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        text.setPadding(48, 48, 48, 48);
        text.setText("语音输入");
        // getActivity() is read at tap time, so both the dialog and the permission request go
        // through the hosting activity.
        text.setOnClickListener(v -> new PermissionOpenTipsDialog(getActivity(), "语音输入需要使用麦克风，请允许录音权限",
                () -> ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 1)).show());
        // Posting the click defers it until the view is attached, so the dialog opens with the
        // screen and not inside onCreateView.
        text.post(text::performClick);
        return text;
    }
}
