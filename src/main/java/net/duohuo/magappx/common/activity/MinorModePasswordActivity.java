/*
 * Four-digit PIN screen that sets the child lock password when none is saved and checks it
 * otherwise. Digits go into a hidden EditText, and a TextWatcher copies each character into four
 * display cells and swaps the confirm button's background once four are present. Confirm ignores
 * shorter input. In set mode it saves the PIN and shows a non-cancelable dialog whose button
 * finishes the task's activities and ends the process. In unlock mode a match returns RESULT_OK to
 * the caller, and a mismatch shows a toast and clears the input.
 */
package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.AppPreference;

public class MinorModePasswordActivity extends MagBaseActivity {

    private static final int MODE_SET = 0;
    private static final int MODE_UNLOCK = 1;

    private int currentMode;
    /**
     * Password read once in onCreate; unlock attempts are compared against this copy.
     */
    private String savedPassword;

    private TextView tvPageTitle, tvHintLabel, btnConfirm;
    private EditText pinInputHidden;
    /**
     * Display cells for the PIN; updatePinDisplay writes indexes 0 to 3, so exactly four are
     * needed.
     */
    private TextView[] pinDigits = new TextView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minor_mode_password);

        savedPassword = new AppPreference().load().childLockPassword;
        // A null or empty stored password selects set mode; any other value selects unlock mode.
        currentMode = TextUtils.isEmpty(savedPassword) ? MODE_SET : MODE_UNLOCK;

        View navigatorBar = findViewById(R.id.navigator_bar);
        navigatorBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_bg));

        // initViews must run first, because applyMode and initListeners use the fields it fills.
        initViews();
        applyMode();
        initListeners();
    }

    private void initViews() {
        tvPageTitle = findViewById(R.id.tv_page_title);
        tvHintLabel = findViewById(R.id.tv_hint_label);
        btnConfirm = findViewById(R.id.btn_confirm);
        pinInputHidden = findViewById(R.id.pin_input_hidden);

        pinDigits[0] = findViewById(R.id.pin_digit_1);
        pinDigits[1] = findViewById(R.id.pin_digit_2);
        pinDigits[2] = findViewById(R.id.pin_digit_3);
        pinDigits[3] = findViewById(R.id.pin_digit_4);
    }

    private void applyMode() {
        if (currentMode == MODE_SET) {
            tvPageTitle.setText(R.string.minor_mode_password_title);
            btnConfirm.setText(R.string.minor_mode_confirm_open);
            tvHintLabel.setText(R.string.minor_mode_description);
        } else {
            tvPageTitle.setText(R.string.minor_mode_unlock_title);
            btnConfirm.setText(R.string.minor_mode_unlock_confirm);
            tvHintLabel.setText(R.string.minor_mode_forget_password);
        }
    }

    private void initListeners() {
        // The input itself is hidden, so tapping the digit area focuses it and requests the soft
        // keyboard.
        findViewById(R.id.pin_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard();
            }
        });

        pinInputHidden.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                updatePinDisplay(s.toString());
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pin = pinInputHidden.getText().toString();
                // Fewer than four characters are silently ignored.
                if (pin.length() == 4) {
                    submitPin(pin);
                }
            }
        });
    }

    private void showKeyboard() {
        pinInputHidden.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(pinInputHidden, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * For "12", the cells read "1", "2", "", "" and the button keeps the inactive background; only
     * the first four characters can be shown.
     */
    private void updatePinDisplay(String pin) {
        for (int i = 0; i < 4; i++) {
            pinDigits[i].setText(i < pin.length() ? String.valueOf(pin.charAt(i)) : "");
        }
        if (pin.length() == 4) {
            btnConfirm.setBackgroundResource(R.drawable.bg_minor_confirm_btn_unlock_active);
        } else {
            btnConfirm.setBackgroundResource(R.drawable.bg_minor_confirm_btn);
        }
    }

    private void submitPin(String pin) {
        if (currentMode == MODE_SET) {
            AppPreference pref = Ioc.get(AppPreference.class);
            pref.childLockPassword = pin;
            pref.commit();
            // The dialog cannot be dismissed by back or by tapping outside, so its button is the
            // only way on.
            Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "已开启未成年人模式，即将关闭 APP", "", "确定", (dialog)-> {
                finishAffinity();
                // After finishAffinity closes this task's activities, the process is ended so the
                // app restarts fresh.
                android.os.Process.killProcess(android.os.Process.myPid());
            }).setCancelable(false);
        } else {
            if (pin.equals(savedPassword)) {
                // MinorModeActivity reacts to RESULT_OK by clearing the password.
                setResult(RESULT_OK);
                finish();

            } else {
                showToast(getString(R.string.minor_mode_password_wrong));
                // Clearing the text triggers afterTextChanged, which blanks all four cells and
                // restores the inactive button background.
                pinInputHidden.setText("");
            }
        }
    }
}
