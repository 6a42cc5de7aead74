/*
 * Builds the instructions screen entirely in code: a vertical layout with the help background
 * holds a title sized to 20% of the screen height and a scrolling rules text sized to 75%. All
 * sizes are computed once in onCreate from the display's pixel dimensions.
 */
package valrerio.packi.speedsl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class HelpActivity extends Activity {

	Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//get screen dimensions
		Display display = getWindowManager().getDefaultDisplay();  
		// Pixel sizes of the default display; every view size below is a percentage of these,
		// computed with integer division, so fractions are dropped.
		int screenWidth = display.getWidth();  
		int screenHeight = display.getHeight();  
		
		//create main vertical linear layout
		LinearLayout ln_ver = new LinearLayout(this);
		LayoutParams lp = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		ln_ver.setLayoutParams(lp);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.helpbg);
		setContentView(ln_ver);
		
		//create title textview
		TextView tvTitle = new TextView(this);
		tvTitle.setText("Instructions");
		tvTitle.setTextColor(Color.parseColor("#091821"));
		tvTitle.setTextSize(35);
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		tvTitle.setTypeface(font);
		// The title spans the full width and 20% of the height, for example 160 px on an 800 px
		// tall screen.
		ln_ver.addView(tvTitle,screenWidth,20*screenHeight/100);
		
		
		//create help textview
		TextView tvHelp = new TextView(this);
		// Each paragraph starts and ends with a newline, so consecutive entries are separated by a
		// blank line.
		String textTerms = "";
		textTerms+="\nThe aim of the game is to get rid of all your cards before the computer opponent does.\n";
		textTerms+="\nYou can choose the computer level between 1 and 5, 1 is the lowest and 5 is the highest speed.\n";
		textTerms+="\nEach player gets 5 cards and stockpile of 15 that he should get rid of them\n";
		textTerms+="\nLegal card that can be draw is with a bigger value or lower value of one. for example if there is card with number 4 on the table you can put 3 or 5.\n";
		textTerms+="\nDrag card to the discard pile (you have two in the middle of the table) for put there cards.\n";
		
		textTerms+="\nEnjoy!";
		tvHelp.setText(textTerms);
		tvHelp.setTextSize((float) ((screenHeight*(2.5))/100.0f));
		tvHelp.setTextColor(Color.parseColor("#091821"));
		tvHelp.setTextSize(20);
		LinearLayout lineartvHelp = new LinearLayout(this);
		LayoutParams lpHELP = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		lineartvHelp.setLayoutParams(lpHELP);
		lineartvHelp.setOrientation(LinearLayout.HORIZONTAL);
		// An empty TextView acts as a left margin of 5% of the width and 1% of the height, for
		// example 24 px on a 480 px wide screen.
		lineartvHelp.addView(new TextView(this),(5*screenWidth/100),screenHeight*1/100);
		lineartvHelp.addView(tvHelp);
		lineartvHelp.setGravity(Gravity.FILL_HORIZONTAL);
		// The scroll view lets the text run past its frame, and only vertical scrolling shows a
		// bar.
		ScrollView sv = new ScrollView(this);
		sv.setVerticalScrollBarEnabled(true);
		sv.setHorizontalScrollBarEnabled(false);
		sv.addView(lineartvHelp);
		
		FrameLayout frameHelpTV = new FrameLayout(this);
		// The frame fixes the scroll area at the full width and 75% of the height, so together
		// with the 20% title about 95% of the screen is used.
		frameHelpTV.addView(sv,screenWidth,75*screenHeight/100);
		
		ln_ver.addView(frameHelpTV);
		
        
	}
	
}
