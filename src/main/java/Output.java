/*
 * Draws the menus, team picker, cup bracket, score bar and result screens of a two-team match game
 * on a 400x300 area, and keeps the cup tournament state between matches. Each screen method
 * redraws and reads input in the same call, so it is called repeatedly: soccamain runs the screens
 * before a match and menu the pause screens during one. Both switch on the shared fase counter and
 * report a one-call request through action. setCup fills teams from a text file, supersort
 * shuffles them into order, and result calls superc after each cup match to decide the other
 * pairings and halve nc. The blink counters flg and cflg are shared by several screens, so one
 * screen picks up whatever value the previous one left.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.DataInputStream;

/**
 * Holds the images passed to the constructor plus menu and cup state; every field is
 * package-visible and is read or written by several methods.
 */
public class Output {
	Image bar;
	Image leftEdge;
	Image rightEdge;
	Image bottomEdge;
	Image line;
	Image goal;
	Image replay;
	Image bg;
	Image ef;
	Image pp;
	Image mbg;
	Image sws;
	Image b1;
	Image b2;
	Image ball;
	Image radicalplay;
	Image gg;
	Image cp;
	Image cont;
	Image cont2;
	/**
	 * Team table filled by setCup; teams.n is the number of usable entries, and steam and order
	 * hold indices into it.
	 */
	Teams teams = new Teams();
	/**
	 * Highlighted row on whichever screen is active; each screen wraps it into its own range, 0..4
	 * for the menu lists and 0..1 for the quit prompt.
	 */
	int selected=2;
	/**
	 * One-call request for the caller: menu and soccamain reset it to -1 on entry and set it when
	 * a choice is confirmed, so it has to be read after the call that set it.
	 */
	int action=-1;
	/**
	 * Current screen of whichever state machine is running; menu and soccamain both use it, with
	 * different meanings for the same values.
	 */
	int fase=0;
	/**
	 * Page, 0 or 1, of the two-page controls screen.
	 */
	int sase=0;
	boolean cup=false;
	boolean multi=false;
	/**
	 * Set when the player loses a semi-final; superc then advances losers, and result reports 3rd
	 * or 4th place.
	 */
	boolean runner=false;
	boolean won = false;
	/**
	 * Set by superc from nc, and to 0 or -2 by soccamain when a cup or practice game starts.
	 */
	int level=0;
	/**
	 * Blink phase: menu counts it from 5 down to 0, while soccamain and the error screen toggle it
	 * between 0 and 1.
	 */
	int flg = 0;
	/**
	 * Slows blinking: counts down to 0, then is reset to 1, so the blink acts on every second
	 * call.
	 */
	int cflg=0;
	/**
	 * ra is the per-call step for rl, the x position of radicalplay in radical; the step grows by
	 * 3 each time it is applied.
	 */
	int ra = -2;
	int rl = 59;
	boolean gotbg = false;
	/**
	 * Eight formations as (back, middle, front) line counts that each add up to ten; crntf indexes
	 * this table.
	 */
	int forms[][] = {{4,4,2},{5,4,1},{3,3,4},{3,4,3},{5,3,2},{4,5,1},{4,3,3},{3,5,2}};
	int crntf=0;
	/**
	 * Index 0 is the player's team and index 1 the opponent.
	 */
	int steam[] = {0,0};
	/**
	 * Last team the player picked, restored into steam[0] when the main list is shown after a
	 * multiplayer pick.
	 */
	int olsteam = 0;
	/**
	 * Bracket order: pairs (0,1), (2,3), … meet each other, and superc compacts the teams that go
	 * through to the front; 32 slots match the cap in setCup.
	 */
	int order[]  = new int [32];
	/**
	 * Formation and attack mode shown and edited in the pause menu; getbg loads them, equalize and
	 * the attack-mode screen change them.
	 */
	int pb,pf,pm,pmode;
	/**
	 * Number of teams still in the bracket; superc halves it after each round.
	 */
	int nc = 0;
	/**
	 * Corner images drawn by getbg in the order top-left, top-right, bottom-right, bottom-left.
	 */
	Image[] cons = new Image[4];
	
	public void repl(Graphics g){
		g.drawImage(replay,136,26,null);
		g.drawImage(replay,136,240,null);
	}
	
	/**
	 * Reads one entry per line until readLine returns null. Each trimmed line starting with "team"
	 * becomes the next team while fewer than 32 are stored, with each stat parsed by getvalue and
	 * clamped to 0..100, so 140 becomes 100 and -5 becomes 0.
	 */
	public void setCup(DataInputStream in){
		// Resets the count so a new cup replaces the old table instead of appending to it.
		teams.n=0;
		try{
		 String currentLine = in.readLine();
		 while(currentLine != null) {	
			 currentLine = currentLine.trim() + "";
			 if(currentLine.startsWith("team") && teams.n<32){
				 teams.name[teams.n] = getvalue("team", currentLine, 0);
				 // A non-numeric stat throws here and ends the loop; values already written for
				 // this entry stay in the arrays, but n is not incremented, so they are not
				 // counted.
				 teams.speed[teams.n] = Integer.valueOf(getvalue("team", currentLine, 1)).intValue();
				 if(teams.speed[teams.n]>100)teams.speed[teams.n]=100;
				 if(teams.speed[teams.n]<0)teams.speed[teams.n]=0;
				 teams.attack[teams.n] = Integer.valueOf(getvalue("team", currentLine, 2)).intValue();
				 if(teams.attack[teams.n]>100)teams.attack[teams.n]=100;
				 if(teams.attack[teams.n]<0)teams.attack[teams.n]=0;
				 teams.defence[teams.n] = Integer.valueOf(getvalue("team", currentLine, 3)).intValue();
				 if(teams.defence[teams.n]>100)teams.defence[teams.n]=100;
				 if(teams.defence[teams.n]<0)teams.defence[teams.n]=0;
				 teams.n++;
				 }
			 // Checked on every line independently of the team branch, so these lines may appear
			 // anywhere in the file.
			 if(currentLine.startsWith("CupName"))teams.cupname =  getvalue("CupName",currentLine,0);
			 if(currentLine.startsWith("CupAuthor"))teams.cupauthor =  getvalue("CupAuthor",currentLine,0);
			 if(currentLine.startsWith("CupImage"))teams.cupimage =  getvalue("CupImage",currentLine,0);
			 currentLine = in.readLine();
		 }
		 }catch (Exception e) {
			 //a malformed cup file keeps the teams read so far
		 }
			
		 
		// Rounds the count down to a power of two so the bracket halves evenly: 20 teams become
		// 16, 10 become 8, 5 become 4, and 3 become 2.
		if(teams.n!=32){
			 if(teams.n>=16) teams.n=16;
			 else if(teams.n>=8) teams.n=8;
			 else if(teams.n>=4) teams.n=4;
			 else if(teams.n>=2) teams.n=2;
		}
	}
	/**
	 * Centres text on x=200: it starts at 200 minus half the string's width in the current font,
	 * so a 120-pixel string starts at x=140. Underscores are shown as spaces, but the width is
	 * measured before that replacement.
	 */
	public void cstring(Graphics g,String t,int y,int size){
		FontMetrics fm = g.getFontMetrics();
		g.drawString(t.replace('_', ' '),200-fm.stringWidth(t)/2,y);
		
	}
	 /**
	  * Copies the first four entries of consi into cons, with the do-while running for c = 0 to 3,
	  * so consi needs at least four elements; ball starts as b1.
	  */
	 public Output(Image bar,Image Leftedge,Image Rightedge,Image Bottomedge,Image lin,
			 Image goal1,Image replay1,Image[] consi,Image ef1,Image pp1,Image sws1
			 ,Image b11,Image b21,Image radical,Image gg1,Image cont1,Image cont12) {
		int c;
		c=-1;
		do{
			c++;
			cons[c]=consi[c];
			}while(c<3);
		this.bar = bar;
		this.line = lin;
		this.leftEdge = Leftedge;
		this.rightEdge = Rightedge;
		this.bottomEdge = Bottomedge;
		this.sws= sws1; 
		goal=goal1;
		this.replay=replay1;
		this.pp=pp1;
		this.ef=ef1;
		b1=b11;
		b2=b21;
		ball=b1;
		radicalplay = radical;
		gg=gg1;
		cont=cont1;
		cont2=cont12;
	}
	/**
	 * Decides one bracket round for every pairing except the player's, after setting level from
	 * the current nc (32→1, 16→2, 8→3, 4→4 in the runner-up round and 5 otherwise).
	 */
	public void superc(){
		int i,re=0;
		if(nc==32)level=1;
		if(nc==16)level=2;
		if(nc==8)level=3;
		if(nc==4){
			if(runner)level=4;
			else level=5;
		}
		//play out each pairing and move the winner (or loser for the runner-up round) to the front
		for(i=0;i<nc;i+=2){
			// In a pairing that holds the player's team, that team always goes through; result
			// calls superc only after the player won, drew, or lost a semi-final.
			if(steam[0]!=order[i] && steam[0]!=order[i+1]){
				// Each side scores its integer-averaged stats plus a random 0..20. For example,
				// stats 80,70,60 give 70 against 60,60,60 giving 60, so the weaker side goes
				// through only when its random part beats the other's by more than 10.
				if(((teams.speed[order[i]]+teams.attack[order[i]]+teams.defence[order[i]])/3+Math.random()*20)>((teams.speed[order[i+1]]+teams.attack[order[i+1]]+teams.defence[order[i+1]])/3+Math.random()*20)){
					// The update is done in place: re is i/2 and never passes i, so both entries
					// of a pair are read before their slot is overwritten.
					if(!runner)order[re]=order[i];else order[re]=order[i+1];
				}else{if(!runner)order[re]=order[i+1];else order[re]=order[i];}}else {if(steam[0]==order[i])order[re]=order[i];if(steam[0]==order[i+1])order[re]=order[i+1];}
				re++;
		}
		// The round is finished; for example, 16 teams leave 8 in order[0..7].
		nc=nc/2;
	}
	/**
	 * Pause-screen state machine driven by fase: 0 main list, 1 formation submenu, 2 formation
	 * picker, 3 attack mode, 4 controls pages, 5 quit prompt. ent is Enter for this call only;
	 * action reports 0 start or resume, 1 instant replay, 2 save formation, and 3 quit.
	 */
	public void menu(Graphics g,Control cntrl,boolean ent,int minutes,double seconds,int[] scr,int insrpl){
		String s;
		g.drawImage(bg,0, 0, 400, 300, null);
		if(action!=-1)action=-1;
		if(fase==1 || fase==0){
			g.setColor(new Color(0,30,60));
			// The bar lines up with the text rows at y 60+20*selected.
			g.fillRect(140, 49+selected*20, 120, 13);
			g.setColor(new Color(0,191,225));
			g.drawRect(110, 42, 180, 110);
			g.drawRect(100, 170, 100, 66);
			g.drawRect(220, 180, 80, 46);
			g.setColor(new Color(150,225,225));
			if(fase==0){
				if(minutes==0)
					g.drawString("Start Game", 170, 60);
					else
					g.drawString("Resume Game", 160,60);
				// Replay is offered only when insrpl is exactly 100; otherwise it is dimmed, and
				// Enter on it is ignored below.
				if(insrpl==100)
					g.drawString("Instant Replay", 161,80);
				else{
					g.setColor(new Color(50,150,150));
					g.drawString("Instant Replay", 161,80);
					g.setColor(new Color(150,225,225));
				}	
				g.drawString("Team Formation", 155, 100);
				g.drawString("Game Controls", 159,120);
				g.drawString("End Game", 173,140);
				}
			if(fase==1){
				g.drawString("Change Formation", 150,60);
				g.drawString("Change Attack Mode", 144,80);
				// Row 2 of this submenu has no label and no handler; Exit & Save sits on row 3 and
				// Exit Only on row 4.
				g.drawString("Exit & Save Changes", 145,120);
				g.drawString("Exit Only", 177,140);
				}
			g.setColor(new Color(0,225,150));
			g.drawString("Score", 133,190);
			g.drawString(teams.name[steam[0]].replace('_',' ')+": "+scr[0],110,210);
			g.drawString(teams.name[steam[1]].replace('_',' ')+": "+scr[1],110,225);
			g.drawString("Time", 247,200);
			s="";
			// Formats the time as mm:ss with leading zeros and truncated seconds, so 5 minutes 7.9
			// seconds gives 05:07.
			if(minutes<10)s=s+"0"+minutes;else s=s+minutes;
			if(seconds<10)s=s+":0"+(int) seconds;else s=s+":"+(int) seconds;
			g.drawString(s, 247,215);
			
			// Clearing move[0] consumes the step, so the next call does not move the selection
			// again until Control sets it.
			if(cntrl.dir[0]==2 && cntrl.move[0]){
				selected++;
				cntrl.move[0]=false;
			}
			if(cntrl.dir[0]==6 && cntrl.move[0]){
				selected--;
				cntrl.move[0]=false;
			}
			if(selected==5)selected=0;
			if(selected==-1)selected=4;
			if(fase==0){
				if(ent && selected==0){
					action=0;
					// getbg sets gotbg after drawing the board; clearing it here with actions 0, 1
					// and 3 marks that board as needing to be drawn again.
					gotbg=false;
				}
				if(insrpl==100){
					if(ent && selected==1){
						action=1;
						gotbg=false;
						}
				}
		
				if(ent && selected==2)	{
					fase=1;
					selected=0;
					// Clearing ent stops the fase 1 block below from taking the same Enter as
					// Change Formation, since selected is now 0.
					ent=false;
				}
		
				if(ent && selected==3){
					fase=4;
					ent=false;
					}
				
				if(ent && selected==4){
					fase=5;
					ent=false;
					// Starting at 0 puts the quit prompt on Yes.
					selected=0;
					}
				}
			if(fase==1){
				if(ent && selected==0){
					fase=2;
					}
				if(ent && selected==1){
					fase=3;
					}
				
				// Saving reports action 2 and returns to the main list with Team Formation
				// highlighted again.
				if(ent && selected==3){
					action=2;
					fase=0;
					selected=2;
					}
				if(ent && selected==4){
					fase=0;
					selected=2;
					}
			
				}
			}
		else{
		
		// Formation picker: the arrows step crntf cyclically through the eight forms, and equalize
		// copies the chosen row into pb, pm and pf, which drawform shows.
		if(fase==2){
			g.drawImage(ef,120,44,null);
			drawform(g,pb,pm,pf,pmode);
			g.drawImage(pp,196,212,null);
			g.setColor(new Color(0,30,60));
			g.fillRect(170, 229, 60, 13);
			g.setColor(new Color(150,225,225));
			g.drawString("< Previous"+"   ( "+pb+" , "+pm+" , "+pf+" )"+"    next >",108,240);
			g.drawString("(use keyboard arrows to change)",108,260);

			// Enter keeps the choice in pb, pm and pf; it reaches the caller only through Exit &
			// Save (action 2).
			if(ent){
				fase=1;
				selected=0;
				}
			if(cntrl.dir[0]==2 && cntrl.move[0] || cntrl.dir[0]==4 && cntrl.move[0] ){
				crntf++;
				if(crntf==8)crntf=0;
				equalize();
				cntrl.move[0]=false;
				}
			if(cntrl.dir[0]==6 && cntrl.move[0] || cntrl.dir[0]==0 && cntrl.move[0] ){
				crntf--;
				if(crntf==-1)crntf=7;
				equalize();
				cntrl.move[0]=false;
				}

			
		}
		
		// Attack mode moves in steps of 5 within 0..100, so 95 plus a step is 100, and a further
		// step leaves it at 100.
		if(fase==3){
			g.drawImage(ef,120,44,null);
			drawform(g,pb,pm,pf,pmode);
			g.drawImage(pp,196,212,null);
			g.setColor(new Color(0,30,60));
			g.fillRect(180, 229, 40, 13);
			g.setColor(new Color(150,225,225));
			g.drawString("  Attack Mode: "+pmode+"%",108,240);
			g.drawString("(use keyboard arrows to change)",108,260);
			
			if(ent){
				fase=1;
				selected=1;
				}
			if(cntrl.dir[0]==6 && cntrl.move[0] || cntrl.dir[0]==0 && cntrl.move[0] ){
				pmode+=5;
				if(pmode>100)pmode=100;
				cntrl.move[0]=false;
				}
			if(cntrl.dir[0]==2 && cntrl.move[0] || cntrl.dir[0]==4 && cntrl.move[0] ){
				pmode-=5;
				if(pmode<0)pmode=0;
				cntrl.move[0]=false;
				}

			
		}
		// The first Enter turns to page two; the second returns to the main list with Game
		// Controls highlighted and the page reset.
		if(fase==4){
			if(sase==0)
				g.drawImage(cont,30,43,null);
			if(sase==1)
				g.drawImage(cont2,30,43,null);
			
			g.setColor(new Color(0,191,225));
			g.drawRect(30,43,340,199);
			g.setColor(new Color(0,191,225));
			g.drawRect(29,42,342,201);
			g.setColor(new Color(150,225,225));
			cstring(g,"( Press Enter to continue )",260,10);
			if(ent)
				if(sase==0){
					sase=1;
				}else{
					fase=0;
					selected=3;
					sase=0;
				}
		}
		// Quit prompt: dir 0 and 4 move between Yes (0) and No (1), wrapping at both ends.
		if(fase==5){
			g.setColor(new Color(0,191,225));
			g.drawRect(90, 82, 220, 60);
			g.setColor(new Color(0,30,60));
			if(selected==0)
				g.fillRect(148, 124, 25, 13);
			if(selected==1)	
				g.fillRect(238, 124, 19, 13);
			g.setColor(new Color(150,225,225).brighter());
			cstring(g,"Are you sure you want to quit?",100,10);
			if(cup)
				cstring(g,"(this will end you current cup ranking)",115,12);
			g.drawString("Yes", 150, 135);
			g.drawString("No", 240, 135);
			if(cntrl.dir[0]==0 && cntrl.move[0]){
				selected++;
				cntrl.move[0]=false;
				}
			if(cntrl.dir[0]==4 && cntrl.move[0]){
				selected--;
				cntrl.move[0]=false;
				}
			if(selected==2)selected=0;if(selected==-1)selected=1;
			if(ent){
				if(selected==1){
					fase=0;
					selected=4;
					}
				// After quitting, selected is left at 0 in a cup and at 1 otherwise, which are the
				// Cup and Practice rows of soccamain's main list.
				if(selected==0)	{
					if(cup)
						selected=0;
					else 
						selected=1;
					action=3;
					gotbg=false;
					fase=0;
					}
				}
			}
		}
		// Six-call cycle: bright at flg 5, then dim while counting down; the border is skipped
		// when flg is 2 or 1, so it is hidden on two calls of each six.
		if (flg<=0){
			g.setColor(new Color(17,174,0));
			flg=5;
		}else{
			g.setColor(new Color(16,144,0));
			flg--;
		}
		if(flg==0 || flg>2)g.drawRoundRect(80,278,240,16,6,6);
		// The hint text turns light while the mouse button is held.
		if(cntrl.mdown)g.setColor(new Color(225,225,255));else g.setColor(new Color(0,0,0));
		cstring(g,"Use keyboard arrows and press [Enter]",290,10);

		
		
	}
	/**
	 * Copies row crntf of forms into pb, pm and pf; crntf must be in 0..7.
	 */
	public void equalize(){
		pb = forms[crntf][0] ;pm =forms[crntf][1] ;pf=forms[crntf][2] ;
	}
	/**
	 * Returns field nfld of a line shaped like type(a,b,c). Scanning starts one character past the
	 * type name, each ',' or ')' ends a field and is skipped, and the characters of the wanted
	 * field are collected. For "team(Reds,80,70,60)" and nfld 1 it returns "80"; a field the line
	 * lacks gives an empty string.
	 */
	public String getvalue(String type,String source,int nfld){
		int i=type.length()+1;
		int fld=0;
		String s="";
		while(i<source.length()){
			if(new StringBuffer().append(source.charAt(i)).toString().equals(",") || new StringBuffer().append(source.charAt(i)).toString().equals(")")){
				fld++;
				i++;
			}
			if(fld==nfld)
				s=s+source.charAt(i);
			i++;
		}
		return s;
	}
	public void gg(Graphics g){
		g.drawImage(gg,109,120,null);
	}
	public void intro(Graphics g){
		g.setColor(new Color(255,255,255));
		cstring(g,"Press [Enter] to skip intro...",295,7);
	}
	/**
	 * Fills order[0..nc-1] with a random permutation of the team indices 0..nc-1 and clears runner
	 * for a new cup.
	 */
	public void supersort(){
		boolean ae;
		int i,j;
		nc=teams.n;
		runner=false;
		ae=false;
		boolean[] s2 = new boolean[nc];
		for(i=0;i<nc;i++)s2[i]=false;
		for(i=0;i<nc;i++){
			// Retries random picks until it finds an index not yet marked in s2, so each team
			// appears exactly once.
			j=(int)(Math.random()*nc);
			while(s2[j])
				j=(int)(Math.random()*nc);
			order[i]=j;
			s2[order[i]]=true;
			}	
	}
	/**
	 * Draws ten markers for a formation: it clamps the line counts to at most 5 and the mode to
	 * 0..100, lays each line out on a ±200 model, and then scales it onto the board.
	 */
	public void drawform(Graphics g,int b,int m,int f,int mode){
		int[] y=new int[10],x=new int[10];int n,k;
		n=0;
		int c;
	if(mode>100)mode=100;	
	if(mode<0)mode=0;
	if(b>5)	b=5;
	if(f>5)f=5;
	if(m>5)m=5;
	//fill the lines up to ten field players
	while(b+m+f<10){
		// Extra players go to the back line first, then the middle, then the front, each capped at
		// five; for example, (3,3,2) becomes (5,3,2). The loop ends because three full lines hold
		// fifteen.
		if(b!=5)b++;
		else if(m!=5)m++;
		else if(f!=5)f++;
	}

	// Spreads the line evenly: c=400/(b+1), so four backs get c=80 and x values of 120, 40, -40
	// and -120; y is -200 for backs, 0 for the middle and 200 for the front.
	c=400/(b+1);
	for(k=1;k!=b+1;k++){
		x[n]=200-c*k;
		y[n]=-200;
		n++;
	}
	// mode-50 moves chosen players of the line up or down: all of a line of 1 or 2, the outer pair
	// of 3, the middle pair of 4, and the 1st, 3rd and 5th of 5; mode 70 adds 20.
	if(k-1==1)y[n-(k-1)]+=mode-50;
	if(k-1==2){
		y[n-(k-1)]+=mode-50;
		y[n-(k-1)+1]+=mode-50;
	}
	if(k-1==3){
		y[n-(k-1)]+=mode-50;
		y[n-(k-1)+2]+=mode-50;
	}
	if(k-1==4){
		y[n-(k-1)+1]+=mode-50;
		y[n-(k-1)+2]+=mode-50;
	}
	if(k-1==5){
		y[n-(k-1)]+=mode-50;
		y[n-(k-1)+2]+=mode-50;
		y[n-(k-1)+4]+=mode-50;
	}
	// The middle and front lines use the same spacing and shift pattern, but stop once ten
	// positions are filled.
	c=400/(m+1);
	k=1;
	while(k!=m+1 && n!=10){
		x[n]=200-c*k;
		y[n]=0;
		n++;
		k++;
	}
	if(k-1==1)y[n-(k-1)]+=mode-50;
	if(k-1==2){
		y[n-(k-1)]+=mode-50;
		y[n-(k-1)+1]+=mode-50;
	}
	if(k-1==3){
		y[n-(k-1)]+=mode-50;
		y[n-(k-1)+2]+=mode-50;
	}
	if(k-1==4){
		y[n-(k-1)+1]+=mode-50;
		y[n-(k-1)+2]+=mode-50;
	}
	if(k-1==5){
		y[n-(k-1)]+=mode-50;
		y[n-(k-1)+2]+=mode-50;
		y[n-(k-1)+4]+=mode-50;
	}
	c=400/(f+1);
	k=1;
	while(k!=f+1 && n!=10){
		x[n]=200-c*k;
		y[n]=200;
		n++;
		k++;
	}
	if(k-1==1)y[n-(k-1)]+=mode-50;
	if(k-1==2){
		y[n-(k-1)]+=mode-50;
		y[n-(k-1)+1]+=mode-50;
	}
	if(k-1==3){
		y[n-(k-1)]+=mode-50;
		y[n-(k-1)+2]+=mode-50;
	}
	if(k-1==4){
		y[n-(k-1)+1]+=mode-50;
		y[n-(k-1)+2]+=mode-50;
	}
	if(k-1==5){
		y[n-(k-1)]+=mode-50;
		y[n-(k-1)+2]+=mode-50;
		y[n-(k-1)+4]+=mode-50;
	}
	// Scales the model onto the board with y/3.75 and x/2.5, drawn around (200,134) with y flipped
	// and a 4-pixel offset; x=120, y=-180 become 48 and -48 and are drawn at (244,178).
	n=0;
	do{
	y[n]=(int)(y[n]/3.75);
	x[n]=(int)(x[n]/2.5);
	g.drawImage(pp,200+x[n]-4,134-y[n]-4, null);
	n++;
	}while(n<10);
		
	}
	/**
	 * Stores the formation for the pause menu (the parameters come in the order b, f, m) and draws
	 * the board: 120 two-pixel strips fill 240x240 from (80,30), followed by the edges and corner
	 * images. It also sets gotbg and resets selected.
	 */
	public void getbg(Graphics g,int b,int f,int m,int mode){
		int i;
		double x=Math.random();

		pb=	b;
		pf=f;
		pm=m;
		pmode=mode;
		i=0;
		do{
			g.drawImage(line,80,30+i*2,240,2, null);
			i++;
		}while(i<120);
		g.drawImage(leftEdge,78,30,6,240, null);
		g.drawImage(rightEdge,316,30,6,240, null);
		g.drawImage(bar,80,30,240,6, null);
		g.drawImage(bottomEdge,80,266,240,6, null);
		g.drawImage(cons[0],78,30,null);
		g.drawImage(cons[1],316,30,null);
		g.drawImage(cons[2],316,266,null);
		g.drawImage(cons[3],78,266,null);
		gotbg=true;
		selected=0;
	}
	/**
	 * Draws the top score bar: a name box and a score box at each edge and the mm:ss clock in the
	 * middle; back swaps which team appears on which side.
	 */
	public void crntstat(Graphics g,int min,double sec,int su1,int su2,boolean back){
		 g.setColor(new Color(0,0,30));
		 
		g.fillRect(2, 2, 94, 13);
		g.setColor(new Color(120,150,225).brighter());
		if(!back)
			g.drawString(teams.name[steam[0]].replace('_',' '),5,12);
		else
			g.drawString(teams.name[steam[1]].replace('_',' '),5,12);

		g.setColor(new Color(120,150,225).brighter().brighter());
		if(!back)
			g.drawString(su1+"",85,12);
		else
			g.drawString(su2+"",85,12);
		g.setColor(new Color(0,100,200));
		g.drawRect(1, 1, 79, 15);
		g.setColor(new Color(109,157,209));
		g.drawRect(80, 1, 18, 15);//team name box
		 g.setColor(new Color(0,0,30));
			
		g.fillRect(302, 2, 94, 13);
		g.setColor(new Color(120,150,225).brighter());
		if(!back)
			g.drawString(teams.name[steam[1]].replace('_',' '),305,12);
		else
			g.drawString(teams.name[steam[0]].replace('_',' '),305,12);
		g.setColor(new Color(120,150,225).brighter().brighter());
		if(!back)
			g.drawString(su2+"",385,12);
		else
			g.drawString(su1+"",385,12);
		g.setColor(new Color(0,100,200));
		g.drawRect(301, 1, 79, 15);
		g.setColor(new Color(109,157,209));
		g.drawRect(380, 1, 18, 15);
		//end name box

		//start display time;
		g.setColor(new Color(0,0,30));

		g.fillRect(184, 2, 32, 13);
		g.setColor(new Color(204,235,255));

		 String s="";
		 if(min<10)s=s+"0"+min;else s=s+min;
		 if(sec<10)s=s+":0"+(int) sec;else s=s+":"+(int) sec;
		 g.drawString(s,187,12);
		 g.setColor(new Color(0,100,200));
		 g.drawRect(182, 1, 35, 15);//end time box
	}

	/**
	 * Pre-match state machine on fase: 0 main list, 2 and 3 pick the player's and the opponent's
	 * team, 4 cup bracket, -1 credits, -2 controls pages, 761 connection error, 5 and 1010
	 * loading. e is Enter, or a click on the current hit area, for this call; action 1 or 2 asks
	 * the caller to go on.
	 */
	public void soccamain(Graphics g,Control c,boolean e){
		int i;
		byte s2;
		g.drawImage(mbg,0,0,null);
		if(fase!=4){
		if(fase!=-1)
			g.drawImage(sws,0,15,null);
		else if(fase==0)
			g.drawImage(sws,0,35,null);
		else
			g.drawImage(sws,0,0,null);
		}
		
		if(action!=-1)action=-1;

		if(fase==0){
			s2=-1;
			i=0;
			do{
				// Row i spans y 209+19i to 222+19i for x between 130 and 270; for example, y=230
				// falls in row 1.
				if(c.msx>130 && c.msx < 270 && c.msy>209+i*19 && c.msy < 222+i*19)
					s2=(byte) i;
				i++;
			}while(i<5);
			// Hovering moves the highlight; a click counts as Enter, and mdown is cleared so the
			// click is handled once.
			if(c.mmove && s2!=-1)selected=s2;
			if(c.mdown && s2!=-1){
				e=true;
				c.mdown=false;
			}
			if(multi){	
				steam[0]=olsteam;
				steam[1]=0;
				multi=false;
			}
			g.setColor(new Color(0,128,225));
			g.drawRect(130,209+selected*19,140,13);
			
			// When cflg reaches 0, the ball image and flg flip and cflg restarts at 1, so the
			// highlight colour alternates every second call.
			if(cflg==0){
				if(flg==0){
					ball = b2;
					flg=1;
				}else{
					ball = b1;
					flg=0;
				}
				cflg=1;
			}else
				cflg--;
			g.drawImage(ball,275,209+(selected)*19,null);
			if(selected == 0){
				if(flg==0)
					g.setColor(new Color(0,150,225).brighter());
				else
					g.setColor(new Color(225,225,225).brighter());
			}else{	
				g.setColor(new Color(120,150,225).brighter());
			}
			cstring(g,teams.cupname,220,0);
			if(selected == 1){
				if(flg==0)
					g.setColor(new Color(0,150,225).brighter());
				else
					g.setColor(new Color(225,225,225).brighter());
			}else{	
				g.setColor(new Color(120,150,225).brighter());
			}
			g.drawString("Practice Game", 160, 239);
			if(selected == 2){
				if(flg==0)
					g.setColor(new Color(0,150,225).brighter());
				else
					g.setColor(new Color(0,150,225));
			}else{	
				g.setColor(new Color(120,150,225).brighter());
			}
			g.drawString("Game Controls", 159, 258);
			if(selected == 3){
				if(flg==0)
					g.setColor(new Color(0,150,225).brighter());
				else
					g.setColor(new Color(0,150,225));
			}else{	
				g.setColor(new Color(120,150,225).brighter());
			}
			cstring(g,"Credits",277,0);
			if(selected == 4){
				if(flg==0)
					g.setColor(new Color(0,150,225).brighter());
				else
					g.setColor(new Color(0,150,225));
			}else{	
				g.setColor(new Color(120,150,225).brighter());
			}
			cstring(g,"Multiplayer Game",296,0);

			if(c.dir[0]==2 && c.move[0]){
				selected++;
				c.move[0]=false;
			}
			if(c.dir[0]==6 && c.move[0]){
				selected--;
				c.move[0]=false;
			}
			if(selected==5)selected=0;
			if(selected==-1)selected=4;
			// Rows map to: 0 cup, 1 practice, 2 controls pages, 3 credits, 4 multiplayer; cup and
			// multi record the choice for the team-pick screen.
			if(e)
			{
				if(selected==0){
					fase=2;	
					e=false;
					cup=true;
					multi=false;
				}
				if(selected==1){
					fase=2;
					e=false;
					cup=false;
					multi=false;
				}
				if(selected==2){
					fase=-2;
					e=false;
				}
				if(selected==3){
					fase=-1;
					e=false;
				}
				if(selected==4){
					fase=2;
					e=false;
					cup=false;
					multi=true;
				}

			}
			

			

		}
		if(fase==2 || fase==3){
			s2=-1;
			// Hit areas: 1 is Next, 2 is Previous, and 0 is Continue; only Continue turns a click
			// into e here.
			if(c.msx>275 && c.msx < 355 && c.msy>234 && c.msy < 259)
				s2=1;
			if(c.msx>45 && c.msx < 125 && c.msy>234 && c.msy < 259)
				s2=2;
			if(c.msx>160 && c.msx < 240 && c.msy>280 && c.msy < 295)
				s2=0;
			if(c.mdown && s2==0){
				e=true;
				c.mdown=false;
			}
			g.setColor(new Color(150,225,120).brighter());
			byte t;
			if(fase==2){
				cstring(g,"Select Your Team",100,0);
				t=0;
			}else{
				cstring(g,"Select Computers Team",100,0);
				t=1;
			}
			// Keeps the opponent different from the player's team, and also catches a step below
			// that wraps onto it. With 8 teams, player 0 and opponent 7, Next gives 8, wraps to 0,
			// and this line then moves it to 1.
			if(t==1&&steam[1]==steam[0]){steam[1]++;if(steam[1]>=teams.n)steam[1]=0;}
			
			g.setColor(new Color(24,47,15));
			g.fillRect(150,139,99,14);

			g.setColor(new Color(255,255,255));
			cstring(g,teams.name[steam[t]]+"",150,0);
			g.setColor(new Color(0,150,225).brighter());
			
			g.drawString("Speed",80,171);
			// Stat bars are 1.5 pixels per point, so 100 draws 150 wide, and the percentage is
			// printed just past the bar's end.
			g.drawImage(bar,125,165,(int)(teams.speed[steam[t]]*1.5),6,null);
			g.drawString(teams.speed[steam[t]]+"%",133+(int)(teams.speed[steam[t]]*1.5),171);
			
			g.drawString("Attack",80,186);
			g.drawImage(bar,125,180,(int)(teams.attack[steam[t]]*1.5),6,null);
			g.drawString(teams.attack[steam[t]]+"%",133+(int)(teams.attack[steam[t]]*1.5),186);
			g.drawString("Defense",70,201); 
			g.drawImage(bar,125,195,(int)(teams.defence[steam[t]]*1.5),6,null);
			g.drawString(teams.defence[steam[t]]+"%",133+(int)(teams.defence[steam[t]]*1.5),201);

			g.setColor(new Color(40,202,255));
			g.fillRoundRect(275,234,80,15,6,6);
			if(s2==1){
				g.setColor(new Color(128,255,255));
				g.drawRoundRect(275,234,81,16,6,6);
			}
			// Next steps the shown team, skips the player's team when choosing the opponent, and
			// wraps at teams.n.
			if((c.dir[0]==6 || c.dir[0]==0) && c.move[0] || c.mdown && s2==1){
				steam[t]++;
				if(t==1&&steam[1]==steam[0]){steam[1]++;}
				if(steam[t]>=teams.n)steam[t]=0;
				c.move[0]=false;
				g.setColor(new Color(255,255,255));
			}else
				g.setColor(new Color(0,0,0));
			g.drawString("Next >",301,246);

			g.setColor(new Color(40,202,255));
			g.fillRoundRect(45,234,80,15,6,6);
			if(s2==2){
					g.setColor(new Color(128,255,255));
					g.drawRoundRect(45,234,81,16,6,6);
				}
			if((c.dir[0]==2 || c.dir[0]==4) && c.move[0] || c.mdown && s2==2){
				steam[t]--;
				// Previous wraps to the last team both before and after skipping the player's
				// team.
				if(steam[t]<=-1)steam[t]=teams.n-1;
				if(t==1&&steam[1]==steam[0]){steam[1]+=-1;}
				if(steam[t]<=-1)steam[t]=teams.n-1;
				c.move[0]=false;
				g.setColor(new Color(255,255,255));
			}else
				g.setColor(new Color(0,0,0));
			g.drawString("< Previous",55,246);
			if(olsteam!=steam[0])
				olsteam=steam[0];
			
			g.setColor(new Color(40,202,255).darker());
			if(s2==0)
				g.setColor(new Color(40,202,255));
			g.fillRoundRect(160,280,80,15,6,6);
			if(s2==0){
				g.setColor(new Color(128,255,255));
				g.drawRoundRect(160,280,81,16,6,6);
			}
			g.setColor(new Color(0,0,0));
			cstring(g,"Continue",292,7);
			if(e){
				if(fase==3){
					action=1;
					fase=0;	
				}
				// A cup shuffles the bracket and shows it (fase 4); practice sets nc to 32 and
				// goes on to the opponent pick; multiplayer skips that pick and goes to loading
				// with action 2.
				if(fase==2){
					if(!multi){
						if(cup){
							supersort();
							fase=4;
							level=0;
							}else{
							nc=32;
							fase=3;
							level=-2;				
						}
					}else{
						fase=5;
						action=2;
					}
				}
				e=false;
			}
				
				
		}
		// Bracket: the first half of order goes on the left and the second half is mirrored on the
		// right. Columns are indented 10 pixels further per halving of nc and centred vertically.
		// Rows alternate through back, so each first row of a pair draws the lines joining it to
		// the next row.
		if(fase==4){
			boolean back;
			boolean cont=true;
			s2=0;
			if(c.msx>160 && c.msx < 240 && c.msy>280 && c.msy < 295)
				cont=false;
			if(c.mdown && !cont){
				e=true;
				c.mdown=false;
			}

			g.setColor(new Color(0,0,15));
			g.fillRect(150,9,99,13);
			g.setColor(new Color(225,225,225).brighter());
			cstring(g,teams.cupname,20,0);
			if(!runner){
				// Drawn lower for larger fields, at y 40+2*nc, which is 72 for 16 teams.
				g.drawImage(cp,165,40+nc*2,70,100,null);
			}else{
				g.setColor(new Color(0,0,15));
				g.fillRect(132,79,129,13);
				g.setColor(new Color(225,225,225).brighter());
				cstring(g,"3rd and 4th Runner Ups",90,0);
			}
			back = false;
			if(cflg==0){
				cflg=1;
			}else
				cflg--;
			if(nc==16)s2=10;
			if(nc==8)s2=20;
			if(nc==4)s2=30;
			if(nc>2){
				for(i=0;i<nc/2;i++){
					g.setColor(new Color(0,15,30));
					// The top row's box starts at y 159-nc/4*15: 129 for 8 teams, 99 for 16 and 39
					// for 32.
					g.fillRect(5+s2,39+i*15+120-nc/4*15,80,13);
					g.setColor(new Color(0,150,225).brighter());
					// The opponent is the other row of the player's pair: the next row when the
					// player is first in the pair (back false), the previous row otherwise.
					if(steam[0]==order[i]){
						if(cflg==0)
							g.setColor(new Color(225,0,0).brighter());
						if(!back)
							steam[1] = order[i+1];
						else
							steam[1] = order[i-1];
					}

					g.drawRect(5+s2,39+i*15+120-nc/4*15,80,13);
					
					
					if(!back){
						g.setColor(new Color(0,150,225).brighter());
						if(steam[0]==order[i] || steam[1]==order[i]){
							g.setColor(new Color(225,225,225).brighter());
						}
	
						g.drawLine(85+s2, 39+i*15+ 7+120-nc/4*15, 125+s2, 39+i*15+ 7+120-nc/4*15);
						g.drawLine(85+s2, 39+i*15+ 7+15+120-nc/4*15, 125+s2, 39+i*15+ 7+15+120-nc/4*15);
						g.drawLine(125+s2, 39+i*15+ 7+120-nc/4*15, 125+s2, 39+i*15+ 7+15+120-nc/4*15);
						back = true;
					}else{
						back = false;
					}
					
					g.setColor(new Color(120,150,225).brighter());
					
					g.drawString(teams.name[order[i]].replace('_',' '),10+s2,170+i*15-nc/4*15);
					
					
				}
				// nc/2 is even when nc is 4 or more, so back is false again where the right half
				// starts, and the pairs stay aligned.
				for(i=nc/2;i<nc;i++){
					g.setColor(new Color(0,0,15));
					g.fillRect(315-s2,39+(i-nc/2)*15+120-nc/4*15,80,13);
					g.setColor(new Color(0,150,225).brighter());
					if(steam[0]==order[i]){
						if(cflg==0)
							g.setColor(new Color(225,0,0).brighter());
						if(!back)
							steam[1] = order[i+1];
						else
							steam[1] = order[i-1];
					}
					g.drawRect(315-s2,39+(i-nc/2)*15+120-nc/4*15,80,13);
					if(!back){
						g.setColor(new Color(0,150,225).brighter());
						if(steam[0]==order[i] || steam[1]==order[i]){
							g.setColor(new Color(225,225,225).brighter());
						}
	
						g.drawLine(315-s2, 39+(i-nc/2)*15+ 7+120-nc/4*15, 275-s2, 39+(i-nc/2)*15+ 7+120-nc/4*15);
						g.drawLine(315-s2, 39+(i-nc/2)*15+ 7+15+120-nc/4*15, 275-s2, 39+(i-nc/2)*15+ 7+15+120-nc/4*15);
						g.drawLine(275-s2, 39+(i-nc/2)*15+ 7+120-nc/4*15, 275-s2, 39+(i-nc/2)*15+ 7+15+120-nc/4*15);
						back = true;
					}else{
						back = false;
					}
					
					
					g.setColor(new Color(120,150,225).brighter());
					
					g.drawString(teams.name[order[i]].replace('_',' '),320-s2,50+(i-nc/2)*15+120-nc/4*15);
				}

			}else{
				// With two teams left, order[0] goes on the left, order[1] on the right, and each
				// is the other's opponent.
				g.setColor(new Color(0,0,15));
				g.fillRect(255,159,80,13);
				g.fillRect(65,159,80,13);
				
				g.setColor(new Color(0,150,225).brighter());
				g.drawLine(145,166,255,166);
				if(steam[0]==order[0]){
					if(cflg==0)
						g.setColor(new Color(225,0,0).brighter());
					steam[1] = order[1];
				}
				g.drawRect(65,159,80,13);
				g.setColor(new Color(0,150,225).brighter());
				if(steam[0]==order[1]){
					if(cflg==0)
						g.setColor(new Color(225,0,0).brighter());
					steam[1] = order[0];	
				}
				g.drawRect(255,159,80,13);
				g.setColor(new Color(120,150,225).brighter());
				g.drawString(teams.name[order[1]].replace('_',' '),260,170);
				g.drawString(teams.name[order[0]].replace('_',' '),70,170);
			}
			if(nc==4){
				g.setColor(new Color(0,170,225).brighter());
				cstring(g,"Semi Final Matches",190,0);
				
			}
			if(nc==2){
				g.setColor(new Color(0,170,225).brighter());
				if(!runner)
					cstring(g,"Final Match",190,5);
				
			}
			
			
			g.setColor(new Color(40,202,255).darker());
			if(!cont)
				g.setColor(new Color(40,202,255));
			g.fillRoundRect(160,280,80,15,6,6);
			if(!cont){
				g.setColor(new Color(128,255,255));
				g.drawRoundRect(160,280,81,16,6,6);
			}
			g.setColor(new Color(0,0,0));
			cstring(g,"Continue",292,7);
			// Continue starts the player's bracket match through action 1.
			if(e){
				action=1;
				fase=0;
				
			}
		}
		// Credits screen; Continue returns to the main list.
		if(fase==-1){
			boolean cont=true;
			if(c.msx>160 && c.msx < 240 && c.msy>280 && c.msy < 295)
				cont=false;
			if(c.mdown && !cont){
				e=true;
				c.mdown=false;
			}
		 g.drawImage(radicalplay,59,64,null);
		g.setColor(new Color(0,150,225).brighter());
			cstring(g,"Programing, Graphics and Sound Effects",150,0);
			g.setColor(new Color(120,150,225).brighter());
			cstring(g,"Alex Rivera",165,0);
			g.setColor(new Color(0,150,225).brighter());
			cstring(g,"Music Loops",195,0);
			g.setColor(new Color(120,150,225).brighter());
			cstring(g,"Sam Carter and Jordan Blake",210,0);
			g.setColor(new Color(0,150,225).brighter());
			cstring(g,teams.cupname+" Statistics",240,5);
			g.setColor(new Color(120,150,225).brighter());
			cstring(g,teams.cupauthor,255,0);
			g.setColor(new Color(40,202,255).darker());
			if(!cont)
				g.setColor(new Color(40,202,255));
			g.fillRoundRect(160,280,80,15,6,6);
			if(!cont){
				g.setColor(new Color(128,255,255));
				g.drawRoundRect(160,280,81,16,6,6);
			}
			g.setColor(new Color(0,0,0));
			cstring(g,"Continue",292,7);
			if(e){
				fase=0;
			}
		}
		// Controls pages: the first Continue shows page two, the second returns to the main list
		// and resets the page.
		if(fase==-2){
			boolean cont=true;
			if(c.msx>160 && c.msx < 240 && c.msy>280 && c.msy < 295)
				cont=false;
			if(c.mdown && !cont){
				e=true;
				c.mdown=false;
			}
		
			
		if(sase==0)
				g.drawImage(this.cont,30,75,null);
			if(sase==1)
				g.drawImage(cont2,30,75,null);
	
			
			g.setColor(new Color(0,150,225).brighter());
			g.setColor(new Color(0,150,225));
			g.setColor(new Color(180,200,222));
			
			g.setColor(new Color(40,202,255).darker());
			if(!cont)
				g.setColor(new Color(40,202,255));
			g.fillRoundRect(160,280,80,15,6,6);
			if(!cont){
				g.setColor(new Color(128,255,255));
				g.drawRoundRect(160,280,81,16,6,6);
			}
			g.setColor(new Color(0,0,0));
			cstring(g,"Continue",292,7);
			if(e){
				if(sase==0)
				sase=1;
				else{
				fase=0;
				sase=0;
				}
				}
			
		}
		if(fase==761){
			g.drawImage(mbg,0,0,null);
			g.drawImage(sws,0,15,null);
			g.setColor(new Color(0,0,0));
			g.fillRect(50,119,300,14);
			// Toggles flg every call so the error text alternates between two colours; Enter
			// retries through action 1.
			if(flg==1){
				g.setColor(new Color(225,225,180));
				flg=0;
			}else{
				g.setColor(new Color(225,150,150));
				flg=1;
			}
			cstring(g,"Connection Error Loading Teams!", 130,0);
			g.setColor(new Color(0,0,0));
			g.fillRect(50,189,300,28);
			g.setColor(new Color(255,255,255));
			cstring(g,"Your internet connection may have been lost...", 200,0);
			cstring(g,"Press Enter to try again", 215,0);
			if(e){
				action=1;
				fase=0;
				e=false;
			}
		}
		// Drawn over this call's screen whenever action 1 was just set or fase is 5 or 1010; won
		// is cleared here.
		if(action==1 || fase==5 || fase==1010){//loading screen
			g.drawImage(mbg,0,0,null);
			g.drawImage(sws,0,15,null);
			g.setColor(new Color(225,225,225).brighter());
			
			if(won){
				won=false;
			}
			if(fase==1010) {
				cstring(g,"Challenge Accepted." + "", 176,0);
			}
			cstring(g,"Loading...",200,0);
		}
	}
	
	public void goal(Graphics g){
		g.drawImage(goal,115,90,null);
	}
	/**
	 * Once r exceeds 100, the image moves by ra, which grows by 3 each call: rl goes 59, 57, 58,
	 * 62, 69 …, first easing left and then speeding right.
	 */
	public void radical(Graphics g,int r){
		g.setColor(new Color(0,0,0));
		g.fillRect(0,112,400,70);
		g.drawImage(radicalplay,rl,80,null);
		if(r>100){
			rl=rl+ra;
			ra=ra+3;
		}
	}
	/**
	 * Shows both scores and the outcome text, and when over is true it advances the cup or returns
	 * to the main list. mode 2, or mode 1 in a cup, selects the score-submitting prompts.
	 */
	public void result(Graphics g,int[] scr,boolean over,int mode){
		boolean champ;
		champ=false;
		g.drawImage(mbg,0,0,null);
		g.drawImage(sws,0,15,null);
		g.setColor(new Color(0,15,30));
		g.fillRect(55,86,90,40);
		g.fillRect(255,86,90,40);
		
			g.setColor(new Color(181,211,244));
			g.drawString(teams.name[steam[0]].replace('_',' '),65,100);
			g.drawString(scr[0]+"",65,120);
			g.drawString(teams.name[steam[1]].replace('_',' '),265,100);
			g.drawString(scr[1]+"",265,120);
			g.setColor(new Color(255,255,255).brighter());
			if(!over){
				if(scr[0]==scr[1]){
					cstring(g,"It's a tie!",150,10);
				}else if(scr[0]>scr[1]){
					cstring(g,teams.name[steam[0]]+" wins!",150,0);
				}else
					cstring(g,teams.name[steam[1]]+" wins!",150,0);
			}else{
				if(((mode==1 && cup) || mode==2)){
					cstring(g,"Submitting score, please wait...",150,10);
				}
			}
			g.setColor(new Color(225,225,225).brighter());
			if(cup){								
					// A draw counts like a win for the player in cup messages and when advancing.
					if(scr[0]>=scr[1]){
						if(nc==2){
							if(!runner){
								if(cflg==0)
									g.setColor(new Color(225,0,0).brighter());
								cstring(g,"Congratulations you won the "+teams.cupname+" !",270,10);
								// Blinks the winner's message through cflg, the same way the
								// bracket blinks the player's row.
								if(cflg==0)cflg=1;else cflg--;
								if(!won){
									won=true;
								}
								g.drawImage(cp,165,160,70,100,null);
								champ=true;
							}else{
								
								cstring(g,teams.name[steam[0]].replace('_',' ')+" came in 3rd position in the "+teams.cupname+" !",250,10);
							}
						}
					}else{
						if(nc!=2){
							if(nc==4){
								cstring(g,"You made it to the 3rd and 4th runnner up match !",250,10);
							}else
								cstring(g,teams.name[steam[0]].replace('_',' ')+" is out of the "+teams.cupname+" ...",250,10);
						}else{
							if(!runner){
								cstring(g,teams.name[steam[0]].replace('_',' ')+" came in 2nd position in the "+teams.cupname+" !",250,10);
								
							}else{
								
									cstring(g,teams.name[steam[0]].replace('_',' ')+" came in 4th position in the "+teams.cupname+" !",250,10);
								} 
						}
					}
			}
			if(!champ){
				if(((mode==1 && cup) || mode==2)){
					g.setColor(new Color(180,200,222));
					cstring(g,"( Press Enter to submit you score and continue )",295,7);
				}else{
					g.setColor(new Color(150,225,120).brighter());
					cstring(g,"Press Enter to continue >",295,7);
				}
			}else{
						if(mode!=0){
							g.setColor(new Color(180,200,222));
							cstring(g,"Press Enter to submit your score...",295,7);
						}
					}
			if(over){
				if(cup){
					if(nc!=2){
						if(scr[0]>=scr[1]){
							// Advancing: superc decides the other pairings and halves nc, and then
							// the bracket is shown again.
							fase=4;
							superc();
						}else{
							if(nc!=4){
								fase=0;
								selected=0;
							}else{//3rd and 4th place match
								// runner makes superc keep the losers, so the player meets the
								// other semi-final loser.
								runner=true;
								fase=4;
								superc();
							}
						}
					}else{
						// After the final (nc 2) the cup ends, and selected 0 highlights the Cup
						// row.
						fase=0;
						selected=0;
						}
					
				}else{
					// Outside a cup, play returns to the main list with Practice highlighted.
					fase=0;
					selected=1;
				}
			}
			 
	}
  }
