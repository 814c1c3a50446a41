/*
 * Builds and paints a perspective view of a football pitch on an AWT Panel. The image helpers
 * share one pattern: PixelGrabber copies the pixels into an int array, each pixel is changed, and
 * MemoryImageSource turns the array back into a new image. These helpers recolour, mirror, crop,
 * tint and darken images. DrawMalab paints one frame back to front: sky, field bands, ball,
 * stadium, adverts, pitch stripes, markings, goals, stands, boundary and optional goal images.
 * Every world point goes through one projection, screen = ((depth-focs)*(centre-world))/depth +
 * world, with (xc,yc) as the centre. Ball-frame and advert-roll counters persist between calls,
 * and the stadium images only exist after setstad has run.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class Malab extends Panel {
	/**
	 * stad1/stad2 and their cropped versions stad1c/stad2c stay null until setstad runs. ball
	 * always points at either ba1 or ba2, and gol2 is the mirrored copy of gol.
	 */
	Image gol, gol2, stad,stad1, stad2, stad1c,stad2c, ball, sky, shad, ba1, ba2;
	/**
	 * The constructor replaces this array, so the advert images come from the caller. Its length
	 * must cover every index below nrolls.
	 */
	Image [] adn = new Image[10];
	/**
	 * Screen point that distant scenery converges to. For example, with focs=400, depth 800,
	 * xc=200 and world x 0, the projection gives (400*200)/800+0 = 100.
	 */
	int xc, yc;
	/**
	 * y is the ground level in world units and focs is the depth at which a world point projects
	 * onto itself. last, flg and cflg carry the ball animation state from one frame to the next.
	 */
	int y = 250, focs = 400, last = 0, flg = 0, cflg = 0;

	/**
	 * When false, setstad does nothing and DrawMalab skips both the stadium and the advert boards.
	 */
	boolean grphcs = true;
	/**
	 * cntroll counts frames toward rolltime. hroll is the visible height of the current board,
	 * from 40 down to 0. crntroll and nextroll are indices into adn.
	 */
	int nrolls = 1, rolltime = 200, cntroll = 0, hroll = 40, crntroll = 0, nextroll = 1;

	/*
	* setstad() prepares the two halves of the stadium backdrop
	* at the far end of the pitch. Each half is recoloured with
	* three hex colours taken from p, and a cropped lower strip
	* of each is kept as well. Nothing is done when the graphics
	* are turned off.
	*/
	public void setstad(String [] p) {
		if(grphcs) {
			// p needs at least six hex strings, and Integer.parseInt throws on anything that is
			// not base-16 text. Because c takes its arguments in the order b,m,d, p[0] fills the
			// third key colour and p[2] fills the first.
			stad1 = c(stad,280,130,p[0],p[1],p[2]);
			// The right half is the mirrored stadium recoloured with p[3..5], so both halves share
			// one source image.
			stad2 = c(invert(stad,280,130),280,130,p[3],p[4],p[5]);
			stad1c=stadc(stad1);
			stad2c=stadc(stad2);
		}
	}
	/**
	 * Recolours by exact ARGB match. Each grabbed pixel equal to one of three fixed values becomes
	 * the matching parsed colour, and every other pixel is left as it is.
	 */
	public Image c(Image stead,int w,int h, String b,String m,String d) {
		int [] p = new int[w*h];
		// new Color(int) ignores any alpha bits, so getRGB returns an opaque colour even when the
		// string has eight digits.
		int rgb = Integer.parseInt(d,16);		// primary colour
		Color cd = new Color(rgb);
		rgb = Integer.parseInt(m,16);			// secondary colour
		Color cm = new Color(rgb);
		rgb = Integer.parseInt(b,16);			// tertiary colour
		Color cb = new Color(rgb);
		PixelGrabber pg = new PixelGrabber(stead, 0, 0, w, h,p,0,w);
		try { pg.grabPixels(); } catch(InterruptedException e) {}
		for(int j=0;j<h;j++)
		for(int i=0;i<w;i++) {
			// Every test compares against the original pixel q, so a pixel that was just replaced
			// is not tested again against the later keys.
			int q = p[j*w+i];
			if(q==-124)		    	  // replace the first key colour with the primary colour
			p[j*w+i]= cd.getRGB();
			if(q==-16760188)		 // the second key colour with the secondary colour
			p[j*w+i]= cm.getRGB();
			if(q==-23164)		    // the third key colour with the tertiary colour
            p[j*w+i]= cb.getRGB();
		}
		return(createImage(new MemoryImageSource(w,h,p,0,w)));
	}
	/**
	 * Image arguments, in order: sky, stadium, two ball frames, shadow, adverts, goal. After them
	 * come xc, yc, the advert count and the roll period.
	 */
	public Malab(Image g, Image s, Image a ,Image b, Image c, Image[] e,Image f,int d,int x,int dl,int zz) {		
		sky=g;
		stad=s;
		ba1=a;
		ba2=b;
		ball = ba1;
		adn=e;
		shad=c;
		gol=f;
		// Mirroring assumes the goal image is 51x45. A larger image is cut off and a smaller one
		// leaves blank pixels.
		gol2=invert(f,51,45);
		xc=d;
		yc=x;
		nrolls=dl;			// number of advert rolls
		// The period is counted in DrawMalab calls, so zz=5 holds each advert for about 100 frames
		// before it rolls.
		rolltime=zz*20;
		// Clamping to 1..10 keeps nrolls within the default ten-slot array size.
		if(nrolls < 1) nrolls =1;
		if(nrolls > 10) nrolls =10;

	}
	/**
	 * Starts at index ct.length()+1, past the name and its opening bracket, and counts ',' or ')'
	 * as field breaks. For ct="pos", mst="pos(12,34)" and m=1, the ',' raises the count to 1 and
	 * skips to '3', so "34" is returned.
	 */
	public String getvalue(String ct, String mst,int m) { // get nth term from string
		int y =0; 
		String s= "";
		for(int jk=ct.length()+1;jk<mst.length();jk++) {
			String ks = new StringBuffer().append(mst.charAt(jk)).toString();
			if(ks.equals(",") || ks.equals(")")) {
				y++;
				// This extra increment moves past the separator, so the separator itself is never
				// collected and the next character is tested right away.
				jk++;
			}
			if(y==m) {
				 s=new StringBuffer(String.valueOf(s)).append(mst.charAt(jk)).toString(); 
			}
		} 
		return(s);
	}
   /*
   * saveit() copies the pixels of an image into a new image.
   */
  public Image saveit(Image a,int b,int c) {  
	  // The copy is detached from the source image's producer, so later changes to the source do
	  // not reach it.
	  int [] p = new int[b*c];
	  PixelGrabber pg = new PixelGrabber(a,0,0,b,c,p,0,b);
	  try { 
	  pg.grabPixels(); 
	  } 
	  catch(InterruptedException e) {}
	  Image k = this.createImage(new MemoryImageSource(b, c, p,0, b));
	  return(k);
   }
   /*
   * stadc() crops the 60 rows below row 70 out of the
   * 280x130 stadium image
   */
   public Image stadc(Image a) {  
	  int [] p = new int[280*130];
	  PixelGrabber pg = new PixelGrabber(a,0,0,280,130,p,0,280);
	  try { 
		  pg.grabPixels(); 
	  } 
	  catch(InterruptedException e) {}
	  // The offset 280*70 = 19600 skips the first 70 rows, and scansize 280 keeps the rows
	  // aligned, so rows 70..129 are kept.
	  Image k = this.createImage(new MemoryImageSource(280, 60, p,280*70, 280));
	  return(k);
   }
   /*
   * invert() mirrors the image horizontally
   */
  public Image invert(Image a,int b,int c) {  
	  int [] p = new int[b*c];
	  int [] q = new int[b*c];
	  PixelGrabber pg = new PixelGrabber(a,0,0,b,c,p,0,b);
	  try { 
	  pg.grabPixels(); 
	  } 
	  catch(InterruptedException e) {}
	  for(int j=0;j<c;j++)
	  for(int i=0;i<b;i++) {
		  // Each row is reversed in place. With b=51, output column 0 takes source column 50.
		  q[j*b+i]=p[j*b+(b-i-1)];
	  }
	  Image k = this.createImage(new MemoryImageSource(b, c, q,0, b));
	  return(k);
   }
    // tints the image into a blue monochrome
   public Image sfit(Image a,int b,int c) {
	   int [] p = new int[b*c];
	   PixelGrabber pg = new PixelGrabber(a,0,0,b,c,p,0,b);
	   try { 
	   pg.grabPixels(); 
	   } 
	   catch(InterruptedException e) {}
	   for(int i=0;i<b*c;i++) {
		   Color ks = new Color(p[i]);
		    // Each channel is inverted around 225 and capped at 50, 150 and 255 respectively, so
		    // light pixels become dark. A pure white pixel gives 0,0,0.
		    int r=225-ks.getRed();
		    if(r>50) r = 50;
		    if(r<0) r = 0;
		    int g=225-ks.getGreen();
		    if(g>150) g = 150;
		    if(g<0) g = 0;
		    int bl=225-ks.getBlue();
		    if(bl>255) bl = 255;
		    if(bl<0) bl = 0;
		    // For a black pixel, r=50, g=150 and bl=225 sum to 425, so bw=250 and bn=425 is capped
		    // at 255, giving (250,250,255). The Color(r,g,b) result is opaque, so source alpha is
		    // lost.
		    int bw =(int)((float)(r+g+bl)/1.7);
		    if(bw>255) bw = 255;
		    int bn=(int)(bw*1.7);
		    if(bn>255) bn = 255;
		    Color rs = new Color(bw,bw,bn);
		    p[i]=rs.getRGB();
	   }
		    Image k = this.createImage(new MemoryImageSource(b, c, p,0, b));
		  return(k);  
	   
   }
     // darkens the image and smears each row to the right
   public Image distn(Image a,int b,int c) {
	   // dij is the column within the current row, so the running average does not carry over from
	   // one row's end to the next row's start.
	   int dij =0;
	   int [] p = new int[b*c];
	   int [] q = new int[b*c];
	   PixelGrabber pg = new PixelGrabber(a,0,0,b,c,p,0,b);
	   try { 
	   pg.grabPixels(); 
	   } 
	   catch(InterruptedException e) {}
	   int er=0,eg=0,eb=0;
	   for(int i=0;i<b*c;i++) {
		   Color ks = new Color(p[i]);
		   boolean fr= false, fg= false, fb=false;
		   int er1, eg1, eb1;
		   if(dij==0) {
			   // first pixel of a row starts afresh
			   er1 = ks.getRed()-15;
			   eg1 = ks.getGreen()-7;
			   eb1 = ks.getBlue()-9;
		   } else {
			   // Each value weights the previous pixel's unclamped value twice. With a previous er
			   // of 90 and a current red of 120: (105+180)/3 = 95.
			   er1 = (ks.getRed()-15+er*2)/3;
			   eg1 = (ks.getGreen()-7+eg*2)/3;
			   eb1 = (ks.getBlue()-9+eb*2)/3;
		   }
		    er=er1;
		    eg=eg1;
		    eb=eb1;
		    dij++;
		    // Wrapping at b marks the start of a new row for the next pixel.
		    if(dij==b) dij = 0;
		    int r=er;
		    if(r>225) r = 225;
		    if(r<0) r = 0;
		    int g=eg;
		    if(g>225) g = 225;
		    if(g<0) g = 0;
		    int bl=eb;
		    if(bl>225) bl = 225;
		    if(bl<0) bl = 0;
		    
		    Color rs = new Color(r,g,bl);
		    q[i]=rs.getRGB();
	   }
		    Image k = this.createImage(new MemoryImageSource(b, c, q,0, b));
		  return(k);  
	   
   }

/*
 * DrawMalab() draws the sky, field, stadium, ball, adverts,
 * pitch markings, goals and stands. cxx is the viewing depth,
 * cxy the sideways offset, ldg the height of the ball and
 * cflag adds the goal images.
 */
	public void DrawMalab(Graphics g,int cxx,int cxy,int ldg,boolean cflag) {
		// adr is the ball's depth. It stays 310 when cxx exceeds 110, and is 420-cxx otherwise.
		int adr = 310;

	    int xs[] = new int[4];
//d=depth
        int d;
        // d is never below 110. Any shortfall pushes the ball further away instead, for example
        // cxx=50 gives d=110 and adr=370.
        if(cxx > 110)
         d =cxx;
 	    else { 		
 	     d = 110;adr=adr-(cxx-d);
 	    }
		 
		// swap the ball frames while the ball moves
		if(adr >= (cxx+230)) {
		   // The frame changes only when the combined view and height value differs from the
		   // previous call. cflg then skips one changing call, so the ball image alternates on
		   // every second change.
		   if((cxx*cxy)+ldg != last) { 
			if(cflg ==0) { 
		        if(flg ==0) {
			        ball = ba2;
			        flg =1;	    	
		        } else {
			        ball = ba1; 		 
      		        flg=0;
		     }
	    	  cflg=1;
	        } else cflg=cflg-1;
		   }
		   last=(cxx*cxy)+ldg;
		}
	    
//sky		
      if(yc-150+156 >0)
		g.drawImage(sky,0,yc-150,null);
//field	    	    
		g.setColor(new Color(14,70,67));
		// The next four rows are ground at depths 8000, 6500, 5000 and 3500 projected toward the
		// 300-row bottom. With yc=100 and focs=400, the 8000 band starts at row 110 and the 3500
		// band at row 123.
		g.fillRect(0,yc+3,400,(((8000-focs)*(yc-300))/8000)+300-2-yc);
		g.setColor(new Color(15,83,50));     
		g.fillRect(0,((8000-focs)*(yc-300))/8000+300,400,15);		
		g.setColor(new Color(17,95,34));     				
		g.fillRect(0,((6500-focs)*(yc-300))/6500+300,400,15);					
		g.setColor(new Color(18,108,17));				
		g.fillRect(0,((5000-focs)*(yc-300))/5000+300,400,15);					
		g.setColor(new Color(20,120,0));   					
		// The negative of the band's offset from row 300 is used as the height, so the last band
		// always reaches row 300.
		g.fillRect(0,((3500-focs)*(yc-300))/3500+300,400,-((3500-focs)*(yc-300))/3500);					
 			
//ball        
       if( adr >= (cxx+300)) {
        // Width and height are the projected size of a few world units at depth adr, so the ball
        // shrinks as adr grows. It is centred on the projection of world x 200.
        int bw=((adr-focs)*(xc-(cxy+2)))/adr+cxy+2-(((adr-focs)*(xc-(cxy-3))/adr)+(cxy-2)); 
	    int bh=((adr-focs)*(yc-y)/adr)+y-(((adr-focs)*(yc-(y-4)))/adr+(y-4));
		// The shadow stays at ground level while the ball is lifted by ldg.
		g.drawImage(shad,(((adr-focs)*(xc-200))/adr)+200-bw/2,(int)((((adr-focs)*(yc-y)/adr)+y-bh/1.8)),bw,bh,null);
		g.drawImage(ball,(((adr-focs)*(xc-200))/adr)+200-bw/2,((adr-focs)*(yc-(y-ldg))/adr+(y-ldg))-bh,bw,bh,null);	        
	   }
//stadium	   
	   if(grphcs) {		
		// full stadium when its upper part is on screen, else only the lower strip
		if((((d+300-focs)*(yc-y))/(d+300)+y)-((((d+300-focs)*(yc-y))/(d+300)+y)-
		   (((d+300-focs)*(yc-y+120))/(d+300)+(y-120))) > 0) {
			if((((d+300-focs)*(yc-y))/(d+300)+y) >0) {
				/*
			    * draw only if its base line lies below the
			    * top of the screen
			    */
			    int pw=(((d+300-focs)*(xc-(cxy+280))/(d+300))+cxy+280)-
				       (((d+300-focs)*(xc-(cxy-280))/(d+300))+(cxy-280)); 
	        	    // The full image spans 260 world units in height, and each half spans 560 in
	        	    // width starting at cxy-560.
	        	    int ph=(((d+300-focs)*(yc-y)/(d+300))+y)-
				       ((((d+300-focs)*(yc-(y-260))/(d+300))+(y-260)));
			g.drawImage(stad1,(((d+300-focs)*(xc-(cxy-560)))/(d+300))+(cxy-560),
				((((d+300-focs)*(yc-y))/(d+300))+y)-ph,pw,ph,null);
			g.drawImage(stad2,((((d+300-focs)*(xc-(cxy-560)))/(d+300))+(cxy-560))+pw,
				((((d+300-focs)*(yc-y))/(d+300))+y)-ph,pw,ph,null);
			} 
		} else {
			if((((d+300-focs)*(yc-y))/(d+300)+y) >0) {
			   int pw=(((d+300-focs)*(xc-(cxy+280))/(d+300))+cxy+280)-
				       (((d+300-focs)*(xc-(cxy-280))/(d+300))+(cxy-280));
	        	   // The strip uses a 120-unit height so its scale matches the 60-row crop.
	        	   int ph=(((d+300-focs)*(yc-y)/(d+300))+y)-
				       ((((d+300-focs)*(yc-(y-120))/(d+300))+(y-120)));
			g.drawImage(stad1c,(((d+300-focs)*(xc-(cxy-560)))/(d+300))+(cxy-560),
				((((d+300-focs)*(yc-y))/(d+300))+y)-ph,pw,ph,null);
			g.drawImage(stad2c,((((d+300-focs)*(xc-(cxy-560)))/(d+300))+(cxy-560))+pw,
				((((d+300-focs)*(yc-y))/(d+300))+y)-ph,pw,ph,null);
			
			}
		}
	   }
/*
*  ball again.. 
*/
       if( adr >= (cxx+230)) {
        // Reached when cxx<=95. The earlier ball block needs cxx<=60, so for small cxx the ball is
        // painted both behind and in front of the stadium.
        int bw=((adr-focs)*(xc-(cxy+2)))/adr+cxy+2-(((adr-focs)*(xc-(cxy-3))/adr)+(cxy-2));
	    int bh=((adr-focs)*(yc-y)/adr)+y-(((adr-focs)*(yc-(y-4)))/adr+(y-4));
		g.drawImage(shad,(((adr-focs)*(xc-200))/adr)+200-bw/2,(int)((((adr-focs)*(yc-y)/adr)+y-bh/1.8)),bw,bh,null);
		g.drawImage(ball,(((adr-focs)*(xc-200))/adr)+200-bw/2,((adr-focs)*(yc-(y-ldg))/adr+(y-ldg))-bh,bw,bh,null);	        
	   }
/*
 * additional pitch ornaments
 */
	   if(grphcs) {
		// With a single advert there is no rolling, and adn[0] is simply drawn at full height.
		if(nrolls >1) {
		   if(cntroll > rolltime ) {									
		    // Once the hold time has passed, the next board is drawn at full height behind the
		    // current one. Both boards span cxy-400..cxy+400 at depth d+230.
		    int aw=((d+230-focs)*(xc-(cxy+400)))/(d+230)+cxy+400-(((d+230-focs)*(xc-(cxy-400))/(d+230))+(cxy-400));
	        int ah=((d+230-focs)*(yc-y)/(d+230))+y-(((d+230-focs)*(yc-(y-40)))/(d+230)+(y-40));
			g.drawImage(adn[nextroll],(((d+230-focs)*(xc-(cxy-400)))/(d+230))+(cxy-400)				
		   ,((((d+230-focs)*(yc-y))/(d+230))+y)-ah,aw,ah,null);
			// Shrinking by 2 from 40 takes 20 frames. Then the next board becomes current,
			// nextroll wraps at nrolls (for three adverts the order is 0,1,2,0), and cntroll
			// restarts from 0 after the increment below.
			hroll=hroll-2;
			if(hroll<=0) {
				hroll=40;
				crntroll=nextroll;
				nextroll++;
				if(nextroll==nrolls) nextroll = 0;
				cntroll=-1;
			}
		   }
 		   cntroll++;
		}
		    int aw=((d+230-focs)*(xc-(cxy+400)))/(d+230)+cxy+400-(((d+230-focs)*(xc-(cxy-400))/(d+230))+(cxy-400));
	        // The current board's height is hroll and its base stays fixed, so it sinks to reveal
	        // the board behind it.
	        int ah=((d+230-focs)*(yc-y)/(d+230))+y-(((d+230-focs)*(yc-(y-hroll)))/(d+230)+(y-hroll));
			g.drawImage(adn[crntroll],(((d+230-focs)*(xc-(cxy-400)))/(d+230))+(cxy-400)
			,((((d+230-focs)*(yc-y))/(d+230))+y)-ah,aw,ah,null);
 	   }

//pitch
		 int pd=d-((focs*y-focs*yc)/(305-yc));   // near edge depth of the pitch
		 if(pd >=203)
		 pd = 203;
		 boolean st=false;
		 int k=-20;
		 // Draws 40 stripes, for k from -20 to 19, in two alternating greens. Each stripe is 25
		 // units wide on a 20-unit pitch, so neighbouring stripes overlap by 5.
		 do {
         xs[0]=((d+202-focs)*(xc-(cxy+(k*20)-2)))/(d+202)+(cxy+(k*20)-2);
         xs[1]=((d-pd-focs)*(xc-(cxy+(k*20)-2)))/(d-pd)+(cxy+(k*20)-2);
         xs[2]=((d-pd-focs)*(xc-(cxy+(k*20)+23)))/(d-pd)+cxy+(k*20)+23;
         xs[3]=((d+202-focs)*(xc-(cxy+(k*20)+23)))/(d+202)+cxy+(k*20)+23;        
         int ys[] = {((d+202-focs)*(yc-y)/(d+202))+y,
		               ((d-pd-focs)*(yc-y)/(d-pd))+y,
		               ((d-pd-focs)*(yc-y)/(d-pd))+y,
		               ((d+202-focs)*(yc-y)/(d+202))+y};
		 if(st)
		 g.setColor(new Color(28,155,00));
		 else
		 g.setColor(new Color(25,150,00));
		 g.fillPolygon(xs,ys,4);
		  st= !st;
		  k++; 
		 } while(k< 20);
//pitch outlines		 
		if(pd >=200)
		 pd = 200;
		// The centre shape and line are drawn only if the shape's projected sides at depth d+31
		// overlap the 0..400 screen width.
		if((((d+31-focs)*(xc-(cxy+70)))/(d+31)+cxy+70) > 0 && (((d+31-focs)*(xc-(cxy-70))/(d+31))+(cxy-70)) < 400) {

		 // Twelve points outline the centre shape, spanning 70 units around cxy and d in both
		 // directions.
		 int xs2[] = {
         (((d-70-focs)*(xc-(cxy-20)))/(d-70)+(cxy-20)),
         (((d-70-focs)*(xc-(cxy+20)))/(d-70)+cxy+20),
         (((d-50-focs)*(xc-(cxy+50)))/(d-50)+(cxy+50)),  
         (((d-20-focs)*(xc-(cxy+70)))/(d-20)+cxy+70),
         (((d+20-focs)*(xc-(cxy+70)))/(d+20)+cxy+70),
         (((d+50-focs)*(xc-(cxy+50)))/(d+50)+(cxy+50)), 
         (((d+70-focs)*(xc-(cxy+20)))/(d+70)+cxy+20),
         (((d+70-focs)*(xc-(cxy-20)))/(d+70)+(cxy-20)),
         (((d+50-focs)*(xc-(cxy-50)))/(d+50)+(cxy-50)),
         (((d+20-focs)*(xc-(cxy-70)))/(d+20)+(cxy-70)),
         (((d-20-focs)*(xc-(cxy-70)))/(d-20)+(cxy-70)),
         (((d-50-focs)*(xc-(cxy-50)))/(d-50)+(cxy-50))
        };

		 int ys2[] = {
		       ((d-70-focs)*(yc-y)/(d-70))+y,
			   ((d-70-focs)*(yc-y)/(d-70))+y,
			   ((d-50-focs)*(yc-y)/(d-50))+y,
			   ((d-20-focs)*(yc-y)/(d-20))+y,
			   ((d+20-focs)*(yc-y)/(d+20))+y,
			   ((d+50-focs)*(yc-y)/(d+50))+y, 
			   ((d+70-focs)*(yc-y)/(d+70))+y,
			   ((d+70-focs)*(yc-y)/(d+70))+y,  
			   ((d+50-focs)*(yc-y)/(d+50))+y,  
			   ((d+20-focs)*(yc-y)/(d+20))+y,
		       ((d-20-focs)*(yc-y)/(d-20))+y,
			   ((d-50-focs)*(yc-y)/(d-50))+y              
		};
		
		 g.setColor(new Color(26,145,00));
		 g.fillPolygon(xs2,ys2,12);
		 g.setColor(new Color(131,187,119));
		 g.drawPolygon(xs2,ys2,12); 
		 // The centre line runs along x=cxy from the far edge at d+200 to the near edge d-pd,
		 // which is now capped at 200.
		 g.drawLine(((d+200-focs)*(xc-(cxy))/(d+200)+cxy),((d+200-focs)*(yc-y)/(d+200))+y,
					((d-pd-focs)*(xc-(cxy))/(d-pd)+cxy),(((d-pd-focs)*(yc-y)/(d-pd))+y));
		}
//goal 1

		if((((d+70-focs)*(xc-(cxy-300)))/(d+70)+(cxy-300)) > 0) {
		   // Goal area on the left: x from cxy-400 to cxy-300 and depth d±70, with an inner box at
		   // x cxy-400..cxy-360 and depth d±40. It is skipped once its right edge projects left of
		   // the screen.
		   int xs3[] = {
         (((d+70-focs)*(xc-(cxy-400)))/(d+70)+(cxy-400)),
         (((d-70-focs)*(xc-(cxy-400)))/(d-70)+(cxy-400)),
         (((d-70-focs)*(xc-(cxy-300)))/(d-70)+(cxy-300)),
         (((d+70-focs)*(xc-(cxy-300)))/(d+70)+(cxy-300))
        };

		 int ys3[] = {
		       ((d+70-focs)*(yc-y)/(d+70))+y,
		 	   ((d-70-focs)*(yc-y)/(d-70))+y,
			   ((d-70-focs)*(yc-y)/(d-70))+y,
			   ((d+70-focs)*(yc-y)/(d+70))+y			   
		   };

		 g.setColor(new Color(26,145,00));
		 g.fillPolygon(xs3,ys3,4);
		 g.setColor(new Color(131,187,119));
 		 g.drawPolygon(xs3,ys3,4);

		    int xs4[] = {
		    (((d+40-focs)*(xc-(cxy-400)))/(d+40)+(cxy-400)),
            (((d-40-focs)*(xc-(cxy-400)))/(d-40)+(cxy-400)),
            (((d-40-focs)*(xc-(cxy-360)))/(d-40)+(cxy-360)),	      		
		    (((d+40-focs)*(xc-(cxy-360)))/(d+40)+(cxy-360)) 
		  };
		    int ys4[] = {
	 	       ((d+40-focs)*(yc-y)/(d+40))+y,
			   ((d-40-focs)*(yc-y)/(d-40))+y,
			   ((d-40-focs)*(yc-y)/(d-40))+y,
			   ((d+40-focs)*(yc-y)/(d+40))+y
			 };
 		 g.drawPolygon(xs4,ys4,4);
		}
//goal 2
		if((((d+70-focs)*(xc-(cxy+300)))/(d+70)+(cxy+300))<400) {

		 	// Mirror image of the left goal area at positive x, skipped once its left edge
		 	// projects past screen column 400.
		 	int xs5[] = {
         (((d+70-focs)*(xc-(cxy+400)))/(d+70)+(cxy+400)),
         (((d-70-focs)*(xc-(cxy+400)))/(d-70)+(cxy+400)),
         (((d-70-focs)*(xc-(cxy+300)))/(d-70)+(cxy+300)),
         (((d+70-focs)*(xc-(cxy+300)))/(d+70)+(cxy+300))
        };

		 	int ys5[] = {
		       ((d+70-focs)*(yc-y)/(d+70))+y,
		 	   ((d-70-focs)*(yc-y)/(d-70))+y,
			   ((d-70-focs)*(yc-y)/(d-70))+y,
			   ((d+70-focs)*(yc-y)/(d+70))+y			   
			   };	   
		 g.setColor(new Color(26,145,00));
		 	g.fillPolygon(xs5,ys5,4);
		 g.setColor(new Color(131,187,119));
 		 g.drawPolygon(xs5,ys5,4);
		   int xs6[] = {
		    (((d+40-focs)*(xc-(cxy+400)))/(d+40)+(cxy+400)),
            (((d-40-focs)*(xc-(cxy+400)))/(d-40)+(cxy+400)),
            (((d-40-focs)*(xc-(cxy+360)))/(d-40)+(cxy+360)),	      		
		    (((d+40-focs)*(xc-(cxy+360)))/(d+40)+(cxy+360)) 
		  };
		    int ys6[] = {
	 	       ((d+40-focs)*(yc-y)/(d+40))+y,
			   ((d-40-focs)*(yc-y)/(d-40))+y,
			   ((d-40-focs)*(yc-y)/(d-40))+y,
			   ((d+40-focs)*(yc-y)/(d+40))+y
			 };
 		 g.drawPolygon(xs6,ys6,4);
		 }
//stands side 1
		if((((d+25-focs)*(xc-(cxy+400)))/(d+25))+(cxy+400)<400) {

		 // Side structure at positive x: a face rising 34 units between x 421 and 438, joined by a
		 // flat top strip from x 400 to 421.
		 int xs7[] = {
         (((d+25-focs)*(xc-(cxy+421)))/(d+25)+(cxy+421)),
         (((d-25-focs)*(xc-(cxy+421)))/(d-25)+(cxy+421)),
         (((d-25-focs)*(xc-(cxy+438)))/(d-25)+(cxy+438)),
		 (((d+25-focs)*(xc-(cxy+438)))/(d+25)+(cxy+438))
		 };

		 int ys7[] = {
		       ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34),
		 	   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d-25-focs)*(yc-y)/(d-25))+y,
			   ((d+25-focs)*(yc-y)/(d+25))+y			   
			   };	   
		 g.setColor(new Color(117,150,105));
		 g.fillPolygon(xs7,ys7,4);
   		 g.setColor(new Color(225,225,225));
 		 g.drawPolygon(xs7,ys7,4);
		 g.setColor(new Color(150,160,140));
		 {
		  int xs8[] = {
		   (((d+25-focs)*(xc-(cxy+400)))/(d+25)+(cxy+400)),
           (((d-25-focs)*(xc-(cxy+400)))/(d-25)+(cxy+400)),
           (((d-25-focs)*(xc-(cxy+421)))/(d-25)+(cxy+421)),	      		
		   (((d+25-focs)*(xc-(cxy+421)))/(d+25)+(cxy+421)) 
		  };
		 int ys8[] = {
	 	       ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34),
			   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34)
			 };
			  g.fillPolygon(xs8,ys8,4);
		  }
 			   // Outlines the vertical face at x=400 between ground and the 34-unit top.
 			   int xs8[] = {
		    (((d+25-focs)*(xc-(cxy+400)))/(d+25)+(cxy+400)),
            (((d-25-focs)*(xc-(cxy+400)))/(d-25)+(cxy+400)),
            (((d-25-focs)*(xc-(cxy+400)))/(d-25)+(cxy+400)),	      		
		    (((d+25-focs)*(xc-(cxy+400)))/(d+25)+(cxy+400)) 
		  };
			int ys8[] = {
	 	       ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34),
			   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d-25-focs)*(yc-y)/(d-25))+y,
			   ((d+25-focs)*(yc-y)/(d+25))+y
			   };
 		   g.setColor(new Color(225,255,255));
		    g.drawPolygon(xs8,ys8,4);
			   int xs9[] = {
		    (((d+25-focs)*(xc-(cxy+400)))/(d+25)+(cxy+400)),
            (((d-25-focs)*(xc-(cxy+400)))/(d-25)+(cxy+400)),
            (((d-25-focs)*(xc-(cxy+421)))/(d-25)+(cxy+421)),	      		
		    (((d+25-focs)*(xc-(cxy+421)))/(d+25)+(cxy+421)) 
		  };
		    int ys9[] = {
	 	       ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34),
			   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34)
			 };
 		 g.drawPolygon(xs9,ys9,4);
		}
//stands side 2
		if((((d+25-focs)*(xc-(cxy-400)))/(d+25))+(cxy-400) > 0) {
		 // The same structure mirrored to negative x, drawn only while x=cxy-400 projects right of
		 // the screen's left edge.
		 int xs10[] = {
         (((d+25-focs)*(xc-(cxy-421)))/(d+25)+(cxy-421)),
         (((d-25-focs)*(xc-(cxy-421)))/(d-25)+(cxy-421)),
         (((d-25-focs)*(xc-(cxy-438)))/(d-25)+(cxy-438)),
		 (((d+25-focs)*(xc-(cxy-438)))/(d+25)+(cxy-438)) 
		 };

		 int ys10[] = {
		       ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34),
		 	   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d-25-focs)*(yc-y)/(d-25))+y,
			   ((d+25-focs)*(yc-y)/(d+25))+y			   
			   };	   
		 g.setColor(new Color(117,150,105));
		 g.fillPolygon(xs10,ys10,4);
   		 g.setColor(new Color(225,225,225));
 		 g.drawPolygon(xs10,ys10,4);
		 g.setColor(new Color(150,160,140));
		  {
		   int xs11[] = {
		    (((d+25-focs)*(xc-(cxy-400)))/(d+25)+(cxy-400)),
            (((d-25-focs)*(xc-(cxy-400)))/(d-25)+(cxy-400)),
            (((d-25-focs)*(xc-(cxy-421)))/(d-25)+(cxy-421)),	      		
		    (((d+25-focs)*(xc-(cxy-421)))/(d+25)+(cxy-421))   
		   };
		   int ys11[] = {
	 	       ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34),
			   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34)
			 };
			  g.fillPolygon(xs11,ys11,4);
		  }
		 g.setColor(new Color(225,225,225));
		    int xs12[] = {
		    (((d+25-focs)*(xc-(cxy-400)))/(d+25)+(cxy-400)),
            (((d-25-focs)*(xc-(cxy-400)))/(d-25)+(cxy-400)),
            (((d-25-focs)*(xc-(cxy-421)))/(d-25)+(cxy-421)),	      		
		    (((d+25-focs)*(xc-(cxy-421)))/(d+25)+(cxy-421)) 
		  };
		    int ys12[] = {
	 	       ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34),
			   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34)
			 };
 		 g.drawPolygon(xs12,ys12,4);
	 	 int xs13[] = {
		    (((d+25-focs)*(xc-(cxy-400)))/(d+25)+(cxy-400)),
            (((d-25-focs)*(xc-(cxy-400)))/(d-25)+(cxy-400)),
            (((d-25-focs)*(xc-(cxy-400)))/(d-25)+(cxy-400)),	      		
		    (((d+25-focs)*(xc-(cxy-400)))/(d+25)+(cxy-400)) 
		  };
		    int ys13[] = {
	 	       ((d+25-focs)*(yc-(y-34))/(d+25))+(y-34),
			   ((d-25-focs)*(yc-(y-34))/(d-25))+(y-34),
			   ((d-25-focs)*(yc-y)/(d-25))+y,
			   ((d+25-focs)*(yc-y)/(d+25))+y
			 };
 		 g.drawPolygon(xs13,ys13,4);
		 }
//pitch boundary
       int xscan[] = {
	    (((d+200-focs)*(xc-(cxy-400)))/(d+200)+(cxy-400)),
        (((d-pd-focs)*(xc-(cxy-400)))/(d-pd)+(cxy-400)),	      
		(((d-pd-focs)*(xc-(cxy+400)))/(d-pd)+(cxy+400)),
		(((d+200-focs)*(xc-(cxy+400)))/(d+200)+(cxy+400))
		 };
		    int yscan[] = {
	 	   ((d+200-focs)*(yc-y)/(d+200))+y,
		   (((d-pd-focs)*(yc-y)/(d-pd))+y),
		   (((d-pd-focs)*(yc-y)/(d-pd))+y),
		   (((d+200-focs)*(yc-y)/(d+200))+y)
			 };
 		 g.setColor(new Color(131,187,119));
 		 g.drawPolygon(xscan,yscan,4);
// optional goals
		if(cflag) {
	    // Goal images are 40 world units wide and 35 high, placed at depths d+25 and d-25 on both
	    // sides. gol2 is shifted left by its own width so it extends outward from x cxy-400.
	    int aw=((d+25-focs)*(xc-(cxy+440)))/(d+25)+cxy+440-(((d+25-focs)*(xc-(cxy+400))/(d+25))+(cxy+400));
	    int ah=((d+25-focs)*(yc-y)/(d+25))+y-(((d+25-focs)*(yc-(y-35)))/(d+25)+(y-35));
			   if(((d+25-focs)*(xc-(cxy+400)))/(d+25)+(cxy+400)<400)
			   g.drawImage(gol,(((d+25-focs)*(xc-(cxy+400)))/(d+25))+(cxy+400)				   
			   ,((((d+25-focs)*(yc-y))/(d+25))+y)-ah,aw,ah,null);
			   if((((d+25-focs)*(xc-(cxy-400)))/(d+25))+(cxy-400)>0)
               g.drawImage(gol2,(((d+25-focs)*(xc-(cxy-400)))/(d+25))+(cxy-400)-aw				   
			   ,((((d+25-focs)*(yc-y))/(d+25))+y)-ah,aw,ah,null);
 
	    // Width and height are recomputed for depth d-25, where the nearer copy is drawn larger.
	    aw=((d-25-focs)*(xc-(cxy+440)))/(d-25)+cxy+440-(((d-25-focs)*(xc-(cxy+400))/(d-25))+(cxy+400));
	    ah=((d-25-focs)*(yc-y)/(d-25))+y-(((d-25-focs)*(yc-(y-35)))/(d-25)+(y-35));
  			   if(((d-25-focs)*(xc-(cxy+400)))/(d-25)+(cxy+400)<400)
			   g.drawImage(gol,(((d-25-focs)*(xc-(cxy+400)))/(d-25))+(cxy+400)				   
			   ,((((d-25-focs)*(yc-y))/(d-25))+y)-ah,aw,ah,null);
			   if((((d-25-focs)*(xc-(cxy-400)))/(d-25))+(cxy-400)>0)
               g.drawImage(gol2,(((d-25-focs)*(xc-(cxy-400)))/(d-25))+(cxy-400)-aw				   
			   ,((((d-25-focs)*(yc-y))/(d-25))+y)-ah,aw,ah,null);
		}
	}

	/**
	 * Darkens each pixel by 7, 7 and 5 and clamps every channel to 0..225. For example,
	 * (100,100,100) becomes (93,93,95) and any 255 becomes 225. Alpha is lost.
	 */
	public Image distnx(Image a,int b,int c) {
	   int [] p = new int[b*c];
	   PixelGrabber pg = new PixelGrabber(a,0,0,b,c,p,0,b);
	   try { 
	   pg.grabPixels(); 
	   } 
	   catch(InterruptedException e) {}
	   for(int i=0;i<b*c;i++) {
		   Color ks = new Color(p[i]);
		    int r=ks.getRed()-7;
		    if(r>225) r = 225;
		    if(r<0) r = 0;
		    int g=ks.getGreen()-7;
		    if(g>225) g = 225;
		    if(g<0) g = 0;
		    int bl=ks.getBlue()-5;
		    if(bl>225) bl = 225;
		    if(bl<0) bl = 0;
		    Color rs = new Color(r,g,bl);
		    p[i]=rs.getRGB();
	   }
		   Image k = this.createImage(new MemoryImageSource(b, c, p,0, b));
		  return(k); 
		}
 
}
