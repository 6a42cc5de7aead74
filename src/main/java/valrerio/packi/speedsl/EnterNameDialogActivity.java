/*
 * Shows a MyCustomDialog at once and ends itself when it leaves the foreground or Back is pressed.
 * When the dialog reports a name, the name is stored through the shared singleton.
 */
package valrerio.packi.speedsl;

import android.app.Activity;
import android.os.Bundle;

public class EnterNameDialogActivity extends Activity {
	
	Singletone singleton = Singletone.getClientInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		MyCustomDialog myDialog = new MyCustomDialog (this, "", new OnReadyListener());
		myDialog.show();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	
		finish();
	
	}

	@Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

	private class OnReadyListener implements MyCustomDialog.ReadyListener{
		
		@Override
		public void ready(String name) {
			
			boolean didItWork = true;
			// The activity finishes only if storing the name raised no exception, so after a
			// failure it stays open.
			try{
				singleton.updateUserName(name);
			}catch (Exception e){
			    didItWork = false;
			}finally{
			    if(didItWork)
			    	finish();
			}
			    
			
		    
		}

		
	}
	
}
