/*
 * Checks three secondary screens under Robolectric. A name typed on the name screen's dialog is
 * saved under UserName in the Name1 preferences and loaded again by the next MainActivity. The
 * help screen shows its title and rules text over the helpbg background. The Email screen's Send
 * button wraps the three typed fields in a send intent inside a chooser.
 */
package valrerio.packi.speedsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void nameEnteredOnTheNameScreenIsKeptForTheNextStart() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Views.withText(main.getWindow().getDecorView(), "Name").performClick();
		Activity nameScreen = Robolectric.buildActivity(EnterNameDialogActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		// The name screen shows its input as a dialog at startup, so the latest dialog is that
		// one.
		MyCustomDialog dialog = (MyCustomDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name_box)).setText("Noa");
		// The confirm button saves the name and finishes the name screen.
		dialog.findViewById(R.id.button01).performClick();

		assertTrue(nameScreen.isFinishing());
		assertEquals("Noa", RuntimeEnvironment.getApplication().getSharedPreferences("Name1", 0).getString("UserName", null));
		// Blanks the name held in memory so the next check proves it was reloaded from
		// preferences, not left over.
		Singletone.getClientInstance().UserName = "";
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("Noa", Singletone.getClientInstance().UserName);
	}

	@Test
	public void helpShowsTheRulesUnderItsTitleOnHelpbg() {
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		View root = help.getWindow().getDecorView();

		assertNotNull(Views.withText(root, "Instructions"));
		// The rules text is the second child of the scroll view's content, after the heading.
		ViewGroup scrolled = (ViewGroup) Views.ofType(root, ScrollView.class).getChildAt(0);
		assertTrue(((TextView) scrolled.getChildAt(1)).getText().toString().contains("get rid of all your cards"));
		View content = ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		// The background is compared by the resource it was created from.
		assertEquals(R.drawable.helpbg, shadowOf(content.getBackground()).getCreatedFromResId());
	}

	@Test
	public void emailSendHandsTheTypedFieldsToAMailApp() {
		Activity email = Robolectric.buildActivity(Email.class).setup().get();
		((EditText) email.findViewById(R.id.editTextTo)).setText("team@example.com");
		((EditText) email.findViewById(R.id.editTextSubject)).setText("Idea");
		((EditText) email.findViewById(R.id.editTextMessage)).setText("Add jokers");
		email.findViewById(R.id.buttonSend).performClick();

		// Send starts a chooser whose EXTRA_INTENT holds the send intent with the typed fields.
		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("team@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Idea", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Add jokers", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
