/*
 * Reuses the barcode library's CaptureActivity unchanged as the QR scanning screen.
 */
package com.galsanix.yoikeny.activitys;

import com.journeyapps.barcodescanner.CaptureActivity;

public class QRCodeActivity extends CaptureActivity {

}
