/*
 * Runs the whole card game on one surface view. The constructor scales every bitmap, builds,
 * shuffles and deals a 52-card deck, and starts the opponent thread before any surface exists. The
 * user drags hand cards onto the two table piles. A drop is accepted when the card is one rank
 * above or below the pile's top card, and 14 and 2 also count as neighbours; the side pile then
 * refills the freed slot. Every move is animated by giving a card a stop point and a per-step
 * speed of one tenth of its distance, which updatePhysics advances and snaps home. onDraw also
 * detects an emptied player, pauses play and shows a result dialog whose dismissal records the
 * result and redeals.
 */
package valrerio.packi.speedsl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Game surface for a two-player card game between the user (player 1, bottom) and a computer
 * opponent (player 2, top). Each player has a five-card hand and a side pile that refills it, and
 * plays onto two shared table piles. Emptying both hand and side pile ends the game. The card
 * lists are changed by the UI thread and by the opponent thread from Player2GameThread, each
 * holding the SurfaceHolder lock that the frame thread draws under.
 */
public class Panel extends SurfaceView implements SurfaceHolder.Callback {
	

	// ************************************ ***************
	//      Variables
	// ************************************ ***************	
	
	int gameCount = 0;
	/**
	 * Stops onDraw from opening a second result dialog while one is showing. It is cleared when a
	 * dialog is posted and set again in that dialog's dismiss listener.
	 */
	boolean showDialogNewGame = true;

	/**
	 * Home position of the left table pile. It is recomputed on every deal from the panel size and
	 * card size. Cards played there are snapped to it directly, or when their animation passes its
	 * stop point.
	 */
	int tableLeftCardX;
	int tableLeftCardY;

	/**
	 * Home position of the right table pile, a quarter card width to the right of the left pile.
	 */
	int tableRightCardX;
	int tableRightCardY;

				
		/**
		 * The card back rotated by -90 degrees, so its width and height are swapped. It is drawn
		 * once for every side-pile card in place of the card's own face.
		 */
		private Graphic pointerToBlueCardHorizontal = null;	
		/**
		 * The unrotated card back. Its bitmap size is the card size used to lay out hands and side
		 * piles when dealing.
		 */
		private Graphic pointerToBlueCardVertical = null;
		/**
		 * The hand card being dragged. It is set on touch-down and read on move and release.
		 */
		private Graphic _currentGraphic = null;
		/**
		 * Starts as a card on the 14 picture. Each touch-down replaces it with the hit-tested hand
		 * card, or with null.
		 */
		private Graphic originGraphic = null;		
		
		/**
		 * Scaled bitmaps keyed by drawable resource id. Every card, label, button and player
		 * picture is looked up here by id, so an id that fillBitmapCache never stored gives a null
		 * bitmap.
		 */
		private Map<Integer, Bitmap> _bitmapCache = new HashMap<Integer, Bitmap>();
		
		/**
		 * The undealt deck. After a deal it holds the 10 cards left over, and
		 * checkCardOnTableAndUpdateifItNeeded draws fresh table cards from its end.
		 */
		private ArrayList<Graphic> cardList = new ArrayList<Graphic>();
		
		/**
		 * The two hands, user at the bottom and opponent at the top. Each is dealt five cards; a
		 * played card is removed and a side-pile card is appended in its place.
		 */
		ArrayList<Graphic> player1CardList = new ArrayList<Graphic>();
		ArrayList<Graphic> player2CardList = new ArrayList<Graphic>();
		/**
		 * The table piles. Only the last element of each is drawn and used as the top card for
		 * move checks.
		 */
		ArrayList<Graphic> tableLeftCardList = new ArrayList<Graphic>();
		ArrayList<Graphic> tableRightCardList = new ArrayList<Graphic>();		
		/**
		 * The face-down side piles, 15 cards each when dealt. Refills are always taken from the
		 * end of the list, which is the card drawn last and so on top.
		 */
		ArrayList<Graphic> sidePlayer1CardList = new ArrayList<Graphic>();
		ArrayList<Graphic> sidePlayer2CardList = new ArrayList<Graphic>();	
		
	
			
		/**
		 * Where the dragged card was when touched. A rejected drop returns it here, and an
		 * accepted drop sends the refill card here.
		 */
		int originX; int originY;
		
		/**
		 * Set when a touch-down lands on the visible continue button, which skips picking up a
		 * card.
		 */
		boolean buttnClicked = false;
		private CardThread _thread;
		
		int Wins = 0;
		int Losses = 0;

		ArrayList<Graphic> buttonList = new ArrayList<Graphic>();	
		
		Paint textPaintBlack = new Paint();
		Paint textPaintWhite = new Paint();
		Paint textPaintBlack2 = new Paint();

		boolean isFinished = false;
		/**
		 * True while a hand card is held between touch-down and release.
		 */
		boolean touchedSomething = false;	
		boolean ezer = false;
		
		/**
		 * Set in fillBitmapCache to 25% of the panel width and 8% of its height; fillButtons reads
		 * the width to centre the continue button.
		 */
		int buttonWidth;
		int buttonHeight;		
	
		boolean isBtnPutOnTableVisible = true;	
		/**
		 * Set when a player runs out of cards. While it is true, releasing a card does not test
		 * the table piles, and the continue button accepts hits.
		 */
		boolean isBtnContinueVisible = false;	
		
		/**
		 * Created on the thread that builds the panel. The wrong-move toasts are posted through it
		 * from the touch handler.
		 */
		Handler handler = new Handler();
		
		/**
		 * Shared instance that supplies the package name for resource lookups, the user name, the
		 * score counters and update methods, the opponent's level and the ad unit id.
		 */
		Singletone s = Singletone.getClientInstance();
		
		int WinWarsP1 = 0;
		int WinWarsP2 = 0;
		
		int WinBattlesP1 = 0;
		int WinBattlesP2 = 0;
		
		/**
		 * Volatile because the draw code sets it and the opponent thread reads it. While set, the
		 * opponent makes no moves.
		 */
		volatile boolean isPauseGame = false;
		boolean isWar = false;
		
		/**
		 * Handshake between updatePhysics and the opponent thread. The opponent clears it before
		 * adding a card to a table pile and waits until a moving table card reaches its stop point
		 * and sets it.
		 */
		volatile boolean cardStopped = false;
		
		/**
		 * Set, and the opponent thread interrupted, once the panel leaves its window.
		 */
		volatile boolean isStopGame = false;
		/**
		 * The opponent loop, started from the constructor and interrupted when the view is
		 * detached.
		 */
		Thread player2Thread;
		
		/**
		 * One of the eight names below, picked at random. It is shown on the opponent's label and
		 * is also the suffix of the opponent's picture resource.
		 */
		String Player2Name = "";
		
		Typeface font;		
	
	// ************************************ ***************
	//      Constructor 
	// ************************************ ***************	
		
	public Panel(Context context) {
		super(context);
		Log.i("Speed Started", "The Speed game is starting!");
			
		// Each name must match a player picture that fillBitmapCache stores, since onDraw looks
		// the picture up by the name "player" followed by this name.
		ArrayList<String> names = new ArrayList<String>();
		
        names.add("allen");
        names.add("baker");
        names.add("karen");
        names.add("kevin");
        names.add("laura");
        names.add("lewis");
        names.add("martin");
        names.add("robert");

        // After a uniform shuffle, the first entry is the random opponent.
        shuffleNames(names);
        Player2Name = names.get(0);
        
        font = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        
		// Text sizes follow the panel height; for a height of 800 they are 32 and 56 pixels.
		int textSize = Singletone.screenHeightPanel * 4 /100;	
		int textSizeBig = Singletone.screenHeightPanel * 7 /100;
		
		textPaintBlack.setColor(Color.BLACK);
		textPaintBlack.setTextAlign(Paint.Align.CENTER);
		textPaintBlack.setTextSize(textSizeBig);
		textPaintBlack.setTypeface(font);
		
		textPaintWhite.setColor(Color.WHITE);
		textPaintWhite.setTextAlign(Paint.Align.CENTER);
		textPaintWhite.setTextSize(textSize);
		textPaintWhite.setTypeface(font);
		
		// Draws the side piles' counts, with the same settings as textPaintBlack.
		textPaintBlack2.setColor(Color.BLACK);
		textPaintBlack2.setTextAlign(Paint.Align.CENTER);
		textPaintBlack2.setTextSize(textSizeBig);
		textPaintBlack2.setTypeface(font);	
		
		// The cache must be filled before fillCards, because each new card takes its bitmap from
		// the cache by resource id.
		fillBitmapCache();
					
		fillCards();
		shuffleArray(cardList);
		// Created before the deal, which reads this bitmap's height to place hands and side piles.
		pointerToBlueCardVertical = new Graphic(_bitmapCache.get(R.drawable.zzbackblue), 0,"blue", "zzbackblue",0, 0);
		originGraphic = new Graphic(_bitmapCache.get(R.drawable.zzal));
		
		pointerToBlueCardHorizontal = new Graphic(_bitmapCache.get(R.drawable.zzbackblue),0,"blue", "zzbackblue",0, 0);
				
        // The -90 degree rotation gives the side piles a sideways back; an 86 by 136 back becomes
        // 136 by 86.
        Matrix mat = new Matrix();
		mat.postRotate(-90);				
						
		pointerToBlueCardHorizontal.setBitmap(Bitmap.createBitmap(pointerToBlueCardHorizontal.getBitmap(), 0, 0, pointerToBlueCardHorizontal.getBitmap().getWidth(), pointerToBlueCardHorizontal.getBitmap().getHeight(), mat, true));

		// Deals 2 table cards, 5 cards to each hand and 15 to each side pile from the shuffled
		// deck, leaving 10 in cardList.
		GiveCardsToPlayersSideAndTable();
		// The opponent thread starts here, before the surface exists, and begins playing after its
		// first delay.
		Player2GameThread();
		
		// Runs after the deal because it reads the first card of the user's hand.
		fillButtons();
		
		// The drawing thread is created here but is started only from surfaceCreated.
		getHolder().addCallback(this);
	    _thread = new CardThread(this);
		
		setFocusable(true);
		
	}
		
    /**
     * Clears the hands, side piles, table piles and deck, then builds, shuffles and deals a fresh
     * 52-card deck.
     */
    private void initialize() {  
    	// Runs under the holder lock taken in btnContinue, so neither the draw code nor the
    	// opponent thread sees the lists half emptied.
    	while(player1CardList.size()>0){
			player1CardList.remove(0);
		}			
		while(player2CardList.size()>0){
			player2CardList.remove(0);
		}
		sidePlayer1CardList.clear();
		sidePlayer2CardList.clear();
		while(tableLeftCardList.size()>0){
			tableLeftCardList.remove(0);
		}
		while(tableRightCardList.size()>0){
			tableRightCardList.remove(0);
		}
				
		while(cardList.size()>0){
			cardList.remove(0);
		}		

		// fillCards creates new card objects, so the cards of the finished game are dropped rather
		// than reused.
		fillCards();
		shuffleArray(cardList);
	
        GiveCardsToPlayersSideAndTable();  

    }		
	
	/**
	 * Fisher-Yates shuffle. Each step swaps position i with a random position from 0 to i, so
	 * every ordering of the names is equally likely.
	 */
	private void shuffleNames(ArrayList<String> myList) {		
		Random random = new Random();
		for (int i=myList.size() - 1; i>0; i--){
			int temp = random.nextInt(i+1);
			String saved1 = myList.get(temp);
			myList.set(temp, myList.get(i));
			myList.set(i, saved1); 
		}
	}
	
	/**
	 * Runs on the opponent thread under the holder lock. If no card in either hand fits either
	 * table pile, it animates a new card onto each pile so play can continue.
	 */
	private void checkCardOnTableAndUpdateifItNeeded(){
		
		// if there is no card to play with
		// look if there is a card in your hand that stands on of the conditions
		boolean cardExist = false;
		
		// A card fits when its number is one above or one below the top card, or when one of the
		// two is 14 and they sum to 16. For example, 2 fits on 14 and 13 fits on 14, but 8 does
		// not fit on 8. An exception such as an empty pile ends the scan with whatever has been
		// found so far.
		try{
			for(int i=0; i<=player1CardList.size()-1; i++){		
				if(player1CardList.get(i).getCardNumber() == 
						tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber()+1 ||
						player1CardList.get(i).getCardNumber() ==
						tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber()-1  ||
						player1CardList.get(i).getCardNumber() + 
						tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber() == 16 &&
						(player1CardList.get(i).getCardNumber() == 14 || 
						 tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber() == 14)
							){															
					cardExist = true;
				}
				
				if(player1CardList.get(i).getCardNumber() == 
						tableRightCardList.get(tableRightCardList.size()-1).getCardNumber()+1 ||
						player1CardList.get(i).getCardNumber() ==
						tableRightCardList.get(tableRightCardList.size()-1).getCardNumber()-1 ||
						player1CardList.get(i).getCardNumber() + 
						tableRightCardList.get(tableRightCardList.size()-1).getCardNumber() == 16 &&
						(player1CardList.get(i).getCardNumber() == 14 || 
						 tableRightCardList.get(tableRightCardList.size()-1).getCardNumber() == 14)
							){				

					cardExist = true;
				}
				
			}
		}catch (Exception e) {
		}
		
		// Any card in either hand that fits keeps the piles as they are.
		try{
		for(int i=0; i<=player2CardList.size()-1; i++){		
			if(player2CardList.get(i).getCardNumber() == 
					tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber()+1 ||
					player2CardList.get(i).getCardNumber() ==
					tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber()-1 ||
					player2CardList.get(i).getCardNumber() + 
					tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber() == 16 &&
					(player2CardList.get(i).getCardNumber() == 14 || 
					 tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber() == 14)
						){															
				cardExist = true;
			}
			
			if(player2CardList.get(i).getCardNumber() == 
					tableRightCardList.get(tableRightCardList.size()-1).getCardNumber()+1 ||
					player2CardList.get(i).getCardNumber() ==
					tableRightCardList.get(tableRightCardList.size()-1).getCardNumber()-1 ||
					player2CardList.get(i).getCardNumber() + 
					tableRightCardList.get(tableRightCardList.size()-1).getCardNumber() == 16 &&
					(player2CardList.get(i).getCardNumber() == 14 || 
					 tableRightCardList.get(tableRightCardList.size()-1).getCardNumber() == 14)					
						){				

				cardExist = true;
			}
			
		}
		}catch (Exception e) {
		}
		
		// An exception while dealing, such as both the deck and the left pile being empty, quietly
		// ends this step.
		if(! cardExist){
			try{
			// if not -> put a new card on each table pile
				int savedXLeft = tableLeftCardX;
				int savedYLeft = tableLeftCardY;				
				int savedXRight = tableRightCardX;
			    int savedYRight = tableRightCardY;
				
				int x = savedXLeft;
				int y = savedYLeft;
				
				Graphic cardToMove;								
				for(int i=0; i<=1; i++){
					// Takes the deck's last card while the deck lasts; after that, the left pile's
					// top card is taken instead.
					if(cardList.size()>0){
						cardToMove = cardList.get(cardList.size()-1);
						cardList.remove(cardList.size()-1);
				    }
					
					else
					{
					    cardToMove = tableLeftCardList.get(tableLeftCardList.size()-1);
					    tableLeftCardList.remove(tableLeftCardList.size()-1);					    	
					}	
					
					// The speed assumes a start at (0,0), which is where undealt deck cards sit.
					// For a left pile at (154, 380) the speed is (15, 38); after 10 steps y is
					// 380, and on step 11 it passes 380 and updatePhysics snaps the card home.
					int stratPointX = 0;
					int stratPointY = 0;
					
					int stopPointX = x;
					int stopPointY = y;		
					
					cardToMove.getCoordinates().stopPointX = stopPointX;
					cardToMove.getCoordinates().stopPointY = stopPointY;
					
					int diff = stopPointX - stratPointX;	
					int amplitude = diff /10;
					
					cardToMove.getSpeed().setX(amplitude);			

					amplitude = (stopPointY - stratPointY ) /10;	
					
					cardToMove.getSpeed().setY(amplitude);	
					
					if(i == 0)
						tableLeftCardList.add(cardToMove);
				
					if(i == 1)
						tableRightCardList.add(cardToMove);
					
						// The second pass targets the right pile.
						x = savedXRight;
						y = savedYRight;											
				}
				
		}catch (Exception e) {
		}
    }				
	}
	
	/**
	 * Lays out one full deal from the end of cardList. It needs at least 42 cards, plus one more
	 * that the table loop peeks at after its second card, or the list access throws.
	 */
	private void GiveCardsToPlayersSideAndTable(){	
		
		int distanceX = 0;
		
		// For a 480 by 800 panel with 86 by 136 cards, the left pile sits at (154, 380) and the
		// right pile at (261, 380): 154 plus 86*5/4, which is 107.
		Graphic card = cardList.get(cardList.size()-1);

		tableLeftCardX = Singletone.screenWidthPanel/2 - card.getBitmap().getWidth() + distanceX;
		tableLeftCardY = (Singletone.screenHeightPanel/2) - (card.getBitmap().getHeight()/2) + Singletone.screenHeightPanel*6/100;
		
		distanceX += card.getBitmap().getWidth()*5/4;		
		
		tableRightCardX = Singletone.screenWidthPanel/2 - card.getBitmap().getWidth() + distanceX;
		tableRightCardY = (Singletone.screenHeightPanel/2) - (card.getBitmap().getHeight()/2)+ Singletone.screenHeightPanel*6/100;
		
		int i =0;
		
		// The first pass puts the top card on the left pile, the second the next card on the right
		// pile; each pass ends by peeking at the next card.
		for(i=0; i<=1; i++){
			if (i==0){			
				card.getCoordinates().setX(tableLeftCardX); 
		    	card.getCoordinates().setY(tableLeftCardY);
			}
			else{
				card.getCoordinates().setX(tableRightCardX); 
	    		card.getCoordinates().setY(tableRightCardY);
		    }		
			if(i==0)
				tableLeftCardList.add(card);
			
			if(i==1)
				tableRightCardList.add(card);
			
		    // Remove, then peek, so that card always holds the new last card of the deck.
		    cardList.remove(cardList.size()-1);
		    card = cardList.get(cardList.size()-1);	
		}	
		
		// The user's hand sits one card height above the bottom edge and the opponent's hand 12%
		// down from the top; for a height of 800 and a 136-pixel card, that is y 664 and y 96.
		int YcardP1 = Singletone.screenHeightPanel;	
		int YcardP2 = Singletone.screenHeightPanel*12/100;		

		int width = pointerToBlueCardVertical.getBitmap().getWidth();
		int height = pointerToBlueCardVertical.getBitmap().getHeight();	
			
		// Five columns, each a fifth of the width apart, plus a 1% margin. For width 480 the x
		// positions are 4, 100, 196, 292 and 388.
		distanceX = Singletone.screenWidthPanel/5;								
		int margin = Singletone.screenWidthPanel*1/100;	
	
		for(i=1; i<=5; i++){

			card = cardList.get(cardList.size()-1);
			card.getCoordinates().setX((i-1)*distanceX + margin); 
			card.getCoordinates().setY(YcardP1 - height);	
			player1CardList.add(card);		  
			cardList.remove(cardList.size()-1); 
	  }
		
		for(i=1; i<=5; i++){
			card = cardList.get(cardList.size()-1);
			card.getCoordinates().setX((i-1)*distanceX +margin); 
			card.getCoordinates().setY(YcardP2);		
			player2CardList.add(card);		  
			cardList.remove(cardList.size()-1); 
	  }
		
		int scaleX = 0;
		int scaleY = 0;	
		
		// Each side pile card is shifted up and left by height/480 and width/320 pixels, so the
		// pile fans out. On a 480 by 800 panel that is 1 pixel each; on a panel under 480 high the
		// vertical shift is 0, because of integer division.
		for(i=1; i<=15; i++){	
			card = cardList.get(cardList.size()-1);
			card.getCoordinates().setX(Singletone.screenWidthPanel*10/100 -scaleX); 
			card.getCoordinates().setY(YcardP1 - (height*2) -scaleY);	
			sidePlayer1CardList.add(card);		  
			cardList.remove(cardList.size()-1); 
			
			scaleY += Singletone.screenHeightPanel / 480;
			scaleX += Singletone.screenWidthPanel/ 320;	  	  
	    }	
		
		scaleX = 0;
		scaleY = 0;	
		// The opponent's side pile mirrors the user's: 10% in from the right edge, and one and a
		// quarter card heights below the opponent's hand.
		for(i=1; i<=15; i++){	
			card = cardList.get(cardList.size()-1);
			card.getCoordinates().setX(Singletone.screenWidthPanel - Singletone.screenWidthPanel*10/100 - card.getBitmap().getWidth() - scaleX); 
			card.getCoordinates().setY(height*5/4 + YcardP2 -scaleY);	
			sidePlayer2CardList.add(card);		  
			cardList.remove(cardList.size()-1); 
			
			scaleY += Singletone.screenHeightPanel / 480;
			scaleX += Singletone.screenWidthPanel / 320;	  	  
	    }		
     }
	
		/**
		 * Each section runs in its own try block, so an empty list or a missing bitmap skips only
		 * that section and the frame still finishes.
		 */
		@Override 
		  public void onDraw(Canvas canvas) {	
			
			// The wood bitmap is scaled to the full panel in fillBitmapCache, so it covers the
			// previous frame.
			try{ 
		        canvas.drawBitmap(_bitmapCache.get(R.drawable.wood), 0, 0, null);
			}catch (Exception e) {}
			
		// ************************************ ***************
		//      draw all the tableLeftCardList and tableRightCardList (2 Cards)
		// ************************************ ***************					
			
			try{
			    // Only the top card of each pile is drawn, since every card on a pile sits at the
			    // same spot.
			    Bitmap bitmap = tableLeftCardList.get(tableLeftCardList.size()-1).getBitmap();
			    Graphic.Coordinates coords = tableLeftCardList.get(tableLeftCardList.size()-1).getCoordinates();	    
			    canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);	    
			    
			    bitmap = tableRightCardList.get(tableRightCardList.size()-1).getBitmap();
			    coords = tableRightCardList.get(tableRightCardList.size()-1).getCoordinates();	    
			    canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);			
			}catch (Exception e) {}
					
		// ************************************ ***************
		//      draw all sidePlayer1CardList
		// ************************************ ***************					
				
				try{ 	
			        // Every side card is drawn with the shared sideways back, whatever its face,
			        // so the side piles stay hidden.
			        for(int i=0; i<=sidePlayer1CardList.size()-1; i++){	        	
						Bitmap bitmap = pointerToBlueCardHorizontal.getBitmap();						
						Graphic.Coordinates coords = sidePlayer1CardList.get(i).getCoordinates();
				        canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);	
			        }	
			        
					if(sidePlayer1CardList.size()>0){
						
				        
				        // The count is drawn at the position the top side card's coordinates
				        // report through getTouchedX and getTouchedY.
				        canvas.drawText(""+sidePlayer1CardList.size(),
				        		sidePlayer1CardList.get(sidePlayer1CardList.size()-1).getCoordinates().getTouchedX(),
				        		sidePlayer1CardList.get(sidePlayer1CardList.size()-1).getCoordinates().getTouchedY(),
				        		textPaintBlack2);						
					}	
			        
				}catch (Exception e) {
	 			}	
				
		// ************************************ ***************
		//      draw all sidePlayer2CardList 
		// ************************************ ***************					
				
				try{	
		        for(int i=0; i<=sidePlayer2CardList.size()-1; i++){	        	
					Bitmap bitmap = pointerToBlueCardHorizontal.getBitmap();						
					Graphic.Coordinates coords = sidePlayer2CardList.get(i).getCoordinates();
			        canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);							
		        }	
		        
				if(sidePlayer2CardList.size()>0){
			        canvas.drawText(""+sidePlayer2CardList.size(),
			        		sidePlayer2CardList.get(sidePlayer2CardList.size()-1).getCoordinates().getTouchedX(),
			        		sidePlayer2CardList.get(sidePlayer2CardList.size()-1).getCoordinates().getTouchedY(),
			        		textPaintBlack2);						
				}	
				
			}catch (Exception e) {
			}	
		// ************************************ ***************
		//      draw all the player1CardList ( 5 Cards) :
		// ************************************ ***************					
				
				try{ 
			        // Hands are drawn in list order, so a later card covers an earlier one where
			        // they overlap; getGraphic tests in reverse for the same reason.
			        for(int i=0; i<=player1CardList.size()-1; i++){	        	
						Bitmap bitmap = player1CardList.get(i).getBitmap();						
						Graphic.Coordinates coords = player1CardList.get(i).getCoordinates();
				        canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);
			        }	        
				}catch (Exception e) {
	 			}
				
		// ************************************ ***************
		//      draw all the player2CardList ( 5 Cards) :
		// ************************************ ***************					
				
				try{ 
			        for(int i=0; i<=player2CardList.size()-1; i++){	        	
						Bitmap bitmap = player2CardList.get(i).getBitmap();						
						Graphic.Coordinates coords = player2CardList.get(i).getCoordinates();
				        canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);
			        }		        
				}catch (Exception e) {
				}
										
				// player 1 has no cards left: show the win dialog
				if(!isPauseGame &&
				   !isFinished && 
				    player1CardList.size() == 0 && 
					sidePlayer1CardList.size() == 0)
					{
					// The game ends when a player has an empty hand and an empty side pile.
					// Setting isPauseGame on the first such frame stops the opponent and keeps
					// later frames out of this block.
					isBtnContinueVisible = true;
					isPauseGame = true;
					
					// The dialog must be built on the UI thread, so it is posted there from the
					// drawing code.
					if(showDialogNewGame){
						showDialogNewGame = false;
						 ((Activity) getContext()).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The running count of finished games is passed to the dialog on
								// every result.
								gameCount++;
								DialogNewGame myDialog = new DialogNewGame((Activity) getContext(), 
																		   "YOU WIN!!!", 
															      			gameCount,	
															      			s.INTERSTITIAL_UNIT_ID
															     			);
								
								// Dismissing the dialog records the result and redeals through
								// btnContinue, then allows the next game's dialog.
								myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									 
									  @Override
									  public void onDismiss(final DialogInterface dialog) {	
										btnContinue();
										showDialogNewGame = true;
									  }
								  });			
								myDialog.show(); 
								myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
							}
						});
					}
				}
				// player 2 has no cards left: show the lose dialog
				if(!isPauseGame &&							
				   !isFinished && 
				    player2CardList.size() == 0 && 
					sidePlayer2CardList.size() == 0
					)
					{
					// Reached only if the user's check above did not fire on this frame, because
					// that check sets isPauseGame. If both players empty on the same frame, it
					// counts as a user win.
					isBtnContinueVisible = true;
					isPauseGame = true;
					
					if(showDialogNewGame){
						showDialogNewGame = false;
					    ((Activity) getContext()).runOnUiThread(new Runnable() {
						    @Override
						    public void run() {	
						    	gameCount++;
								DialogNewGame myDialog = new DialogNewGame((Activity) getContext(), 
																		   "YOU LOSE!!!", 
															      			gameCount,	
															      			s.INTERSTITIAL_UNIT_ID
															     			);
								
								myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									 
									  @Override
									  public void onDismiss(final DialogInterface dialog) {		
										btnContinue();	
										showDialogNewGame = true;
									  }
								  });			
								myDialog.show(); 
								myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
							}
						});
				    }
				}
				
		        // ************************************ ***************
				// draw the opponent picture 
				int x = Singletone.screenWidthPanel*1/100;
				int y = Singletone.screenHeightPanel*34/100;			
						
				// The picture id is found by name at draw time, so Player2Name must match one of
				// the player pictures cached in fillBitmapCache.
				int ResUserPic = getResources().getIdentifier("player" + Player2Name, "drawable", s.packageName);
				
				Bitmap bitmap = _bitmapCache.get(ResUserPic);
				canvas.drawBitmap(bitmap, (Singletone.screenWidthPanel*4/100) + x , y, null);		

				// ************************************ ***************
				// draw his Losses		
				x = Singletone.screenWidthPanel*50/100 - _bitmapCache.get(R.drawable.label_blue).getWidth()/2;
				y = y - Singletone.screenHeightPanel*1/100;
				
				// The label is centred on the panel, and the center-aligned text is drawn at the
				// label's middle. For width 480 and a 163-pixel label, x is 159 and the text
				// centre is 240. The label's top sits 4% of the height above the text baseline.
				canvas.drawBitmap(_bitmapCache.get(R.drawable.label_blue), x, y - Singletone.screenHeightPanel*4/100, null);				
		        canvas.drawText(Player2Name + ": " + s.Losses,
		        		x + _bitmapCache.get(R.drawable.label_blue).getWidth()*50/100
		        		, y			        		
		        		, textPaintWhite);			
				
				// ************************************ ***************
				// draw label wins	
				x = Singletone.screenWidthPanel*50/100 - _bitmapCache.get(R.drawable.label_blue).getWidth()/2;
				// The user's label sits at 80% of the height and shows the user name with the
				// stored win count; the opponent's label shows the user's losses.
				y = Singletone.screenHeightPanel*80/100;					
			
				canvas.drawBitmap(_bitmapCache.get(R.drawable.label_blue), x, y - Singletone.screenHeightPanel*4/100, null);				

		        canvas.drawText(s.UserName + ": " + s.Wins,
		        		x + _bitmapCache.get(R.drawable.label_blue).getWidth()*50/100, y, textPaintWhite);
											
				try{ 
			        for(Graphic btn : buttonList)
			        {
			       	 if(btn.getPicName().equals("btn_continue")){
				        }
			        }
				}catch (Exception e) {
			       }
		}
		

	    /**
	     * Places the continue button centred horizontally with its top at 62% of the height. For a
	     * 480 by 800 panel with a 120-pixel button, that is (180, 496).
	     */
	    private void fillButtons(){
			
			int screenHeight = Singletone.screenHeightPanel;
			int screenWidth = Singletone.screenWidthPanel;
			
			int height = player1CardList.get(0).getBitmap().getHeight();		 	 
			 
			int y =  (screenHeight) - (Singletone.screenHeightPanel * 38/100);
			int x =  screenWidth/2 - buttonWidth/2;	
			
			 addToButtonList(0, "continue", "btn_continue", x ,y);			 	
		}		
		
		/**
		 * Resolves the drawable by name in the app's package and takes its scaled bitmap from the
		 * cache.
		 */
		private void addToButtonList(int Number, String shape, String picName, int x, int y){	
			
			int resID = getResources().getIdentifier(picName, "drawable", s.packageName);			
			Graphic button1 = new Graphic(_bitmapCache.get(resID), Number, shape, picName,x, y);			
			buttonList.add(button1);
		}

		/**
		 * Every branch returns true, so the view keeps receiving the move and up events of a
		 * gesture it has started.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
		    // Holds the surface holder lock so the hand and table lists do not change under the
		    // opponent thread or the drawing code during a move.
		    synchronized (getHolder())     {
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
					try{					
						// A hit counts only strictly inside the button's bounds, and only while
						// the button is visible.
						buttnClicked = false;
						
						for(Graphic btn : buttonList)
				        {
				       		 if(btn.getPicName().equals("btn_continue")){
				       			 if(isBtnContinueVisible ){		 				
						       		int buttonXStart = btn.getCoordinates().getX();
						       		int buttonXEnd = btn.getCoordinates().getX() + btn.getBitmap().getWidth();

						       		int buttonYStart = btn.getCoordinates().getY();
						       		int buttonYEnd = btn.getCoordinates().getY() + btn.getBitmap().getHeight();
						       		
						       		if(buttonXStart < (int)event.getX() && (int)event.getX() < buttonXEnd){
						       			if(buttonYStart < (int)event.getY() && (int)event.getY() < buttonYEnd){
						       				buttnClicked = true;
										    break;
							       		 }
				       		        }
				       		    }
				       		}
				        }
			
						// Picks the topmost user hand card under the finger and remembers its
						// position for a rejected drop or a refill.
						if(!buttnClicked){
							originGraphic = getGraphic(event.getX(), event.getY());						
							if (originGraphic != null){		
					
								originX = originGraphic.getCoordinates().getX();
								originY = originGraphic.getCoordinates().getY();
								
								
								_currentGraphic = originGraphic;
								
								touchedSomething = true;
								return true;
							
							}
							else{
								touchedSomething = false;
							}
							return true;
						}
					}catch (Exception e) {
			            throw new RuntimeException(e);
			        }				
				}
				else
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
					try{							
						// The card follows the finger through the card's setTouchedX and
						// setTouchedY.
						if(touchedSomething)
						{	
							// Dragging into the top 50 pixels sends the card back to where it was
							// picked up.
							if((int)event.getY() <50)
							{
								_currentGraphic.getCoordinates().setX(originX); 
								_currentGraphic.getCoordinates().setY(originY);
							}
							else
							{
								_currentGraphic.getCoordinates().setTouchedX((int) event.getX());
								_currentGraphic.getCoordinates().setTouchedY((int) event.getY());
							}
						} 
						
						}catch (Exception e) {
				            throw new RuntimeException(e);
				        }
				}
				else
					if (event.getAction() == MotionEvent.ACTION_UP) {
						try{
					if (ezer){	
						int y = 0;
						
						int i1 = y +1;						
					}
					
					if(touchedSomething){	
						// Drops are ignored while the result dialog's continue state is showing.
						if (!isBtnContinueVisible){
								touchedSomething = false;
								
								// Each test is against the top card of a pile, so a card that
								// overlaps both piles gets both flags.
								boolean collision1 = checkCollision(_currentGraphic, tableLeftCardList.get(tableLeftCardList.size()-1));
						
								boolean collision2 = checkCollision(_currentGraphic, tableRightCardList.get(tableRightCardList.size()-1));	
								
								boolean wrongMoveCollision1 = false;		
								boolean wrongMoveCollision2 = false;
								
								// The left pile is tried first; if it accepts the card, the right
								// pile is not tried.
								if(collision1){						
									// the dropped card must be one above or below the left table card (ace and 2 connect)						
									if (_currentGraphic.getCardNumber() == tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber()+1 ||
										_currentGraphic.getCardNumber() == tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber()-1 ||
										_currentGraphic.getCardNumber() + tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber() == 16 &&
											(_currentGraphic.getCardNumber() == 14 || 
													 tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber() == 14)
									   ) {
										
										// The accepted card is placed on the pile at once, not
										// animated, and leaves the hand.
										_currentGraphic.getCoordinates().setX(tableLeftCardX); 
									    _currentGraphic.getCoordinates().setY(tableLeftCardY);
											    
										tableLeftCardList.add(_currentGraphic);
										player1CardList.remove(_currentGraphic);
										
										// move a card from the side pile into the freed hand slot
										if(sidePlayer1CardList.size()>0){
									    	// The side pile's top card is aimed at the slot the
									    	// played card left.
									    	Graphic card = sidePlayer1CardList.get(sidePlayer1CardList.size()-1);					    	

									    	int stratPointX = card.getCoordinates().getX();
											int stratPointY = card.getCoordinates().getY();
											
											int stopPointX = originX;
											int stopPointY = originY;					
											
											card.getCoordinates().stopPointX = stopPointX;
											card.getCoordinates().stopPointY = stopPointY;
											
											// Speed is one tenth of the distance, truncated. With
											// the sizes above, the top side card starts at y 514
											// and aims at y 664, giving speed 15; updatePhysics
											// snaps it to its slot once y passes 64% of the
											// height.
											int amplitude = (stopPointX - stratPointX) /10;	
											
											card.getSpeed().setX(amplitude);			

											amplitude = (stopPointY - stratPointY ) /10;	
											
											card.getSpeed().setY(amplitude);		    

									    	
											// The refill is appended to the hand, so hand order
											// follows refills rather than screen slots.
											player1CardList.add(card);
											sidePlayer1CardList.remove(sidePlayer1CardList.size()-1);									    
							    		}
									}
									else{ 
										// Flags the rejection so the right pile may still be tried
										// and the toast logic can tell what happened.
										wrongMoveCollision1 = true;
								
										_currentGraphic.getCoordinates().setX(originX); 
										_currentGraphic.getCoordinates().setY(originY);
									}
								}
		
								// The right pile is tried only when the left one did not take the card.
								if(collision2 && (!collision1 || wrongMoveCollision1)){						
									
									// the dropped card must be one above or below the right table card (ace and 2 connect)
									if (_currentGraphic.getCardNumber() == tableRightCardList.get(tableRightCardList.size()-1).getCardNumber()+1 ||
										_currentGraphic.getCardNumber() == tableRightCardList.get(tableRightCardList.size()-1).getCardNumber()-1  ||
										_currentGraphic.getCardNumber() + tableRightCardList.get(tableRightCardList.size()-1).getCardNumber() == 16 &&
										(_currentGraphic.getCardNumber() == 14 || 
										 tableRightCardList.get(tableRightCardList.size()-1).getCardNumber() == 14)
									){								
										// The same acceptance as on the left pile, with the right
										// pile's home position.
										_currentGraphic.getCoordinates().setX(tableRightCardX); 
									    _currentGraphic.getCoordinates().setY(tableRightCardY);
											    
										tableRightCardList.add(_currentGraphic);
										player1CardList.remove(_currentGraphic);
										
										// move a card from the side pile into the freed hand slot
										if(sidePlayer1CardList.size()>0){
									    	// The refill works as in the left-pile branch: it aims
									    	// at originX and originY.
									    	Graphic card = sidePlayer1CardList.get(sidePlayer1CardList.size()-1);					    	

									    	int stratPointX = card.getCoordinates().getX();
											int stratPointY = card.getCoordinates().getY();
											
											int stopPointX = originX;
											int stopPointY = originY;					
											
											card.getCoordinates().stopPointX = stopPointX;
											card.getCoordinates().stopPointY = stopPointY;
											
											int amplitude = (stopPointX - stratPointX) /10;	
											
											card.getSpeed().setX(amplitude);			

											amplitude = (stopPointY - stratPointY ) /10;	
											
											card.getSpeed().setY(amplitude);		    

									    	
											player1CardList.add(card);
											sidePlayer1CardList.remove(sidePlayer1CardList.size()-1);									    
							    		}
									
									}else{ 
										// If the left pile was touched too, it already sent the
										// card back.
										if(!collision1){
											_currentGraphic.getCoordinates().setX(originX); 
											_currentGraphic.getCoordinates().setY(originY);
										}	
										
										wrongMoveCollision2 = true;
									}
								}
								
								// A drop that touches no pile returns the card to its pickup
								// position.
								if(! collision1 && ! collision2){
									_currentGraphic.getCoordinates().setX(originX); 
									_currentGraphic.getCoordinates().setY(originY);
								}														
							
						if(isBtnContinueVisible)
						{
							_currentGraphic.getCoordinates().setX(originX); 
							_currentGraphic.getCoordinates().setY(originY);
						}
						
						// A single toast is shown for a drop that touched exactly one pile and was
						// rejected there. There is no toast when one pile rejected the card and
						// the other accepted it.
						if(collision1 && !collision2 &&
						   wrongMoveCollision1)	{
							handler.post(new Runnable(){
								@Override
								public void run() {
							        int duration = Toast.LENGTH_SHORT;
							        Toast toast = Toast.makeText(getContext(), "Wrong Move", duration);
							        toast.setGravity(Gravity.CENTER,0,0);
							        toast.show();
								}
							  }); 
					    }
						if(!collision1 && collision2 &&
								   wrongMoveCollision2)	{
									handler.post(new Runnable(){
										@Override
										public void run() {
									        int duration = Toast.LENGTH_SHORT;
									        Toast toast = Toast.makeText(getContext(), "Wrong Move", duration);
									        toast.setGravity(Gravity.CENTER,0,0);
									        toast.show();
										}
									  }); 
							    }
						// When both piles were touched and both rejected the card, one toast is
						// shown.
						if(collision1 && collision2 &&
								   wrongMoveCollision1 &&  wrongMoveCollision2)	{
									handler.post(new Runnable(){
										@Override
										public void run() {
									        int duration = Toast.LENGTH_SHORT;
									        Toast toast = Toast.makeText(getContext(), "Wrong Move", duration);
									        toast.setGravity(Gravity.CENTER,0,0);
									        toast.show();
										}
									  }); 
							    }						
							}
				     }				
				}catch (Exception e) {
		            // Unlike onDraw, the touch handler does not swallow exceptions; it rethrows
		            // them unchecked.
		            throw new RuntimeException(e);
		        }
				}
			        // The touch is consumed even when no card or button was hit.
			        return true;
		        }
		}
				
		
		/**
		 * Runs on the UI thread from the result dialog's dismiss listener.
		 */
		private void btnContinue(){
			
			// The interstitial is requested through the shared instance before the board is reset.
			s.showAppBrainInterstitial();
			
			// The results are read before initialize refills the lists, since afterwards neither
			// player would be empty.
			if(! isFinished)
				if(player1CardList.size() == 0 && 
						sidePlayer1CardList.size() == 0)
					{
						s.updateWins(s.Wins+1);
					}
			
			if(! isFinished)
				if(player2CardList.size() == 0 && 
					sidePlayer2CardList.size() == 0)
				{
					s.updateLosses(s.Losses+1);
				}					

			// The redeal replaces every list, so it takes the same lock that the opponent thread
			// and the touch handler use.
			synchronized (getHolder()) {
				initialize();
			}
				
			// Play resumes only after the new deal is in place, so the opponent never acts on an
			// empty board.
			isPauseGame = false;
			isBtnContinueVisible = false;		
		}
		
		/**
		 * Runs the opponent on its own thread. It loops until isStopGame is set, and the interrupt
		 * that comes with it cuts short any wait. While isPauseGame is set it only re-tests the
		 * flag. It plays the first hand card that fits the left pile, otherwise one that fits the
		 * right pile, and refills the hand from the side pile.
		 */
		private void Player2GameThread(){ 

        	 player2Thread = new Thread(new Runnable() {
 		        public void run() {
 		        try{ 
 		        	while(!isStopGame)
		 			{
		 			// While paused, the loop keeps re-testing the flag without sleeping.
		 			if(!isPauseGame)
		 			{	 				
		 				// Interval between check if card on table
		 				try {
		 					 // The table check changes the piles and the deck, so it runs under
		 					 // the holder lock.
		 					 synchronized (getHolder()) {
		 					 	checkCardOnTableAndUpdateifItNeeded(); 
		 					 }
		
		 					// Interval (0.8 seconds) after put the card on table and for level 1
		 					Thread.sleep(s.level*800);
							
							boolean foundCard = false;
							
							// For each card in hand order, the left pile is tried before the
							// right; the first card that fits anywhere is played and the rest are
							// skipped.
							for(int i=0;i<= player2CardList.size()-1;i++)			
							{							
								if(!foundCard){
									if (player2CardList.get(i).getCardNumber() == 
											tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber()+1 ||
										player2CardList.get(i).getCardNumber() ==
										tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber()-1  ||
										player2CardList.get(i).getCardNumber() + 
										tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber() == 16 &&
											(player2CardList.get(i).getCardNumber() == 14 || 
												tableLeftCardList.get(tableLeftCardList.size()-1).getCardNumber() == 14)					
									){															
										
										foundCard = true;
										
										Graphic card = player2CardList.get(i);
										
										int savedX = card.getCoordinates().getX();
										int savedY = card.getCoordinates().getY();
										
										int stratPointX = savedX;
										int stratPointY = savedY;
										
										// The card slides from its hand slot to the left pile and
										// keeps its slot's position for the refill.
										int stopPointX = tableLeftCardX;
										int stopPointY = tableLeftCardY;	
										
										card.getCoordinates().stopPointX = stopPointX;
										card.getCoordinates().stopPointY = stopPointY;
										
										// For a card at (4, 96) and a pile at (154, 380), the
										// speed is (15, 28). After 10 steps y is 376; on step 11
										// it is 404, which passes 380, so updatePhysics snaps it
										// home and sets cardStopped.
										int diff = stopPointX - stratPointX;	
										int amplitude = diff /10;			
										card.getSpeed().setX(amplitude);			

										amplitude = (stopPointY - stratPointY ) /10;	
										card.getSpeed().setY(amplitude);						
										
										// cardStopped is cleared in the same locked step that puts
										// the card on the pile, so a stop from an earlier card
										// cannot end the wait below.
										synchronized (getHolder()) {
											cardStopped = false;
											tableLeftCardList.add(card);							
											player2CardList.remove(card);
										}
										
										// wait until the card reaches the table
										while(true){
											// Polls every 10 ms until updatePhysics reports the
											// card has arrived. An interrupt during the sleep
											// throws, skips the rest of this round and sends
											// control back to the loop test.
											if(cardStopped)
												break;
											Thread.sleep(10);
										}
										
										// refill the hand from the side pile
										if(sidePlayer2CardList.size()>0){				
											
									    	card = sidePlayer2CardList.get(sidePlayer2CardList.size()-1);													
											
											stratPointX = card.getCoordinates().getX();
											stratPointY = card.getCoordinates().getY();
											
											// The side pile's top card is aimed at the slot the
											// played card left. From y 252 to y 96 the speed is
											// -15, since -156/10 truncates toward zero; on step 11
											// y is 87, above the 12% line of 96, and the card
											// snaps into the slot.
											stopPointX = savedX;
											stopPointY = savedY;					
											
											card.getCoordinates().stopPointX = stopPointX;
											card.getCoordinates().stopPointY = stopPointY;
											
											amplitude = (stopPointX - stratPointX) /10;	
											
											card.getSpeed().setX(amplitude);			

											amplitude = (stopPointY - stratPointY ) /10;	
											
											card.getSpeed().setY(amplitude);
											
											// Moving the card between lists is locked so that
											// onDraw never draws it in both lists or in neither.
											synchronized (getHolder()) {
												player2CardList.add(card);
												sidePlayer2CardList.remove(card);
											}
										}
										
									}
								}
								
								// Tried for the same card only when the left pile did not take it.
								if(!foundCard){
									if (player2CardList.get(i).getCardNumber() == 
												tableRightCardList.get(tableRightCardList.size()-1).getCardNumber()+1 ||
												player2CardList.get(i).getCardNumber() ==
												tableRightCardList.get(tableRightCardList.size()-1).getCardNumber()-1  ||
												player2CardList.get(i).getCardNumber() + 
												tableRightCardList.get(tableRightCardList.size()-1).getCardNumber()  == 16 &&
												(player2CardList.get(i).getCardNumber() == 14 || 
														 tableRightCardList.get(tableRightCardList.size()-1).getCardNumber() == 14)												
									){	
										foundCard = true;
										
										Graphic card = player2CardList.get(i);
										
										int savedX = card.getCoordinates().getX();
										int savedY = card.getCoordinates().getY();
										
										int stratPointX = savedX;
										int stratPointY = savedY;
										
										int stopPointX = tableRightCardX;
										int stopPointY = tableRightCardY;	
										
										card.getCoordinates().stopPointX = stopPointX;
										card.getCoordinates().stopPointY = stopPointY;
										
										int diff = stopPointX - stratPointX;	
										int amplitude = diff /10;			
										card.getSpeed().setX(amplitude);			

										amplitude = (stopPointY - stratPointY ) /10;	
										card.getSpeed().setY(amplitude);						
										
										// As on the left pile, clearing cardStopped and moving the
										// card happen in one locked step.
										synchronized (getHolder()) {
											cardStopped = false;
											tableRightCardList.add(card);							
											player2CardList.remove(card);
										}
										
										// wait until the card reaches the table
										while(true){
											if(cardStopped)
												break;													
											Thread.sleep(10);
										}
										
										// refill the hand from the side pile
										if(sidePlayer2CardList.size()>0){				
											
									    	card = sidePlayer2CardList.get(sidePlayer2CardList.size()-1);													
											
											stratPointX = card.getCoordinates().getX();
											stratPointY = card.getCoordinates().getY();
											
											stopPointX = savedX;
											stopPointY = savedY;					
											
											card.getCoordinates().stopPointX = stopPointX;
											card.getCoordinates().stopPointY = stopPointY;
											
											amplitude = (stopPointX - stratPointX) /10;	
											
											card.getSpeed().setX(amplitude);			

											amplitude = (stopPointY - stratPointY ) /10;	
											
											card.getSpeed().setY(amplitude);
											
											synchronized (getHolder()) {
												player2CardList.add(card);
												sidePlayer2CardList.remove(card);
											}
										}
											
									}	
								}		
							}						
		 				}
		 			    catch (Exception e)
		 			    {}
		 			}
		 			}
	 		        }
	 		        catch (Exception e){
	 		        	// An exception that reaches this level ends the opponent thread.
	 		        	return;
	 		        }
            }
        });
        // Started once per panel; a new game reuses this thread and only the pause flag changes.
        player2Thread.start();
	 }
		
	private void fileSide3Cards(Point pointP1, Point pointP2)
	{
		int scaleX = 0;
		int scaleY = 0;
				
		for(int i=1; i<=3; i++){	
			if(player1CardList.size() > 0){
				Graphic card = player1CardList.get(player1CardList.size()-1);			
				card.getCoordinates().setX(pointP1.x - (pointerToBlueCardVertical.getBitmap().getWidth()*3/2)-scaleX); 
				card.getCoordinates().setY(pointP1.y -scaleY);	
				sidePlayer1CardList.add(card);		  
				player1CardList.remove(player1CardList.size()-1); 
				
				// This is the sidePlayer1CardList scale
				scaleY += Singletone.screenHeightPanel / 480;
				scaleX += Singletone.screenWidthPanel / 320;					
			}
	    }	
		
		scaleX = 0;
		scaleY = 0;
		
		for(int i=1; i<=3; i++){	
			if(player2CardList.size() > 0){
				Graphic card = player2CardList.get(player2CardList.size()-1);			
				card.getCoordinates().setX(pointP2.x - (pointerToBlueCardVertical.getBitmap().getWidth()*3/2)-scaleX); 
				card.getCoordinates().setY(pointP2.y -scaleY);	
				sidePlayer2CardList.add(card);		  
				player2CardList.remove(player2CardList.size()-1); 
			  
				// This is the sidePlayer2CardList scale
				scaleY += Singletone.screenHeightPanel / 480;
				scaleX += Singletone.screenWidthPanel/ 320;	  	  
			}
	    }		
	}

//*************************************************************************	
    
    private void ReplaceBetweenTopCardAndFirstCard(ArrayList<Graphic> CardList_Arg,
    											   int indexToReplaceWith){
    	
    	Graphic TopCard = CardList_Arg.get(CardList_Arg.size()-1);
		int xTop = TopCard.getCoordinates().getX();
		int yTop = TopCard.getCoordinates().getY();
		
		Graphic FirstCard = CardList_Arg.get(indexToReplaceWith);
		int xFirst = FirstCard.getCoordinates().getX();
		int yFirst = FirstCard.getCoordinates().getY();	
		
		int speedSavedX =  TopCard.getSpeed().getX();
		int speedSavedY =  TopCard.getSpeed().getY();		

		int stopSavedX =  TopCard.getCoordinates().stopPointX;
		int stopSavedY =  TopCard.getCoordinates().stopPointY;	
		
		CardList_Arg.set(indexToReplaceWith, TopCard);
		CardList_Arg.get(indexToReplaceWith).getCoordinates().setX(xFirst);
		CardList_Arg.get(indexToReplaceWith).getCoordinates().setY(yFirst);		
		CardList_Arg.get(indexToReplaceWith).getSpeed().setX(0);
		CardList_Arg.get(indexToReplaceWith).getSpeed().setY(0);		
		
		CardList_Arg.set(CardList_Arg.size()-1, FirstCard);
		CardList_Arg.get(CardList_Arg.size()-1).getCoordinates().setX(xTop);
		CardList_Arg.get(CardList_Arg.size()-1).getCoordinates().setY(yTop);

		CardList_Arg.get(CardList_Arg.size()-1).getSpeed().setX(speedSavedX);
		CardList_Arg.get(CardList_Arg.size()-1).getSpeed().setY(speedSavedY);
		
		CardList_Arg.get(CardList_Arg.size()-1).getCoordinates().stopPointX = stopSavedX;
		CardList_Arg.get(CardList_Arg.size()-1).getCoordinates().stopPointY = stopSavedY;

    }
//*************************************************************************	
	public  void updatePhysics() {

		// Advances each table card by its speed. A moving card that passes below its stop point is
		// placed exactly on its pile's home position, stopped, and reported through cardStopped.
		// Table moves are therefore expected to travel downward.
		for(Graphic graphic : tableLeftCardList){

			Graphic.Coordinates coord = graphic.getCoordinates();
			Graphic.Speed speed = graphic.getSpeed();		
			
			coord.setX(coord.getX() + speed.getX());
			coord.setY(coord.getY() + speed.getY());

			// A card that is not moving does not trigger the stop, so cards already lying on a
			// pile leave cardStopped alone.
			if(coord.getY() >  coord.stopPointY){				
				if (speed.getY() != 0 || speed.getX() != 0){
					cardStopped = true;
					coord.setX(tableLeftCardX); 
					coord.setY(tableLeftCardY);
					speed.setY(0);
					speed.setX(0);							
				}								
			}
		}

		for(Graphic graphic : tableRightCardList){
			
			Graphic.Coordinates coord = graphic.getCoordinates();
			Graphic.Speed speed = graphic.getSpeed();		
			
			coord.setX(coord.getX() + speed.getX());
			coord.setY(coord.getY() + speed.getY());					

			if(coord.getY() >  coord.stopPointY){				
				if (speed.getY() != 0 || speed.getX() != 0){
					cardStopped = true;
					coord.setX(tableRightCardX); 
					coord.setY(tableRightCardY);
					speed.setY(0);
					speed.setX(0);							
				}								
			}
		}
	
		// A moving user hand card snaps to its stop point once its y passes 64% of the height; for
		// a height of 800 that line is at 512.
		for(Graphic graphic : player1CardList){
					
			Graphic.Coordinates coord = graphic.getCoordinates();
			Graphic.Speed speed = graphic.getSpeed();		
			
			coord.setX(coord.getX() + speed.getX());
			coord.setY(coord.getY() + speed.getY());			
			// Only a card with vertical speed is snapped; a card moving purely sideways just has
			// its speed cleared once it is below the line.
			int Yborder = Singletone.screenHeightPanel*64/100;
						
			if(coord.getY() >  Yborder){
				if (speed.getY() != 0 ){
					coord.setX(coord.stopPointX);
					coord.setY(coord.stopPointY);
				}				
				speed.setY(0);
				speed.setX(0);					
			}
		}
		// The opponent's cards move upward into the hand, so the snap line is crossed from below:
		// once y is above 12% of the height, the card is set to its stop point.
		for(Graphic graphic : player2CardList){
			
			Graphic.Coordinates coord = graphic.getCoordinates();
			Graphic.Speed speed = graphic.getSpeed();		
			
			coord.setX(coord.getX() +speed.getX());
			coord.setY(coord.getY() +speed.getY());					

			int Yborder = Singletone.screenHeightPanel*12/100 ;
			
			if(coord.getY() <  Yborder){
				if (speed.getY() != 0 ){
					coord.setX(coord.stopPointX); 
					coord.setY(coord.stopPointY);
				}				
				speed.setY(0);
				speed.setX(0);					
			}		
		}
		
	}
	
	private void tableAndSideToPlayer(ArrayList<Graphic> Cards_Arg, int PlayerNumber){
		
    	int xSaved; int ySaved; 
		
    	int scaleX; int scaleY;
    	Graphic card; 
    	int indexToReplaceWith = 0;
    	
	    if( Cards_Arg != null ){
	    	Graphic lastCard = Cards_Arg.get(Cards_Arg.size()-1);
			xSaved = lastCard.getCoordinates().getX();
			ySaved = lastCard.getCoordinates().getY();
			
	    }else
		{
			if (PlayerNumber == 1){	
				xSaved = Singletone.screenWidthPanel/2 - (pointerToBlueCardHorizontal.getBitmap().getWidth()*3/4);
				ySaved = Singletone.screenHeightPanel - (pointerToBlueCardHorizontal.getBitmap().getHeight()*2);
			}
			else{	
				xSaved = Singletone.screenWidthPanel/2 - (pointerToBlueCardHorizontal.getBitmap().getWidth()*3/4);
				ySaved = (pointerToBlueCardHorizontal.getBitmap().getHeight()/2);
			}
		}
		
		int i;
		for(i=0; i<=1; i++){	
						
			scaleY = Singletone.screenHeightPanel / 480;
			scaleX = Singletone.screenWidthPanel/ 320;
			
			card = new Graphic();
			
			if(i==0)				
				card = tableLeftCardList.get(tableLeftCardList.size()-1);
				
			if(i==1)
				card = tableRightCardList.get(tableRightCardList.size()-1);
			
			int stratPointX = card.getCoordinates().getX();
			int stratPointY = card.getCoordinates().getY();
			
			int stopPointX = xSaved - scaleX;
			int stopPointY = ySaved - scaleY;					
			
			card.getCoordinates().stopPointX = stopPointX;
			card.getCoordinates().stopPointY = stopPointY;
			
			int diff = stopPointX - stratPointX;	
			int amplitude = diff /10;			
			card.getSpeed().setX(amplitude);			

			amplitude = (stopPointY - stratPointY ) /10;	
			card.getSpeed().setY(amplitude);
					
			Cards_Arg.add(card);							
			
			if(Cards_Arg.size() > 6){
				
				ReplaceBetweenTopCardAndFirstCard(Cards_Arg, indexToReplaceWith);
			}
			
			if(i==0)
				card = tableLeftCardList.remove(tableLeftCardList.size()-1);
					
			if(i==1)
				card = tableRightCardList.remove(tableRightCardList.size()-1);	
			
			indexToReplaceWith++;
		}
		
		// ************************************ ***************	
		//   SIDE TO MAIN
		// ************************************ ***************			

		scaleX = 0;
		scaleY = 0;	
		
		int lastSideIndex = sidePlayer1CardList.size()-1;			
		
		for(i=0; i<=lastSideIndex; i++)
		{	
			scaleY += (Singletone.screenHeightPanel / 480);
			scaleX += (Singletone.screenWidthPanel/ 320);	  			
			
			card = sidePlayer1CardList.get(sidePlayer1CardList.size()-1);
			
			int stratPointX = card.getCoordinates().getX();
			int stratPointY = card.getCoordinates().getY();
			
			int stopPointX = xSaved - scaleX;
			int stopPointY = ySaved - scaleY;					
			
			card.getCoordinates().stopPointX = stopPointX;
			card.getCoordinates().stopPointY = stopPointY;
			
			int diff = stopPointX - stratPointX;	
			int amplitude = diff /10;			
			card.getSpeed().setX(amplitude);			

			amplitude = (stopPointY - stratPointY ) /10;	
			card.getSpeed().setY(amplitude);	
			
			Cards_Arg.add(card);	
			sidePlayer1CardList.remove(sidePlayer1CardList.size()-1);		  			
			indexToReplaceWith++;
	    }	
		
		lastSideIndex = sidePlayer2CardList.size()-1;
		
		scaleX = 0;
		scaleY = 0;			
		
		for(i=0; i<=lastSideIndex; i++)
		{	
			scaleY += Singletone.screenHeightPanel / 480;
			scaleX += Singletone.screenWidthPanel / 320;	
			
			card = sidePlayer2CardList.get(sidePlayer2CardList.size()-1);
			
			int stratPointX = card.getCoordinates().getX();
			int stratPointY = card.getCoordinates().getY();
			
			int stopPointX = xSaved - scaleX;
			int stopPointY = ySaved - scaleY;					
			
			card.getCoordinates().stopPointX = stopPointX;
			card.getCoordinates().stopPointY = stopPointY;
			
			int diff = stopPointX - stratPointX;	
			int amplitude = diff /10;			
			card.getSpeed().setX(amplitude);			

			amplitude = (stopPointY - stratPointY ) /10;	
			card.getSpeed().setY(amplitude);

			Cards_Arg.add(card);	
			sidePlayer2CardList.remove(sidePlayer2CardList.size()-1);		  
			indexToReplaceWith++;
	    }
  }

		
		// ************************************ ***************	
	   // Implement SurfaceHolder.Callback methods
	   // ************************************ ***************			
		@Override
		public void surfaceCreated(SurfaceHolder holder) {	
			// A Java thread cannot be started twice, so a new CardThread replaces any that is not
			// alive, including the one the constructor never started.
			if(!_thread.isAlive())
			{
				_thread = new CardThread(this);
			}
			// The running flag is set before start so the new thread sees it from its first step.
			_thread.setRunning(true);
			_thread.start();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {			
			boolean retry = true;
			// Clears the running flag and then joins, retrying if the join is interrupted, so the
			// drawing thread has ended before the surface is released.
			_thread.setRunning(false);
			while (retry) {
				try {
					_thread.join();
					retry = false;
				} catch (InterruptedException e) {
							 
				}
			}
			Log.i("thread", "Thread terminated...");
		}
		
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// Ends the opponent loop: the flag stops the while test and the interrupt breaks any
			// sleep, whose exception the inner catch absorbs before the test runs again.
			isStopGame = true;
			player2Thread.interrupt();
		}
		
		/**
		 * Builds 52 cards: numbers 2 to 14, each in four shapes. Numbers 11 to 14 use letter
		 * picture names instead of digits.
		 */
		private void fillCards(){
			
			addToCardList(2, "lev", "zz2l", 0,0);
			addToCardList(2, "ale", "zz2a", 0,0);
			addToCardList(2, "tiltan", "zz2t", 0,0);
			addToCardList(2, "yaalom", "zz2y", 0,0);
			
			addToCardList(3, "lev", "zz3l", 0,0);
			addToCardList(3, "ale", "zz3a", 0,0);
			addToCardList(3, "tiltan", "zz3t", 0,0);
			addToCardList(3, "yaalom", "zz3y", 0,0);
			
			addToCardList(4, "lev", "zz4l", 0,0);
			addToCardList(4, "ale", "zz4a", 0,0);
			addToCardList(4, "tiltan", "zz4t", 0,0);
			addToCardList(4, "yaalom", "zz4y", 0,0);
			
			addToCardList(5, "lev", "zz5l", 0,0);
			addToCardList(5, "ale", "zz5a", 0,0);
			addToCardList(5, "tiltan", "zz5t", 0,0);
			addToCardList(5, "yaalom", "zz5y", 0,0);
			
			addToCardList(6, "lev", "zz6l", 0,0);
			addToCardList(6, "ale", "zz6a", 0,0);
			addToCardList(6, "tiltan", "zz6t", 0,0);
			addToCardList(6, "yaalom", "zz6y", 0,0);		

			addToCardList(7, "lev", "zz7l", 0,0);
			addToCardList(7, "ale", "zz7a", 0,0);
			addToCardList(7, "tiltan", "zz7t", 0,0);
			addToCardList(7, "yaalom", "zz7y", 0,0);	
			
			addToCardList(8, "lev", "zz8l", 0,0);
			addToCardList(8, "ale", "zz8a", 0,0);
			addToCardList(8, "tiltan", "zz8t", 0,0);
			addToCardList(8, "yaalom", "zz8y", 0,0);			

			addToCardList(9, "lev", "zz9l", 0,0);
			addToCardList(9, "ale", "zz9a", 0,0);
			addToCardList(9, "tiltan", "zz9t", 0,0);
			addToCardList(9, "yaalom", "zz9y", 0,0);	
			
			addToCardList(10, "lev", "zz10l", 0,0);
			addToCardList(10, "ale", "zz10a", 0,0);
			addToCardList(10, "tiltan", "zz10t", 0,0);
			addToCardList(10, "yaalom", "zz10y", 0,0);	
			
			addToCardList(11, "lev", "zzjl", 0,0);
			addToCardList(11, "ale", "zzja", 0,0);
			addToCardList(11, "tiltan", "zzjt", 0,0);
			addToCardList(11, "yaalom", "zzjy", 0,0);			

			addToCardList(12, "lev", "zzql", 0,0);
			addToCardList(12, "ale", "zzqa", 0,0);
			addToCardList(12, "tiltan", "zzqt", 0,0);
			addToCardList(12, "yaalom", "zzqy", 0,0);			

			addToCardList(13, "lev", "zzkl", 0,0);
			addToCardList(13, "ale", "zzka", 0,0);
			addToCardList(13, "tiltan", "zzkt", 0,0);
			addToCardList(13, "yaalom", "zzky", 0,0);
			
			addToCardList(14, "lev", "zzal", 0,0);
			addToCardList(14, "ale", "zzaa", 0,0);
			addToCardList(14, "tiltan", "zzat", 0,0);
			addToCardList(14, "yaalom", "zzay", 0,0);			
		}
		
		private void addToCardList(int Number, String shape, String picName, int x, int y){		
			
			Graphic card1;
		
			// The picture is resolved by name in the app's package; a name not stored by
			// fillBitmapCache gives a card with a null bitmap.
			int resID = getResources().getIdentifier(picName, "drawable", s.packageName);		
			
			card1 = new Graphic(_bitmapCache.get(resID), 
								Number, 
								shape,
								picName,									
								x, //x
								y //y
								);	
			
			cardList.add(card1);}
		
		/**
		 * Fisher-Yates shuffle that swaps the values of two cards field by field rather than
		 * swapping the objects, so each list slot keeps its object and gets new number, shape,
		 * picture name, position and bitmap.
		 */
		private void shuffleArray(ArrayList<Graphic> myList) {
			
			Random random = new Random();
			for (int i=myList.size() - 1; i>0; i--){
				int temp = random.nextInt(i+1);
				
				// The value at position temp is saved in a new card before it is overwritten.
				int resID = getResources().getIdentifier(myList.get(temp).getPicName(), "drawable", s.packageName);	
				
				Graphic saved = new Graphic(
						_bitmapCache.get(resID),
						myList.get(temp).getCardNumber(),
						myList.get(temp).getShape(),
						myList.get(temp).getPicName(),											
						myList.get(temp).getCoordinates().getX(),
						myList.get(temp).getCoordinates().getY());						
				
				myList.get(temp).setCardNumber(myList.get(i).getCardNumber());
				myList.get(temp).setPicName(myList.get(i).getPicName());
				myList.get(temp).getCoordinates().setX(myList.get(i).getCoordinates().getX());
				myList.get(temp).getCoordinates().setY(myList.get(i).getCoordinates().getY());	
				myList.get(temp).setShape( myList.get(i).getShape());	
				
			    resID = getResources().getIdentifier(myList.get(i).getPicName(), "drawable", s.packageName);			    
			    // The bitmap for the moved picture name is looked up again in the cache rather
			    // than copied.
			    myList.get(temp).setBitmap(_bitmapCache.get(resID));
				
				myList.get(i).setCardNumber(saved.getCardNumber());
				myList.get(i).setPicName(saved.getPicName());
				myList.get(i).getCoordinates().setX(saved.getCoordinates().getX());
				myList.get(i).getCoordinates().setY(saved.getCoordinates().getY());	
				myList.get(i).setShape(saved.getShape());	
				myList.get(i).setBitmap(saved.getBitmap());
			}
		}		
	   private void fillBitmapCache() {
		   
		   // Every bitmap is decoded and scaled once, at construction, to a fraction of the panel
		   // size.
		   int playerWidth = Singletone.screenWidthPanel*20/100;
		   int playerHeight = Singletone.screenHeightPanel*15/100;
		   
		   _bitmapCache.put(R.drawable.playerallen, handleChangeSize(R.drawable.playerallen, playerHeight, playerWidth));
		   _bitmapCache.put(R.drawable.playerbaker, handleChangeSize(R.drawable.playerbaker, playerHeight, playerWidth));
		   _bitmapCache.put(R.drawable.playerkaren, handleChangeSize(R.drawable.playerkaren, playerHeight, playerWidth));
		   _bitmapCache.put(R.drawable.playerkevin, handleChangeSize(R.drawable.playerkevin, playerHeight, playerWidth));
		   _bitmapCache.put(R.drawable.playerlaura, handleChangeSize(R.drawable.playerlaura, playerHeight, playerWidth));
		   _bitmapCache.put(R.drawable.playerlewis, handleChangeSize(R.drawable.playerlewis, playerHeight, playerWidth));
		   _bitmapCache.put(R.drawable.playermartin, handleChangeSize(R.drawable.playermartin, playerHeight, playerWidth));
		   _bitmapCache.put(R.drawable.playerrobert, handleChangeSize(R.drawable.playerrobert, playerHeight, playerWidth));
		   _bitmapCache.put(R.drawable.playerglow, handleChangeSize(R.drawable.playerglow, playerHeight, playerWidth));
		   
		   
		   // Cards are 18% of the width by 17% of the height; on a 480 by 800 panel that is 86 by
		   // 136 pixels.
		   int height = Singletone.screenHeightPanel*17/100;
		   int width = Singletone.screenWidthPanel*18/100;
		   
		   // These fields are read later by fillButtons when it places the continue button.
		   buttonHeight = Singletone.screenHeightPanel*8/100;
		   buttonWidth = Singletone.screenWidthPanel*25/100;
		   
		   int labelWidth = Singletone.screenWidthPanel*28/100;
		   int labelHeight = Singletone.screenHeightPanel*15/100;	

			 // The background is stretched to the full panel, whatever the source's aspect ratio.
			 _bitmapCache.put(R.drawable.wood, 
					 handleChangeSize(R.drawable.wood,
							 Singletone.screenHeightPanel, 
							 Singletone.screenWidthPanel));
			 			 
			 _bitmapCache.put(R.drawable.label, 
					 handleChangeSize(R.drawable.label, labelHeight, labelWidth));	
			 
			 _bitmapCache.put(R.drawable.label_blue, 
					 handleChangeSize(R.drawable.label_blue, Singletone.screenHeightPanel*5/100, Singletone.screenWidthPanel*34/100));	
						 	 
			 _bitmapCache.put(R.drawable.btn_continue, 
					 handleChangeSize(R.drawable.btn_continue, buttonHeight, buttonWidth));
			 
			 _bitmapCache.put(R.drawable.zzbackblue, 
					 handleChangeSize(R.drawable.zzbackblue, height, width));
			 
			 _bitmapCache.put(R.drawable.zzal, 
					 handleChangeSize(R.drawable.zzal, height, width));
			 
			 _bitmapCache.put(R.drawable.zzaa, 
					 handleChangeSize(R.drawable.zzaa, height, width));
			 
			 _bitmapCache.put(R.drawable.zzat, 
					 handleChangeSize(R.drawable.zzat, height, width));
			 
			 _bitmapCache.put(R.drawable.zzay, 
					 handleChangeSize(R.drawable.zzay, height, width));

			 _bitmapCache.put(R.drawable.zz2l, 
					 handleChangeSize(R.drawable.zz2l,  height, width));
					 
			 _bitmapCache.put(R.drawable.zz2a, 
					 handleChangeSize(R.drawable.zz2a,  height, width));

			 _bitmapCache.put(R.drawable.zz2t, 
					 handleChangeSize(R.drawable.zz2t,  height, width));

			 _bitmapCache.put(R.drawable.zz2y, 
					 handleChangeSize(R.drawable.zz2y,  height, width));
			 
			 _bitmapCache.put(R.drawable.zz3l, 
					 handleChangeSize(R.drawable.zz3l,  height, width));
					 
			 _bitmapCache.put(R.drawable.zz3a, 
					 handleChangeSize(R.drawable.zz3a,  height, width));

			 _bitmapCache.put(R.drawable.zz3t, 
					 handleChangeSize(R.drawable.zz3t,  height, width));

			 _bitmapCache.put(R.drawable.zz3y, 
					 handleChangeSize(R.drawable.zz3y,  height, width));			 

			 _bitmapCache.put(R.drawable.zz4l, 
					 handleChangeSize(R.drawable.zz4l,  height, width));
					 
			 _bitmapCache.put(R.drawable.zz4a, 
					 handleChangeSize(R.drawable.zz4a,  height, width));

			 _bitmapCache.put(R.drawable.zz4t, 
					 handleChangeSize(R.drawable.zz4t,  height, width));

			 _bitmapCache.put(R.drawable.zz4y, 
					 handleChangeSize(R.drawable.zz4y,  height, width));	

			 _bitmapCache.put(R.drawable.zz5l, 
					 handleChangeSize(R.drawable.zz5l,  height, width));
					 
			 _bitmapCache.put(R.drawable.zz5a, 
					 handleChangeSize(R.drawable.zz5a,  height, width));

			 _bitmapCache.put(R.drawable.zz5t, 
					 handleChangeSize(R.drawable.zz5t,  height, width));

			 _bitmapCache.put(R.drawable.zz5y, 
					 handleChangeSize(R.drawable.zz5y,  height, width));	

			 _bitmapCache.put(R.drawable.zz6l, 
					 handleChangeSize(R.drawable.zz6l,  height, width));
					 
			 _bitmapCache.put(R.drawable.zz6a, 
					 handleChangeSize(R.drawable.zz6a,  height, width));

			 _bitmapCache.put(R.drawable.zz6t, 
					 handleChangeSize(R.drawable.zz6t,  height, width));

			 _bitmapCache.put(R.drawable.zz6y, 
					 handleChangeSize(R.drawable.zz6y,  height, width));

			 _bitmapCache.put(R.drawable.zz7l, 
					 handleChangeSize(R.drawable.zz7l,  height, width));
					 
			 _bitmapCache.put(R.drawable.zz7a, 
					 handleChangeSize(R.drawable.zz7a,  height, width));

			 _bitmapCache.put(R.drawable.zz7t, 
					 handleChangeSize(R.drawable.zz7t,  height, width));

			 _bitmapCache.put(R.drawable.zz7y, 
					 handleChangeSize(R.drawable.zz7y,  height, width));

			 _bitmapCache.put(R.drawable.zz8l, 
					 handleChangeSize(R.drawable.zz8l,  height, width));
					 
			 _bitmapCache.put(R.drawable.zz8a, 
					 handleChangeSize(R.drawable.zz8a,  height, width));

			 _bitmapCache.put(R.drawable.zz8t, 
					 handleChangeSize(R.drawable.zz8t,  height, width));

			 _bitmapCache.put(R.drawable.zz8y, 
					 handleChangeSize(R.drawable.zz8y,  height, width));

			 _bitmapCache.put(R.drawable.zz9l, 
					 handleChangeSize(R.drawable.zz9l,  height, width));
					 
			 _bitmapCache.put(R.drawable.zz9a, 
					 handleChangeSize(R.drawable.zz9a,  height, width));

			 _bitmapCache.put(R.drawable.zz9t, 
					 handleChangeSize(R.drawable.zz9t,  height, width));

			 _bitmapCache.put(R.drawable.zz9y, 
					 handleChangeSize(R.drawable.zz9y,  height, width));	

			 _bitmapCache.put(R.drawable.zz10l, 
					 handleChangeSize(R.drawable.zz10l,  height, width));
					 
			 _bitmapCache.put(R.drawable.zz10a, 
					 handleChangeSize(R.drawable.zz10a,  height, width));

			 _bitmapCache.put(R.drawable.zz10t, 
					 handleChangeSize(R.drawable.zz10t,  height, width));

			 _bitmapCache.put(R.drawable.zz10y, 
					 handleChangeSize(R.drawable.zz10y,  height, width));

			 _bitmapCache.put(R.drawable.zzjl, 
					 handleChangeSize(R.drawable.zzjl,  height, width));
					 
			 _bitmapCache.put(R.drawable.zzja, 
					 handleChangeSize(R.drawable.zzja,  height, width));

			 _bitmapCache.put(R.drawable.zzjt, 
					 handleChangeSize(R.drawable.zzjt,  height, width));

			 _bitmapCache.put(R.drawable.zzjy, 
					 handleChangeSize(R.drawable.zzjy,  height, width));

			 _bitmapCache.put(R.drawable.zzql, 
					 handleChangeSize(R.drawable.zzql,  height, width));
					 
			 _bitmapCache.put(R.drawable.zzqa, 
					 handleChangeSize(R.drawable.zzqa,  height, width));

			 _bitmapCache.put(R.drawable.zzqt, 
					 handleChangeSize(R.drawable.zzqt,  height, width));

			 _bitmapCache.put(R.drawable.zzqy, 
					 handleChangeSize(R.drawable.zzqy,  height, width));

			 _bitmapCache.put(R.drawable.zzkl, 
					 handleChangeSize(R.drawable.zzkl,  height, width));
					 
			 _bitmapCache.put(R.drawable.zzka, 
					 handleChangeSize(R.drawable.zzka,  height, width));

			 _bitmapCache.put(R.drawable.zzkt, 
					 handleChangeSize(R.drawable.zzkt,  height, width));

			 _bitmapCache.put(R.drawable.zzky, 
					 handleChangeSize(R.drawable.zzky,  height, width));

			 _bitmapCache.put(R.drawable.zzshadow, 
					 handleChangeSize(R.drawable.zzshadow,  height, width));
	    }
		
		private Bitmap handleChangeSize(int resID, int height, int width){		
			 
			 // Decodes the drawable at its resource size and then scales it to the requested size.
			 Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resID);

			 bitmap = getResizedBitmap(bitmap, height, width);	 
			 
			 return bitmap;
		}	
		
		/**
		 * Width and height are scaled separately, so the aspect ratio is not kept; a 200 by 300
		 * picture scaled to 86 by 136 uses factors 0.43 and about 0.453.
		 */
		public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
			int width = bm.getWidth();
			int height = bm.getHeight();
			
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;	
			
			Matrix matrix = new Matrix();	
			
			matrix.postScale(scaleWidth, scaleHeight);
		
			// Filtering is off, so scaled pixels are sampled, not blended.
			Bitmap resizedBitmap = Bitmap.createBitmap( bm, 0, 0, width, height, matrix, false);	
			
			return resizedBitmap; }
		
  public Bitmap getRotatedBitmap(Bitmap bm, int newHeight, int newWidth) {
			 
			int width = bm.getWidth();
			int height = bm.getHeight();
			
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;	
			
			Matrix matrix = new Matrix();			
			matrix.postScale(scaleWidth, scaleHeight);			
			Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
			
			return resizedBitmap; }
		
		/**
		 * Hit test over the user's hand only, with edges inclusive. It returns the matching card
		 * nearest the end of the list, which is the one drawn on top, or null when none matches.
		 */
		private Graphic getGraphic(float x, float y){		
					
			for(int i=player1CardList.size()-1; i>=0; i--){
			
				    int  width = player1CardList.get(i).getBitmap().getWidth();
				    int height = player1CardList.get(i).getBitmap().getHeight();	
			    
				    int firstXRangeStart = player1CardList.get(i).getCoordinates().getX();
					int firstXRangeEnd = firstXRangeStart + width;
					
					int firstYRangeStart = player1CardList.get(i).getCoordinates().getY();
					int firstYRangeEnd = firstYRangeStart + height;
				
					if ( x >= firstXRangeStart  && x <= firstXRangeEnd &&
						 y >= firstYRangeStart  && y <= firstYRangeEnd )
									
						return player1CardList.get(i);
			}		
			return null; }		

		/**
		 * Overlap test for two cards of the same size, using the first card's bitmap size for both
		 * rectangles. Cards that only touch at an edge also count.
		 */
		private boolean checkCollision(Graphic first, Graphic second){			
			
			boolean retValue = false;	
			
			int  width = first.getBitmap().getWidth();
			int height = first.getBitmap().getHeight();		
			
			int firstXRangeStart = first.getCoordinates().getX();
			int firstXRangeEnd = firstXRangeStart + width;
			
			int firstYRangeStart = first.getCoordinates().getY();
			int firstYRangeEnd = firstYRangeStart + height;		
			
			int secondXRangeStart = second.getCoordinates().getX();
			int secondXRangeEnd = secondXRangeStart + width;
			
			int secondYRangeStart = second.getCoordinates().getY();
			int secondYRangeEnd = secondYRangeStart + height;	
			
			// For ranges of equal length, the second range overlaps the first exactly when one of
			// its ends falls inside the first. Testing both ends on each axis is therefore a full
			// overlap test.
			if (secondXRangeStart >= firstXRangeStart && secondXRangeStart <= firstXRangeEnd
				||
				secondXRangeEnd >= firstXRangeStart && secondXRangeEnd <= firstXRangeEnd)
			{
				if (secondYRangeStart >= firstYRangeStart && secondYRangeStart <= firstYRangeEnd
					||
					secondYRangeEnd >= firstYRangeStart && secondYRangeEnd <= firstYRangeEnd)
				{
					retValue = true;
				}
			}		
			return retValue;
		}
  }
