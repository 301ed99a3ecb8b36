package com.melvotix.melvotix;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scan screen the message tab's IntentIntegrator starts: zxing-android-embedded's capture
 * screen (camera preview with the viewfinder; the decoded text goes back to the starting activity
 * as IntentIntegrator's result).
 */
public class ScanActivity extends CaptureActivity {
}
