/*
 * Runs a game as an applet whose single thread, created in start(), drives everything through
 * run(). The thread first reads config.txt, images, the cup parameter and sounds while stat draws
 * a progress bar. It then loops forever, and each pass dispatches on the phase value fase, draws
 * into the 400x300 offImage through rd, updates looping sounds and repaints. Before each pass
 * ends, the loop sleeps for an adapted frame time. The AWT handlers and the public setters only
 * set fields such as the direction flags, space, mon and o.fase, which the loop reads on its next
 * pass. The applet talks to the hosting page through JSObject.eval, and to a fixed host through
 * short socket exchanges for the user list and chat.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URL;
import java.util.Date;

import netscape.javascript.JSObject;

public class Socca extends Applet implements Runnable{

	/**
	 * nrolls and rolltime default to 1 and 100, may be replaced by readconfig, and are passed to
	 * the Malab constructor in superload. subscore decides in phase 4 whether the score is sent to
	 * the page.
	 */
	int nrolls,rolltime,subscore;
	String usershtml;
	String chathtml;
	String chmsg;
	/**
	 * setupmulti is raised in the paused branch of run() when o.fase is 1010, and is consumed,
	 * then cleared, in phase -3.
	 */
	boolean chaton,setupmulti;	
	Image rp;
	/**
	 * rd draws into offImage. init() creates it, and stop() disposes of it. paint() only copies
	 * offImage to the screen.
	 */
	Graphics rd;
	Image offImage;
	Malab m;
	Robots r;
	AI ai;
	Control u;
	ReplayData rpd;
	Output o;
	/**
	 * These are held direction inputs from the keys or the joystick. Every frame run() folds them
	 * into one of eight codes in u.dir[u.im].
	 */
	boolean right,left,up,down;
	/**
	 * The joystick repeat counters and release flags let joystick() set an input once per press
	 * and clear it once per release.
	 */
	int rcnt,lcnt,ucnt,dcnt,pcnt,scnt;
	boolean or,ol,ou,od,op,os;
	AudioClip bg,bg2,exi,gol,ref,fin,head,kick,pass,a3o,ecl,rep,main,thm;
	/**
	 * Each flag records whether its clip is looping. This lets loop() start a clip only once and
	 * stop() run only on a clip that is playing. wasgoal keeps bg2 going after gol is cut off.
	 */
	boolean playbg,playexi,playgol,playbg2,playbg22,playrep,playmain,playthm,wasgoal;
	int exicnt,oxcnt,headcnt;
	boolean space;
	MediaTracker mt;
	ImageObserver observer;
	double per;
	Thread gamer;
	boolean loaded,sound;
	/**
	 * fase selects the branch of run(). vc, vy and vf are the camera target that aView eases
	 * toward. x and z move the intro camera.
	 */
	int fase,vc,vy,vf,x,z;
	/**
	 * While mon is false, run() skips all game logic and only paints the moner text. mouseDown
	 * turns it on.
	 */
	boolean mon;
	String moner;
	int lastx;

	public Socca(){
		nrolls=1;
		rolltime=100;
		subscore=0;
		usershtml="";
		chathtml="none";
		chmsg="nono";
		chaton=false;

		setupmulti=false;
		right=false;left=false;up=false;down=false;
		rcnt=0;lcnt=0;ucnt=0;dcnt=0;pcnt=0;scnt=0;
		or=false;ol=false;ou=false;od=false;op=false;os=false;
		playbg=false;playexi=false;playgol=false;
		playbg2=false;playbg22=false;playrep=false;playmain=false;playthm=false;
		wasgoal=false;exicnt=0;oxcnt=0;headcnt=0;
		space=false;
		per=0;
		loaded=false;sound=true;
		fase=-4;vc=150;vy=250;vf=405;x=200;z=2000;
		mon=false;moner="Click Here to Start";
		lastx=0;
	}

	public void run(){
		// 10 equals Thread.MAX_PRIORITY.
		gamer.setPriority(10);
		stat(rd,-1);
		// Config must be read before superload, because nrolls and rolltime go into the Malab
		// constructor there.
		readconfig();
		int msl=5;
		// The logo is loaded first because every stat call draws rp.
		rp=getImage("logo.gif");
		stat(rd,0);
		superload();
		// paramsload depends on o, which superload creates.
		paramsload();
		soundload();
		// The array holds up to four conection objects for phase 76. Three are created at setup
		// and one more is rotated in every ten r.min.
		conection []g= new conection[4];

		int lastmin=0;
		int cng=0;
		// The intro teams are loaded so that r and m are ready for the intro replay frames in
		// phase -1.
		setGame("intro1",100,100,100,"intro2",0,0,0);
		// 170 is the full width of the progress bar in stat, so this shows loading as complete.
		per=170;
		stat(rd,0);
		// The gvc group is the replay camera of phase 2. The svc group keeps the camera saved at
		// the end of the intro for the menu phase -3.
		int gvc=-50,gvy=120,gvf=405;
		int svc=-50,svy=120,svf=405;
		Date d=new Date();
		long eltm=0;
		long ltime=d.getTime();
		// msft is the target frame time in ms, adapted at the bottom of the loop. msft2 keeps the
		// value reached in phases 0 and 76 while other phases run.
		float msft=50;
		float msft2=55;
		boolean firsti=false;
		int quickc=0;
		int frm=0;
		int intro=0;
		int updtic=0;
		int waitcn=0;
		// Input handlers do nothing until this flag is set, since u is created only in superload.
		loaded=true;
		while(true){
			d=new Date();
			long frameStart=d.getTime();
			if(mon){
			// The single directions are tested first and the diagonals last, so a diagonal
			// overrides them. For example, left plus up sets 4, then 6, and ends as 5.
			if(right == true)
				u.dir[u.im]=0;
			if(down == true)
				u.dir[u.im]=2;
			if(left == true)
				u.dir[u.im]=4;
			if(up == true)
				u.dir[u.im]=6;
			if(left == true && up == true)
				u.dir[u.im]=5;
			if(left == true && down == true)
				u.dir[u.im]=3;
			if(right == true && up == true)
				u.dir[u.im]=7;
			if(right == true && down == true)
				u.dir[u.im]=1;
			// A key press sets u.move, but a key release does not clear it. It is cleared only
			// here, once no direction is held.
			if(left == false && right == false && up == false && down == false)
				u.move[u.im]=false;
			if(space == true){
				if((fase==3 || fase==-3) && sound)
					a3o.play();
				if(fase==0 && ((r.min!=45 || r.halfed) && r.min!=90) && r.gcnt==0 && r.ocnt<25 && sound)
					a3o.play();
			}
			// Phase -4 draws o.radical frames. Frames 124 and 125 flash white, and then the intro
			// phase -1 starts.
			if(fase == -4){
			
				if(frm==0){
					rd.setColor(Color.black);
					rd.fillRect(0,0,400,300);
				}
				o.radical(rd,frm);	
				frm++;
			if(frm > 123){
					rd.setColor(Color.white.brighter());
					rd.fillRect(0,0,400,300);
					}
				
				if(frm > 124){
					fase=-1;
					frm=0;
				}

				// Space is consumed here so that a press during this phase does not carry into the
				// next one.
				if(space == true)
					space=false;
			}
			
			// The intro is a script keyed on intro, which counts one per frame up to 500. From 463
			// on, the replay movie advances intro by 100 every 103 frames, so the camera presets
			// at 600 to 1000 each apply to one pass.
			if(fase == -1){
				if(intro<=460 || intro == 1760)
					m.DrawMalab(rd,z,x,0,true);
				if(intro<80){
					z=z-20;
					if(intro>43)
						vy=vy-2;
					}
				if(intro==80 && sound)
					ecl.play();
				if(intro>80 && intro<145)
					x=x+10;
				if(intro>145 && intro<270)
					x=x-10;
				if(intro>260 && intro<280)
					z=z-10;	
				if(intro>270 && intro<382)
					x=x+10;
				if(intro>380 && intro<403){
					vc=vc-5;
					vy=190;
					z=z+8;
				}	
				if(intro>380 && intro<432)
					x=x-10;	
				if(intro==432 && sound)
					ecl.play();
					
				if(intro>440 && intro<470){

					vc=-50;vy=120;vf=405;
					// Each frame closes one fifth of the gap to the first replay camera position.
					z=z+(rpd.cz[0]-z)/5;x=x+(rpd.cx[0]-x)/5;
				}
				if(intro>460 && intro<462){
					rd.setColor(Color.white);
					rd.fillRect(0,0,400,300);
				}
				if(intro==463){
					frm=0;
					if(sound)
						thm.loop();
				}
				if(intro==600){
					vc=120;vy=185;vf=360;
				}
				if(intro==700){
					vc=-145;vy=180;vf=295;
				}
				if(intro==800){
					vc=150;vy=155;vf=260;
				}
				if(intro==900){
					vc=-220;vy=55;vf=420;
				}
				if(intro==1000){
					vc=120;vy=185;vf=360;
				}
				if(intro>=463 && intro<1760){
					if(frm<100){
						m.DrawMalab(rd,rpd.cz[frm],rpd.cx[frm],rpd.cy[frm],false);
						r.movie(rd,rpd.cz[frm],rpd.cx[frm],rpd.cy[frm],rpd,frm);
						wavefollow(rpd.cx[frm]);
						if(frm==83 && sound)
							gol.play();
					}
					else{
						rd.setColor(Color.white);
						rd.fillRect(0,0,400,300);
					}
					frm++;
					if(frm==103){
						frm=0;
						intro=intro+100;
					}	

				}
				if(intro<500)
					intro++;
				// The movie ends on its own at frame 85 of the pass that starts at 1000. Space
				// ends it at any point. Both cases jump to 1760.
				if(intro==1000 && frm==85) {
					vc=150;vy=250;vf=405;
					space=false;
					intro=1760;
					if(sound)
						thm.stop();
				}
				else if(intro!=1760)
					o.intro(rd);
				if(space == true){
					vc=150;vy=250;vf=405;
					space=false;
					intro=1760;
					if(sound)
						thm.stop();
				}
				// The steps use integer division, so a gap below 5 gives a step of 0. For example,
				// x=180 gives (176-180)/5 = 0. That is why arrival is tested as a distance under
				// 5, not as equality.
				if(intro==1760){
					x=x+(176-x)/5;	
					z=z+(1050-z)/5;
					r.xc=r.xc+(200-r.xc)/3;
					m.xc=m.xc+(200-m.xc)/3;
					if(Math.abs(x-176)<5 && Math.abs(z-1050)<5){
						fase=-2;
						frm=0;
					}
				}

				aView(vc,vy,vf);
				// This saves the camera aimed at when the intro ends, and phase -3 returns to it.
				if(fase==-2){

					svc=vc;svy=vy;svf=vf;
				}
			}
			
			// This runs m.distn on the frame for ten frames. The last result is kept as the menu
			// background in o.mbg.
			if(fase == -2){
				if(frm<10){
					Image nbg=m.distn(offImage,400,300);
					rd.drawImage(nbg,0,0,null);
					frm++;
					if(frm==10){
					
					o.mbg=nbg;
					}
					
				}
				else{
					fase=-3;
					
					vc=-50;vy=120;vf=405;
				}

				if(space == true)
					space=false;
				
			}
			
			if(fase == -3){
			
				o.soccamain(rd,u,space);
				if(space == true)
					space=false;
				// o.action 1 starts a single game in phase 0 with the two teams in o.steam. The
				// menu music is stopped first.
				if(o.action == 1){
					repaint();
					fase=0;
					if(sound){
						if(playthm){
						thm.stop();
						playthm=false;
						}
						if(playmain){
						main.stop();
						playmain=false;
						}
					}
					setGame(o.teams.name[o.steam[0]],(o.teams.speed[o.steam[0]])
							,(o.teams.attack[o.steam[0]]),(o.teams.defence[o.steam[0]])
							,o.teams.name[o.steam[1]],(o.teams.speed[o.steam[1]])
							,(o.teams.attack[o.steam[1]]),(o.teams.defence[o.steam[1]]));	
				}
				if(o.action == 2){
					repaint();
					if(sound){
						if(playthm){
						thm.stop();
						playthm=false;
						}
						if(playmain){
						main.stop();
						playmain=false;
						}
					}
					try{
						JSObject win = JSObject.getWindow(this);
						win.eval("loadloby();");	
					}catch(Exception e){}
					o.action=0;
				}
				// updtic cycles from 0 to 14. The user list is therefore polled at step 0 and the
				// chat at step 7, each once every 15 frames.
				if(o.fase==5){

					if(updtic==0){
							updateusers();
					}
					if(updtic==7){
							updatechat();
					}
					if(updtic==14)
						updtic=0;
					else
						updtic++;
				}
				// Phase 76 begins here: the waiting overlay (cwait 2) is shown, both teams are
				// loaded, and g[0] to g[2] are created with a short sleep between each.
				if(setupmulti==true){
					repaint();
					fase=76;
					u.cwait=2;
					u.myd=0;
					u.urd=0;
					lastmin=0;
					cng=0;
					setGame(o.teams.name[o.steam[0]],(o.teams.speed[o.steam[0]])
							,(o.teams.attack[o.steam[0]]),(o.teams.defence[o.steam[0]])
							,o.teams.name[o.steam[1]],(o.teams.speed[o.steam[1]])
							,(o.teams.attack[o.steam[1]]),(o.teams.defence[o.steam[1]]));
							int k=0;
				do{
					try{
						Thread.sleep(msl);	
					}catch(InterruptedException e){}
						g[k]=new conection(u,r);

					}while(++k<3);

					setupmulti=false;
				}
				aView(svc,svy,svf);
			}
						
			if(fase == 76){
					m.DrawMalab(rd,r.sz,r.sx,r.sy,false);					
					r.playGame(rd,r.sz,r.sx,r.sy,u,fase);
					
					if(r.goal!=0 && r.gcnt>=25)
						o.goal(rd);
					if(r.min==90 && r.sec==45)
						fase=4;
						

						// For each further 10 of r.min, g[cng] gets slep and slot (cng+3) mod 4
						// gets a new conection. For example, cng=1 works on g[1] and creates g[0],
						// then cng becomes 2.
						if((r.min-lastmin)>=10){
							if(g[cng]!=null)
								g[cng].slep();
							int ka=cng+3;
							if(ka>=4)
								ka-=4;
							g[ka]=new conection(u,r);
							cng++;
							if(cng>=4)
								cng=0;
							lastmin=r.min;
							System.runFinalization();
							System.gc();
						}
	
				
					o.crntstat(rd,r.min,r.sec,r.score[0],r.score[1],r.halfed);

					aView(vc,vy,vf);
					
					wavefollow(r.sx);
					// The phase ends either at r.min 90 with r.sec 45 or through o.action 4. In
					// both cases all four slots get kill (null slots are skipped), the per-game
					// fields in u are reset and the page's exitexi() is called.
					if(fase==4 || o.action==4){
						int k=0;
						do{
							if(g[k]!=null)
								g[k].kill();
						}while(++k<4);
						space=false;	
						u.im=0;								
					    updtic=0;
					    u.chaln="0";
					    u.cwait=0;
						 
						try{
							JSObject win = JSObject.getWindow(this);
							win.eval("exitexi();");

						}catch(Exception e){}
					}
					// Only o.action 4 returns to the menu here. Phase 4 shows the result screen
					// first.
					if(o.action==4){
						fase=-3;
						o.fase=0;
						o.action=0;
					}
			}
					
			if(fase == 0){
					m.DrawMalab(rd,r.sz,r.sx,r.sy,false);
					r.playGame(rd,r.sz,r.sx,r.sy,u,fase);
					ai.play(u,o.level*2,r.sx,r.sz,r.sy,r.mdir,
						r.px,r.pz,r.with,r.focus,r.shoot,r.cnt,r.action,
						r.near,r.att,r.def,r.score);
					   // At the first frame where r.gcnt is 1, rpd.gat is set to 97, the frame at
					   // which phase 2 flashes and plays ecl.
					   if(r.goal!=0 && r.gcnt==1)
						rpd.gat = 97;

					if(r.cnt==0)
						rpd.catchframe(r.px,r.pz,r.direct,
							r.action,r.sx,r.sz,r.sy,r.kx,r.kz,r.ky,r.trick);
					// r.gcnt is moved past 30 so that this test cannot match again on the same
					// count.
					if(r.goal!=0 && r.gcnt==30){
						fase=1;
						frm=0;
						r.gcnt++;
					}
					// The pause menu opens on space or when r.bigins is 15. It does not open at 45
					// before the half is done, at 90, while r.gcnt runs, or once r.ocnt reaches
					// 25.
					if(space == true || r.bigins==15){
						if(((r.min!=45 || r.halfed) && r.min!=90) 
							&& r.gcnt==0 && r.ocnt<25){
							fase=3;
						}
						if(space == true)
							space=false;
					}
					if(r.min==45 && r.halfed==false){
						rpd.rcnt=0;
						ai.cntp=5;
						ai.cntp=5;
					}
					// At 90 with r.sec 45, a level score in a cup calls r.reset(1) and sets r.sec
					// to 46. The next frame then shows phase 5 and play resumes. Any other score
					// goes to the result phase 4.
					if(r.min==90){
						if(r.sec==46){
							fase=5;
							frm=0;
							r.sec=r.sec+1;
						}
						if(r.sec==45){
							if(r.score[0]==r.score[1] && o.cup){
								r.reset(1);
								r.sec=r.sec+1;
							}
							else
								fase=4;
						}	
					}
					// A game past 90 also ends once r.gcnt exceeds 40.
					if(r.min>=90 && r.gcnt>40)
								fase=4;
					if(fase!=1)
						o.crntstat(rd,r.min,r.sec,r.score[0],r.score[1],r.halfed);
					aView(vc,vy,vf);
					
					wavefollow(r.sx);
			}
					
			// Phase 5 shows o.gg on black for 41 frames and then returns to play.
			if(fase == 5){
					m.DrawMalab(rd,r.sz,r.sx,r.sy,false);
					rd.setColor(Color.black);
					rd.fillRect(0,0,400,300);
					o.gg(rd);
					aView(vc,vy,vf);
					wavefollow(r.sx);
						frm++;
					if(frm>40){
						fase=0;
						frm=0;
					}
					if(space == true)
						space=false;
			}

			// The o.goal screen runs for 86 frames, turns black from frame 81 and then starts the
			// replay.
			if(fase == 1){
					o.goal(rd);
					frm++;
					if(frm>80){
						rd.setColor(Color.black);
						rd.fillRect(0,0,400,300);
					}
					if(frm>85){
						fase=2;
						frm=0;
					}
					if(space == true)
						space=false;
			}
					
			// The replay shows rpd frames 0 to 99. Space ends it early.
			if(fase == 2){
					m.DrawMalab(rd,rpd.cz[frm],rpd.cx[frm],rpd.cy[frm],false);
					r.movie(rd,rpd.cz[frm],rpd.cx[frm],rpd.cy[frm],rpd,frm);
					o.repl(rd);
					wavefollow(rpd.cx[frm]);
					// gvc falls in (-290,130] and gvf in [350,480). The first loop raises gvy by
					// 10 until the expression reaches 150, and the second lowers it until the
					// expression is no more than 160. For example, gvc=0 and gvf=400 give
					// 90*120/310+120 = 154 at gvy=120, so neither loop moves gvy.
					if(frm==0 || frm==20 || frm==40 || frm==60){
						// random replay camera, height adjusted into the visible band
						gvc=(int)(130-(Math.random()*420));
						gvf=(int)(350+(Math.random()*130));
						for(gvy=120;(((310-gvf)*(gvc-gvy))/310)+gvy<150;gvy+=10){}
						for(;(((310-gvf)*(gvc-gvy))/310)+gvy>160;gvy-=10){}
					}
					// From frame 80 the replay eases back to the play camera.
					if(frm==80){
						gvc=vc;gvy=vy;gvf=vf;
					}

					// For the four frames from rpd.gat the frame is replaced by m.sfit, and ecl is
					// played one frame before. With gat 97 this covers frames 97 to 99.
					if(frm >= rpd.gat && frm < rpd.gat + 4){
						Image nbg=m.sfit(offImage,400,300);
					rd.drawImage(nbg,0,0,null);}
					if((frm == rpd.gat - 1) && sound)
						ecl.play();

					
					frm++;
					if(frm==100 || space==true) {
						frm=0;
						fase=0;
					    space=false;
					}
					aView(gvc,gvy,gvf);

			}
					
			// The background is captured once through o.getbg and m.saveit while o.gotbg is false.
			// o.menu then draws over it every frame.
			if(fase == 3){
			if(o.gotbg==false){
					o.getbg(rd,r.p.b,r.p.f,r.p.m,r.p.mode);
					o.bg=m.saveit(offImage,400,300);
			}
					
					o.menu(rd,u,space,
						r.min,r.sec,r.score,rpd.rcnt);
					if(o.action == 0){
						fase=0;
						r.bigins=0;
						space=false;
					}
					if(o.action == 1){
						fase=2;
						frm=0;
						space=false;
					}
					if(o.action == 2){
					// o.action 2 applies the chosen formation values to r and keeps the menu open.
					r.setform(o.pb,o.pm,o.pf,o.pmode,0);	
					}
					if(o.action == 3){
					fase=-3;	
					}
					if(space == true)
						space=false;
			}
					
			if(fase == 4){
					o.result(rd,r.score,space,subscore);
					if(space == true){
						repaint();
						// The score goes to the page's submitscore only when config set
						// submitscore to 2, or to 1 while a cup is played.
						if((subscore==1 && o.cup) || subscore==2){
							try{
								JSObject win = JSObject.getWindow(this);
								win.eval("submitscore("+r.score[0]+","+r.score[1]+");");
							}catch(Exception e){}
						}
					fase=-3;
					}
					if(space == true)
						space=false;
			}
			// The waiting overlay lasts 100 frames, after which cwait becomes 7. After 70 more
			// frames, o.action 4 ends phase 76 as a quit would.
			if(u.cwait==2){
					rd.setColor(new Color(15,24,47));
					rd.fillRect(50,127,300,19);
					rd.setColor(new Color(207,223,240));
					o.cstring(rd,"Waiting for user "+u.xusername+" to connect...",140,0);
					waitcn++;
					if(waitcn==100){
						u.cwait=7;
						waitcn=0;
					}
			}
			if(u.cwait==0 && waitcn!=0)
					waitcn=0;			
			if(u.cwait==7){
					rd.setColor(new Color(15,24,47));
					rd.fillRect(50,127,300,19);
					rd.setColor(new Color(207,223,240));
					o.cstring(rd,"User "+u.xusername+" is not responding...",140,0);
					waitcn++;
					if(waitcn==70){
						o.action=4;
					}
			}
			if(sound)
			playsounds();
			}
			else{
					// The branch runs while mon is false. setupgame sets o.fase to 1010 and clears
					// mon, so setupmulti is raised here and used once a click sets mon again.
					if(o.fase == 1010)
						setupmulti=true;
					rd.setColor(new Color(15,24,47));
					rd.fillRect(0,0,400,300);
					rd.setColor(new Color(207,223,240));					
					o.cstring(rd,moner,150,5);
			}
			// Clicks and moves are one-frame pulses that the loop clears after a single pass.
			if(u.mdown)
				u.mdown=false;
			if(u.mmove)
				u.mmove=false;
			if(fase == 76 && g[0].whyd!=""){
				System.out.println("\n\nNo conection: "+g[0].whyd);
				g[0].whyd="";
			}
			repaint();

			//update frame time
			d=new Date();
			long ltime2=d.getTime();
			if((fase)==0 || (fase)==76){
					int miss=600;
					if(fase==76)
						miss=900;
					// Entering phase 0 or 76 restores msft from msft2, and leaving saves it there,
					// so a rate fitted for play survives menus and replays.
					if(!firsti){
						msft=msft2;
						firsti=true;
						quickc=0;
					}
					if(quickc==10){

						if (ltime2 - ltime < miss)
							msft++;
						else{
							msft--;
							if(msft<5)
								msft=5;}

						ltime = ltime2;
						quickc = 0;
					}  else
						quickc++;}
			else{
				if(firsti){
					msft2=msft;
					firsti=false;
					quickc=0;
				}
				if(fase==2)
				{    
					if(quickc==10){
						if (ltime2 - ltime < 1200)
							msft=msft+15f;
						else{
								msft=msft-15f;
								if(msft<5)
									msft=5;}
						ltime = ltime2;
						quickc = 0;
					}
					else
						quickc++;
				}
				else{
					int miss=400;
					if(intro>460 && fase==-1)
						miss=500;
					if(quickc==10){
						if (ltime2 - ltime < miss)
							msft=msft+5f;
						else{
							msft=msft-5f;
							if(msft<5)
								msft=5;
						}
						ltime = ltime2;
						quickc = 0;
					}
					else
					quickc++;
				}
			}
			// The sleep is msft less the time this frame took, at least msl. For example, msft 50
			// and 32 ms of work sleep 18 ms.
			eltm = Math.round(msft) - (ltime2 - frameStart);
			if (eltm < msl)
				eltm = msl;
			try{
				Thread.sleep(eltm);
			}catch(InterruptedException e){}
		}

	}

	//asistent functions
	
	public boolean mouseDown(Event e, int x, int y) {
		// The first click changes the text so that a later pause from exitGame still reads
		// correctly. The handler always returns true.
		if(loaded){
			u.mdown=true;
			mon=true;
			if(moner.equals("Click Here to Start"))
				moner="Click Here to Continue";
		}
		return true;
	}
	
	public boolean keyDown(Event e, int key){
		ikeyDown(key);
		return false;
	}
	public void ikeyDown(int key){
		if(loaded){
			if(key==Event.LEFT){
				left=true;
				u.move[u.im]=true;
			}
			if(key==Event.RIGHT){
				right=true;
				u.move[u.im]=true;
			}
			if(key==Event.DOWN){
				down=true;
				u.move[u.im]=true;
			}
			if(key==Event.UP){
				up=true;
				u.move[u.im]=true;
			}
			// Shooting and passing are ignored while cwait is 2.
			if(u.cwait!=2){
				if(key=='x' || key=='X')
					u.shoot[u.im]=true;
				if(key=='z'||key=='Z')
					u.pass[u.im]=true;
			}
			// Key 10 is a line feed, so Enter counts as space.
			if(key==' ' || key==10)
				space=true;
			// M toggles sound. Turning it off stops every clip that is flagged as looping and
			// clears the flags, so playsounds, which runs only while sound is on, starts them
			// again afresh once it is turned back on.
			if(key=='m'||key=='M'){
				if(sound){
					if(playbg22){
					bg.stop();
					playbg22=false;
					}
					if(playbg){
						bg.stop();
						playbg=false;
					}
					if(playexi){
						exi.stop();
						playexi=false;
					}
					if(playgol){	
						gol.stop();
						playgol=false;
					}
					if(playbg2){	
						bg2.stop();
						playbg2=false;
					}
					if(playmain){	
						main.stop();
						playmain=false;
					}
					if(playthm){	
						thm.stop();
						playthm=false;
					}
					if(playrep){	
						rep.stop();
						playrep=false;
					}
					wasgoal=false;
					sound=false;
				}
				else{
					sound=true;
				}
				
			}
			// Camera presets 1 to 4 act only in play and in the intro. They set the target, and
			// aView eases toward it.
			if(fase==0 || fase==76|| fase==-1){
				if(key=='1'){
					vc=-50;vy=120;vf=405;
				}
				if(key=='2'){
					vc=-220;vy=55;vf=420;
				}
				if(key=='4'){
					vc=-275;vy=0;vf=475;
				}
				if(key=='3'){
					vc=-100;vy=150;vf=315;
				}
				

			}
		}
	}

	public boolean keyUp(Event e, int key){
		ikeyUp(key);
		return false;
	}
	
	public void ikeyUp(int key){
		if(loaded){
			if(key==Event.LEFT)
				left=false;
			if(key==Event.RIGHT)
				right=false;
			if(key==Event.DOWN)
				down=false;
			if(key==Event.UP)
				up=false;
			if(key=='z' || key=='Z')
				u.pass[u.im]=false;
			if(key=='x' || key=='X')
				u.shoot[u.im]=false;
		}
	}
	
	/**
	 * Direction flags are cleared even before loading, because they are plain fields that need no
	 * u.
	 */
	public boolean lostFocus(Event evt, Object what){
		right=false;left=false;up=false;down=false;
		if(loaded){
			u.pass[u.im]=false;u.shoot[u.im]=false;
		}
		return false;
	}
	
	public boolean mouseMove(Event e, int x, int y) {
		if(loaded){
			u.mmove=true;
			u.msx=x;
			u.msy=y;
		}
		return true;
	}

	/**
	 * While a button is held, pass or shoot is set on the first call and again every third call.
	 * The first call after release clears it once. Axis values below 30000 or above 40000 count as
	 * pressed, so values in between act as a dead zone.
	 */
	public void joystick(int xPos, int yPos, int buttons){
		if(loaded){
			if(buttons==2 || buttons==3 || buttons==6){
				if(pcnt==0){
					u.pass[u.im]=true;
					pcnt=2;
				}
				else
					pcnt--;
				if(op==true)
					op=false;
				}
			else if(!op){
				u.pass[u.im]=false;
				op=true;
				pcnt=0;
			}
			if(buttons==1 || buttons==4 || buttons==5){
				if(scnt==0){
					u.shoot[u.im]=true;
					scnt=2;
				}
				else
					scnt--;
				if(os==true)
					os=false;
				}
			else if(!os){
				u.shoot[u.im]=false;
				os=true;
				scnt=0;
			}
			if(xPos<30000){
				if(lcnt==0){
					left=true;
					lcnt=1;
					u.move[u.im]=true;
				}
				else
					lcnt--;
				if(ol)	    
					ol=false;
			}
			else if(!ol){
				ol=true;
				left=false;
				lcnt=0;
			}
			if(xPos>40000){
				if(rcnt==0){
					right=true;
					rcnt=1;u.move[u.im]=true;
				}
				else
					rcnt--;
				if(or)
				   or=false;
			}
			else if(!or){
				or=true;
				right=false;
				rcnt=0;
			}
			if(yPos>40000){
				if(dcnt==0){
					down=true;
					dcnt=1;u.move[u.im]=true;
				}
				else
					dcnt--;
				if(od)
						od=false;
			}
			else if(!od){
				od=true;
				down=false;dcnt=0;
			}
			if(yPos<30000){
				if(ucnt==0){
					up=true;
					ucnt=1;u.move[u.im]=true;
				}
				else
					ucnt--;
				if(ou)
						ou=false;
			}
			else if(!ou){
				ou=true;
				up=false;
				ucnt=0;
			}
		}
	}

	/**
	 * Both team files are opened before t2 is compared with t1. A duplicate opponent therefore
	 * reads the same file but passes "closo" as its name to r.setGame. Any failure sends the loop
	 * to the menu with o.fase 761.
	 */
	public void setGame(String t1,int st1,int a1,int d1,String t2,int st2,int a2,int d2){
		try{
			URL url1 = new URL(getCodeBase(), "teams/"+t1+".txt");
			DataInputStream in1 = new DataInputStream(url1.openStream());
			URL url2 = new URL(getCodeBase(), "teams/"+t2+".txt");
			DataInputStream in2 = new DataInputStream(url2.openStream());
			if(t2.equals(t1))
                           t2="closo";
			r.setGame(in1,st1,a1,d1,in2,st2,a2,d2,t2);
			m.setstad(r.cols);
			rpd.rcnt=0;
			in1.close();in2.close();
		} catch (Exception e) {
			fase=-3;
			o.fase=761;
		}
	}

	public void setchat(int i){
		if (i==0)
			chaton=false;
		else
			chaton=true;
	}
	
	/**
	 * A cup file that cannot be read is ignored, and o stays unchanged.
	 */
	public void setCup(String cup){
		try{
			URL urla = new URL(getCodeBase(), "cups/"+cup);
			DataInputStream ins = new DataInputStream(urla.openStream());
			o.setCup(ins);
			ins.close();
		} catch (Exception e) {}
	}
	/**
	 * A challenge is only recorded while o.fase is not 0.
	 */
	public void chalenge(String usrn){
		if(o.fase!=0)
			u.chaln=usrn;
        }
	/**
	 * A chln that does not parse leaves u.usrn unchanged. The pending challenge is reset to "0" in
	 * either case.
	 */
	public void setuser(String usrn,String chln){
		u.username=usrn;
		try{
			u.usrn=Integer.valueOf(chln).intValue();
		}catch(Exception e){}
		u.chaln="0";
	}
	public void exitm(){
            	fase=-3;
		o.fase=0;
		o.action=0;
		u.im=0;
		u.chaln="0";
		u.cwait=0;
                }
	public void quitm(){
		o.action=4;
	}
	
	/**
	 * n gives the local side, 0 or 1, and the game number is the smaller of nr and u.usrn. The
	 * local team is copied into slot 66 and the opponent's values go into slot 67. Setting o.fase
	 * to 1010 with mon off makes run() raise setupmulti. A parse failure stops before any of the
	 * later steps, including the page's loadgame().
	 */
	public void setupgame(String n,String nr,String t,String a,String s,String d,String m){
		try{
			u.im=(Integer.valueOf(n).intValue());
			int game=(Integer.valueOf(nr).intValue());
			if(game<u.usrn)
				u.game=game;
			else
				u.game=u.usrn;
			u.xusername=m;
			o.olsteam=o.steam[0];
			o.teams.name[66]=o.teams.name[o.steam[0]];
			o.teams.speed[66]=o.teams.speed[o.steam[0]];
			o.teams.attack[66]=o.teams.attack[o.steam[0]];
			o.teams.defence[66]=o.teams.defence[o.steam[0]];
			o.steam[u.im]=66;
			o.teams.name[67]=t;
			o.teams.speed[67]=(Integer.valueOf(s).intValue());
			o.teams.attack[67]=(Integer.valueOf(a).intValue());
			o.teams.defence[67]=(Integer.valueOf(d).intValue());
			o.steam[1-u.im]=67;
			mon=false;
			o.fase=1010;
			JSObject win = JSObject.getWindow(this);
                        win.eval("loadgame();");
		}catch(Exception e){}
	}
	/**
	 * Only the message and mon change. run() keeps its phase and shows the text until the next
	 * click.
	 */
	public void exitGame(){
			moner="Exiting Game...";
			mon=false;
	}
	
	public String chath(){
		return chathtml;
	}
	public void setmsg(String msg){
		chmsg=msg;
	}

	public String users(){
		
		return usershtml;
	}
	/**
	 * Spaces become '+', and every line read is kept with a newline. Any failure returns an error
	 * text instead of throwing.
	 */
	public String getdata(String page){
		String data="";
		try{
			page = page.replace(' ', '+');
			URL url00= new URL("http://game.example/"+page);
			DataInputStream in00 = new DataInputStream(url00.openStream());
			String line = null;
			while ((line = in00.readLine()) != null) {
				data+=line;
				data+="\n";
			}
			in00.close();
		} catch (Exception e) {
			data="Error Loading Page! r<br>"+e;
		}
		
		return data;
	}
	/**
	 * This sends "0" when u.usrn is -1, otherwise a pipe-separated line of user and team data with
	 * the challenge. One reply line becomes usershtml. u.chaln becomes "-1" only after a full
	 * exchange, and the page's updateusers() is called either way.
	 */
	public void updateusers(){
			String msg = "0";
			if(u.usrn!=-1)
				msg=u.usrn+"|"+u.username+"|"+o.teams.name[o.steam[0]]+
					"|"+o.teams.attack[o.steam[0]]+"|"+o.teams.speed[o.steam[0]]+
					"|"+o.teams.defence[o.steam[0]]+"|"+u.chaln;
			try {
				Socket link = new Socket("game.example", 7669);
				BufferedReader theirInput = new BufferedReader(new InputStreamReader(link.getInputStream()));
				PrintWriter out = new PrintWriter(link.getOutputStream(), true);
				out.println(""+msg);
				usershtml=""+theirInput.readLine();
				u.chaln="-1";
				link.close();
				
			}
			catch(Exception e) {
				usershtml="Error Loading User List!<br>"+e;
			}
			
			//display user list
			try{
				JSObject win = JSObject.getWindow(this);
				win.eval("updateusers();");
			}catch(Exception e){}
	}
	/**
	 * A pending chmsg is sent once and then reset to the "nono" sentinel. Otherwise "0" is sent
	 * only to fetch the chat.
	 */
	public void updatechat(){
		if(chaton){
			String msg = "0";
			try{
				if(!chmsg.equals("nono")){
					msg=u.username+"|"+chmsg+"|";
					chmsg="nono";
				}
			}catch(Exception e){}
			try {
				
				Socket link = new Socket("game.example", 7668);
				BufferedReader theirInput = new BufferedReader(new InputStreamReader(link.getInputStream()));
				PrintWriter out = new PrintWriter(link.getOutputStream(), true);
				out.println(""+msg);
				chathtml=""+theirInput.readLine();
				link.close();
				
			}
			catch(Exception e) {
				chathtml="Error Loading Page!<br>"+e;
			}
			
			//display chat messages			
			try{
				JSObject win = JSObject.getWindow(this);
				win.eval("updatechat();");
			}catch(Exception e){}
		}
	}
	
	/**
	 * Reading starts one character after the entry name and gathers the characters of field ind,
	 * where each ',' or ')' ends a field. For example, "x(1,22)" with ind 1 skips '1', counts ','
	 * and returns "22".
	 */
	public String getvalue(String entry,String tag,int ind){
		int ct=0;
		String value="";
		for(int i=entry.length()+1;i<tag.length();i++){
			String lit=""+tag.charAt(i);
			if(lit.equals(",") || lit.equals(")")){
			ct++;
			i++;
			}
			if(ct==ind){
			   value+=tag.charAt(i);
			}
		}
		return value;
	}
	
	/**
	 * Each stat call adds p/2 with integer division to the bar, so stat(rd,7) adds 3.
	 */
	public void soundload(){
		int sc=50;
		String st="default";
		bg=loadSound("sounds/"+st+"/bg.au");
		stat(rd,8);
		bg2=loadSound("sounds/"+st+"/bg2.au");
		stat(rd,6);
		exi=loadSound("sounds/"+st+"/excited.au");
		stat(rd,7);
		gol=loadSound("sounds/"+st+"/goal.au");
		stat(rd,6);
		ref=loadSound("sounds/"+st+"/ref1.au");
		stat(rd,7);
		fin=loadSound("sounds/"+st+"/ref2.au");
		stat(rd,6);
		head=loadSound("sounds/"+st+"/head.au");
		stat(rd,7);
		kick=loadSound("sounds/"+st+"/kick.au");
		stat(rd,6);
		pass=loadSound("sounds/"+st+"/pass.au");
		stat(rd,7);
		a3o=loadSound("sounds/"+st+"/a3o.au");
		stat(rd,5);
		ecl=loadSound("sounds/"+st+"/eclips.au");
		stat(rd,sc-42);
		rep=loadSound("music/replay.au");
		stat(rd,sc-15);
		main=loadSound("music/main.au");
		stat(rd,sc-10);
		thm=loadSound("music/theme.au");
		stat(rd,sc);	
	}
	public void playsounds(){
	
	// Phases 0, 1 and 76 keep bg looping. Other phases stop bg, exi, gol and bg2, and a stopped
	// gol sets wasgoal so that bg2 loops on return until r.out is nonzero.
	if(fase==0 || fase==1 || fase==76){
			if((r.bigins==0 || fase==76)){
				if(!playbg){
					bg.loop();
					playbg=true;
				}
			
				if((r.adx==0 && r.adz==0)){
					if(exicnt==0)
							exicnt=1;
				}
				else{
					// exicnt=0 while a team holds the ball near the goal it attacks
					if(r.mdir[0]==0){
						if((((r.with[r.focus[1]] || r.shoot[1]==2 || r.lastw==1) && 
							((r.sx-200)>150)) || 
							(((r.with[r.focus[0]] || r.shoot[0]==2 || r.lastw==0) && 
							((r.sx-200) < -150)))))
							exicnt=0;
						else if(exicnt==0)
							exicnt=1;
					}
					else{
						if((((r.with[r.focus[1]] || r.shoot[1]==2 || r.lastw==1) && 
								((r.sx-200)< -150)) || 
								(((r.with[r.focus[0]] || r.shoot[0]==2 || r.lastw==0) && 
								((r.sx-200)>150)))))
							exicnt=0;
						else if(exicnt==0)
							exicnt=1;
					}
				}
				// exi starts looping after five frames with exicnt at 0. Once the condition
				// lapses, exicnt counts to 20 and then exi stops.
				if(exicnt!=0){
					if(exicnt==20){
						if(playexi)
							exi.stop();
						playexi=false;
					}
					else{
						exicnt++;
					}
				}
				if(exicnt==0){
						if(oxcnt==5){
						if(!playexi){
							exi.loop();
							playexi=true;
						}
						
					}
					else{
						oxcnt++;
					}
				}
				else{
						oxcnt=0;
				}
			
				if(r.goal!=0){
					if(!playgol){
						gol.loop();
						playgol=true;
					}
				}
				else{
					if(playgol){
						gol.stop();
						playgol=false;
					}
				}
				if(wasgoal){
					if(!playbg2){
						bg2.loop();
						playbg2=true;
					}
				}
				else{
					if(playbg2){
						bg2.stop();
						playbg2=false;
					}
				}
			
				if(r.out!=0)
					wasgoal=false;
			
				if(r.out!=0 || r.goal!=0){
					if(r.ocnt==1 || r.gcnt==1){
						ref.play();
					}
				}
				if(r.min==45 && r.sec==0 && r.halfed == false)
					fin.play();
			
				if(r.min==90 && r.sec==0)
					fin.play();
				if(r.iswas==1)
					kick.play();
				if(r.iswas==2)
					pass.play();
				// headcnt spaces head plays at least seven frames apart.
				if(headcnt==0){
					if(r.iswas==3){
						head.play();
						headcnt=7;
					}
				}
				else{
					headcnt--;
				}}
	}
	else{
		if(playbg){
			bg.stop();
			playbg=false;
		}
		if(playexi){
			exi.stop();
			playexi=false;
		}
		if(playgol){
			gol.stop();
			playgol=false;
			wasgoal=true;
		}
		if(playbg2){
			bg2.stop();
			playbg2=false;
		}
	}
		// The replay music loops only in phase 2 when rpd.gat is positive. Other replays use main.
		if(fase==2 && rpd.gat>0){
			if(!playrep){
					rep.loop();
					playrep=true;
					
				}
			}
			else{
				if(playrep){
					rep.stop();
					playrep=false;
					
					}
			}
		if((fase==3 && o.fase!=5 && o.fase!=4) || (rpd.gat<=0 && fase==2) ||
			(fase==-3 && o.fase!=-1 && o.fase!=4 && o.fase!=5 && o.fase!=1010 &&
			 o.fase!=-2) ||
			(fase==4 && o.won==false)){
			if(!playmain){
					main.loop();
					playmain=true;
					
				}
			}
			else{
				if(playmain){
					main.stop();
					playmain=false;
					
					}
			}
		if((fase==-3 && (o.fase==-1 || o.fase== 4)) || (fase==4 && o.won==true)){
			if(!playthm){
					thm.loop();
					playthm=true;
					
				}
				if(fase==4 && o.won==true){
					if(!playbg22){
						bg.loop();
						playbg22=true;
					
					
				}
				
				}
			}
			else{
				if(playthm){
					thm.stop();
					playthm=false;
					
					}
				if(playbg22){
						bg.stop();
						playbg22=false;
					}
			}
	
	}
	public AudioClip loadSound(String filename) {
        AudioClip addedSound = getAudioClip(getCodeBase(), filename);
        return addedSound;
    }
	/**
	 * This waits on MediaTracker id 0, grabs the pixels and builds a new image from a
	 * MemoryImageSource, so the image returned is held in memory.
	 */
	private Image getImage(String inUrl){
		if(mt==null){
			mt=new MediaTracker(this);
		}
		Image i=getImage(getCodeBase(),inUrl);
		mt.addImage(i,0);
		try{
			mt.waitForID(0);
		}catch(Exception e){};
		int h = (i).getHeight(observer);
		int w = (i).getWidth(observer);
		int[] pixels = new int[w * h ];
		PixelGrabber pg = new PixelGrabber((i),0,0,w, h,pixels,0,w);	
		try   {
		  pg.grabPixels();
		}
		catch(InterruptedException t)  {}
		Image imag = createImage(new MemoryImageSource(w,h,pixels,0,w));
		return (imag);
	}
	
	/**
	 * The images must be loaded before the constructors below use them. u, rpd and ai are created
	 * last, after which loaded can be set in run().
	 */
	public void superload(){

		Image sk,st,go,b1,b2,shad,f0,f1,ds,b,l,ri,ui,d,hf,re,gg,e,f,p,sw,sws,con,con2;
		Image[] s=new Image[16];
		Image[] gol=new Image[9];
		Image[] ad=new Image[10];
		Image[] bg=new Image[4];
		sk=getImage("sprites/sky.jpg");
		stat(rd,6);
		st=getImage("sprites/stad.gif");
		stat(rd,6);
		go=getImage("sprites/gol.gif");
		stat(rd,3);
		b1=getImage("sprites/ball1.gif");
		stat(rd,3);
		b2=getImage("sprites/ball2.gif");
		stat(rd,3);
		shad=getImage("sprites/shad.gif");
		stat(rd,3);
		f0=getImage("sprites/focus0.gif");
		stat(rd,3);
		f1=getImage("sprites/focus1.gif");
		stat(rd,3);
		ds=getImage("sprites/dest.gif");
		stat(rd,9);
		b=getImage("interface/b.gif");
		stat(rd,3);
		hf=getImage("interface/halftime.gif");
		stat(rd,9);
		l=getImage("interface/l.gif");
		stat(rd,3);
		ri=getImage("interface/r.gif");
		stat(rd,3);
		ui=getImage("interface/u.gif");
		stat(rd,9);
		d=getImage("interface/d.gif");
		stat(rd,3);
		gg=getImage("interface/goal.gif");
		stat(rd,3);
		re=getImage("interface/replay.gif");
		stat(rd,3);
		e=getImage("interface/goldengoal.gif");
		stat(rd,3);
		f=getImage("interface/ef.gif");
		stat(rd,3);
		p=getImage("interface/fulltime.gif");
		stat(rd,3);
		sw=getImage("interface/p.gif");
		stat(rd,3);
		sws=getImage("interface/sws.gif");
		stat(rd,10);
		stat(rd,3);
		con=getImage("interface/controls.gif");
		stat(rd,6);
		con2=getImage("interface/controls2.gif");
		stat(rd,6);
		for(int k=0;k<10;k++){
			ad[k]=getImage("ads/ad"+(k+1)+".jpg");
			stat(rd,3);
		}
		for(int k=0;k<16;k++)
			s[k]=getImage("sprites/"+k+".gif");
		stat(rd,3);
		for(int k=0;k<9;k++)
			gol[k]=getImage("sprites/g"+k+".gif");
		stat(rd,3);
		for(int k=0;k<4;k++){
			bg[k]=getImage("interface/c"+k+".gif");
			
		}
		stat(rd,3);
		int mapx=200;
		int mapy=150;
		m=new Malab(sk,st,b1,b2,shad,ad,go,mapx,mapy,nrolls,rolltime);
		r=new Robots(go,b1,b2,shad,s,f0,f1,gol,ds,hf,p,mapx,mapy);
	    o=new Output(ui,l,ri,d,b,gg,re,bg,f,sw,sws,b1,b2,rp,e,con,con2);
    	u=new Control();
    	rpd=new ReplayData();
    	ai=new AI();
	}
   
	public void init(){

		// rd is set only when createImage returned an image.
		offImage = this.createImage(400,300);
		if(offImage!=null)
			rd = offImage.getGraphics();
		rd.setFont(new Font("SansSerif", Font.BOLD, 11));

	}
	
	public void paint(Graphics g){
			g.drawImage(offImage,0,0,this);
	}
	
	/**
	 * AWT's default update clears the area before paint. Copying offImage directly skips that
	 * clear.
	 */
	public void update(Graphics g){
			paint(g);
	}

	public void stop(){
			// The sounds are there once loading is done.
			if(loaded){
			bg.stop();
			exi.stop();
			gol.stop();
			bg2.stop();
			main.stop();
			thm.stop();
			rep.stop();
			}
			// rd is disposed here, and start() calls init() again to make a new one.
			rd.dispose();
			if(gamer != null)
				gamer.stop();
			gamer=null;
	}
	
	/**
	 * A thread is created only when none is held. stop() clears it, so each start after a stop
	 * runs a new thread, and init() gives it new Graphics, as stop() disposed them.
	 */
	public void start(){
		init();
		if(gamer == null)
			gamer=new Thread(this);
		gamer.start();
	}
	
	/**
	 * Lines are matched by prefix and read with getvalue. A failure, such as a bad number, ends
	 * reading, and values already set are kept.
	 */
	public void readconfig()
	{
		String line="";
		try {
			URL url000=new URL(getCodeBase(), "config.txt");
			DataInputStream in000 = new DataInputStream(url000.openStream());

			while ((line = in000.readLine()) != null) {
				String temp="";
				temp+=line.trim();
				if(temp.startsWith("submitscore")){
					subscore=Integer.valueOf(getvalue("submitscore",temp,0)).intValue();
				}
				if(temp.startsWith("rollads")){
					nrolls=Integer.valueOf(getvalue("rollads",temp,0)).intValue();
				}
				if(temp.startsWith("rolltime")){
					rolltime=Integer.valueOf(getvalue("rolltime",temp,0)).intValue();
				}
			}
			in000.close();
		}catch (Exception e) {
		}
	}
	
	public void paramsload(){
		String cup=getParameter("cup");
		setCup(cup);
		stat(rd,15);
		o.cp=getImage("cups/"+o.teams.cupimage);
		
		stat(rd,8);
	}
	
	/**
	 * The bar is per pixels wide inside a box 170 wide, and the percentage is per/170*100. For
	 * example, per 85 shows 50 %. -1 clears the screen without adding progress.
	 */
	public void stat(Graphics g, int p){
		if(p!=-1){
				per+=(p/2);
				g.setColor(new Color(0,15,30));
				g.fillRect(0,0,400,300);
				g.drawImage(rp,59,80,null);
				g.setColor(new Color(64,112,207));
				g.fillRect(115,198,(int)per,4);
				g.setColor(new Color(0,128,225).brighter());
				g.drawRect(115,200,(int)per,1);
				g.setColor(new Color(64,112,207));
				g.drawRect(115,198,170,4);
				g.setColor(new Color(181,211,244));
				g.drawString("Loading",170,190);
				g.setColor(new Color(207,223,240));
				g.drawString(""+(int)(per/170*100)+" %",220,190);
			}
			else{
				g.setColor(new Color(0,15,30));
				g.fillRect(0,0,400,300);
			}
			repaint();
	}
	/**
	 * Each of the six fields moves one third of its gap toward the target per call, using integer
	 * division. When the gap is under 3 that step is 0, so the field snaps to the target. For
	 * example, r.y 120 toward 250 goes to 163.
	 */
	public void aView(int xc,int yy,int ff){
			if(r.yc != xc)
				if(((r.yc-xc)/3)!=0)
					r.yc = r.yc - ((r.yc-xc)/3);
				else
					r.yc = xc;
					
			if(m.yc != xc)
				if(((m.yc-xc)/3)!=0)
					m.yc = m.yc - ((m.yc-xc)/3);
				else
					m.yc = xc;
			if(r.y != yy)
				if(((r.y-yy)/3)!=0)
					r.y = r.y - ((r.y-yy)/3);
				else
					r.y = yy;
			if(m.y != yy)
				if(((m.y-yy)/3)!=0)
					m.y = m.y - ((m.y-yy)/3);
				else
					m.y = yy;
			if(r.focs != ff)
				if(((r.focs-ff)/3)!=0)
					r.focs = r.focs - ((r.focs-ff)/3);
				else
					r.focs = ff;
			if(m.focs != ff)
				if(((m.focs-ff)/3)!=0)
					m.focs = m.focs - ((m.focs-ff)/3);
				else
					m.focs = ff;
        }
	/**
	 * lastx trails sx, clamped to within 150, or 200 in phase 76. Both xc fields get 200 plus the
	 * lag, and lastx closes the lag by a twelfth only once it reaches 24. For example, sx 500 and
	 * lastx 300 clamp lastx to 350, set xc to 350 and move lastx to 362.
	 */
	public void wavefollow(int sx){
	   int mv=1;
	   if(fase==76)
		   mv=2;
	   if (lastx < (sx - 100 - 50 * mv))
		lastx = sx - 100 - 50 * mv;
	   if (lastx > (sx + 100 + 50 * mv))
		lastx = sx + 100 + 50 * mv;
	   int sxa = 200 + (sx - lastx);
	if(Math.abs((sx-lastx)/12)>1)
		lastx +=(sx-lastx)/(12*mv);
	r.xc = sxa;

	m.xc = sxa;
      }
}
