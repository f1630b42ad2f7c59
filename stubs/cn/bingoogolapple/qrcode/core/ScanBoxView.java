// Stand-in for BGAQRCode's scan box: only the tip text under the box.
package cn.bingoogolapple.qrcode.core;

public class ScanBoxView {
    private String tipText = "Put the QR code in the box";

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
