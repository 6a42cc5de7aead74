/*
 * Collects a recipient, subject and message from three text fields and, when Send is tapped, hands
 * them to a mail app the user picks. The fields are looked up once in onCreate and read again at
 * each click, so what is sent is the text typed at that moment.
 */
package valrerio.packi.speedsl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Feedback screen: the typed To, Subject and Message go to the device's mail app on Send.
 */
public class Email extends Activity {

	EditText editTextTo;
	EditText editTextSubject;
	EditText editTextMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email);

		editTextTo = (EditText) findViewById(R.id.editTextTo);
		editTextSubject = (EditText) findViewById(R.id.editTextSubject);
		editTextMessage = (EditText) findViewById(R.id.editTextMessage);
		Button buttonSend = (Button) findViewById(R.id.buttonSend);

		buttonSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent email = new Intent(Intent.ACTION_SEND);
				// EXTRA_EMAIL takes an array of addresses, so the single To field becomes a
				// one-element array.
				email.putExtra(Intent.EXTRA_EMAIL, new String[]{ editTextTo.getText().toString() });
				email.putExtra(Intent.EXTRA_SUBJECT, editTextSubject.getText().toString());
				email.putExtra(Intent.EXTRA_TEXT, editTextMessage.getText().toString());
				// The message/rfc822 type narrows the chooser to apps that handle mail messages.
				email.setType("message/rfc822");
				startActivity(Intent.createChooser(email, "Choose an Email client :"));
			}
		});
	}
}
