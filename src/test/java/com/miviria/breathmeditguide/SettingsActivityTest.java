/*
 * Drives SettingsActivity under Robolectric and checks how preference summaries, the stored values
 * and the background-track dialog respond to clicks and to the billing client's answers. Each test
 * opens the activity through open and reaches preferences through its SettingsFragment. Where the
 * billing client posts its answers to the main looper, the test idles that looper or polls with
 * waitFor before it asserts. The application's default shared preferences are read directly to
 * confirm what the screen stored. setPaysForTest makes billing flows pay or cancel, and tearDown
 * sets it back after every test.
 */
package com.miviria.breathmeditguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;

import app.audio.BgmListAdapter;
import app.audio.BgmPreferenceDialog;

import c.a.a.a.s;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // Every media source is reported as a 60000 ms track with no preparation delay, so players
        // built by the dialog or by MainActivity can prepare and play; a source with no media info
        // would make setDataSource fail under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The flag is static in the billing client, so without this reset a paid state would carry
        // into the next test.
        s.setPaysForTest(false);
    }

    private static SettingsActivity open(Intent intent) {
        // setup() runs the lifecycle through resume and visible, so the fragment and its
        // preferences exist when a test reads them.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static SettingsActivity.SettingsFragment fragment(SettingsActivity activity) {
        return SettingsActivity.getSettingsFragment(activity);
    }

    private static CharSequence summary(SettingsActivity activity, String key) {
        // Reads the summary stored on the Preference, so it shows whatever the fragment last set
        // rather than a value recomputed here.
        return fragment(activity).findPreference(key).getSummary();
    }

    /** The billing stand-in answers from its own thread: the main looper runs until it has. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, and idles the main looper
        // after each sleep so answers posted there are delivered; the final assert fails the test
        // if the condition never became true.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static BgmPreferenceDialog openTrackDialog(SettingsActivity activity) {
        // The click makes the fragment show its dialog fragment; the idle lets that transaction
        // commit before the lookup by the tag PreferenceFragmentCompat gives preference dialogs.
        fragment(activity).findPreference("bgm_on_launch").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (BgmPreferenceDialog) fragment(activity).getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
    }

    private static SettingsActivity openWithDetails() throws InterruptedException {
        SettingsActivity activity = open(null);
        // Waits until the details query has set premiumSkuDetails, so later premium clicks can
        // start a billing flow instead of the reopen path tested further down.
        waitFor(() -> fragment(activity).premiumSkuDetails != null);
        return activity;
    }

    @Test
    public void breathTimeChangeShowsInItsSummary() {
        SettingsActivity activity = open(null);
        // With no stored value the summary reads 4 seconds; setValue must both persist 7 and
        // update the summary, as the next two asserts check.
        assertEquals("4 seconds", summary(activity, "time_to_breathe_in"));
        ((SeekBarPreference) fragment(activity).findPreference("time_to_breathe_in")).setValue(7);
        assertEquals(7, preferences.getInt("time_to_breathe_in", 0));
        assertEquals("7 seconds", summary(activity, "time_to_breathe_in"));
    }

    @Test
    public void bundledTrackDialogPlaysSelectsAndStores() {
        // A device file is stored first so the test can check that picking a bundled track clears
        // both device keys to empty strings.
        preferences.edit().putString("bgm_path_on_device", "content://media/external/audio/7")
                .putString("bgm_name_on_device", "calm.mp3").commit();
        SettingsActivity activity = open(null);
        BgmPreferenceDialog dialog = openTrackDialog(activity);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        // The dialog's list is the first child of the AlertDialog's custom frame.
        ListView list = (ListView) ((ViewGroup) alert.findViewById(R.id.custom)).getChildAt(0);
        BgmListAdapter adapter = (BgmListAdapter) list.getAdapter();

        // Rows are 0-based: the play button on row 2 starts the dialog's player, and tapping the
        // title on row 3 selects that track, which is stored as 4 below.
        adapter.getView(2, null, list).findViewById(R.id.image_button_play_music).performClick();
        assertTrue(dialog.player.isPlaying());
        adapter.getView(3, null, list).findViewById(R.id.text_view_music_title).performClick();
        // OK commits the selection; the idle lets the dialog close and the preference change run
        // before the asserts.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, preferences.getInt("bgm_on_launch", 1));
        assertEquals("Light rain", summary(activity, "bgm_on_launch"));
        assertEquals("", preferences.getString("bgm_path_on_device", null));
        assertEquals("", preferences.getString("bgm_name_on_device", null));
        // END means the dialog released its player when it closed, not only stopped it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(dialog.player).getState());
    }

    @Test
    public void bundledTrackDialogKeepsTheStoredTrackOnOk() {
        // Only OK is pressed, with no row touched, so the stored 3 must survive; a lost value
        // would show as the default 1 passed to getInt.
        preferences.edit().putInt("bgm_on_launch", 3).commit();
        SettingsActivity activity = open(null);
        BgmPreferenceDialog dialog = openTrackDialog(activity);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, preferences.getInt("bgm_on_launch", 1));
    }

    @Test
    public void ownFileStartsThePurchaseThenThePickerStoresIt() throws Exception {
        SettingsActivity activity = openWithDetails();
        s.setPaysForTest(true);
        // While premium is off, this click starts a billing flow instead of the file picker. The
        // flow's answer is posted, so the no-picker check runs before the idle and the premium
        // check after it.
        fragment(activity).findPreference("bgm_path_on_device").performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.getBoolean("is_premium_available", false));
        assertEquals("Premium is unlocked. Thank you!", ShadowToast.getTextOfLatestToast());

        // With premium now stored, the same click starts a chooser whose EXTRA_INTENT is the
        // document picker for audio.
        fragment(activity).findPreference("bgm_path_on_device").performClick();
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("audio/*", picker.getType());

        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/audio%3A7");
        // A RoboCursor registered for the URI answers the display-name query, which gives the name
        // the fragment shows as the summary.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][] {{"calm.mp3"}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        // Delivers the picker's answer as if the user chose the file, with the URI as the result
        // data.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));

        assertEquals(uri.toString(), preferences.getString("bgm_path_on_device", ""));
        assertEquals("calm.mp3", summary(activity, "bgm_path_on_device"));
        // A stored device file overrides the bundled track, so this summary names a bundled track
        // and notes the override.
        assertEquals("Aura (a device file is used instead)", summary(activity, "bgm_on_launch"));
        // A MainActivity that is only created must already have read the stored URI: the
        // ShadowMediaPlayer of main.mp holds it as its data source.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(DataSource.toDataSource(main, uri), shadowOf(main.mp).getDataSource());
    }

    @Test
    public void purchaseAskedBeforeTheDetailsIsShownByTheReopenedScreen() throws Exception {
        SettingsActivity activity = openWithDetails();
        // As before the store's answer: the details are not known yet.
        fragment(activity).premiumSkuDetails = null;
        // With no details the click cannot start a billing flow; the activity starts itself again
        // with show_billing_flow true and finishes.
        fragment(activity).findPreference("background_playback").performClick();
        Intent reopen = shadowOf(activity).getNextStartedActivity();
        assertTrue(reopen.getBooleanExtra("show_billing_flow", false));
        assertTrue(activity.isFinishing());

        s.setPaysForTest(true);
        // The reopened screen must start the flow once its own details arrive, and that flow now
        // pays; waitFor polls because the details query answers from the executor's thread.
        SettingsActivity reopened = open(reopen);
        waitFor(() -> preferences.getBoolean("is_premium_available", false));
        assertEquals("This option is available", summary(reopened, "background_playback"));
    }

    @Test
    public void unpaidPurchaseLeavesPremiumOff() throws Exception {
        SettingsActivity activity = openWithDetails();
        // Both clicks start billing flows, and the billing client answers each as cancelled
        // because pays is still false.
        fragment(activity).findPreference("ad_block").performClick();
        fragment(activity).findPreference("bgm_path_on_device").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled flow stores no premium flag and opens no picker, and every premium summary
        // keeps its locked text.
        assertFalse(preferences.getBoolean("is_premium_available", false));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Unlock premium to delete all ads", summary(activity, "ad_block"));
        assertEquals("Unlock premium to enable this option", summary(activity, "background_playback"));
        assertEquals("Unlock premium to enable this option", summary(activity, "bgm_path_on_device"));
    }

    @Test
    public void summariesFollowEachKey() {
        SettingsActivity activity = open(null);
        // The values are written after the screen opened, so these asserts show the summaries
        // follow stored keys without a reopen.
        preferences.edit().putInt("time_to_hold_breathing", 2).putInt("time_to_breathe_out", 9)
                .putBoolean("need_bgm_on_launch", false).putInt("bgm_on_launch", 5).commit();
        assertEquals("2 seconds", summary(activity, "time_to_hold_breathing"));
        assertEquals("9 seconds", summary(activity, "time_to_breathe_out"));
        assertEquals("The app starts muted", summary(activity, "need_bgm_on_launch"));
        // Track 5 reads Sea waves, just as track 4 read Light rain in the dialog test.
        assertEquals("Sea waves", summary(activity, "bgm_on_launch"));

        // Track 99 names no bundled track, yet a stored device file still gives Aura with the
        // override note, as in the purchase test where no track was stored at all.
        preferences.edit().putInt("bgm_on_launch", 99).putString("bgm_name_on_device", "calm.mp3")
                .putString("bgm_path_on_device", "content://media/external/audio/7")
                .putBoolean("is_premium_available", true).commit();
        // Called directly to recompute every summary from these values at once.
        SettingsActivity.SettingsFragment.fillSummaries(fragment(activity));
        assertEquals("Aura (a device file is used instead)", summary(activity, "bgm_on_launch"));
        assertEquals("calm.mp3", summary(activity, "bgm_path_on_device"));
        assertEquals("The ads were deleted", summary(activity, "ad_block"));
    }
}
