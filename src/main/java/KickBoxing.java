/*
 * Runs a kickboxing MIDlet in which one 100 ms timer task drives either the menu canvas or the
 * fight canvas, chosen by the shared screen field. Intro shows a loading bar, a continue prompt,
 * the menu and info pages; picking the first menu entry sets screen to 10, and Intro.paint then
 * shows GameCanvas, whose scroll the timer calls from then on. Keys on the fight canvas only queue
 * moves into the hitPending, busy and oppMove fields, while userMove is drawn at random; scroll
 * starts queued moves and paint animates both fighters, applies hits and lowers energies. When an
 * energy drops below zero, End shows Gameover, which resets shared state through PlayAgain and
 * stores the score as one byte in record 1 of a record store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * All game state lives in this object's fields, which the inner canvases and the timer task read
 * and write directly; soundStateChanged ignores every event.
 */
public class KickBoxing extends MIDlet implements SoundListener {

  Display display;
  Intro intro;
  GameCanvas canvas;
  Gameover gameover;

  /**
   * Created and scheduled every 100 ms by startApp; pauseApp and destroyApp cancel the timer.
   */
  FieldMover mover;//*********** Timer************
  Timer timer;
  /**
   * Images starting with c are drawn for the userMove fighter near x 70 to 92, and those starting
   * with m for the oppMove fighter near x 25 to 44; startApp loads all of them.
   */
  public Image c1,c31,c2,ck1,ck2,ck31,ck32,ck34,cj1,cj2,cj3,cd2,m1,m31,m2,mk1,mk2,mk31,mk32,mk34,mj1,
               mj2,mj3,md2,star,light,sbk;

  /**
   * Set to 1 by a landed hit in paint and set back to 0 once the tone starts; while sound is off
   * they stay at 1.
   */
  int hitSound, blockSound;
  /**
   * userCnt and oppCnt are frame counters within the current move and rise by one per paint;
   * hitPending and busy are 0/1/2 handshakes between keyPressed and scroll; energies start at 70
   * and also serve as health bar widths in pixels.
   */
  int win,point,userCnt,userMove, userSub,oppCnt,oppMove, oppSub, hitPending,
      busy,userEnergy,oppEnergy,turn;
  private Random mRandom;

  public Image imgmenu,imgjoy,imggameover,imgintro,imgbg;
  /**
   * screen is 0 loading, 1 continue prompt, 2 menu, 3 to 5 info pages, 6 exit and 10 fight;
   * selectno is the menu entry 1 to 6 and selecty its highlight y, 83 plus 15 per entry.
   */
  int screen,count,introcnt,wait,selectx,selecty,selectno,up,down,fire,gameend,game;
  int score;
  int width, height;
  /**
   * 0 means sound on; the menu toggles it between 0 and 1.
   */
  int sound=0;
static final String DBNAME = "KickBoxing";
/**
 * Lets Gameover.paint write the score only on its first paint of a game; PlayAgain sets it back to
 * true.
 */
public boolean highscorecheck =true;
public boolean highscoretext=false;
  //****SOUND**********
byte[] soundData1 = decodeHex("024A3A55A5B9D1C9BC040023208250415820C4106188250415820C4106D000");
Sound sound1=new Sound(soundData1, Sound.FORMAT_TONE);
byte[] soundData2 = decodeHex("024A3A4DA1A5D004000B22923049160000");
Sound sound2=new Sound(soundData2, Sound.FORMAT_TONE);
byte[] soundData3 = decodeHex("024A3A51A1A5D0C40400132092F0497824CC12660000");
Sound sound3=new Sound(soundData3, Sound.FORMAT_TONE);
byte[] soundData4 = decodeHex("024A3A619D85B595BDD995C80400172092B041C820E4124E092B0000");
Sound sound4=new Sound(soundData4, Sound.FORMAT_TONE);

  /**
   * Only the menu and fight canvases are built here; images load in startApp and Gameover is
   * created by End.
   */
  public KickBoxing() {
    intro=new Intro(this);
    canvas = new GameCanvas(this);
  
  display = Display.getDisplay(this);
  }

  //**************Game Canvas***********************************//
public class GameCanvas extends FullCanvas {

  private final KickBoxing owner;
 /**
  * Caches the screen size in the shared width and height fields, which all three canvases use for
  * full-screen fills.
  */
 public GameCanvas(KickBoxing owner) {
      this.owner=owner;
highscorecheck =true;
highscoretext=false;
    width = getWidth();
    height = getHeight();
  }
  /**
   * Each call is one animation frame: both counters advance, each move branch picks a sprite by
   * counter range and may jump its counter to a later range, and the hit tests then compare both
   * counters, taking 2 energy per overlapping frame.
   */
  public synchronized void paint(Graphics g) {
    // Marks a game in progress, so the menu offers Continue2play.
    game=1;
// Drops the previous Gameover canvas; End builds a fresh one each time.
owner.gameover=null;
DirectUtils.getDirectGraphics(g);
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, width, height);
    g.drawImage(imgbg,0,20,g.TOP|g.LEFT);
    
    //*****************ANIMATION_BEGINS**********************// 
    owner.userCnt++;
    // userCnt is 1 at the start of every cycle after a reset to 0, so a new userMove is drawn;
    // nextInt() % 6 ranges from -5 to 5, and negation maps it to 0 to 5.
    if(userCnt==1){
      mRandom = new Random();
      userMove =mRandom.nextInt() % 6;
      if (userMove < 0) {
        userMove = (-userMove);
      }
    }
    // During the opponent's move 7 this runs every frame: with turn 1 the user switches to move 3
    // at frame 2, with turn 2 back to guard, and with turn 0 the current move goes on.
    if(oppMove==7){
      mRandom = new Random();
      turn =mRandom.nextInt() % 3;
      if (turn < 0) {
        turn = (-turn);
      }
      if(turn==1){
        userMove=3;
        userCnt=2;
      }
      else if(turn==2){
        userMove=0;
        userCnt=1;
      }
    }
    // Same reaction for opponent moves 2 to 4, except that turn 1 switches the user to move 5.
    if(oppMove==2 || oppMove==3 || oppMove==4){
      mRandom = new Random();
      turn =mRandom.nextInt() % 3;
      if (turn < 0) {
        turn = (-turn);
      }
      if(turn==1){
        userMove=5;
        userCnt=2;
      }
      else if(turn==2){
        userMove=0;
        userCnt=1;
      }
      
    }
    // Guard shows c1 on frames 1 to 4 and c31 on 5 to 8; the reset to 0 makes the next paint reach
    // 1 and draw a new move.
    if(userMove==0){
      if(userCnt<=4){
        g.drawImage(c1,85 , 102 ,g.TOP|g.LEFT);//guard
      }
      else if(userCnt>4 && userCnt<=8){
        g.drawImage(c31, 85, 102,g.TOP|g.LEFT);
        if(userCnt==8)userCnt=0;
      }
    }  
    else if(userMove==1){
      if(userCnt<=4)
        g.drawImage(c1,85 , 102,g.TOP|g.LEFT );
      else if(userCnt>4 && userCnt<=8) {//longpunch
        g.drawImage(c2, 75, 102,g.TOP|g.LEFT);
        if(userCnt==8)userCnt=0;
      }  
    }
    else if(userMove==2){
      // Frames 1 to 2 and 5 to 6 show ck1, 3 to 4 and 7 to 8 show ck2; at frame 4 or 8 userSub
      // picks a branch: 0 goes on (wrapping at 8), 1 jumps to 10 to fall, 2 jumps to 15 to cover.
      if(userCnt<=2 || (userCnt>4 && userCnt<=6)){//short punch
         g.drawImage(ck1, 92, 103,g.TOP|g.LEFT );
      }   
      else if( (userCnt>2 && userCnt<=4) || (userCnt>6 && userCnt<=8)  ){
        g.drawImage(ck2, 80, 103,g.TOP|g.LEFT );//jab
        if(userCnt==8 || userCnt==4){
          mRandom = new Random();
          userSub =mRandom.nextInt() % 3;
          if (userSub < 0) {
            userSub = (-userSub);
          }
          if(userSub==0){
            if(userCnt==8)
              userCnt=0;
          }//aft jab...stay dwn
          else if(userSub==1) {
            userCnt=10;//aft jab...fall
          }
          else if(userSub==2) {
            userCnt=15;//aft jab...cover
          }
        }
      }
      else if(userCnt>=10 && userCnt<=13){//fall down from jab
        // The counter rises before drawing, so a jump to 10 is first seen as 11; ending at 13 with
        // a jump to 18 makes the next frame 19, skipping the cover frames.
        g.drawImage(ck31, 80, 108,g.TOP|g.LEFT );
        if(userCnt==13)userCnt=18;
      }  
      else if(userCnt>=15 && userCnt<=18){
        g.drawImage(ck32, 75, 108,g.TOP|g.LEFT );//cover after jab
      }
      else if(userCnt>18 && userCnt<=20){//from cover to guard
        g.drawImage(cj1, 84,115 ,g.TOP|g.LEFT);
        if(userCnt==20)userCnt=0;
      }
    }
    else if(userMove==3){
      // Move 3 runs cj1 for frames 1 to 3, lies on ck34 for 4 to 6, and shows cj1 again for 7 to 8
      // before wrapping.
      if(userCnt<=3)
        g.drawImage(cj1, 84,115 ,g.TOP|g.LEFT);
      else if(userCnt>3 && userCnt<=6) {//lie
        g.drawImage(ck34, 70,128 ,g.TOP|g.LEFT);
      }
      else if(userCnt>6 && userCnt<=8){//btw lie and guard
        g.drawImage(cj1, 84,115 ,g.TOP|g.LEFT);
        if(userCnt==8)userCnt=0;
      }
    }
    else if(userMove==4){
      // At frame 5 a coin flip sets the counter to 6, so frames 7 to 9 are the slam, or to 12, so
      // frames 13 to 15 are the kick; the slam then jumps to 15, so both end on frames 16 to 17.
      if(userCnt<=3)
        g.drawImage(cj1, 84,115 ,g.TOP|g.LEFT);
      else if(userCnt>3 && userCnt<=5) {
        g.drawImage(cj2, 82,120 ,g.TOP|g.LEFT);
        if(userCnt==5){
          mRandom = new Random();
          userSub =mRandom.nextInt() % 2;
          if (userSub < 0) {
            userSub = (-userSub);
          }
          if(userSub==0)
            userCnt=6;//aft jmp...slam
          else if(userSub==1)
            userCnt=12;//aft jmp...kick
        }
      }
      else if(userCnt>6 && userCnt<=9){//slam after jmp
        g.drawImage(cj3, 70,65,g.TOP|g.LEFT );
        if(userCnt==9)userCnt=15;
      }  
      else if(userCnt>12 && userCnt<=15){
        g.drawImage(ck34, 70,56,g.TOP|g.LEFT );//kick after jmp
      }
      else if(userCnt>15 && userCnt<=17){
        g.drawImage(cj1, 84,115 ,g.TOP|g.LEFT );//from kick or slam after jmp to guard
        if(userCnt==17)userCnt=0;
      }
    }
    else if(userMove==5){
      // The jumping kick lasts four frames and then wraps to a new move.
      if(userCnt<=4){
        g.drawImage(cd2, 92,105 ,g.TOP|g.LEFT );//jumping kick
        if(userCnt==4)userCnt=0;
      }
     }
    //********************opponent starts

    oppCnt++;
    // At frame 4 a coin flip either repeats m1 or moves on to m31; at frame 8 it either restarts
    // at 0 or returns to 4 to repeat m31, so the guard never ends by itself.
    if(oppMove==0){
      if(oppCnt<=4) {
        g.drawImage(m1, 35 ,102 ,g.TOP|g.LEFT );
        if(oppCnt==4){
          mRandom = new Random();
   oppSub =mRandom.nextInt() % 2;
    if (oppSub < 0) {
      oppSub = (-oppSub);
    }
   if(oppSub==1)//stay in current
     oppCnt=0;
        }
      }
      else if(oppCnt>4 && oppCnt<=8){
        g.drawImage(m31, 35, 102,g.TOP|g.LEFT );
        if(oppCnt==8){
  mRandom = new Random();
   oppSub =mRandom.nextInt() % 2;
    if (oppSub < 0) {
      oppSub = (-oppSub);
    }
    if(oppSub==1)//stay in current
      oppCnt=0;
    else //go 2 step
      oppCnt=4;
        }
      } 
    }
    else if(oppMove==1){//br
      // Started by scroll after an UP key; after 8 frames it returns to guard and clears
      // hitPending, so the next UP is accepted.
      if(oppCnt<=4)
        g.drawImage(m1, 35 ,103 ,g.TOP|g.LEFT );
      else if(oppCnt>4 && oppCnt<=8){
        g.drawImage(m2, 35, 103,g.TOP|g.LEFT );
        if(oppCnt==8){
          oppCnt=0;
          oppMove=0;//set oppmove to 0
          hitPending=0;
        }
      }  
    }
    else if(oppMove==2 || oppMove==3){//jab
      // Moves 2 and 3 share frames 1 to 4 and differ in frames 5 to 7; clearing busy at frame 7
      // lets the next queued move start.
      if(oppCnt<=2)
        g.drawImage(mk1, 33,103 ,g.TOP|g.LEFT );
      else if(oppCnt>2 && oppCnt<=4) {
       g.drawImage(mk2, 30,103,g.TOP|g.LEFT );
      }
      else if((oppCnt>4 && oppCnt<=7 && oppMove==2)){
       g.drawImage(mk31,44,106 ,g.TOP|g.LEFT );
        if(oppCnt==7){
          oppCnt=0;
          oppMove=0;//set oppmov 0//go to guard
          busy=0;
        }
      }
      else if(oppCnt>4 && oppCnt<=7 && oppMove==3){
       g.drawImage(mk32,28,108,g.TOP|g.LEFT );
       if(oppCnt==7){
         oppCnt=0;
         oppMove=0;//set oppmov 0//go to guard
         busy=0;
       }
      }  
    }
    else if(oppMove==4){
      // Reached only through scroll's random choice of 2 to 5; lasts three frames.
      if(oppCnt<=3){
        g.drawImage(mk34,30,130 ,g.TOP|g.LEFT );
        if(oppCnt==3){
          oppCnt=0;
          oppMove=0;//set oppmov 0//go to guard
          busy=0;
        }
      }
    }
    else if(oppMove==5){//jump
      // Same frame scheme as the user's move 4: the coin flip at frame 5 leads to the slam on 7 to
      // 9 or the kick on 13 to 15, and both return to guard on 16 to 17.
      if(oppCnt<=3)
        g.drawImage(mj1, 44,114 ,g.TOP|g.LEFT );
      else if(oppCnt>3 && oppCnt<=5) {//jump jab
        g.drawImage(mj2, 25,121 , g.TOP|g.LEFT);
        if(oppCnt==5){
          mRandom = new Random();
          oppSub =mRandom.nextInt() % 2;
          if (oppSub < 0) {
            oppSub = (-oppSub);
          }
          if(oppSub==0)
            oppCnt=6;//aft jmp...slam
          else if(oppSub==1) {
            oppCnt=12;//aft jmp...kick
          }
        }
      }  
      else if(oppCnt>6 && oppCnt<=9){
        g.drawImage(mj3, 40,65,g.TOP|g.LEFT );
        if(oppCnt==9)oppCnt=15;
      }  
      else if(oppCnt>12 && oppCnt<=15){
        g.drawImage(mk34, 34,56,g.TOP|g.LEFT );//after jmp kick
      }
      else if(oppCnt>15 && oppCnt<=17){
        g.drawImage(mj1,33,68 ,g.TOP|g.LEFT );//from jmp to guard
        if(oppCnt==17){
          oppCnt=0;
          oppMove=0;//set oppmov 0//go to guard
          busy=0;
        }
      }
    }
    else if(oppMove==6){//jump jab
      // Moves 6 and 7 come straight from the RIGHT and LEFT keys and last five frames.
      if(oppCnt<=5){
        g.drawImage(mj2, 26,120,g.TOP|g.LEFT );
        if(oppCnt==5){
          oppCnt=0;
          oppMove=0;//set oppmov 0//go to guard
          busy=0;
        }
      }
    }
    else if(oppMove==7){//jump kick
      if(oppCnt<=5){
        g.drawImage(md2, 30,103 ,g.TOP|g.LEFT);
        if(oppCnt==5){
          oppCnt=0;
          oppMove=0;//set oppmov 0//go to guard
          busy=0;
        }
      }
    }
    //**********AttackDefence: damage to user********************************/
    if(oppCnt>12 && oppCnt<=15 && ((userMove!=3)&&(userMove!=5)||(userMove==4 && userCnt<=3 && userCnt>5))&& oppMove==5){// jump strike
      g.drawImage(star ,85,110 ,g.TOP|g.LEFT );
      userEnergy=userEnergy-2;//damage to user
      blockSound = 1;
    }
    else if(oppCnt<=3 && oppMove==4 && (userMove==3 ||(userMove==5) || (userMove==0))){//kick when fallen
      g.drawImage(star ,80,175,g.TOP|g.LEFT );//other's defence fail
      userEnergy=userEnergy-2;
      blockSound = 1;
    }
    else if(oppCnt>6 && oppCnt<=9 && ((userMove!=3)&&(userMove!=5)) && oppMove==5){// jump slam
      g.drawImage(star ,95,130,g.TOP|g.LEFT );//other's defence fail
      userEnergy=userEnergy-2;
      blockSound = 1;
    }
  else if((oppCnt>4 && oppCnt<=7) && ((userMove!=3 && userMove!=5) ||(userMove==4 && userCnt<=3 && userCnt>5)) &&(oppMove==2||oppMove==3)){//jab or strt punch
    if(userCnt>15 && userCnt<=18 && userMove==2)//aft jab in cover
      g.drawImage(star , 60,120,g.TOP|g.LEFT );
    else
      g.drawImage(star , 80,110,g.TOP|g.LEFT );
      userEnergy=userEnergy-2;
      blockSound = 1;
    }
    else if(oppCnt>4 && oppCnt<=8 && ((userMove!=3 && userMove!=5) || (userMove==4 && userCnt<=3 && userCnt>5)) && oppMove==1){// br kick
      g.drawImage(star ,75,110,g.TOP|g.LEFT );//other's defence fail
      userEnergy=userEnergy-2;
      blockSound = 1;
    }
    //**********AttackDefence: damage to opponent********************************/
  if((userCnt>12 && userCnt<=15) &&(oppMove==0 && oppCnt>4 && oppCnt<=8 || oppMove==1 || oppMove==2 || oppMove==3 || oppMove==5) &&(userMove==4)){//jump strike
      g.drawImage(star , 55,105 ,g.TOP|g.LEFT );
      oppEnergy=oppEnergy-2;
      hitSound = 1;
    }
    else if((userCnt>3 && userCnt<=6) && (userMove==3) &&(oppMove==0 || oppMove==4 || oppMove==1 || oppMove==0 || oppMove==7)) {//kick when fallen
 // This test only places the star; the energy loss below happens even when no star is drawn, as
 // with oppMove 0 at oppCnt 1.
 if((userCnt>3 && userCnt<=6) &&(userMove==3) && (oppMove==0 ) && (oppCnt>1 && oppCnt<=8))
      g.drawImage(star , 55,175,g.TOP|g.LEFT );
 else
  if(oppMove!=0 )
      g.drawImage(star , 65,175,g.TOP|g.LEFT );
      oppEnergy=oppEnergy-2;
      hitSound = 1;
    }
    else if((userCnt>6 && userCnt<=9) && (oppMove==0 && oppCnt>4 && oppCnt<=8 || oppMove==1 ||oppMove==2 || oppMove==3 || oppMove==5) &&(userMove==4)){//jump slam
      g.drawImage(star , 50,130,g.TOP|g.LEFT );
      oppEnergy=oppEnergy-2;
      hitSound = 1;
    }
    else if((userCnt>15 && userCnt<=18) &&(oppMove==0 && oppCnt>4 && oppCnt<=8 || oppMove==1 || oppMove==2 ||oppMove==3 || oppMove==5) && (userMove==2)){//jab after jab in cover
      if((oppCnt>4 && oppCnt<=7) && (oppMove==3)  )
        g.drawImage(star , 55,120,g.TOP|g.LEFT );//oppent strt puch
      else  //other's jab which doesnt reach
        g.drawImage(star , 60,110,g.TOP|g.LEFT );
      oppEnergy=oppEnergy-2;
      hitSound = 1;
    }
    else if(((userCnt>4 && userCnt<=8) &&(oppMove==0 && oppCnt>4 && oppCnt<=8 || oppMove==1 || oppMove==2 || oppMove==3 || oppMove==5) && (userMove==1))){//jab after br
      g.drawImage(star , 60,110,g.TOP|g.LEFT );
      oppEnergy=oppEnergy-2;
      hitSound = 1;
    }
  // A hit sound wins over a block sound in the same frame; both tones are stopped first, so only
  // the newest one plays.
  if (hitSound == 1 ){
   if(sound==0){
    hitSound = 2;
    sound1.stop();
    sound2.stop();
    sound1.play(1);
    
    hitSound = 0;
    }
  }
    else
if (blockSound == 1 ){
   if(sound==0){    
    blockSound = 2;
    sound1.stop();
    sound2.stop();
    sound2.play(1);
    blockSound = 0;
    }
  }
    // Clears the top 20 pixels above the background image, which starts at y 20, for the labels.
    g.setColor(0, 0, 0);
    g.fillRect(0 , 0, width, 20);
    //health rect and color-----------------
    g.setColor(255, 255,255);
    // Right bar: a 70-pixel red bar overdrawn in blue for userEnergy pixels, so full energy hides
    // the red; the left bar does the same for oppEnergy.
    g.drawRect(93,31,71,9);
    g.setColor(255, 0,0);
    g.fillRect(94,32,70,8);
    g.setColor(0, 0,255);
    g.fillRect(94, 32, userEnergy,8);
    //other's health rect n color  
    g.setColor(255, 255,255);
    g.drawRect(10,31,71,9);
    g.setColor(255, 0,0);
    g.fillRect(11,32,70,8);
    g.setColor(0,0,255);
    g.fillRect(11, 32, oppEnergy,8);
    g.setColor(255,255,255);
    // "User" is centred over the left bar, which shows oppEnergy, and "Oponent" over the right
    // one, which shows userEnergy.
    g.drawString("User", 45, 5, g.TOP|g.HCENTER);
    g.drawString("Oponent", 130, 5, g.TOP|g.HCENTER);
//*********************
    if (userEnergy < 0){
      // Energy must go below zero, so from 70 in steps of 2 it takes 36 damaging frames;
      // userEnergy running out sets win to 1, the won message.
      gameend=1;
      win=1;
      owner.End();
    }
    else if (oppEnergy < 0){
      gameend=1;
      win=0;
      owner.End();
    }
  }//paint


  /**
   * The timer calls this every 100 ms while screen is 10; it asks for a repaint and, only while
   * the opponent is in guard, turns a queued key into a move. It shares the canvas lock with paint
   * and keyPressed.
   */
  public synchronized void scroll() {
    repaint();
    if(oppMove==0){
      // Setting hitPending to 2 stops move 1 from restarting on every tick; move 1 clears it when
      // it ends.
      if(hitPending==1){//   set in keypress, hitPending=1 whn hit is pressed whn noone else's busy
  oppMove=1;//make once whn u press hit....once whn calcutates
  oppCnt=0;
   hitPending=2;
      }
      else if(busy==1){
  mRandom = new Random();
   oppMove =mRandom.nextInt() % 4;
   if (oppMove < 0) {
     oppMove = (-oppMove);
   }
  // nextInt() % 4 gives -3 to 3, so after negation and +2 the move is 2 to 5; busy stays 2 until
  // that move clears it.
  oppMove=oppMove+2;// random move 2..5
  oppCnt=0; 
  busy=2;
      }
    }  
  }



  /**
   * Each action key takes effect only when nothing is queued, nothing is busy and the opponent is
   * in guard, so only one move waits at a time.
   */
  public synchronized void keyPressed(int keycode) {
   int code = getGameAction(keycode);
switch(code) {
    case Canvas.FIRE:
        break;

    case Canvas.UP:
      if(hitPending==0){   	// assign once hit is pressed, once initially
        if(busy==0){
    if(oppMove==0){
      hitPending=1;
    }
     }
      }
      break;

    // LEFT and RIGHT start their moves at once, while UP and DOWN only set flags for scroll to act
    // on.
    case Canvas.LEFT:
      if(hitPending==0){	
        if(busy==0){
   if(oppMove==0) {
    oppMove=7;
    busy=1;
    oppCnt=0;
   }
        }
      }
      break;
      
    case Canvas.RIGHT:
      if(hitPending==0){	
        if(busy==0){
        if(oppMove==0){
      oppMove=6;
      busy=1;
      oppCnt=0;
        }
        }
      }
      break;
        
case Canvas.DOWN:
    if(hitPending==0){//random move
      if(busy==0){
        if(oppMove==0){
    busy=1;
        }
      }
    }
      break;
   default:
        // Returns to the menu with game still 1, so the menu offers Continue2play; since screen is
        // no longer 10, the timer drives the menu instead of the fight.
        if (keycode == KEY_SOFTKEY1) {// left soft key
            screen=2;
            display.setCurrent(intro);
        }
}
  }
}

//**********************END GAME *****************************************/
  public class Gameover extends FullCanvas {

  private final KickBoxing owner;

 /**
  * PlayAgain overwrites the gameend value set just before it, leaving gameend and game at 0, and
  * sets screen to 0.
  */
 public Gameover(KickBoxing owner) {
   this.owner=owner;
   gameend=1; 
   game=0; 
   PlayAgain();
  try{ 
// Must follow PlayAgain, which nulls imggameover; a load failure is ignored.
imggameover = Image.createImage("/gameover.gif");
 }
    catch(Exception e){
  }
  }


  public void paint(Graphics g) {
  // The score is the stored byte plus win, so 3 stored and a win gives 4; highscorecheck lets only
  // the first paint write it.
  score=HighScoreDisplayDB()+owner.win;
      if (highscorecheck == true) {
      highscoretext = HighScore(score);
      highscorecheck = false;
    }
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, width, height);
    g.drawImage(imggameover,0,0,Graphics.TOP|Graphics.LEFT);
if(win==1){
    g.setColor(255,255,255);
  g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
    g.drawString("U WON! Dont worry,",width/2, 178, g.TOP|g.HCENTER);
    g.drawString("we will get him 2 hospital",width/2, 193, g.TOP|g.HCENTER);
}
else if(win==0){
    g.setColor(255,255,255);
  g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
    g.drawString("U LOST! Wipe that blood",width/2, 178, g.TOP|g.HCENTER);
    g.drawString("off ur face and come back",width/2, 193, g.TOP|g.HCENTER);
}
  }
  /**
   * FIRE or the left soft key goes back to the menu.
   */
  public void keyPressed(int keycode) {
   int code = getGameAction(keycode);
switch(code) {
    case Canvas.FIRE:
         screen=2;
         display.setCurrent(intro);
      break;

default:
   if (keycode == KEY_SOFTKEY1) {// left soft key
            screen=2;
            display.setCurrent(intro);
      }
      break;
}//switch end
}//keypreess end
}//gameover
/**
 * Runs on the Timer thread and sends each tick to the fight canvas only when screen is 10,
 * otherwise to the menu.
 */
static class FieldMover extends TimerTask {//********************Time*************************** 

  private final KickBoxing owner;
FieldMover(KickBoxing owner) {
  this.owner=owner;
}

  public void run() {//animation     
   if(owner.screen==10)
    owner.canvas.scroll();
   else 
    owner.intro.scroll1();

  }//loop

}
//*************************INTRO**************************************************/

  public class Intro extends FullCanvas {

private final KickBoxing owner;

public Intro(KickBoxing owner) {
  this.owner=owner;
}


  /**
   * On screen 0, count rises once per paint and the black fill grows 5 pixels per paint over the
   * 105-pixel bar; after 21 paints, when count exceeds 20, it moves to screen 1 and plays sound1.
   */
  public void paint(Graphics g) {
    DirectUtils.getDirectGraphics(g);
    count++;
if(screen==0){
    g.drawImage(imgintro, 0 , 0 ,g.TOP|g.LEFT);
    wait++; 
   g.setColor(255,0,0);
   g.fillRect(39, 162, 105, 8);//outerlodrect
   g.setColor(0,0,0);
   g.fillRect(39, 162, count*5, 8);//part_to_load
   wait=0;
   if(count>20){
     screen=1;
     count=0;
     wait=0;
     sound1.play(1);
   }
}
else if(screen==1){//cont
  g.drawImage(imgintro, 0 , 0 , g.TOP|g.LEFT);
   g.setColor(0,0,0);
   g.fillRect(39, 162, 105, 8);
   g.setColor(255,255,255);
   introcnt++;
   // introcnt runs 1 to 11 before resetting, and the joystick is hidden at 5 and 10, which makes
   // it blink.
   if(!(introcnt%5==0))g.drawImage(imgjoy, 40 , 162, g.TOP|g.LEFT);
   if(introcnt>10)
   introcnt=0;
   // wait 5 tells scroll1 that the next fire goes to the menu.
   wait=5;//intro done, fire goes to menu
}
else if(screen==2){//main cart menu
  // The intro images are released on the menu; only startApp loads them again.
  imgintro=null;
    imgjoy =null;
  g.drawImage(imgmenu, 0, 0,  g.TOP | g.LEFT);
  g.setColor(0xffcc00);
  // The highlight follows selecty, which starts at 83 and moves 15 per entry, lining up with text
  // rows at 85, 100 and so on.
  g.fillRect(selectx+3, selecty, 145, 14);
  g.setColor(0x000000);
g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
// The first entry reads Continue2play whenever game is 1; otherwise it reads Play Again if gameend
// is 1 and Start2play if not.
if(gameend==1){
  if(game==1)
    g.drawString("Continue2play", 20, 85, g.TOP | g.LEFT);
  else
    g.drawString("Play Again", 20, 85, g.TOP | g.LEFT);
}
if(gameend!=1){
if(game==1)
  g.drawString("Continue2play", 20, 85, g.TOP | g.LEFT);
  else
  g.drawString("Start2play", 20, 85, g.TOP | g.LEFT);
}
  g.drawString("Game2play", 20, 100, g.TOP | g.LEFT);
  g.drawString("How2play", 20, 115, g.TOP | g.LEFT);
  if(sound==0)
    g.drawString("Sound(on)", 20, 130, g.TOP | g.LEFT);
  else
    g.drawString("Sound(off)", 20, 130, g.TOP | g.LEFT);
  g.drawString("Top Score", 20, 145, g.TOP | g.LEFT);
  g.drawString("Exit", 20, 160, g.TOP | g.LEFT);
}
else if(screen==3){//game2play
    g.drawImage(imgmenu, 0, 0,  g.TOP | g.LEFT);
   g.setColor(0x000000);
g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
   g.drawString("Game2play ", 50,40 , g.TOP | g.LEFT);
   g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
   g.drawString("Punch n kick your rival to a",5, 60, g.TOP | g.LEFT);
   g.drawString("pulp while protecting yourself",5, 75, g.TOP | g.LEFT);
   g.drawString("from his assault! Think it's",5, 90, g.TOP | g.LEFT);
   g.drawString("simple? we warn you... be afraid...",5, 105, g.TOP | g.LEFT);
   g.drawString("be very afraid.",5,120, g.TOP | g.LEFT);
}
else if(screen==4){//howtoplay
    g.drawImage(imgmenu, 0, 0,  g.TOP | g.LEFT);
    g.setColor(0x000000);
g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
   g.drawString("How2play", 50,40, g.TOP |g.LEFT );
   g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
    g.drawString("Right or Key 6 to Crouch", 5, 60, g.TOP |g.LEFT);
  g.drawString("Left or Key 4 to Defend", 5, 75, g.TOP |g.LEFT);
  g.drawString("Up or Key 2 to hit a Punch", 5, 90, g.TOP |g.LEFT);
  g.drawString("Down or Key 8 to hit Random", 5, 105, g.TOP |g.LEFT);
}
else if(screen==5){//top score
    g.drawImage(imgmenu, 0, 0,  g.TOP | g.LEFT);
    g.setColor(0x000000);
     g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
  g.drawString("You Scored:", getWidth()/2, 75 , g.TOP | g.HCENTER);
   // Shows the stored byte from record 1, or 0 when there is none.
   g.drawString(HighScoreDisplayDB()+" Points", getWidth()/2, 100 , g.TOP | g.HCENTER);
}
else if(screen==6){//Exit
// destroyApp cancels the timer before the MIDlet reports itself destroyed.
owner.destroyApp(false);
owner.notifyDestroyed();
 }
else if(screen==10){
  // After the switch, the timer calls canvas.scroll instead of scroll1, so the menu is no longer
  // repainted.
  if(gameend==1)
    gameend=0;
  display.setCurrent(canvas);
 }
  }
 
  /**
   * Consumes the flags that keyPressed raises, once per timer tick; up and down act only on the
   * menu and stay within entries 1 to 6, so two downs from entry 1 give selectno 3 and selecty
   * 113.
   */
  public void scroll1() {

if(up==1 && screen==2 && selectno>1){
    selectno-- ;
    up=0;
    selecty-=15;
}
if(down==1 && screen==2 && selectno<6){
    selectno++;
    down=0; 
    selecty+=15;
}
// Checked first so the fire that leaves the continue prompt goes to the menu and is not taken as a
// menu choice.
if(fire==1 && wait==5){
    screen=2;
    wait=0;
    fire=0;
}
else if(fire==1 && screen==2 && selectno==1){
    screen=10;
    fire=0;
}
else if(fire==1 && screen==2 && selectno==2){
    screen=3;
    fire=0;
}
else if(fire==1 && screen==3 && selectno==2){
    screen=2;
    fire=0;
}
else if(fire==1 && screen==2 && selectno==3){
    screen=4;
    fire=0;
}
else if(fire==1 && screen==4 && selectno==3){
    screen=2;
    fire=0;
}
else if(fire==1 && screen==2 && selectno==4 && sound==0)
  {
    sound=1;
    fire=0;
  }
else if(fire==1 && screen==2 && selectno==4 && sound==1)
 {
    sound=0;
    fire=0;
 }
else if(fire==1 && screen==2 && selectno==5){
    screen=5;
    fire=0;
}
else if(fire==1 && screen==5 && selectno==5){
    screen=2;
    fire=0;
}
else if(fire== 1 && screen==2 && selectno==6){
  screen=6;
 }
  repaint();

  }
  /**
   * Keys only raise flags from 0 to 1; several presses within one 100 ms tick count as one.
   */
  public void keyPressed(int keycode) {
   int code = getGameAction(keycode);

switch(code) {

    case Canvas.UP:
       if(up==0)
    up=1;
      break;

    case Canvas.DOWN:
   if(down==0)
    down=1;
      break;

    case Canvas.FIRE:

 if(fire==0)
 fire=1;
       break;
      
default:
   if (keycode == KEY_SOFTKEY1 && fire==0) {// left soft key
     fire=1;     
      }
      break;
}//switch end
}//keypreess end
}//*************************intro end*****************************************//
  /**
   * A cancelled Timer cannot be used again, so startApp makes a new Timer and task each time it
   * runs.
   */
  public void pauseApp() {timer.cancel();}

  public void destroyApp(boolean unconditional) {
    timer.cancel();
  }

  public void soundStateChanged(Sound sound, int event) {
  }


/**
 * A new Gameover is built for each game end; its constructor resets the game state before it is
 * shown.
 */
public void End(){
 gameover=new Gameover(this);
 display.setCurrent(gameover);
}
/**
 * Reads record 1 (missing means 0), then deletes and recreates the store so the new score becomes
 * its first record; store errors are swallowed and the result is always true.
 */
public boolean HighScore(int score){
byte[] rec1 = new byte[1];
try {
RecordStore rs = RecordStore.openRecordStore(DBNAME, true);
try {
rec1 = rs.getRecord(1);
} catch (InvalidRecordIDException hm) {
rec1[0] = 0;
}
rs.closeRecordStore();
rs = null;
RecordStore.deleteRecordStore(DBNAME);
rs = RecordStore.openRecordStore(DBNAME, true);
rec1=new byte[1];
// The cast keeps the low 8 bits, so a score of 128 would read back as -128.
rec1[0]=(byte)score;
rs.addRecord(rec1, 0, rec1.length);
rs.closeRecordStore();
} catch (RecordStoreException rse) {
}
return true;
}
/**
 * Opens the store, creating it if needed, and returns record 1's first byte, or 0 when the record
 * is missing or the store fails.
 */
public byte HighScoreDisplayDB() {
byte[] rec1 = new byte[1]; 
try {
RecordStore rs = RecordStore.openRecordStore(DBNAME, true);
try {
rec1 = rs.getRecord(1);
rs.closeRecordStore();
rs = null;
return rec1[0];
} catch (InvalidRecordIDException hm) {
rec1[0] = 0;
rs.closeRecordStore();
rs =null;
return 0;
} 
} catch (RecordStoreException rse) {
return 0;
}
}
     /**
      * Resets menu and fight state, energies back to 70, but leaves sound and win as they are.
      */
     public void PlayAgain() {
     imggameover=null;
      highscorecheck =true;
      highscoretext=false;
    screen=0;
    count=0;
    up=0;
    down=0;
    fire=0;
    selectx=15;
    selecty=83;
    selectno=1;
    point=0;
    userCnt=0;
    oppCnt=0;
    oppEnergy=70;
    userEnergy=70;
    gameend=0;
userMove=0;
userSub=0;
oppMove=0;
oppSub=0;
busy=0;
hitPending=0;
game=0;
selectx=15;
    selecty=83;
    selectno=1;
   
  }
    /**
     * Converts each pair of hex digits into one byte, high digit times 16 plus low digit;
     * upper-casing first lets lowercase letters work. For "4A": 4 times 16 plus 10 gives 74.
     */
    public static byte[] decodeHex(String str) {
str = str.toUpperCase();
byte[] temp = new byte[str.length() / 2];
int i = 0;
int  j = 0, k = 0;
// The loop runs length / 2 times, so a final odd digit is ignored.
for ( k = (str.length() / 2); k > 0; k--) {
j = 0;

if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
j = j + 16 * (str.charAt(i) - '0');
} else {
j = j + 16 * (str.charAt(i) - 'A' + 10);
}

if (str.charAt(i + 1) >= '0' && str.charAt(i + 1) <= '9') {
j = j + (str.charAt(i + 1) - '0');
} else {
j = j + (str.charAt(i + 1) - 'A' + 10);
}

temp[i / 2] = (byte) j;

i = i + 2;
}

return temp;
}


  /**
   * All images load inside one try, so the first failure skips every later image and is ignored.
   */
  public void startApp() {
  try{         
imgintro = Image.createImage("/intro.gif");
imgjoy = Image.createImage("/joystick.png");
imgmenu = Image.createImage("/bgmenu.gif");
c1 = Image.createImage("/c1.gif");
c2 = Image.createImage("/c2.gif");
c31 = Image.createImage("/c31.gif");
ck1 = Image.createImage("/ck1.gif");
ck2 = Image.createImage("/ck2.gif");
ck31 = Image.createImage("/ck31.gif");
ck32 = Image.createImage("/ck32.gif");
ck34 = Image.createImage("/ck34.gif");
cj1 = Image.createImage("/cj1.gif");
cj2 = Image.createImage("/cj2.gif");
cj3 = Image.createImage("/cj3.gif");
cd2 = Image.createImage("/cd2.gif");
m1 = Image.createImage("/m1.gif");
m2 = Image.createImage("/m2.gif");
m31 = Image.createImage("/m31.gif");
mk1 = Image.createImage("/mk1.gif");
mk2 = Image.createImage("/mk2.gif");
mk31 = Image.createImage("/mk31.gif");
mk32 = Image.createImage("/mk32.gif");
mk34 = Image.createImage("/mk34.gif");
mj1 = Image.createImage("/mj1.gif");
mj2 = Image.createImage("/mj2.gif");
mj3 = Image.createImage("/mj3.gif");
md2 = Image.createImage("/md2.gif");
star = Image.createImage("/star.gif");
imgbg = Image.createImage("/imgbg.gif");
  }catch(Exception  e) {}
// Restarts at the loading screen with sound on and the first menu entry selected.
screen=0;
count=0;
up=0;
down=0;
fire=0;
sound=0;
selectx=15;
selecty=83;//menu select coord
selectno=1;//1st menu item
point=0;
userCnt=0;

hitPending=0;
oppCnt=0;
oppEnergy=70;
userEnergy=70;

sound1.setGain(255);
sound2.setGain(255);
sound3.setGain(255);
//************TIME
mover = new FieldMover(this);
timer = new Timer();
// A fixed-delay schedule: the first run is immediate, and each later run comes 100 ms after the
// previous one actually ran.
timer.schedule(mover, 0, 100);
display.setCurrent(intro);
  }
}
