// Stands in for the CUE audio SDK's com.cueaudio.live.CUEActivity, the light show screen (the SDK is not served).
// It opens as a plain, empty screen; the light show itself can't run here.
package com.cueaudio.live;

import android.app.Activity;

public class CUEActivity extends Activity {
}
