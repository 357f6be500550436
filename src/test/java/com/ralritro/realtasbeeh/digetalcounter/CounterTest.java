/*
 * Robolectric tests that drive the Counter activity through its views, clicking buttons by id.
 * They check the shown count, the values saved in the "MyCounterValue" preferences, button
 * backgrounds, sound, vibration and the confirmation dialogs. Each test launches its own activity
 * and builds its scenario step by step. The small helpers read state back from the activity, the
 * preferences and Robolectric shadows so the tests can assert on it. Sound and vibration both
 * start off and are switched on by the first click on their buttons.
 */
package com.ralritro.realtasbeeh.digetalcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CounterTest {

    private static Counter launch() {
        // setup() runs the activity through create, start and resume, so its views exist and show
        // their state before any click.
        return Robolectric.buildActivity(Counter.class).setup().get();
    }

    private static void click(Counter counter, int id) {
        counter.findViewById(id).performClick();
    }

    private static String shown(Counter counter) {
        return ((TextView) counter.findViewById(R.id.tv1)).getText().toString();
    }

    private static int background(Counter counter, int id) {
        // The shadow reports which drawable resource the background was inflated from, so a test
        // can compare it with an R.drawable id.
        return shadowOf(counter.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * The default of -1 tells a missing key apart from a stored zero, as in the reset test.
     */
    private static int stored(String key) {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyCounterValue", Context.MODE_PRIVATE).getInt(key, -1);
    }

    private static long vibrated(Counter counter) {
        // The shadow gives the duration of the last vibration request, and the test expecting no
        // vibration reads 0 here.
        return shadowOf((Vibrator) counter.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /** Shows the latest dialog's message and cancelability, then presses one of its buttons. */
    private static String answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must not be cancelable, so the user can only leave it through one of its
        // buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work queued by the click before the test checks that the
        // dialog is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return message;
    }

    @Test
    public void launchShowsStoredCountInDigitalFont() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyCounterValue", Context.MODE_PRIVATE)
                .edit().putInt("Counter", 41).commit();
        Counter counter = launch();
        assertEquals("41", shown(counter));
        TextView display = counter.findViewById(R.id.tv1);
        assertEquals("fonts/digital5.ttf",
                shadowOf(display.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void tapCountsStoresAndGivesFeedbackWhenOn() {
        Counter counter = launch();
        // Sound and vibration start off, so one click on each turns it on before the tap.
        click(counter, R.id.onOff);
        click(counter, R.id.vibrate1);
        click(counter, R.id.btn1);
        assertEquals("1", shown(counter));
        assertEquals(1, stored("Counter"));
        assertTrue(shadowOf(counter.soundPool).wasResourcePlayed(R.raw.sound));
        // A counted tap with vibration on asks for a 90 ms buzz.
        assertEquals(90, vibrated(counter));
    }

    @Test
    public void tapWithSoundAndVibrationOffPlaysAndVibratesNothing() {
        Counter counter = launch();
        click(counter, R.id.onOff);
        // A second click on each button turns that feature off again.
        click(counter, R.id.onOff);
        click(counter, R.id.vibrate1);
        click(counter, R.id.vibrate1);
        click(counter, R.id.btn1);
        assertFalse(shadowOf(counter.soundPool).wasResourcePlayed(R.raw.sound));
        assertEquals(0, vibrated(counter));
    }

    @Test
    public void soundButtonFlipsSound() {
        Counter counter = launch();
        click(counter, R.id.onOff);
        assertEquals(R.drawable.soundon, background(counter, R.id.onOff));
        click(counter, R.id.onOff);
        assertEquals(R.drawable.mute1, background(counter, R.id.onOff));
    }

    @Test
    public void vibrateButtonFlipsVibration() {
        Counter counter = launch();
        click(counter, R.id.vibrate1);
        assertEquals(R.drawable.blackvibrate, background(counter, R.id.vibrate1));
        click(counter, R.id.vibrate1);
        assertEquals(R.drawable.whitevibrate, background(counter, R.id.vibrate1));
    }

    @Test
    public void resetAsksThenNoKeepsAndYesZeroesCount() {
        Counter counter = launch();
        click(counter, R.id.btn1);
        click(counter, R.id.btn1);
        click(counter, R.id.btn3);
        // Answering No must leave both the shown count and the saved count at 2.
        assertEquals("Do you want to reset the counter?", answer(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("2", shown(counter));
        assertEquals(2, stored("Counter"));
        click(counter, R.id.btn3);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", shown(counter));
        assertEquals(0, stored("Counter"));
    }

    @Test
    public void ledLookOnThenOffGivesPanelItsThemeBack() {
        Counter counter = launch();
        click(counter, R.id.btn4);
        // The LED look paints the main panel plain black and shows the LED image over it.
        assertEquals(Color.BLACK, ((ColorDrawable) counter.findViewById(R.id.main).getBackground()).getColor());
        assertEquals(R.drawable.custom2, background(counter, R.id.btn4));
        assertEquals(View.VISIBLE, counter.findViewById(R.id.imageView2).getVisibility());
        assertEquals(R.drawable.led1, background(counter, R.id.imageView2));
        click(counter, R.id.btn4);
        // Turning the look off brings back the drawable backgrounds of the current theme, theme
        // index 1.
        assertEquals(R.drawable.background, background(counter, R.id.main));
        assertEquals(R.drawable.theme2, background(counter, R.id.imageView2));
    }

    @Test
    public void themeAdvancesThroughTenThemesThenStartsAgain() {
        Counter counter = launch();
        click(counter, R.id.theme);
        // The theme index is saved under "counter2", and index n shows the drawables numbered n +
        // 1. Here index 2 gives custom3 and theme3.
        assertEquals(2, stored("counter2"));
        for (int id : new int[] {R.id.btn4, R.id.btn3, R.id.btn1}) {
            assertEquals(R.drawable.custom3, background(counter, id));
        }
        assertEquals(R.drawable.theme3, background(counter, R.id.imageView2));
        // Eight more clicks move the index from 2 up to 10, the last theme.
        for (int index = 3; index <= 10; index++) {
            click(counter, R.id.theme);
        }
        assertEquals(10, stored("counter2"));
        assertEquals(R.drawable.custom11, background(counter, R.id.btn1));
        assertEquals(R.drawable.theme11, background(counter, R.id.imageView2));
        // One more click wraps the index from 10 back to 1, which shows custom2 and theme2.
        click(counter, R.id.theme);
        assertEquals(1, stored("counter2"));
        assertEquals(R.drawable.custom2, background(counter, R.id.btn1));
        assertEquals(R.drawable.theme2, background(counter, R.id.imageView2));
    }

    @Test
    public void backKeyAsksThenNoStaysAndYesFinishes() {
        Counter counter = launch();
        counter.onBackPressed();
        assertEquals("Do you want to Exit", answer(DialogInterface.BUTTON_NEGATIVE));
        // After No the activity keeps running.
        assertFalse(counter.isFinishing());
        counter.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(counter.isFinishing());
    }

    @Test
    public void countIsKeptAcrossStarts() {
        Counter first = launch();
        assertEquals("0", shown(first));
        click(first, R.id.btn1);
        // The second launch reads the count of 1 that the first activity stored.
        assertEquals("1", shown(launch()));
    }
}
