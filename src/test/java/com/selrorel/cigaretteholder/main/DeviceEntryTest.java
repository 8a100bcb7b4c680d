/*
 * Checks how the app is reached from outside its screens: a boot broadcast, the alarm the splash
 * screen schedules, a push broadcast, and NFC tags read by BeamActivity. After each broadcast the
 * main looper is idled, so receivers run before the started services or log lines are checked.
 * tagRead turns on NFC hardware, the system feature and the adapter, then starts BeamActivity with
 * a tag intent carrying one text/plain NDEF record.
 */
package com.selrorel.cigaretteholder.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.widget.TextView;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.init.SplashActivity;
import com.selrorel.cigaretteholder.init.broadcast.DaemonService;
import com.selrorel.cigaretteholder.nfc.BeamActivity;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class DeviceEntryTest extends MainTestBase {

    @Test
    public void bootAndTheLaunchersAlarmStartTheDaemonAndPushIsLogged() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so it is idled before the started service
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Started services are cleared after the splash screen, so the check below sees only the
        // service that the alarm starts.
        shadowOf(app).clearStartedServices();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The splash screen's alarm is taken as the next scheduled one and fired at once.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        alarms.fireAlarm(alarm);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent push = new Intent("com.igexin.sdk.action.pushmessage");
        // The push carries action code 10001 and a UTF-8 payload. The test then searches the log
        // for the payload text.
        push.putExtra("action", 10001);
        push.putExtra("payload", "hello holder".getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Got Payload:hello holder")));
    }

    BeamActivity tagRead(String payload) {
        // Hardware, the system feature and the adapter's enabled state are all set, so the
        // activity sees working NFC.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        Intent tag = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
        tag.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {
            new NdefMessage(NdefRecord.createMime("text/plain", payload.getBytes(StandardCharsets.UTF_8)))});
        return Robolectric.buildActivity(BeamActivity.class, tag).setup().get();
    }

    @Test
    public void nfcTagWithAKnownTokenShowsTheGenuineText() {
        // A token the app recognises gives text beginning with 这是真烟哦, while an unknown id leaves
        // the status empty.
        BeamActivity genuine = tagRead("id=df91b713c19c46d896d669137e8d0cdc");
        assertTrue(((TextView) genuine.findViewById(R.id.nfc_status_text)).getText().toString().startsWith("这是真烟哦"));
        BeamActivity other = tagRead("id=0000");
        assertEquals("", ((TextView) other.findViewById(R.id.nfc_status_text)).getText().toString());
    }

    @Test
    public void nfcWithoutAdapterTellsSoAndCloses() {
        // Without NFC hardware, the activity reports that the device lacks NFC and finishes.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        BeamActivity beam = Robolectric.buildActivity(BeamActivity.class, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)).setup().get();
        assertEquals("设备不支持NFC！", ((TextView) beam.findViewById(R.id.nfc_status_text)).getText().toString());
        assertTrue(beam.isFinishing());
    }
}
