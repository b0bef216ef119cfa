/*
 * Shows a QR code image stored at a per-city path under Directory.FILE_CONFIG, downloading it from
 * the server first when the file is missing. The whole view is built in onCreate, and onCreateView
 * only returns it. The download runs through MediaDownloadTask with success and failure listeners
 * built around this fragment. The static refreshQrBitmap and getQrImageView let code outside the
 * class reload the image from disk or reach the image view.
 */
package cn.com.pelrara.publicinspect.qrcodeinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.QRCodeDownloadFailListener;
import cn.com.pelrara.publicinspect.QRCodeDownloadSuccessListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

import java.io.File;

/**
 * 下载二维码图片类
 *
 */
public class QRCodeInfoFragment extends BaseFragment {
    /**
     * 二维码图片路径
     */
    private String qrCodePath = Directory.FILE_CONFIG + SysConfig.getNowcitycode()
            + "-qr.png";

    /**
     * 显示二维码图片
     */
    private ImageView qrCodeImage;

    /**
     * 版本信息
     */
    private TextView versionInfoView;

    /**
     * Built in onCreate; onCreateView returns this same view.
     */
    private ViewGroup rootView;

    /**
     * 构造方法
     */
    public QRCodeInfoFragment() {

    }

    @Override
    public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Android calls onCreate before onCreateView, so rootView is already inflated here; the
        // view returned by the superclass call is discarded.
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent from the host activity's context; the lookups below search
        // within this root.
        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.qrcodeinfo, null);
        buildTitle("二维码", true, rootView,
                R.id.qrcodeinfo_title, R.id.qrcodeinfo_back);

        // Adds a BackButtonBO titled 二维码, with a null second argument, to the host MainActivity.
        getMainActivity().addBackButton(
                new MainActivity.BackButtonBO("二维码", null));

        versionInfoView = (TextView) rootView.findViewById(R.id.curvertion_info_leftpart);
        versionInfoView.setText(versionInfoView.getText()
                + SysConfig.curAPKVersion);

        qrCodeImage = (ImageView) rootView.findViewById(R.id.qrcodeimg);

        File qrCodeFile = new File(qrCodePath);
        // A file already on disk is shown at once; otherwise it is fetched first, and the image
        // stays empty until a later load.
        if (qrCodeFile.exists()) {
            loadQrBitmap();
        } else { // 二维码图片不存在
            MediaDownloadTask mediaDownTask = new MediaDownloadTask(getMainActivity());
            String url = SysConfig.getServerURL()
                    + "/view/publicinspect/download/apk/publicinspect.png";

            // Text the task shows while the image is being fetched.
            mediaDownTask.setPreViewTitle("正在生成二维码");
            mediaDownTask
                    .setOnDownloadSuccessListener(new QRCodeDownloadSuccessListener(
                            this));
            mediaDownTask
                    .setOnDownloadFailListener(new QRCodeDownloadFailListener(
                            this));

            // Arguments go in the order source URL first, local target path second; the target is
            // the same path loadQrBitmap reads.
            mediaDownTask.execute(new String[]{url, qrCodePath});
        }

        // 监控相关
        MonitorStatUtil.updateActiveNum("codeNum");
    }

    /**
     * Checks the file again because it is also reached through refreshQrBitmap; a missing file
     * leaves the view unchanged, and an unreadable file makes BitmapFactory.decodeFile return
     * null, which clears the image.
     */
    private void loadQrBitmap() {
        File file = new File(qrCodePath);

        if (file.exists()) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(qrCodePath);
                qrCodeImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                if (null != bitmap) { // 图片解析出错，释放资源
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Static entry point so code outside the class can reload the image from disk, for example
     * once a download has finished.
     */
    public static void refreshQrBitmap(QRCodeInfoFragment fragment) {
        fragment.loadQrBitmap();
    }

    /**
     * Exposes the private image view, which stays null until onCreate has run.
     */
    public static ImageView getQrImageView(QRCodeInfoFragment fragment) {
        return fragment.qrCodeImage;
    }
}
