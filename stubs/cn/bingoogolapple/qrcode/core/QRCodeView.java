// Stand-in for BGAQRCode's scanner view: what its users are told.
package cn.bingoogolapple.qrcode.core;

public class QRCodeView {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
