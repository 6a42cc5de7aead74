/*
 * Checks the launcher: saved wins, losses and name are loaded into the Singletone instance when
 * MainActivity is created, and each menu button opens its screen. Play, Help and Name start their
 * activity straight away, while E-mail and Rate first show a confirm dialog and act only on its
 * positive button. Started activities are read back from the shadow activity one by one, in the
 * order the buttons are clicked.
 */
package valrerio.packi.speedsl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherLoadsSavedStatsAndOpensEachScreen() {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes at once, so the values are stored before MainActivity reads them in
		// onCreate.
		app.getSharedPreferences("wins1", 0).edit().putInt("scoreWins", 7).commit();
		app.getSharedPreferences("losses1", 0).edit().putInt("scoreLosses", 3).commit();
		app.getSharedPreferences("Name1", 0).edit().putString("UserName", "Dana").commit();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Singletone s = Singletone.getClientInstance();
		assertEquals(7, s.Wins);
		assertEquals(3, s.Losses);
		assertEquals("Dana", s.UserName);

		View root = main.getWindow().getDecorView();
		Views.withText(root, "Play").performClick();
		assertEquals(ChooseSpeedLevelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Views.withText(root, "Help").performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Views.withText(root, "Name").performClick();
		assertEquals(EnterNameDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Views.withText(root, "E-mail").performClick();
		// E-mail asks before opening; pressing the positive button, then running the main looper,
		// starts the Email screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Email.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		Views.withText(root, "Rate").performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Rate also asks first; confirming sends an ACTION_VIEW intent to the store page for this
		// package.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=valrerio.packi.speedsl", store.getDataString());
	}
}
