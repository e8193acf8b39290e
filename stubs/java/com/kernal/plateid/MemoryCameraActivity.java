// Stand-in for the Kernal plate camera reader (not served on Maven Central): the reader is a
// device, so this activity answers RESULT_CANCELED and closes at once.
package com.kernal.plateid;

import android.app.Activity;
import android.os.Bundle;

public class MemoryCameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
