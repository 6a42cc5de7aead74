/*
 * Drives the card game end to end under Robolectric: startGame reaches the game screen through the
 * launcher and level screen, then each test rigs card numbers on the Panel's lists, replays
 * touches or lets the opponent move, and checks piles, toasts, dialogs and saved scores. Game
 * settings and scores pass through the Singletone instance: level sets the opponent's pace, and
 * Wins and Losses hold the score. Lists are edited while holding the panel's SurfaceHolder lock so
 * the opponent cannot act on half-set cards. createSurface starts the frame thread after
 * startGame, and stopGame parks the opponent and destroys the surface after each test.
 */
package valrerio.packi.speedsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** A level at which the opponent sleeps through a test: 100000 × 800 ms. */
	static final int ASLEEP = 100000;

	/**
	 * Tests write level, Wins and Losses here and read back what the screens stored, so each test
	 * sets the values it relies on first.
	 */
	Singletone s = Singletone.getClientInstance();
	/**
	 * Kept so a test can drive the game screen's lifecycle, as backAsksBeforeLeavingTheGame does
	 * with destroy.
	 */
	ActivityController<GameActivity> controller;
	GameActivity game;
	Panel panel;

	@After
	public void stopGame() throws Exception {
		// Null when the test never reached the game screen, as in the level-button test, so there
		// is nothing to stop.
		if (panel != null) {
			if (s.level != ASLEEP) {
				// Parks the opponent in its sleep while frames still land its last card.
				s.level = ASLEEP;
				Thread.sleep(3000);
			}
			// Calls surfaceDestroyed on every registered callback, as the host would when the
			// surface goes away, so the frame thread can end.
			for (SurfaceHolder.Callback callback : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceDestroyed(panel.getHolder());
			}
		}
	}

	@Test
	public void eachLevelButtonStoresItsLevelAndStartsTheGame() {
		// setup runs create, start and resume, so the buttons are laid out and clickable.
		ChooseSpeedLevelActivity choose = Robolectric.buildActivity(ChooseSpeedLevelActivity.class).setup().get();
		for (int n = 1; n <= 5; n++) {
			Views.withText(choose.getWindow().getDecorView(), "Level " + n).performClick();
			// The button labelled n stores 6 - n: Level 1 gives 5, Level 4 gives 2 and Level 5
			// gives 1.
			assertEquals(6 - n, s.level);
			assertEquals(GameActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void newPanelDealsTheShuffledDeckAndNamesTheOpponent() throws Exception {
		startGame(false);
		// The hands and side piles hold 5 + 5 + 15 + 15 = 40 cards, which leaves 12 for the two
		// table piles and the deck.
		assertEquals(5, panel.player1CardList.size());
		assertEquals(5, panel.player2CardList.size());
		assertEquals(15, panel.sidePlayer1CardList.size());
		assertEquals(15, panel.sidePlayer2CardList.size());
		// Where nobody can move at the start, the opponent's first pass puts a card more on each pile.
		assertEquals(panel.tableLeftCardList.size(), panel.tableRightCardList.size());
		// With one card on each pile this reads 1 × 2 + 10 = 12; each extra card per pile takes
		// two from the deck.
		assertEquals(12, panel.tableLeftCardList.size() * 2 + deck().size());
		Set<String> names = new HashSet<String>();
		for (Graphic card : allCards()) {
			names.add(card.getPicName());
			assertNotNull(card.getBitmap());
		}
		// 52 distinct picture names across all lists proves no card was dealt twice and none was
		// lost.
		assertEquals(52, names.size());

		assertTrue(Arrays.asList("allen", "baker", "karen", "kevin", "laura", "lewis", "martin", "robert").contains(panel.Player2Name));
		// Resolves the drawable by name at run time and checks it against the generated R field,
		// so every opponent name has a matching player picture.
		int picture = game.getResources().getIdentifier("player" + panel.Player2Name, "drawable", s.packageName);
		assertEquals(R.drawable.class.getField("player" + panel.Player2Name).getInt(null), picture);
	}

	@Test
	public void droppedCardGoesOnAPileOnlyWhenItIsOneAwayFromTheTop() throws Exception {
		startGame(false);
		Graphic ace = panel.player1CardList.get(0);
		Graphic ten = panel.player1CardList.get(1);
		Graphic sideTop = panel.sidePlayer1CardList.get(14);
		int aceX = ace.getCoordinates().getX();
		int aceY = ace.getCoordinates().getY();
		// An ace as 14 on a 2 differs by 12 yet counts as one away, since the ranks wrap around.
		ace.setCardNumber(14);
		top(panel.tableLeftCardList).setCardNumber(2);
		// A 10 on a 7 differs by 3, so this drop must be refused.
		ten.setCardNumber(10);
		top(panel.tableRightCardList).setCardNumber(7);

		drag(ace, top(panel.tableLeftCardList));
		assertSame(ace, top(panel.tableLeftCardList));
		assertFalse(panel.player1CardList.contains(ace));
		// The top side card refills the hand and is sent toward the spot the ace left.
		assertTrue(panel.player1CardList.contains(sideTop));
		assertEquals(14, panel.sidePlayer1CardList.size());
		assertEquals(aceX, sideTop.getCoordinates().stopPointX);
		assertEquals(aceY, sideTop.getCoordinates().stopPointY);

		int tenX = ten.getCoordinates().getX();
		int tenY = ten.getCoordinates().getY();
		drag(ten, top(panel.tableRightCardList));
		// The toast is posted to the main looper, so it only shows once that looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Wrong Move", ShadowToast.getTextOfLatestToast());
		assertTrue(panel.player1CardList.contains(ten));
		assertEquals(tenX, ten.getCoordinates().getX());
		assertEquals(tenY, ten.getCoordinates().getY());

		int toasts = ShadowToast.shownToastCount();
		// Dropped on empty table: no new toast, and the card returns to where it was.
		drag(ten, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(tenX, ten.getCoordinates().getX());
		assertEquals(tenY, ten.getCoordinates().getY());

		// A king dropped across both piles fits the ace and the queen, yet goes on the left pile alone.
		Graphic king = panel.player1CardList.get(2);
		king.setCardNumber(13);
		top(panel.tableRightCardList).setCardNumber(12);
		// A throwaway card used only for its touch point, midway between the two piles at their
		// height.
		Graphic between = new Graphic(king.getBitmap(), 0, "", "", (panel.tableLeftCardX + panel.tableRightCardX) / 2, panel.tableLeftCardY);
		drag(king, between);
		assertSame(king, top(panel.tableLeftCardList));
		assertFalse(panel.tableRightCardList.contains(king));
		// Two cards played, two refills: the hand is back to 5 and the side pile is down from 15
		// to 13.
		assertEquals(5, panel.player1CardList.size());
		assertEquals(13, panel.sidePlayer1CardList.size());
	}

	@Test
	public void opponentPlaysTheFirstFittingCardAndPlaysOnInTheNextGame() throws Exception {
		startGame(true);
		final Graphic six;
		synchronized (panel.getHolder()) {
			top(panel.tableLeftCardList).setCardNumber(5);
			top(panel.tableRightCardList).setCardNumber(9);
			// Against piles 5 and 9, the 2 fits neither, the 6 fits the left pile and the 8 fits
			// the right, so the first fitting card in hand order is the 6.
			int[] hand = {2, 6, 8, 4, 13};
			for (int i = 0; i < 5; i++) {
				panel.player2CardList.get(i).setCardNumber(hand[i]);
			}
			six = panel.player2CardList.get(1);
			// The opponent's move, due after 1.6 s, waits while a frame or a touch holds the piles.
			Thread.sleep(2000);
			assertTrue(panel.player2CardList.contains(six));
		}
		// Index 14 is the top of the 15-card side pile, the card that should refill the opponent's
		// hand.
		final Graphic refill = panel.sidePlayer2CardList.get(14);
		createSurface();

		// The refill arrives only after the move, so this waits until the opponent has played.
		Views.until(() -> panel.player2CardList.contains(refill));
		assertTrue(panel.tableLeftCardList.contains(six));
		assertFalse(panel.player2CardList.contains(six));
		assertEquals(5, panel.player2CardList.size());

		synchronized (panel.getHolder()) {
			// Emptying both of the user's lists ends the game in the user's favour, which brings
			// up the end dialog.
			panel.player1CardList.clear();
			panel.sidePlayer1CardList.clear();
		}
		Dialog end = endDialog();
		// The user reads the dialog a while; the opponent waits out the pause meanwhile.
		Thread.sleep(1500);
		Views.withText(end.getWindow().getDecorView(), "OK").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		synchronized (panel.getHolder()) {
			int left = top(panel.tableLeftCardList).getCardNumber();
			// Puts a playable card in the new hand: one above the left top, or a king on an ace
			// since 14 + 1 has no card.
			panel.player2CardList.get(0).setCardNumber(left == 14 ? 13 : left + 1);
		}
		// A shrinking side pile shows the opponent is playing again in the new game.
		Views.until(() -> panel.sidePlayer2CardList.size() < 15);
	}

	@Test
	public void whereNobodyCanMoveEachPileGetsACardFromTheDeck() throws Exception {
		startGame(true);
		final int deck;
		final int left;
		synchronized (panel.getHolder()) {
			for (Graphic card : allCards()) {
				// Every card a 9 against piles of 5 differs by 4, so neither side has a move.
				card.setCardNumber(9);
			}
			top(panel.tableLeftCardList).setCardNumber(5);
			top(panel.tableRightCardList).setCardNumber(5);
			deck = deck().size();
			left = panel.tableLeftCardList.size();
		}
		createSurface();

		// Waits until two cards leave the deck, one onto each pile; the opponent's side pile stays
		// full.
		Views.until(() -> deck().size() == deck - 2);
		assertEquals(left + 1, panel.tableLeftCardList.size());
		assertEquals(panel.tableLeftCardList.size(), panel.tableRightCardList.size());
		assertEquals(15, panel.sidePlayer2CardList.size());
	}

	@Test
	public void endOfGameScoresItAndDealsANewOne() throws Exception {
		startGame(false);
		// Preset scores make the single increments visible: 4 becomes 5 and 2 becomes 3.
		s.Wins = 4;
		s.Losses = 2;
		createSurface();

		synchronized (panel.getHolder()) {
			panel.player1CardList.clear();
			panel.sidePlayer1CardList.clear();
		}
		Dialog end = endDialog();
		assertTrue(Views.withText(end.getWindow().getDecorView(), "YOU WIN!!!") != null);
		Views.withText(end.getWindow().getDecorView(), "OK").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, s.Wins);
		// The win is also saved under scoreWins in the wins1 preferences, so it outlasts the
		// session.
		assertEquals(5, RuntimeEnvironment.getApplication().getSharedPreferences("wins1", 0).getInt("scoreWins", 0));
		synchronized (panel.getHolder()) {
			assertEquals(5, panel.player1CardList.size());
			assertEquals(15, panel.sidePlayer1CardList.size());
			assertEquals(15, panel.sidePlayer2CardList.size());
			// The new deal leaves one card per pile, so 12 - 2 = 10 remain in the deck, and all 52
			// card objects are still distinct.
			assertEquals(10, deck().size());
			assertEquals(52, new HashSet<Graphic>(allCards()).size());
		}

		synchronized (panel.getHolder()) {
			// Emptying the opponent's lists ends the next game as a loss.
			panel.player2CardList.clear();
			panel.sidePlayer2CardList.clear();
		}
		end = endDialog();
		assertTrue(Views.withText(end.getWindow().getDecorView(), "YOU LOSE!!!") != null);
		// Rate Us opens the store page for this package and still records the loss.
		Views.withText(end.getWindow().getDecorView(), "RATE US !!!").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=valrerio.packi.speedsl", shadowOf(game).getNextStartedActivity().getDataString());
		assertEquals(3, s.Losses);
		assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("losses1", 0).getInt("scoreLosses", 0));
	}

	@Test
	public void backAsksBeforeLeavingTheGame() throws Exception {
		startGame(true);
		// The 6 fits the left pile's 5, so a running opponent would play it within the 1.6 s wait.
		top(panel.tableLeftCardList).setCardNumber(5);
		Graphic six = panel.player2CardList.get(0);
		six.setCardNumber(6);
		game.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure do you want to exit?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
		// Once the screen is gone, its opponent plays no more.
		controller.destroy();
		// Sleeps past the 1.6 s move delay; the 6 still in hand proves the opponent stopped.
		Thread.sleep(2000);
		assertTrue(panel.player2CardList.contains(six));
	}

	/** Reaches the game as the user does, at level 2: 1.6 s before each opponent's move. An opponent that is not to play sleeps instead. */
	private void startGame(boolean opponentPlays) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Views.withText(main.getWindow().getDecorView(), "Play").performClick();
		ChooseSpeedLevelActivity choose = Robolectric.buildActivity(ChooseSpeedLevelActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// Level 4 stores level 2; for a sleeping opponent it is then overwritten with ASLEEP
		// before the game screen is built.
		Views.withText(choose.getWindow().getDecorView(), "Level 4").performClick();
		if (!opponentPlays) {
			s.level = ASLEEP;
		}
		// The game is built from the intent the level screen started, so it sees whatever that
		// intent carries.
		controller = Robolectric.buildActivity(GameActivity.class, shadowOf(choose).getNextStartedActivity()).setup();
		game = controller.get();
		// The content view's first child is the screen layout, whose first child is the Panel.
		ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		panel = (Panel) layout.getChildAt(0);
	}

	/** The host's part: the surface is there, so the frame thread runs. */
	private void createSurface() {
		// Calls surfaceCreated on every registered callback, as the host would once the surface
		// exists.
		for (SurfaceHolder.Callback callback : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(panel.getHolder());
		}
	}

	private Dialog endDialog() throws Exception {
		final Dialog before = ShadowDialog.getLatestDialog();
		// The new dialog must differ from the one seen before, so a second game's end dialog is
		// not confused with the first.
		Views.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof DialogNewGame);
		return ShadowDialog.getLatestDialog();
	}

	/** Drags a card from its middle onto the pile card, or to an empty spot left of the piles when pile is null. */
	private void drag(Graphic card, Graphic pile) {
		// x = 2, y = 60 is an empty spot left of the piles, so nothing is there to drop on.
		int x = pile == null ? 2 : pile.getCoordinates().getTouchedX();
		int y = pile == null ? 60 : pile.getCoordinates().getTouchedY();
		// Down at the card's touch point, then move and lift at the target, the order the panel
		// needs to pick up and drop a card.
		touch(MotionEvent.ACTION_DOWN, card.getCoordinates().getTouchedX(), card.getCoordinates().getTouchedY());
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		panel.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static Graphic top(List<Graphic> pile) {
		return pile.get(pile.size() - 1);
	}

	@SuppressWarnings("unchecked")
	private List<Graphic> deck() throws Exception {
		// Reads Panel's cardList field by reflection; the list returned is the game's own, so
		// later sizes follow the game's changes.
		java.lang.reflect.Field field = Panel.class.getDeclaredField("cardList");
		field.setAccessible(true);
		return (List<Graphic>) field.get(panel);
	}

	private List<Graphic> allCards() throws Exception {
		// Copies the deck first, so adding the other lists leaves the game's deck untouched.
		List<Graphic> all = new ArrayList<Graphic>(deck());
		for (List<Graphic> pile : Arrays.asList(panel.player1CardList, panel.player2CardList, panel.tableLeftCardList,
				panel.tableRightCardList, panel.sidePlayer1CardList, panel.sidePlayer2CardList)) {
			all.addAll(pile);
		}
		return all;
	}
}
