/*
 * Runs a persistent tap counter screen. The count lives in the private preferences file
 * "MyCounterValue" under key "Counter": onCreate restores it, and every add or reset writes it
 * back with commit() and then redraws the display. The sound and vibrate buttons only flip the
 * soundOn and vibrateOn flags, which the add listener reads on each tap. The theme button and the
 * LED button both share themeIndex and call theme() to restyle the buttons and the panel. Reset
 * and exit go through confirmation dialogs, and onDestroy releases the SoundPool created here.
 */
package com.ralritro.realtasbeeh.digetalcounter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Counter extends AppCompatActivity {
    Button vibrate;
    Button onOff;
    Button add;
    Button reset;
    Button save;
    Button led, themes;
    SoundPool soundPool;
    int soundAddId, vibrateId;
    Button sub;
    TextView display;
    /**
     * count mirrors the stored "Counter" value and is written back after every change, so the
     * field and the preferences stay in step.
     */
    int count, spareCounter;

    Button exit;
    boolean ledOn;
    /**
     * themeIndex stays within 1 to 10, the values theme() handles; onCreate sets it back to 1 on
     * every start.
     */
    int themeIndex = 1;
    LinearLayout main, linearlayout;
    AdView adView;
    private InterstitialAd interstitialAd;


    /**
     * Both feedback flags start false, so a fresh screen makes no sound and no vibration until
     * they are toggled.
     */
    boolean soundOn = false;
    boolean vibrateOn = false;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter1);


        // The value read from preferences below replaces this zero.
        count = 0;
        themeIndex = 1;


        add = findViewById(R.id.btn1);
        linearlayout = findViewById(R.id.imageView2);
        main = findViewById(R.id.main);
        display = findViewById(R.id.tv1);
        reset = findViewById(R.id.btn3);
        led = findViewById(R.id.btn4);
        themes = findViewById(R.id.theme);
        onOff = findViewById(R.id.onOff);
        vibrate = findViewById(R.id.vibrate1);
        adView = findViewById(R.id.adView);
        // The banner and the interstitial each get their own request; the interstitial can only be
        // shown later, once isLoaded() reports true.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);


        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/digital5.ttf");
        display.setTypeface(typeface);

        // SoundPool.Builder exists only from API 21, so older devices use the legacy constructor;
        // both allow 5 streams at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        // load() returns an id at once while decoding goes on in the background, so a play() call
        // made before loading finishes may produce no sound.
        soundAddId = soundPool.load(this, R.raw.sound, 1);
        vibrateId = soundPool.load(this, R.raw.viber, 1);


        SharedPreferences sharedPreferences = getSharedPreferences("MyCounterValue", MODE_PRIVATE);
        // Returns 0 on first run, when the key has not been written yet.
        count = sharedPreferences.getInt("Counter", 0);
        // Appending "" turns the int into text; passing a bare int to setText would be treated as
        // a string resource id.
        display.setText(count + "");



        vibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the icon change together, so the black icon always means vibration
                // is on.
                if (!vibrateOn) {

                    vibrate.setBackgroundResource(R.drawable.blackvibrate);
                    vibrateOn = true;
                } else {
                    vibrate.setBackgroundResource(R.drawable.whitevibrate);
                    vibrateOn = false;
                }
            }
        });

        onOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soundon icon is shown while the flag is true and mute1 while it is false.
                if (!soundOn) {
                    onOff.setBackgroundResource(R.drawable.soundon);
                    soundOn = true;
                } else {
                    onOff.setBackgroundResource(R.drawable.mute1);
                    soundOn = false;


                }
            }
        });


        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    // Plays the add sound once at full left and right volume, normal rate, with no
                    // looping.
                    soundPool.play(soundAddId, 1, 1, 0, 0, 1);
                }
                if (vibrateOn) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 90 milliseconds on each add tap.
                    vibrator.vibrate(90);

                }


                count = count + 1;
                SharedPreferences sharedPreferences = getSharedPreferences("MyCounterValue", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("Counter", count);
                // commit() writes synchronously, so the new count is on disk before the display
                // updates and before another tap can arrive.
                editor.commit();
                display.setText(count + "");


            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Counter.this);
                // setCancelable(false) stops back presses and outside touches from closing the
                // dialog, so only Yes or No can close it.
                builder.setMessage("Do you want to reset the counter?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both answers show the interstitial when one has loaded, so a reset
                        // attempt can show an ad whether or not it is confirmed.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }


                        // Zeroes the count and saves it in the same way the add listener does.
                        count = 0;
                        SharedPreferences sharedPreferences = getSharedPreferences("MyCounterValue", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("Counter", count);
                        editor.commit();
                        display.setText(count + "");
                    }
                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }

                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });


        led.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                if (!ledOn) {

                    // Entering LED mode: the root goes black, theme() restyles the buttons, and
                    // then the panel is set to led1.
                    main.setBackgroundColor(getResources().getColor(android.R.color.black));

                    ledOn = true;
                    theme(themeIndex);

                    linearlayout.setVisibility(View.VISIBLE);
                    // This must come after theme(), which sets the panel background to a theme
                    // drawable; in the reverse order led1 would be replaced.
                    linearlayout.setBackground(getResources().getDrawable(R.drawable.led1));


                } else if (ledOn) {

                    // Leaving LED mode restores the normal root background, and theme() puts the
                    // panel's theme drawable back in place of led1; the panel's visibility is not
                    // changed.
                    main.setBackground(getResources().getDrawable(R.drawable.background));
                    ledOn = false;
                    theme(themeIndex);

                }

            }
        });


        themes.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                // The index runs from 1 to 10 and then starts again at 1, so every press applies a
                // theme. It is stored before it is applied.
                themeIndex = themeIndex % 10 + 1;
                // The theme index is saved in the same preferences file as the count, under its
                // own key, "counter2".
                SharedPreferences sharedPreferences = getSharedPreferences("MyCounterValue", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("counter2", themeIndex);
                editor.commit();


                theme(themeIndex);


            }
        });


    }


    /**
     * Maps index j to drawables numbered one higher: the LED, reset and add buttons get customN
     * and the panel gets themeN with N = j + 1, so theme(1) uses custom2 and theme2, and theme(10)
     * uses custom11 and theme11.
     */
    void theme(int j) {
        switch (j) {
            case 1:
                led.setBackgroundResource(R.drawable.custom2);
                reset.setBackgroundResource(R.drawable.custom2);
                add.setBackgroundResource(R.drawable.custom2);
                linearlayout.setBackgroundResource(R.drawable.theme2);

                break;
            case 2:
                led.setBackgroundResource(R.drawable.custom3);
                reset.setBackgroundResource(R.drawable.custom3);
                add.setBackgroundResource(R.drawable.custom3);
                linearlayout.setBackgroundResource(R.drawable.theme3);
                break;
            case 3:
                led.setBackgroundResource(R.drawable.custom4);
                reset.setBackgroundResource(R.drawable.custom4);
                add.setBackgroundResource(R.drawable.custom4);
                linearlayout.setBackgroundResource(R.drawable.theme4);
                break;
            case 4:
                led.setBackgroundResource(R.drawable.custom5);
                reset.setBackgroundResource(R.drawable.custom5);
                add.setBackgroundResource(R.drawable.custom5);
                linearlayout.setBackgroundResource(R.drawable.theme5);
                break;
            case 5:
                led.setBackgroundResource(R.drawable.custom6);
                reset.setBackgroundResource(R.drawable.custom6);
                add.setBackgroundResource(R.drawable.custom6);
                linearlayout.setBackgroundResource(R.drawable.theme6);
                break;
            case 6:
                led.setBackgroundResource(R.drawable.custom7);
                reset.setBackgroundResource(R.drawable.custom7);
                add.setBackgroundResource(R.drawable.custom7);
                linearlayout.setBackgroundResource(R.drawable.theme7);
                break;
            case 7:
                led.setBackgroundResource(R.drawable.custom8);
                reset.setBackgroundResource(R.drawable.custom8);
                add.setBackgroundResource(R.drawable.custom8);
                linearlayout.setBackgroundResource(R.drawable.theme8);
                break;
            case 8:
                led.setBackgroundResource(R.drawable.custom9);
                reset.setBackgroundResource(R.drawable.custom9);
                add.setBackgroundResource(R.drawable.custom9);
                linearlayout.setBackgroundResource(R.drawable.theme9);
                break;
            case 9:
                led.setBackgroundResource(R.drawable.custom10);
                reset.setBackgroundResource(R.drawable.custom10);
                add.setBackgroundResource(R.drawable.custom10);
                linearlayout.setBackgroundResource(R.drawable.theme10);
                break;
            case 10:
                led.setBackgroundResource(R.drawable.custom11);
                reset.setBackgroundResource(R.drawable.custom11);
                add.setBackgroundResource(R.drawable.custom11);
                linearlayout.setBackgroundResource(R.drawable.theme11);
                break;
            // Any value outside 1 to 10 leaves every view as it is.
            default:
                break;

        }
    }


    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Counter.this);
        // Overrides the default back behavior: the screen closes only when Yes is chosen in this
        // dialog, which back presses and outside touches cannot dismiss.
        builder.setMessage("Do you want to Exit").setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // finishing the activity
                        finish();
                        // finish() only requests that the activity close, so this check still runs
                        // and can show the interstitial as the screen goes away.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // cancel the dialog box
                dialog.cancel();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = builder.create();
        // show the alert dialog when the user press the back button
        alertDialog.show();
    }


    @Override
    protected void onDestroy() {
        // Frees the native audio resources that the loaded sounds hold.
        soundPool.release();
        super.onDestroy();
    }


}
