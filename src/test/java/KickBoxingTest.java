/*
 * JUnit tests that start the KickBoxing MIDlet in MicroEmulator before each test and drive it from
 * outside. They send key codes to its intro, fight and game-over canvases, then poll its
 * package-visible fields (screen, count, selectno, oppMove, energies) until the expected state
 * appears. await is the shared poller; toMenu, select, openFromMenu and toFight chain on it to
 * reach a given screen. The final test cancels the game timer and calls paint by hand, so each
 * energy change can be checked exactly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Drives the game as the phone runs it: MicroEmulator in-process, no window, its record store in memory. */
public class KickBoxingTest {

  /**
   * The MIDlet started for the current test; start() replaces it with a fresh one.
   */
  private KickBoxing k;

  @Before
  public void start() {
    // Runs before every test, so each begins from the loading bar with fresh state.
    Headless.main(new String[] {"--appclassloader", "system", "KickBoxing"});
    k = (KickBoxing) MIDletBridge.getCurrentMIDlet();
  }

  /**
   * Checks the condition every 10 ms and fails with the label after about 10 s; an interrupt also
   * fails the test.
   */
  private void await(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  private Displayable current() {
    return Display.getDisplay(k).getCurrent();
  }

  /**
   * The intro canvas maps game actions to this device's key codes, and the same codes are sent to
   * the fight and game-over canvases.
   */
  private int key(int gameAction) {
    return k.intro.getKeyCode(gameAction);
  }

  /** Lets the intro, menu or help screens paint a few more times. */
  private void afterPaints(int paints) {
    // The target is fixed before waiting, so count 40 with paints 3 waits until count reaches 43.
    int until = k.count + paints;
    await(paints + " paints", () -> k.count >= until);
  }

  private void toMenu() {
    await("the intro", () -> k.screen == 1);
    k.intro.keyPressed(key(Canvas.FIRE));
    await("the menu", () -> k.screen == 2);
  }

  /** Moves the menu choice down from the first item to the given one. */
  private void select(int item) {
    // Item 1 is already chosen on entry, so the loop starts at 2; select(4) presses DOWN three
    // times, waiting for selectno 2, 3 and 4 in turn so no press is lost.
    for (int n = 2; n <= item; n++) {
      k.intro.keyPressed(key(Canvas.DOWN));
      // Copied into a per-step local so the lambda captures a fixed value.
      int selected = n;
      await("menu item " + n, () -> k.selectno == selected);
    }
  }

  private void openFromMenu(int screen) {
    k.intro.keyPressed(key(Canvas.FIRE));
    await("screen " + screen, () -> k.screen == screen);
  }

  private void toFight() {
    toMenu();
    openFromMenu(10);
    // The screen number changes before the display switches to the fight canvas, so both are
    // awaited.
    await("the fight", () -> current() == k.canvas);
  }

  @Test
  public void loadingBarRunsThenIntroWaitsForFire() {
    await("the intro screen", () -> current() == k.intro);
    await("the loading bar", () -> k.screen == 0 && k.count >= 5);
    await("the intro", () -> k.screen == 1);
    afterPaints(10);
    assertEquals(1, k.screen);
    assertSame(k.intro, current());
  }

  @Test
  public void fireOrSoftKeyOpensMenuWhereChoiceStopsAtBothEnds() {
    await("the intro", () -> k.screen == 1);
    // -6 is the left soft key code.
    k.intro.keyPressed(-6);
    await("the menu", () -> k.screen == 2);
    k.intro.keyPressed(key(Canvas.UP));
    afterPaints(3);
    assertEquals(1, k.selectno);

    // Restarts the game to test the lower end of the menu from a fresh MIDlet.
    start();
    toMenu();
    select(6);
    k.intro.keyPressed(key(Canvas.DOWN));
    afterPaints(3);
    assertEquals(6, k.selectno);
  }

  @Test
  public void start2playShowsFightWhereTimerMovesBothFighters() {
    toFight();
    await("the rival to move", () -> k.userCnt >= 3);
    await("the player to move", () -> k.oppCnt >= 3);
  }

  @Test
  public void fightKeysStartPlayerMovesOnlyWhenNoneIsUnderWay() {
    toFight();
    k.canvas.keyPressed(key(Canvas.LEFT));
    // The fight canvas sets oppMove inside keyPressed, so it is checked without waiting.
    assertEquals(7, k.oppMove);
    k.canvas.keyPressed(key(Canvas.RIGHT));
    // Keys pressed while move 7 is under way change neither oppMove nor hitPending.
    k.canvas.keyPressed(key(Canvas.UP));
    assertEquals(7, k.oppMove);
    assertEquals(0, k.hitPending);
    await("the move to end", () -> k.oppMove == 0 && k.busy == 0);

    k.canvas.keyPressed(key(Canvas.RIGHT));
    assertEquals(6, k.oppMove);
    await("the move to end", () -> k.oppMove == 0 && k.busy == 0);

    k.canvas.keyPressed(key(Canvas.UP));
    await("the punch", () -> k.oppMove == 1);
    k.canvas.keyPressed(key(Canvas.DOWN));
    assertEquals(0, k.busy);
    await("the punch to end", () -> k.oppMove == 0 && k.hitPending == 0);

    k.canvas.keyPressed(key(Canvas.DOWN));
    // DOWN picks one of moves 2 to 5 at random, so the whole range is accepted.
    await("a random move", () -> k.oppMove >= 2 && k.oppMove <= 5);
  }

  @Test
  public void softKeyPausesFightAndContinue2playReturnsToIt() {
    toFight();
    // Energy set below the starting 70 and still at most 40 after resuming shows the paused fight
    // kept its state.
    k.userEnergy = 40;
    k.canvas.keyPressed(-6);
    await("the menu", () -> current() == k.intro && k.screen == 2);
    assertEquals(1, k.game);
    openFromMenu(10);
    await("the fight", () -> current() == k.canvas);
    assertTrue(k.userEnergy <= 40);
  }

  @Test
  public void energyBelowZeroEndsFightWithWinnerAndSavesScore() {
    toFight();
    k.userEnergy = -1;
    // highscorecheck going false marks the end of the score save.
    await("game over", () -> current() instanceof KickBoxing.Gameover && !k.highscorecheck);
    assertEquals(1, k.win);
    assertEquals(1, k.HighScoreDisplayDB());

    k.gameover.keyPressed(key(Canvas.FIRE));
    await("the menu", () -> current() == k.intro && k.screen == 2);
    assertEquals(0, k.game);
    // Leaving game over resets game to 0 and both energies to 70.
    assertEquals(70, k.userEnergy);
    assertEquals(70, k.oppEnergy);
    openFromMenu(10);
    await("a new fight", () -> current() == k.canvas);

    k.oppEnergy = -1;
    await("game over", () -> current() instanceof KickBoxing.Gameover && !k.highscorecheck);
    assertEquals(0, k.win);
    assertEquals(1, k.HighScoreDisplayDB());
  }

  @Test
  public void game2playAndHow2playOpenFromMenuAndFireGoesBack() {
    toMenu();
    select(2);
    openFromMenu(3);
    openFromMenu(2);
    select(3);
    openFromMenu(4);
    openFromMenu(2);
  }

  @Test
  public void soundItemSwitchesSoundOffAndOn() {
    toMenu();
    select(4);
    k.intro.keyPressed(key(Canvas.FIRE));
    // sound 1 is off and 0 is on; each FIRE on this item flips it.
    await("sound off", () -> k.sound == 1);
    k.intro.keyPressed(key(Canvas.FIRE));
    await("sound on", () -> k.sound == 0);
  }

  @Test
  public void topScoreShowsStoredScore() {
    toMenu();
    select(5);
    openFromMenu(5);
    assertEquals(0, k.HighScoreDisplayDB());
    k.HighScore(3);
    k.HighScore(5);
    // After storing 3 and then 5, reading back gives 5.
    assertEquals(5, k.HighScoreDisplayDB());
    openFromMenu(2);
  }

  @Test
  public void exitDestroysGame() {
    toMenu();
    select(6);
    k.intro.keyPressed(key(Canvas.FIRE));
    // Once the game is destroyed, the bridge no longer returns this instance.
    await("the game to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != k);
  }

  @Test
  public void attacksHitGuardingRivalButFallenRivalKicksBackAndJumpsAreBlocked() {
    // With the timer stopped, only the paint calls below move the fight, so energies change by
    // exact steps.
    k.timer.cancel();
    Graphics g = Image.createImage(k.width, k.height).getGraphics();
    k.userMove = 0;
    k.userCnt = 2;
    k.oppMove = 1;
    k.oppCnt = 4;
    // userMove 0 at count 2 against oppMove 1 at count 4: userEnergy drops 70 to 68.
    k.canvas.paint(g);
    assertEquals(68, k.userEnergy);
    assertEquals(70, k.oppEnergy);

    k.userMove = 3;
    k.userCnt = 3;
    k.oppCnt = 4;
    // userMove 3 at count 3: oppEnergy drops 70 to 68.
    k.canvas.paint(g);
    assertEquals(68, k.userEnergy);
    assertEquals(68, k.oppEnergy);

    k.oppMove = 5;
    k.oppCnt = 12;
    // oppMove 5 at count 12 against userMove 3 leaves userEnergy at 68.
    k.canvas.paint(g);
    assertEquals("jump strike on a lying rival", 68, k.userEnergy);
    k.userMove = 5;
    k.userCnt = 2;
    k.oppCnt = 6;
    k.canvas.paint(g);
    assertEquals("jump slam on a jump-kicking rival", 68, k.userEnergy);
    k.userMove = 0;
    k.oppCnt = 6;
    // Against userMove 0, the same oppMove 5 at count 6 costs 2, so 68 becomes 66.
    k.canvas.paint(g);
    assertEquals("jump slam on a guarding rival", 66, k.userEnergy);
  }
}
