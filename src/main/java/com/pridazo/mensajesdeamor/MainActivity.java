/*
 * Makes sure the bundled database is in the app's database path before anything queries it, then
 * hosts MessageMainFragment as the whole content view. The copy is tried on every create until the
 * file exists, and a failed copy is only logged.
 */
package com.pridazo.mensajesdeamor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.io.IOException;

/**
 * The launcher. On the first start it copies the bundled database, then shows the main screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppUtils.isInstalled(this)) {
            try {
                DatabaseHelper.copyDatabaseFromAssets(this);
            } catch (IOException e) {
                Log.e("MainActivity", "The bundled database could not be copied", e);
            }
        }
        // A restored state already holds the fragment, so adding it again would stack a second
        // main screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MessageMainFragment()).commit();
        }
    }
}
