/*
 * Dialog built from the custom_dialog layout that shows a name box and an OK button. Pressing OK
 * passes the typed text to the ReadyListener given at construction, then closes the dialog.
 */
package valrerio.packi.speedsl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class MyCustomDialog extends Dialog {

	private String name;
	private ReadyListener readyListener;
	EditText etName;

	public MyCustomDialog(Context context, String name, ReadyListener readyListener) {
		super(context);
		this.name = name;
		this.readyListener = readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		setTitle("Enter your Name ");
		Button buttonOK = (Button) findViewById(R.id.button01);
		buttonOK.setOnClickListener(new OKListener());
		// etName is assigned only here, so the OK listener reads it after onCreate has run.
		etName = (EditText) findViewById(R.id.name_box);
		
		
	}

	private class OKListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
				readyListener.ready(String.valueOf(etName.getText()));
				dismiss();
		}
	}

	public interface ReadyListener {
		public void ready(String name);
	}
}
