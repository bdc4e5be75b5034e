package com.zaltedex.astvvideo.contract.personal;

/**
 * Tells QrCodeActivity which QR code to show and under which title.
 */
public class QrCodeEvent {
    private String qrcodeName;
    private String title;

    public QrCodeEvent(String qrcodeName, String title) {
        this.qrcodeName = qrcodeName;
        this.title = title;
    }

    public String getQrcodeName() {
        return qrcodeName;
    }

    public String getTitle() {
        return title;
    }
}
