/*
 * Defines the hooks a QR scanning screen provides, with empty defaults: resetScanner and
 * handleDecodeResult do nothing, and both getters return null until a subclass overrides them.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.os.Handler;

import com.selrorel.cigaretteholder.zxing.view.ViewfinderView;
import com.google.zxing.Result;

/**
 * 二维码扫描界面的基类
 */
public abstract class ScannerBaseActivity extends BaseActivity {

    /**
     * 重新启动二维码扫描
     */
    public void resetScanner() {
    }

    /**
     * 处理扫描的结果
     *
     * @param result 扫描结果
     */
    public void handleDecodeResult(Result result) {
    }

    /**
     * 获取handler进行消息的操作
     */
    public Handler getHandler() {
        return null;
    }

    /**
     * 获取ViewfinderView实例，进行绘制
     */
    public ViewfinderView getViewfinderView() {
        return null;
    }
}
