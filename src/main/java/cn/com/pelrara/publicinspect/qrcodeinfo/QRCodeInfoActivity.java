/*
 * Shows a QR code built on the device from the server address plus /down/down.jsp, along with the
 * app version and a back button that closes the screen. onCreate sets up the views, encodes the QR
 * image through EncodingHandler and records a codeNum activity count through MonitorStatUtil.
 */
package cn.com.pelrara.publicinspect.qrcodeinfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

import com.zxing.encoding.EncodingHandler;

/**
 * 二维码信息界面
 */
public class QRCodeInfoActivity extends BaseActivity {
    private ImageView qrCodeImage; // 二维码图片
    private TextView versionInfoView; // 版本信息
    private String qrCodePath = Directory.FILE_CONFIG + SysConfig.getNowcitycode()
            + "-qr.png";
    private Button backButton; // 返回按钮
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcodeinfo);

        backButton = (Button) findViewById(R.id.qrcodeinfo_back);
        titleView = (TextView) findViewById(R.id.qrcodeinfo_title);
        versionInfoView = (TextView) findViewById(R.id.curvertion_info_leftpart);
        // Appends the current APK version to whatever label text the layout already holds.
        versionInfoView.setText(versionInfoView.getText()
                + SysConfig.curAPKVersion);
        qrCodeImage = (ImageView) findViewById(R.id.qrcodeimg);

        titleView.setText("二维码");
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Any failure while encoding is logged and reported in a toast, and the screen stays open
        // with no QR image.
        try {
            String qrText = SysConfig.getServerURL() + "/down/down.jsp";
            // 400 is passed as the size argument for the generated bitmap.
            Bitmap qrBitmap = EncodingHandler.createQRCode(qrText, 400);
            qrCodeImage.setImageBitmap(qrBitmap);
        } catch (Exception e) {
            Logger.error("[QRCodeInfoActivity]", "生成二维码失败", e);
            Toast.makeText(QRCodeInfoActivity.this, "生成二维码失败",
                    Toast.LENGTH_SHORT).show();
        }

        // 监控相关
        MonitorStatUtil.updateActiveNum("codeNum");
    }
}
