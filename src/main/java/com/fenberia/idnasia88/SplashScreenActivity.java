/*
 * Runs once at launch: shows the splash layout, reads the whole asset as UTF-8 text, starts
 * MainActivity with it, then closes itself.
 */
package com.fenberia.idnasia88;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

// The launcher: hands the settings in assets/data.json to MainActivity as its "data" extra.
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        try (InputStream in = getAssets().open("data.json")) {
            String data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            startActivity(new Intent(this, MainActivity.class).putExtra("data", data));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after a read failure too, so the splash still closes; in that case MainActivity
        // is simply never started.
        finish();
    }
}
