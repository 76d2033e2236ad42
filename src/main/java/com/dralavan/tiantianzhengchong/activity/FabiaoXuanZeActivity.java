/*
 * Lets the user choose how to publish (text, picture, photo or video) and forwards to the matching
 * screen, based on the "dongtaiorhuodong" and "type" extras of the launching intent. Only the
 * "dongtai" value unlocks text and video. Any other value sends picture and photo to FaBuActivity
 * and turns down text and video with a toast. The video path first checks free external storage
 * and then runtime permissions. The missing-permission list is state shared by onClick,
 * checkCameraPermission and the permission callback, and it decides whether this page closes at
 * once or waits for the user's answer.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.ShortVideo.RecordVideoActivity;
import com.dralavan.tiantianzhengchong.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表页面选择引导页;自定义相机
 */
public class FabiaoXuanZeActivity extends Activity implements View.OnClickListener {
    private ImageView fabuxuanze_wenzi;
    private ImageView fabuxuanze_tupian;
    private ImageView fabuxuanze_paizhao;
    private ImageView fabuxuanze_shiping;
    private ImageView fabiao_quxiao;
    /**
     * Set from the free-space check on each video tap and read only right after it, in the same
     * tap.
     */
    private boolean haveEnoughSpace = false;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult handles only this code
     * and hands any other to the superclass.
     */
    private static final int REQUEST_CAMERA = 0;
    private String[] VIDEO_PERMISSION = {
            Manifest.permission.CAMERA,//摄像头
            Manifest.permission.RECORD_AUDIO,//录音
            Manifest.permission.WRITE_EXTERNAL_STORAGE//SD卡写入
    };
    /**
     * Permissions still missing after the last checkCameraPermission call; it is cleared only
     * there, so onClick reads whatever that call left behind.
     */
    private List<String> NO_VIDEO_PERMISSION = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_xuan_ze);
        initView();
    }

    //获取控件
    private void initView() {
        fabuxuanze_wenzi = (ImageView) findViewById(R.id.fabuxuanze_wenzi);
        fabuxuanze_wenzi.setOnClickListener(this);

        fabuxuanze_tupian = (ImageView) findViewById(R.id.fabuxuanze_tupian);
        fabuxuanze_tupian.setOnClickListener(this);

        fabuxuanze_paizhao = (ImageView) findViewById(R.id.fabuxuanze_paizhao);
        fabuxuanze_paizhao.setOnClickListener(this);

        fabuxuanze_shiping = (ImageView) findViewById(R.id.fabuxuanze_shiping);
        fabuxuanze_shiping.setOnClickListener(this);

        fabiao_quxiao = (ImageView) findViewById(R.id.fabiao_quxiao);
        fabiao_quxiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Extras are read on every click: a missing "type" becomes 0, and a missing
        // "dongtaiorhuodong" is null, which fails each "dongtai" test and takes the other branch.
        Intent intent = getIntent();
        String dongtaiorhuodong = intent.getStringExtra("dongtaiorhuodong");
        int type = intent.getIntExtra("type", 0);
        switch (v.getId()) {
            case R.id.fabiao_quxiao:
                finish();
                break;
            case R.id.fabuxuanze_wenzi:
                if ("dongtai".equals(dongtaiorhuodong)) {
                    Intent intent_wz = new Intent(FabiaoXuanZeActivity.this, FaBiaoWenZiActivity.class);
                    intent_wz.putExtra("type", type);
                    startActivity(intent_wz);
                    finish();
                } else {
                    ToastUtils.showToast(this, "发布活动需要配图哦，请选择图片或拍照方式");
                }
                break;
            // Picture and photo taps run the same code: for dongtai both open FaBiaoActivity with
            // isPictrue false; otherwise both open FaBuActivity without passing type.
            case R.id.fabuxuanze_tupian:
                if ("dongtai".equals(dongtaiorhuodong)) {
                    Intent intent_tp = new Intent(FabiaoXuanZeActivity.this, FaBiaoActivity.class);
                    intent_tp.putExtra("type", type);
                    intent_tp.putExtra("isPictrue", false);
                    startActivity(intent_tp);
                    finish();
                } else {
                    startActivity(new Intent(FabiaoXuanZeActivity.this, FaBuActivity.class));
                    finish();
                }
                break;
            case R.id.fabuxuanze_paizhao:
                if ("dongtai".equals(dongtaiorhuodong)) {
                    Intent intent_tp = new Intent(FabiaoXuanZeActivity.this, FaBiaoActivity.class);
                    intent_tp.putExtra("type", type);
                    intent_tp.putExtra("isPictrue", false);
                    startActivity(intent_tp);
                    finish();
                } else {
                    startActivity(new Intent(FabiaoXuanZeActivity.this, FaBuActivity.class));
                    finish();
                }
                break;
            case R.id.fabuxuanze_shiping:
                if ("dongtai".equals(dongtaiorhuodong)) {
                    // The threshold is 5*1024*1024 = 5,242,880 bytes, so a device with 5,000,000
                    // free bytes fails it and gets the toast.
                    haveEnoughSpace = 5*1024*1024<=getFreeSpace();
                    if (haveEnoughSpace) {
                        checkCameraPermission();
                    } else {
                        Toast.makeText(this, "剩余空间不够充足，请清理一下再试一次", Toast.LENGTH_SHORT).show();
                    }
                    // This page closes after the space check, unless permissions were requested:
                    // then it waits for onRequestPermissionsResult to start the recorder.
                    if (NO_VIDEO_PERMISSION.isEmpty()) {
                        finish();
                    }
                    break;
                }else {
                    ToastUtils.showToast(this, "发布活动暂不支持视频哦，请选择图片或拍照方式");
                    break;
                }
            default:
                break;
        }
    }

    /**
     * 检测有没有录像所需的权限
     */
    private void checkCameraPermission() {
        //这个方法是用来检查是否有相应的权限
        NO_VIDEO_PERMISSION.clear();
        // Runtime permissions exist from API 23; below that they are granted at install, so the
        // recorder opens directly and the list stays empty, letting onClick finish the page.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < VIDEO_PERMISSION.length; i++) {
                int permission = ActivityCompat.checkSelfPermission(this, VIDEO_PERMISSION[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    NO_VIDEO_PERMISSION.add(VIDEO_PERMISSION[i]);        //添加还未授予的权限
                }
            }
            // With none missing, the recorder starts and onClick then finishes this page;
            // otherwise only the missing permissions are requested, and the page stays until the
            // callback.
            if (NO_VIDEO_PERMISSION.size() == 0) {
                Intent intent = new Intent(this, RecordVideoActivity.class);
                startActivity(intent);    //已经拥有所有权限，可以直接访问相机
            } else {
                //没有授权的权限,提示用户请求权限
                ActivityCompat.requestPermissions(this, NO_VIDEO_PERMISSION.toArray(new String[NO_VIDEO_PERMISSION.size()]), REQUEST_CAMERA);
            }
        } else {
            Intent intent = new Intent(this, RecordVideoActivity.class);
            startActivity(intent);    //已经拥有所有权限，可以直接访问相机
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // flag ends true only if every entry is granted; an empty result array, as when the
            // request is interrupted, leaves it false and counts as a failure.
            boolean flag = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    flag = true;
                } else {
                    flag = false;
                    break;
                }
            }
            if (flag) {     //所有权限都已通过
                Toast.makeText(FabiaoXuanZeActivity.this, "已授权", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, RecordVideoActivity.class);
                startActivity(intent);
                finish();
            } else {
                // On refusal the page stays open, so the user can pick another option or tap video
                // again.
                Toast.makeText(FabiaoXuanZeActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * sdcard剩余空间
     * @return 剩余空间字节数
     */
    public long getFreeSpace() {
        /**SDCard的根路径下，通常这个是/mnt/sdcard/下面，但是在不同手机可能都不一样*/
        File file = Environment.getExternalStorageDirectory();
        //StatFs专门用来读当前手机的一些存储信息剩余空间
        StatFs fsize = new StatFs(file.getPath());
        long blockSize, totalBlocks, availableBlocks;
        // The long getters exist from API 18; older devices use the int ones, which widen to long
        // when assigned, so the products below are computed in long.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = fsize.getBlockSizeLong();
            totalBlocks = fsize.getBlockCountLong();
            availableBlocks = fsize.getAvailableBlocksLong();
        } else {
            blockSize = fsize.getBlockSize();
            totalBlocks = fsize.getBlockCount();
            availableBlocks = fsize.getAvailableBlocks();
        }
        long totalSpace = totalBlocks * blockSize;
        // Example: 1,000,000 available blocks of 4096 bytes give 4,096,000,000 bytes, beyond int
        // range, hence the long product; totalSpace is only logged.
        long availableSpace = availableBlocks * blockSize;
        Log.e("视频", "totalSpace：" + totalSpace + "..." + "availableSpace：" + availableSpace);
        //获取剩余空间字节数
        return availableSpace;
    }


}
