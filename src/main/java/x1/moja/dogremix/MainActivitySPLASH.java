/*
 * Shows a splash layout, then after 900 ms opens the main soundboard and finishes itself, so
 * pressing back from the main screen does not return here. The pending open is kept in fields so
 * that both the back key and onDestroy can cancel it before it fires.
 */
package x1.moja.dogremix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public class MainActivitySPLASH extends Activity {
    Handler handler;
    Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity_splash);
        getWindow().setWindowAnimations(android.R.style.Animation_Translucent);
        // onCreate runs on the main thread, so this Handler posts to the main looper and the
        // runnable starts the next activity on the UI thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent1 = new Intent(MainActivitySPLASH.this, MainActivity.class);
                startActivity(intent1);
                finish();
            }
        };
        // The delay is given in milliseconds.
        handler.postDelayed(runnable, 900);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            // Cancelling the pending open lets back during the splash exit the app without the
            // main screen appearing.
            handler.removeCallbacks(runnable);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A splash destroyed before its delay ends, as on rotation, leaves the open to its new instance.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
