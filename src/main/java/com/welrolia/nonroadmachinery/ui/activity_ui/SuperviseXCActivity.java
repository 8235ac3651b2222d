/*
 * Spot check: the inspector either types an eco-label code or scans a QR code, and both paths end
 * in toBlackList, which opens BlackListActivity with the code. Scanning needs the camera
 * permission first. The scanner's result comes back through onActivityResult, where the text is
 * cut down to the code, written into the field and sent on at once.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.welrolia.nonroadmachinery.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 现场抽查：输入或扫描机械的环保标识码，查看机械详情
 */
public class SuperviseXCActivity extends AppCompatActivity {

    private static final int REQUEST_CODE = 111;//扫码
    private static final int REQUEST_CAMERA_PERM = 101;
    private EditText etHbbsm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_xc);
        setToolBar();
        etHbbsm = findViewById(R.id.et_supervise_xc_hbbsm);
        Button btScan = findViewById(R.id.bt_supervise_xc_scan);
        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(SuperviseXCActivity.this, Manifest.permission.CAMERA)) {
                    //开始扫码
                    startActivityForResult(new Intent(getApplication(), CaptureActivity.class), REQUEST_CODE);
                } else {
                    // Without the permission, EasyPermissions asks for it under code 101. The scan
                    // itself starts only on a tap made while the permission is already held.
                    EasyPermissions.requestPermissions(SuperviseXCActivity.this, "需要请求camera权限", REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
                }
            }
        });
        Button btCheck = findViewById(R.id.bt_supervise_xc_check);
        btCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces around the typed code are trimmed before the empty check in toBlackList.
                toBlackList(etHbbsm.getText().toString().trim());
            }
        });
    }

    //查看该环保标识码的机械详情
    private void toBlackList(String hbbsm) {
        if (TextUtils.isEmpty(hbbsm)) {
            Toast.makeText(this, "请输入环保标识码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, BlackListActivity.class);
        // The action string and the messageXCCC extra are how BlackListActivity receives the code
        // from this screen.
        intent.setAction("现场抽查的hbbsm");
        intent.putExtra("messageXCCC", hbbsm);
        startActivity(intent);
    }

    @Override  //扫码返回
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // A result_type of 1 with a result string counts as a decoded code; any other result
            // shows the failure toast. A result with no extras shows nothing.
            if (bundle.getInt("result_type") == 1 && bundle.getString("result_string") != null) {
                // The code is the text after the last '=': a scan of x?code=AB12 gives AB12, and
                // text with no '=' is used whole.
                String[] sArray = bundle.getString("result_string").split("=");
                etHbbsm.setText(sArray[sArray.length - 1]);
                toBlackList(sArray[sArray.length - 1]);
            } else {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setToolBar() {
        setSupportActionBar(findViewById(R.id.supervise_xc_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
