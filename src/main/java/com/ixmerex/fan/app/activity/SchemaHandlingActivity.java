package com.ixmerex.fan.app.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.utils.SchemaUtil;

/**
 * This is a transparent activity that sole purpose is to forward the schema request
 * to appropriate activity and immediately return.
 */
public class SchemaHandlingActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_schema_handling;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The link is handed on before finish(), so this activity closes as soon as it has
        // forwarded it.
        SchemaUtil.HandleSchemaLink(this, getIntent());
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
