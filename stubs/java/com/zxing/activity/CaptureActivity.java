// Stand-in for the app's embedded QR-code scanner module (com.zxing.activity), which needs a
// camera: a plain screen that says so. Extra "deal"="true" asks the scanner to act on the code
// itself.
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textV = new TextView(this);
        textV.setGravity(Gravity.CENTER);
        textV.setText("扫一扫\n没有可用的相机");
        setContentView(textV);
    }
}
